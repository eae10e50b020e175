/*
 * Covers recharge while the test server runs the sand channel: opening the sand account, its
 * agreement page and the web cashier. webPage checks that a screen's last start was the simple web
 * screen and returns its title and url extras for the assertions.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solratix.syk.R;
import com.solratix.syk.ui.common.act.SimpleWebAct;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sand account, the sand agreement, the sand web cashier: when the operator runs the sand channel. */
public class SandTest extends WalletCase {

    /**
     * The channel is a server setting, so it is switched off after each test and the next test
     * starts with it off.
     */
    @After
    public void stopSandChannel() {
        server.runSandChannel(false);
    }

    /** The web page this screen opened last: its title and address. */
    private static String[] webPage(Activity from) {
        // Fails at once if the screen started nothing, or started something other than the web
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SimpleWebAct.class.getName(), intent.getComponent().getClassName());
        return new String[]{intent.getStringExtra("title"), intent.getStringExtra("url")};
    }

    @Test
    public void rechargeOpensTheSandAccountTheAgreementThenTheCashier() {
        server.runSandChannel(true);
        MyWalletAct wallet = openWallet();
        openAccount(wallet);
        click(wallet, R.id.btn_recharge);
        CreateSandWalletAccountAct sand = next(wallet, CreateSandWalletAccountAct.class);
        awaitReplies();
        // The user gave the real name for the legacy account: only the mobile and its code are asked.
        assertEquals(View.GONE, sand.findViewById(R.id.ll_name).getVisibility());
        assertEquals(View.VISIBLE, sand.findViewById(R.id.ll_code).getVisibility());
        type(sand, R.id.edit_mobile, mobile);
        click(sand, R.id.btn_finish);
        // Finishing without a code is refused with a toast, before any request is awaited.
        assertEquals("请输入手机验证码", lastToast());
        click(sand, R.id.btn_get_code);
        awaitReplies();
        type(sand, R.id.edit_code, server.lastSms(mobile));
        click(sand, R.id.btn_finish);
        awaitReplies();
        // Once the account is opened, the agreement opens as a web page served from the test
        // server.
        String[] page = webPage(sand);
        assertEquals("开通钱包账户", page[0]);
        assertTrue(page[1].startsWith(server.baseUrl()));

        reload(wallet);
        click(wallet, R.id.btn_recharge);
        awaitReplies();
        // With the sand account in place, recharge from the wallet home goes straight to a web
        // page.
        assertEquals("充值", webPage(wallet)[0]);

        reload(wallet);
        ChargeMoneyAct charge = openRecharge(wallet);
        // On the recharge screen the tianxia channel is labelled as sand pay.
        assertEquals("杉德支付", text(charge, R.id.tv_pay_tianxia));
        type(charge, R.id.edit_money, "88");
        click(charge, R.id.fl_pay_tianxia);
        later();
        click(charge, R.id.btn_confirm_recharge);
        awaitReplies();
        page = webPage(charge);
        assertEquals("充值", page[0]);
        // The cashier address carries a token and the amount with two decimals: 88 is sent as
        // "88.00".
        assertTrue(page[1], page[1].contains("sand/cashier.html?token=") && page[1].endsWith("&money=88.00"));
    }
}
