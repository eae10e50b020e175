/*
 * Withdraws from a funded wallet through WithdrawAct, checking that the pay password is asked for
 * in a popup, that a wrong one leaves the screen open, and that a right one lowers the home
 * balance at once. The withdraw then appears in the bill and in the withdraw records, each of
 * which opens its detail. Switching the method to Alipay needs an authorised Alipay, and a bank
 * withdraw needs a chosen card.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Withdraw with the pay password, the withdraw method, records, detail, the bill. */
public class WithdrawTest extends WalletCase {

    @Test
    public void aWithdrawAsksThePayPasswordAndLowersTheBalance() {
        MyWalletAct wallet = fundedWallet("100");
        assertEquals("100.00", text(wallet, R.id.tv_smallChange));
        setPayPassword(wallet, "246810");
        click(wallet, R.id.btn_withdraw);
        WithdrawAct withdraw = next(wallet, WithdrawAct.class);
        awaitReplies();
        // The bound card shows as its last four digits in brackets.
        assertEquals("(0128)", text(withdraw, R.id.tv_bank_name));
        assertFalse(withdraw.btnConfirmWithdraw.isEnabled());
        // Any typed amount enables the confirm button.
        type(withdraw, R.id.edit_money, "30.5");
        assertTrue(withdraw.btnConfirmWithdraw.isEnabled());
        click(withdraw, R.id.btn_confirm_withdraw);
        // A wrong password gives its toast and keeps the screen open for another try.
        enterPayPassword(withdraw, "transferPayWindow", "111111");
        assertEquals("支付密码错误", lastToast());
        assertFalse(withdraw.isFinishing());
        click(withdraw, R.id.btn_confirm_withdraw);
        enterPayPassword(withdraw, "transferPayWindow", "246810");
        assertEquals("提现申请已提交，请等待审核", lastToast());
        assertTrue(withdraw.isFinishing());
        // 100.00 less 30.50 leaves 69.50 on the home.
        assertEquals("69.50", text(wallet, R.id.tv_smallChange));

        click(wallet, R.id.tv_wallet_details);
        WalletDetailsAct bill = next(wallet, WalletDetailsAct.class);
        awaitReplies();
        RecyclerView rows = bill.findViewById(R.id.recyclerView);
        // Two bill rows, with the withdraw on top as -30.50.
        assertEquals(2, rows.getAdapter().getItemCount());
        tapRow(rows, 0);
        assertEquals("-30.50", text(rows.getChildAt(0), R.id.tv_amount));
        WithdrawDetailsAct detail = next(bill, WithdrawDetailsAct.class);
        awaitReplies();
        assertEquals("30.50", text(detail, R.id.tv_withdraw_money));
    }

    @Test
    public void withdrawRecordsAndTheWithdrawMethod() {
        MyWalletAct wallet = fundedWallet("20");
        setPayPassword(wallet, "135790");
        click(wallet, R.id.btn_withdraw);
        WithdrawAct withdraw = next(wallet, WithdrawAct.class);
        awaitReplies();
        // The all-amount link fills in the whole balance, here 20.00.
        click(withdraw, R.id.tv_all_amount);
        assertEquals("20.00", text(withdraw, R.id.edit_money));
        type(withdraw, R.id.edit_money, "12");
        click(withdraw, R.id.btn_confirm_withdraw);
        enterPayPassword(withdraw, "transferPayWindow", "135790");
        // 20.00 less 12 leaves 8.00.
        assertEquals("8.00", text(wallet, R.id.tv_smallChange));

        click(wallet, R.id.btn_withdraw);
        withdraw = next(wallet, WithdrawAct.class);
        awaitReplies();
        withdraw.getRightTextView().performClick();
        WithdrawalsRecordAct records = next(withdraw, WithdrawalsRecordAct.class);
        awaitReplies();
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        // One record, still pending, which opens its detail.
        assertEquals(1, rows.getAdapter().getItemCount());
        tapRow(rows, 0);
        assertEquals("处理中", text(rows.getChildAt(0), R.id.tv_state));
        next(records, WithdrawDetailsAct.class);

        click(withdraw, R.id.ll_select_bank);
        SetPayMethodAct method = next(withdraw, SetPayMethodAct.class);
        // Choosing Alipay switches the method label, and with no Alipay bound the account row
        // reads unbound.
        click(method, R.id.ll_pay_alipay);
        assertEquals("到账支付宝", text(withdraw, R.id.tv_pay_method));
        assertEquals("未绑定", text(withdraw, R.id.tv_bank_name));
        click(withdraw, R.id.ll_select_detail);
        next(withdraw, AddAlipayAct.class);
        type(withdraw, R.id.edit_money, "8");
        click(withdraw, R.id.btn_confirm_withdraw);
        enterPayPassword(withdraw, "transferPayWindow", "135790");
        // The password is accepted, but the withdraw is refused until Alipay is authorised.
        assertEquals("请先绑定支付宝", lastToast());
        server.authoriseAlipay(mobile);
        click(withdraw, R.id.btn_confirm_withdraw);
        enterPayPassword(withdraw, "transferPayWindow", "135790");
        assertEquals("提现申请已提交，请等待审核", lastToast());
        // The remaining 8.00 goes, leaving 0.00.
        assertEquals("0.00", text(wallet, R.id.tv_smallChange));
    }

    @Test
    public void aBankWithdrawNeedsACard() {
        MyWalletAct wallet = openWallet();
        openAccount(wallet);
        click(wallet, R.id.btn_withdraw);
        WithdrawAct withdraw = next(wallet, WithdrawAct.class);
        awaitReplies();
        // With no card the bank row reads unselected.
        assertEquals("未选择", text(withdraw, R.id.tv_bank_name));
        click(withdraw, R.id.tv_all_amount);
        // With a zero balance the all-amount link leaves the field empty.
        assertEquals("", text(withdraw, R.id.edit_money));
        type(withdraw, R.id.edit_money, "1.234");
        // Input keeps at most two decimals: 1.234 becomes 1.23.
        assertEquals("1.23", text(withdraw, R.id.edit_money));
        click(withdraw, R.id.btn_confirm_withdraw);
        assertEquals("请选择银行卡", lastToast());
        click(withdraw, R.id.ll_select_detail);
        // The detail row then opens the card list to pick a card.
        assertEquals(View.VISIBLE, next(withdraw, MyCardListAct.class).recyclerView.getVisibility());
    }
}
