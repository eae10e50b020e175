package com.solratix.syk.ui.radPacket;

import android.view.View;

import com.solratix.syk.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J111: the page of an expired red packet (no present screen starts it; its own starter is used). */
public class RedPacketPastdueTest extends MoneyCase {

    @Test
    public void theExpiredPacketPageTellsTheMoneyWentBack() {
        signInWith(0);
        RedPacketPastdueAct.actionStart(main, 42L);
        RedPacketPastdueAct page = next(main, RedPacketPastdueAct.class);
        View root = page.getWindow().getDecorView();
        assertTrue(text(root, R.id.tv_money).contains("0.00"));
        assertEquals(app.getString(R.string.red_package_return), text(root, R.id.tv_manner));
        assertEquals(app.getString(R.string.red_package_return_content), text(root, R.id.tv_cause));
    }
}
