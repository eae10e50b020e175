/*
 * Drives the wallet screens of a signed-in user through their UI and checks the toasts, texts and
 * next screens each tap yields. The home shows the balance, the bound-card count and an Alipay
 * row. Withdraw and recharge lead first to a legacy account form until an account exists, and only
 * then to their own screens. Cards are listed, then added through a number screen, a bank list, a
 * holder form and an SMS code, and deleted after a confirm dialog, with the home's card count
 * following each change.
 */
package com.solratix.syk.ui.mine.act;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solratix.syk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet home, the legacy account it asks for first, list and delete cards, add a card. */
public class WalletHomeTest extends WalletCase {

    @Test
    public void theHomeShowsBalanceAlipayAndCardCount() {
        MyWalletAct wallet = openWallet();
        // A fresh user starts with a zero balance, shown with two decimals, and no bound cards.
        assertEquals("0.00", text(wallet, R.id.tv_smallChange));
        assertEquals("已绑0张", text(wallet, R.id.tv_bind_bank));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.ll_my_alipay).getVisibility());
        // The first child of the Alipay row is its label.
        assertEquals("支付宝", ((TextView) ((ViewGroup) wallet.findViewById(R.id.ll_my_alipay)).getChildAt(0)).getText().toString());
        click(wallet, R.id.tv_wallet_details);
        next(wallet, WalletDetailsAct.class);

        click(wallet, R.id.btn_withdraw);
        // With no account yet, withdraw opens the legacy account form rather than WithdrawAct.
        CreateOldWalletAccountAct create = next(wallet, CreateOldWalletAccountAct.class);
        awaitReplies();
        // The form asks for an ID card but hides the code row.
        assertEquals(View.VISIBLE, create.findViewById(R.id.ll_id_card).getVisibility());
        assertEquals(View.GONE, create.findViewById(R.id.ll_code).getVisibility());
        String[][] steps = {{"edit_name", "张三", "请选择姓名"}, {"edit_id_card", "110105", "请输入身份证号"},
                {"edit_id_card", ID_CARD, "请输入正确的身份证号"}, {"edit_mobile", "1234", "请输入注册手机号"},
                {"edit_mobile", mobile, "请检查输入的手机号"}};
        for (String[] step : steps) {
            click(create, R.id.btn_finish);
            assertEquals(step[2], lastToast());
            // getIdentifier turns the field's resource name into its view id.
            type(create, app.getResources().getIdentifier(step[0], "id", app.getPackageName()), step[1]);
        }
        click(create, R.id.btn_finish);
        awaitReplies();
        assertEquals("开通钱包账户成功", lastToast());
        // Once the account exists, withdraw on the reloaded wallet reaches WithdrawAct instead of
        // the form.
        reload(wallet);
        click(wallet, R.id.btn_withdraw);
        next(wallet, WithdrawAct.class);
    }

    @Test
    public void aTapBeforeTheBalanceArrivesLeavesTheWalletOpen() {
        mobile = newMobile();
        main = loginAs(mobile);
        click(main, R.id.tv_tab_mine);
        awaitReplies();
        MyWalletAct wallet;
        // The server answers nothing meanwhile: the wallet's balance is still on its way.
        synchronized (server) {
            // The first grid item of the Mine tab opens the wallet.
            tapGrid(0);
            wallet = next(main, MyWalletAct.class);
            click(wallet, R.id.btn_recharge);
            click(wallet, R.id.btn_withdraw);
            click(wallet, R.id.ll_my_back);
        }
        awaitReplies();
        assertFalse(wallet.isFinishing());
        // Once the wallet has loaded, recharge with no account leads to the account form.
        click(wallet, R.id.btn_recharge);
        next(wallet, CreateOldWalletAccountAct.class);
    }

    @Test
    public void cardsAreAddedListedAndDeleted() {
        MyWalletAct wallet = openWallet();
        // Before an account exists this row also leads to the account form, as withdraw does.
        click(wallet, R.id.ll_my_back);
        next(wallet, CreateOldWalletAccountAct.class);
        openAccount(wallet);
        // The row's label opens the cards as the row does: the finger lands on 我的银行卡.
        View label = wallet.findViewById(R.id.tv_my_card);
        // The touch goes through the decor view at a point one pixel inside the label's window
        // position, so the view hierarchy, not a direct performClick, decides which view handles
        // it.
        int[] at = new int[2];
        label.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state; both
            // events here use zero times.
            wallet.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 1, at[1] + 1, 0));
        }
        idle();
        MyCardListAct cards = next(wallet, MyCardListAct.class);
        awaitReplies();
        // The new account has no cards yet.
        assertEquals(0, cards.recyclerView.getAdapter().getItemCount());
        addCard(cards);
        assertEquals(1, cards.recyclerView.getAdapter().getItemCount());
        assertEquals("the added card's event refreshes the wallet", "已绑1张", text(wallet, R.id.tv_bind_bank));

        // Tapping a row in this list must not pick the card and close the screen.
        tapRow(cards.recyclerView, 0);
        assertFalse("the list to manage cards picks none", cards.isFinishing());
        // Only the length of the shown number is compared with the masked pattern, not its digits.
        assertEquals("6222***********0128".length(), text(cards.recyclerView.getChildAt(0), R.id.tv_bank_number).length());
        cards.recyclerView.getChildAt(0).findViewById(R.id.iv_del).performClick();
        idle();
        assertEquals("确认删除该银行卡吗？", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.api_dialog_message)).getText().toString());
        // The left button confirms the deletion; the list empties at once and the reloaded home
        // reads zero cards.
        dialogButton(R.id.api_dialog_left);
        assertEquals(0, cards.recyclerView.getAdapter().getItemCount());
        reload(wallet);
        assertEquals("已绑0张", text(wallet, R.id.tv_bind_bank));
    }

    @Test
    public void aCardNeedsItsNumberBankHolderMobileAndTheSignCode() {
        MyWalletAct wallet = openWallet();
        openAccount(wallet);
        click(wallet, R.id.ll_my_back);
        MyCardListAct cards = next(wallet, MyCardListAct.class);
        awaitReplies();
        click(cards, R.id.api_right_layout);
        AddBankCardNumAct number = next(cards, AddBankCardNumAct.class);
        // Next stays disabled until a number is typed.
        assertFalse(number.findViewById(R.id.btn_next).isEnabled());
        // A too-short number passes the enable check but is refused on tap.
        type(number, R.id.edit_card_number, "62220212345");
        click(number, R.id.btn_next);
        assertEquals("请检查输入的银行卡号", lastToast());
        type(number, R.id.edit_card_number, CARD);
        click(number, R.id.btn_next);
        // A valid number still needs a bank.
        assertEquals("请选择所属银行", lastToast());
        click(number, R.id.ll_bank_name);
        BankListAct banks = next(number, BankListAct.class);
        awaitReplies();
        tapRow(banks.recyclerView, 0);
        assertEquals("中国工商银行", text(number, R.id.tv_bank_name));
        click(number, R.id.btn_next);
        AddBankCardAct add = next(number, AddBankCardAct.class);

        click(add, R.id.tv_state);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("河北省 唐山市", text(add, R.id.tv_state));
        assertFalse(add.btnFinish.isEnabled());
        type(add, R.id.edit_name, "张三");
        type(add, R.id.edit_id_card, "110105198001010017");
        type(add, R.id.edit_mobile, "1380000");
        // The button enables on filled fields alone; the mobile and the ID are checked only on
        // tap, mobile first, as the next two toasts show.
        assertTrue(add.btnFinish.isEnabled());
        click(add, R.id.btn_finish);
        assertEquals("请检查输入的手机号", lastToast());
        type(add, R.id.edit_mobile, mobile);
        click(add, R.id.btn_finish);
        assertEquals("请检查输入的身份证号", lastToast());
        type(add, R.id.edit_id_card, ID_CARD);
        click(add, R.id.btn_finish);
        awaitReplies();
        // Picks a code that surely differs from the last SMS sent: 111111 when that SMS was
        // 000000, else 000000.
        enterCode("000000".equals(server.lastSms(mobile)) ? "111111" : "000000");
        assertEquals("验证码错误", lastToast());
        // After a wrong code the button is usable again, so a second tap sends a new code.
        assertTrue(add.btnFinish.isEnabled());
        click(add, R.id.btn_finish);
        awaitReplies();
        enterCode(server.lastSms(mobile));
        assertEquals("绑定成功", lastToast());
        // A bound card closes both the holder form and the number screen, and the list then shows
        // it.
        assertTrue(add.isFinishing() && number.isFinishing());
        assertEquals(1, cards.recyclerView.getAdapter().getItemCount());
    }
}
