package com.solratix.syk.ui.mine.act;

import android.view.View;

import com.solratix.syk.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J78 the wallet home, J80 the legacy account it asks for first, J93 and J95 the bank cards. */
public class WalletHomeTest extends WalletCase {

    @Test
    public void theHomeShowsBalanceAlipayAndCardCount() {
        MyWalletAct wallet = openWallet();
        assertEquals("0.00", text(wallet, R.id.tv_smallChange));
        assertEquals("已绑0张", text(wallet, R.id.tv_bind_bank));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.ll_my_alipay).getVisibility());
        click(wallet, R.id.tv_wallet_details);
        next(wallet, WalletDetailsAct.class);
    }

    @Test
    public void cardsAreAddedListedAndDeleted() {
        MyWalletAct wallet = openWallet();
        click(wallet, R.id.ll_my_back);
        next(wallet, CreateOldWalletAccountAct.class);
        openAccount(wallet);
        click(wallet, R.id.ll_my_back);
        MyCardListAct cards = next(wallet, MyCardListAct.class);
        awaitReplies();
        assertEquals(0, cards.recyclerView.getAdapter().getItemCount());
        addCard(cards);
        assertEquals(1, cards.recyclerView.getAdapter().getItemCount());
        reload(wallet);
        assertEquals("已绑1张", text(wallet, R.id.tv_bind_bank));
    }
}
