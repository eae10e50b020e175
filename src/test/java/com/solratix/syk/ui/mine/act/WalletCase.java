package com.solratix.syk.ui.mine.act;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.AppTest;
import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.main.fgm.MineFgm;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import static org.junit.Assert.assertEquals;

/** The wallet's tests: a signed-in user on the wallet home, reached from the Me tab's feature grid. */
abstract class WalletCase extends AppTest {
    /** A card number of the Industrial and Commercial Bank of China that passes the check digit. */
    static final String CARD = "6222021234567890128";
    static final String ID_CARD = "11010519491231002X";

    protected String mobile;
    protected MainAct main;

    /** Logs a new user in and opens the wallet: Me tab, first entry of the feature grid. */
    protected MyWalletAct openWallet() {
        mobile = newMobile();
        main = loginAs(mobile);
        click(main, R.id.tv_tab_mine);
        awaitReplies();
        assertEquals("钱包", text(grid().getChildAt(0), R.id.tv_my_title));
        tapGrid(0);
        MyWalletAct wallet = next(main, MyWalletAct.class);
        awaitReplies();
        return wallet;
    }

    /** Opens the legacy wallet account from the wallet home, as the first recharge asks. */
    protected void openAccount(MyWalletAct wallet) {
        click(wallet, R.id.btn_recharge);
        CreateOldWalletAccountAct create = next(wallet, CreateOldWalletAccountAct.class);
        awaitReplies();
        type(create, R.id.edit_name, "张三");
        type(create, R.id.edit_id_card, ID_CARD);
        type(create, R.id.edit_mobile, mobile);
        click(create, R.id.btn_finish);
        awaitReplies();
        assertEquals("开通钱包账户成功", lastToast());
        reload(wallet);
    }

    /** Adds the bank card {@link #CARD} from the card list: number, bank, holder, SMS code. */
    protected void addCard(MyCardListAct cards) {
        click(cards, R.id.api_right_layout);
        AddBankCardNumAct number = next(cards, AddBankCardNumAct.class);
        type(number, R.id.edit_card_number, CARD);
        click(number, R.id.ll_bank_name);
        BankListAct banks = next(number, BankListAct.class);
        awaitReplies();
        tapRow(banks.recyclerView, 0);
        click(number, R.id.btn_next);
        AddBankCardAct add = next(number, AddBankCardAct.class);
        type(add, R.id.edit_name, "张三");
        type(add, R.id.edit_id_card, ID_CARD);
        type(add, R.id.edit_mobile, mobile);
        click(add, R.id.btn_finish);
        awaitReplies();
        enterCode(server.lastSms(mobile));
        assertEquals("绑定成功", lastToast());
    }

    /** Opens the recharge screen from the wallet home with its channels loaded. */
    protected ChargeMoneyAct openRecharge(MyWalletAct wallet) {
        click(wallet, R.id.btn_recharge);
        ChargeMoneyAct charge = next(wallet, ChargeMoneyAct.class);
        awaitReplies();
        return charge;
    }

    /** Recharges from the first bank card with the bank's SMS code, after the fee notice. */
    protected void rechargeFromCard(ChargeMoneyAct charge, String money) {
        type(charge, R.id.edit_money, money);
        click(charge, R.id.fl_union_pay);
        MyCardListAct cards = next(charge, MyCardListAct.class);
        awaitReplies();
        tapRow(cards.recyclerView, 0);
        later();
        click(charge, R.id.btn_confirm_recharge);
        dialogButton(R.id.api_dialog_left);
        enterCode(server.lastSms(mobile));
    }

    /** A new user whose wallet holds this much, recharged from a bank card: account, card, recharge. */
    protected MyWalletAct fundedWallet(String money) {
        MyWalletAct wallet = openWallet();
        openAccount(wallet);
        click(wallet, R.id.ll_my_back);
        addCard(next(wallet, MyCardListAct.class));
        rechargeFromCard(openRecharge(wallet), money);
        dialogButton(R.id.api_dialog_center);
        reload(wallet);
        return wallet;
    }

    /** Sets the pay password from the wallet home: SMS code to the account's mobile, the password twice. */
    protected void setPayPassword(MyWalletAct wallet, String password) {
        click(wallet, R.id.tv_my_psw);
        SetPayPswAllAct set = next(wallet, SetPayPswAllAct.class);
        click(set, R.id.tv_get_code);
        awaitReplies();
        type(set, R.id.edit_code, server.lastSms(mobile));
        type(set, R.id.edit_psw, password);
        type(set, R.id.edit_psw_again, password);
        click(set, R.id.btn_finish);
        awaitReplies();
        assertEquals("支付密码设置成功", lastToast());
    }

    /** Types the password into the pay window this screen keeps in the field of this name. */
    protected void enterPayPassword(Activity screen, String field, String password) {
        try {
            Field window = screen.getClass().getDeclaredField(field);
            window.setAccessible(true);
            View content = ((android.widget.PopupWindow) window.get(screen)).getContentView();
            ((TextView) content.findViewById(R.id.edit_pay_password)).setText(password);
            awaitReplies();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The Me tab's feature grid. */
    private RecyclerView grid() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFgm) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps this entry of the Me tab's feature grid (0 wallet, 1 change). */
    protected void tapGrid(int position) {
        grid().getChildAt(position).performClick();
        idle();
    }

    /** Taps this button of the dialog shown last. */
    protected void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        awaitReplies();
    }

    /** Types the code into the open code dialog and confirms it. */
    protected void enterCode(String code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_msg)).setText(code);
        dialog.findViewById(R.id.btn_confirm).performClick();
        awaitReplies();
    }

    /** Lets time pass, past the fast-click guards. */
    protected static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void tapRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(position).performClick();
        idle();
    }

}
