/*
 * Exercises the Me tab: the profile header with the default name, the id number and the order
 * counts; the grid of wallet and card entries; the header shortcuts; and the photo album upload
 * through the picker. Each test signs in with a fresh mobile number, opens the tab and waits for
 * its requests. It then reads the page found through page(main, MineFgm.class) or starts the
 * screens it links to.
 */
package com.solratix.syk.ui.main.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.ui.main.fgm.MineFgm;
import com.solratix.syk.ui.mine.act.AccountSettingAct;
import com.solratix.syk.ui.mine.act.CreateWalletAct;
import com.solratix.syk.ui.mine.act.MineInfoAct;
import com.solratix.syk.ui.mine.act.MyPhotoAct;
import com.solratix.syk.ui.mine.act.MyQRcodeAct;
import com.solratix.syk.ui.mine.act.MyWalletAct;
import com.solratix.syk.ui.mine.act.ShoppingCardAct;
import com.solratix.syk.ui.mine.act.StarAct;
import com.solratix.syk.ui.shop.act.LianghaoWebViewAct;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.netease.nimlib.sdk.ImStore;
import com.zhihu.matisse.MatisseActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab. */
public class MineTabTest extends MainScreenCase {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theHeaderShowsTheProfileAndTheOrderCountsOpenTheirOrders() {
        String mobile = newMobile();
        MainAct main = loginAs(mobile);
        // One order is created over HTTP before the tab opens, so the waiting-to-pay count reads 1
        // and the empty waiting-to-deliver count is hidden.
        HttpCenter.getInstance(app).getShopHttpTool().httpOrderCreate(1, null);
        awaitReplies();
        tab(main, R.id.tv_tab_mine);
        View page = page(main, MineFgm.class);
        // The default nickname is a fixed prefix followed by the mobile number from its eighth
        // character on. For an eleven-digit number, that is the last four digits.
        assertEquals("用户" + mobile.substring(7), text(page, R.id.tv_name));
        // The expected id comes from the syNumber field of the user's extension JSON. The regex
        // keeps only its digits, and the header only has to contain them.
        String number = ImStore.get().getUserInfo(me()).getExtension().replaceAll(".*\"syNumber\":\"(\\d+)\".*", "$1");
        assertTrue(text(page, R.id.tv_id).contains(number));
        assertEquals("1", text(page, R.id.tv_waiting_pay_num));
        assertEquals(View.GONE, page.findViewById(R.id.tv_waiting_deliver_num).getVisibility());

        click(main, R.id.rl_waiting_pay);
        // The order entry opens the shop web view on a URL served by the test server.
        assertTrue(next(main, ShopWebViewAct.class).getIntent().getStringExtra("url").startsWith(server.baseUrl()));
        click(main, R.id.ll_my_info);
        next(main, MineInfoAct.class);
    }

    @Test
    public void anOrderTappedBeforeTheCountsArriveOpensOnceTheyHave() {
        MainAct main = loginAs(newMobile());
        // awaitReplies is called only after this block ends, once the server can answer again.
        synchronized (server) {
            // The server answers nothing meanwhile: the tab's order counts are still on their way.
            click(main, R.id.tv_tab_mine);
            click(main, R.id.rl_waiting_pay);
        }
        awaitReplies();
        // Tapping again after the counts have arrived must open the order page.
        click(main, R.id.rl_waiting_pay);
        next(main, ShopWebViewAct.class);
    }

    @Test
    public void eachEntryOpensItsScreen() {
        MainAct main = loginAs(newMobile());
        tab(main, R.id.tv_tab_mine);
        RecyclerView grid = page(main, MineFgm.class).findViewById(R.id.recyclerView);
        // Names and screens are parallel arrays, and the grid must hold exactly these four entries
        // in this order.
        String[] names = {"钱包", "零钱", "靓号", "卡券"};
        Class<?>[] screens = {MyWalletAct.class, CreateWalletAct.class, LianghaoWebViewAct.class, ShoppingCardAct.class};
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(grid.getChildAt(i), R.id.tv_my_title));
            tapRow(grid, i);
            // asSubclass turns the raw class into an Activity class for next, and throws at once
            // if an entry is not an activity.
            next(main, screens[i].asSubclass(android.app.Activity.class));
        }
        // A second pair of parallel arrays, for the header's icons and rows and the screens each
        // one opens.
        int[] ids = {R.id.iv_setting, R.id.iv_head, R.id.ll_my_photo, R.id.ll_my_star, R.id.ibtn_QRcode};
        screens = new Class<?>[]{AccountSettingAct.class, MineInfoAct.class, MyPhotoAct.class, StarAct.class, MyQRcodeAct.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            next(main, screens[i].asSubclass(android.app.Activity.class));
        }
    }

    @Test
    public void twoPickedPicturesUploadToTheAlbum() throws Exception {
        MainAct main = loginAs(newMobile());
        tab(main, R.id.tv_tab_mine);
        click(main, R.id.ll_my_photo);
        MyPhotoAct album = next(main, MyPhotoAct.class);
        // Two small 8 by 8 PNG files are written to the cache directory, so the picker returns
        // URIs of real files.
        Uri[] pictures = new Uri[2];
        for (int i = 0; i < pictures.length; i++) {
            File picture = new File(app.getCacheDir(), "album" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures[i] = Uri.fromFile(picture);
        }
        // The picker is given these URIs before it starts.
        MatisseActivity.supply(pictures);
        album.getRightTextView().performClick();
        // The right title button starts the picker. The test starts that intent itself and passes
        // the picker's result back to the album, as the system does on return.
        Intent pick = shadowOf(album).getNextStartedActivity();
        Activity picker = start(pick);
        shadowOf(album).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView photos = album.findViewById(R.id.recyclerView_content);
        // The upload finishes later, so the test waits until both pictures appear in the album
        // list.
        waitFor("the album", () -> photos.getChildCount() == 2);
    }
}
