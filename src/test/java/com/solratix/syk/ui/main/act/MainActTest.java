/*
 * Switches through every bottom tab in turn. After each switch it checks that the matching page
 * fragment is visible and that every other app page fragment is hidden. It then checks that the
 * five page fragments exist together, and that the Shop page's WebView loaded the shop page from
 * the test server.
 */
package com.solratix.syk.ui.main.act;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.solratix.syk.R;
import com.solratix.syk.ui.main.fgm.AddressBookFgm;
import com.solratix.syk.ui.main.fgm.DiscoverFgm;
import com.solratix.syk.ui.main.fgm.MessageFgm;
import com.solratix.syk.ui.main.fgm.MineFgm;
import com.solratix.syk.ui.main.fgm.ShopFgm;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: one tab page at a time, the Messages tab first; the Shop tab shows the shop's page. */
public class MainActTest extends MainScreenCase {

    /**
     * Only top-level fragments from the app's own packages are checked, so library and child
     * fragments are skipped. Each one must be hidden exactly when it is not of the shown type, and
     * its class name is the failure message.
     */
    private static void assertShown(MainAct main, Class<? extends Fragment> shown) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getParentFragment() == null && fragment.getClass().getName().startsWith("com.solratix")) {
                assertEquals(fragment.getClass().getSimpleName(), !shown.isInstance(fragment), fragment.isHidden());
            }
        }
    }

    @Test
    public void eachTabShowsItsOwnPage() {
        MainAct main = loginAs(newMobile());
        assertShown(main, MessageFgm.class);
        // The two arrays are parallel: the tab at index i must show the page at index i. Ending on
        // the Messages tab also checks the return to the first page.
        int[] tabs = {R.id.tv_tab_address_book, R.id.tv_tab_discover, R.id.tv_tab_mine, R.id.tv_tab_shop, R.id.tv_tab_message};
        Class<?>[] pages = {AddressBookFgm.class, DiscoverFgm.class, MineFgm.class, ShopFgm.class, MessageFgm.class};
        for (int i = 0; i < tabs.length; i++) {
            tab(main, tabs[i]);
            assertShown(main, pages[i].asSubclass(Fragment.class));
        }
        // After every tab has been visited, the Messages tab twice, exactly five fragments come
        // from the main.fgm package, so each tab reuses its page and does not add a new one on
        // each switch.
        assertEquals(5, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getPackage().getName().endsWith("main.fgm")).count());

        ViewGroup web = page(main, ShopFgm.class).findViewById(R.id.mldz_chufanginfo_weblayout);
        // The WebView is two levels inside the web layout container: the first child of its first
        // child.
        WebView webView = (WebView) ((ViewGroup) web.getChildAt(0)).getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server.baseUrl() + "file/page/shop.html"));
    }
}
