/*
 * Checks that a recharge with the fl_ali_pay option that ends unpaid lands on PayResultAct. The
 * screen must show the failure text and failure buttons and hide the amount and success buttons,
 * the balance must stay at zero, and confirming must close the result screen.
 */
package com.solratix.syk.ui.message.act;

import android.view.View;

import com.solratix.syk.R;
import com.solratix.syk.ui.mine.act.ChargeMoneyAct;
import com.solratix.syk.ui.radPacket.MoneyCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment result screen. */
public class PayResultTest extends MoneyCase {

    @Test
    public void aRechargeAlipayLeavesUnpaidShowsTheFailedResult() {
        signInWith(0);
        // The wallet's recharge button opens this screen once the wallet account exists.
        ChargeMoneyAct.actionStart(main);
        ChargeMoneyAct charge = next(main, ChargeMoneyAct.class);
        awaitReplies();
        type(charge, R.id.edit_money, "50");
        click(charge, R.id.fl_ali_pay);
        click(charge, R.id.btn_confirm_recharge);
        awaitReplies();
        // The result screen starts only after the payment attempt returns, so the test polls the
        // queue of started activities before taking it.
        waitFor("the payment result", () -> shadowOf(app).peekNextStartedActivity() != null);
        PayResultAct result = next(charge, PayResultAct.class);
        View root = result.getWindow().getDecorView();
        assertEquals("支付不成功", text(root, R.id.tv_pay_result));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_failure_btn).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.ll_money_parent).getVisibility());
        // The balance is a double, so it is compared with a 0.001 tolerance.
        assertEquals(0, server.balance(me()), 0.001);
        assertEquals(View.GONE, result.findViewById(R.id.ll_succeed_btn).getVisibility());
        click(result, R.id.btn_confirm);
        assertTrue(result.isFinishing());
    }
}
