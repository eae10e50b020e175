/*
 * Tests how the app starts. A first run goes from the splash to three guide pages and then to the
 * login screen, and either way of leaving the guide clears the first-run flag. A screen created
 * directly, as after a killed process, does not stay open but sends the app back through the
 * splash.
 */
package com.solratix.syk.ui.login;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solratix.syk.AppTest;
import com.solratix.syk.MyApplication;
import com.solratix.syk.R;
import com.solratix.syk.ui.login.act.GuidePagesAct;
import com.solratix.syk.ui.login.act.LoginAct;
import com.solratix.syk.ui.login.act.SplashAct;
import com.velmero.api.util.SharedAccount;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start and the first run's guide pages. */
public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheGuidePagesThenTheLoginScreen() {
        Activity splash = launch();
        assertTrue(splash instanceof SplashAct);
        // A start through the splash leaves the application status at its normal value.
        assertEquals(MyApplication.APP_STATUS_NORMAL, MyApplication.APP_STATUS);
        GuidePagesAct guide = next(splash, GuidePagesAct.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        // Each page's own button moves on; the last page shows the way in instead of "skip".
        click(guide, R.id.tv_setting);
        // Two taps move from page 0 to page 2, the last of the three.
        click(guide, R.id.tv_setting);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_experience).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.tv_jump_over).getVisibility());

        click(guide, R.id.tv_experience);
        next(guide, LoginAct.class);
        // Leaving the guide finishes it and stores that the first run is over.
        assertTrue(guide.isFinishing());
        assertFalse(SharedAccount.getInstance(app).isFirst());
    }

    @Test
    public void skippingTheGuideAlsoEndsTheFirstRun() {
        GuidePagesAct guide = next(launch(), GuidePagesAct.class);
        // Skipping from the first page ends the first run just as the last page's button does.
        click(guide, R.id.tv_jump_over);
        next(guide, LoginAct.class);
        assertFalse(SharedAccount.getInstance(app).isFirst());
    }

    @Test
    public void aScreenOfAKilledProcessRestartsTheApp() {
        // A finished screen goes no further than onCreate.
        Activity login = Robolectric.buildActivity(LoginAct.class).create().get();
        // Created without the splash, the login screen finishes in onCreate and starts SplashAct
        // in its place.
        assertTrue(login.isFinishing());
        assertEquals(SplashAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
