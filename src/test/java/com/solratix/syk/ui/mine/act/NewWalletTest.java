/*
 * Creates the new wallet through CreateWalletAct's checks, then withdraws from it and follows the
 * withdrawal through the records list, the bill and its detail. createWallet is the shared entry
 * point: it walks the form's checks in order and returns the wallet home. The test reads the
 * balance on that home and uses it to reach the other screens. Completing and refreshing a
 * withdrawal rely on the inherited cashierPaid and reload.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.config.preference.Preferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Create the new wallet (and its checks in order), withdraw from it, its records. */
public class NewWalletTest extends WalletCase {

    /** Opens the change entry of the Me tab, creates the wallet with its SMS code; returns the new-wallet home. */
    private MyNewWalletAct createWallet() {
        tapGrid(1);
        CreateWalletAct create = next(main, CreateWalletAct.class);
        // Finishing an empty form first asks for the phone code to be fetched.
        click(create, R.id.btn_finish);
        assertEquals("请先获取手机号验证码", lastToast());
        type(create, R.id.edit_mobile, mobile);
        click(create, R.id.tv_code);
        awaitReplies();
        assertEquals("获取验证码成功", lastToast());
        String[][] steps = {{"edit_name", "李四", "请选择姓名"}, {"edit_id_card", "1101051980", "请输入身份证号"},
                {"edit_id_card", "110105198001010016", "请输入正确的身份证号"}, {"edit_mobile", "12345", "请输入注册手机号"},
                {"edit_mobile", mobile, "请检查输入的手机号"}};
        // The mobile is cleared after the code fetch so that the table below can check that field
        // again.
        type(create, R.id.edit_mobile, "");
        // Each row presses finish, expects the toast for the state before its own value, then
        // types that value. The rows cover an empty name, an empty ID, the 10-digit ID refused, an
        // empty mobile, and 12345 refused before the real number.
        for (String[] step : steps) {
            click(create, R.id.btn_finish);
            assertEquals(step[2], lastToast());
            // The field's name from the row is turned into its resource id at run time.
            type(create, app.getResources().getIdentifier(step[0], "id", app.getPackageName()), step[1]);
        }
        click(create, R.id.btn_finish);
        assertEquals("请输入验证码", lastToast());
        type(create, R.id.edit_code, server.lastSms(mobile));
        click(create, R.id.btn_finish);
        awaitReplies();
        // Creation stores a wallet id beginning with W in Preferences.
        assertTrue(Preferences.getWalletId().startsWith("W"));
        // Once the wallet exists, the same grid entry opens the wallet home instead of the create
        // form.
        tapGrid(1);
        MyNewWalletAct home = next(main, MyNewWalletAct.class);
        awaitReplies();
        return home;
    }

    @Test
    public void theWalletIsCreatedAfterItsChecksAndWithdrawsThroughTheWalletSdk() {
        fundedWallet("40");
        MyNewWalletAct home = createWallet();
        assertEquals("￥40.00", text(home, R.id.tv_balance));
        click(home, R.id.btn_withdraw);
        WithdrawNewMoneyAct withdraw = next(home, WithdrawNewMoneyAct.class);
        assertFalse(withdraw.btnConfirmRecharge.isEnabled());
        // 50 is more than the 40 balance, so the server refuses it with 余额不足.
        type(withdraw, R.id.edit_money, "50");
        click(withdraw, R.id.btn_confirm_recharge);
        awaitReplies();
        assertEquals("余额不足", lastToast());
        type(withdraw, R.id.edit_money, "15");
        assertEquals("￥15", text(withdraw, R.id.tv_money));
        click(withdraw, R.id.btn_confirm_recharge);
        awaitReplies();
        assertFalse("the wallet SDK answers cancelled: the screen stays", withdraw.isFinishing());
        reload(home);
        // Worked numbers: 40 − 15 = 25, so the home shows the reduced balance even though the SDK
        // answered cancelled.
        assertEquals("￥25.00", text(home, R.id.tv_balance));

        withdraw.getRightTextView().performClick();
        NewWalletWithdrawalsRecordAct records = next(withdraw, NewWalletWithdrawalsRecordAct.class);
        awaitReplies();
        RecyclerView rows = records.findViewById(R.id.recyclerView_content);
        // Measured and laid out by hand so that the RecyclerView binds its rows; before layout it
        // has no children.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("15.00", text(rows.getChildAt(0), R.id.tv_money));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.rl_confirm).getVisibility());
        // The first row's confirm goes to the cashier, and cashierPaid completes it, after which
        // the row hides its confirm area.
        rows.getChildAt(0).findViewById(R.id.btn_confirm).performClick();
        awaitReplies();
        cashierPaid();
        assertEquals("提现已受理", lastToast());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.rl_confirm).getVisibility());

        click(home, R.id.tv_wallet_details);
        WalletDetailsAct bill = next(home, WalletDetailsAct.class);
        awaitReplies();
        RecyclerView logs = bill.findViewById(R.id.recyclerView);
        // The first bill entry is this withdrawal, and it opens a detail showing 15.00.
        tapRow(logs, 0);
        WithdrawDetailsAct detail = next(bill, WithdrawDetailsAct.class);
        awaitReplies();
        assertEquals("15.00", text(detail, R.id.tv_withdraw_money));
        click(home, R.id.tv_withdraw_record);
        next(home, NewWalletWithdrawalsRecordAct.class);
    }
}
