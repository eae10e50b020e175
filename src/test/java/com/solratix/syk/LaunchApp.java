/*
 * Starts the backend replacement, points the app's cloud API at it, and then follows the launcher
 * chain. Each screen is built with setup and the main looper is idled; a screen that finishes
 * itself hands its next started intent on as the next screen, up to five screens. The screen
 * reached last has its visible texts printed by a recursive walk of its decor view, and is drawn
 * into a bitmap that is saved as a PNG. Native graphics mode lets that drawing produce real
 * pixels.
 */
package com.solratix.syk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratix.syk.http.api.BaseCloudApi;
import com.solratix.syk.ui.login.act.GuidePagesAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (`mvn -q test -Dtest=LaunchApp`): starts the backend replacement, runs
 * MyApplication and the launcher activity against it, follows the screens it opens, prints the
 * visible texts of the last one and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The server URL is set before refreshIP runs, the same order the shared test setup uses.
        BackendServer server = BackendServer.start();
        BaseCloudApi.setServer(app, server.baseUrl());
        BaseCloudApi.refreshIP(app);
        System.out.println("backend: " + server.baseUrl());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each screen that finishes at once hands on to the next one it starts; the guide pages of a
        // first run are skipped as a user would.
        for (int i = 0; i < 5 && intent != null; i++) {
            // The class comes from the intent's component, so an intent without one, or naming an
            // unknown class, fails the run.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, resume and visible, so its layout
            // exists before the looper runs.
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs what the screen has posted for now, so that a finish or a start it schedules on
            // the looper shows up before the check below.
            ShadowLooper.idleMainLooper();
            System.out.println("screen: " + cls.getName());
            // A first run stops on the guide pages without finishing, so the skip view is tapped
            // to go on, as a user would.
            if (activity instanceof GuidePagesAct) {
                activity.findViewById(R.id.tv_jump_over).performClick();
                ShadowLooper.idleMainLooper();
            }
            // Only a finishing screen hands on; a screen that stays open ends the loop and is the
            // one reported.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("activity: " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        printTexts(root);
        // The bitmap has the decor view's size after layout.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative, so it resolves against the working directory of the test run.
        File out = new File("target/screenshots/launch.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screenshot: " + out.getPath() + " (" + out.length() + " bytes)");
    }

    /**
     * An invisible view is skipped with its whole subtree, because isShown is false when any
     * ancestor is hidden.
     */
    private static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // An id is printed by its resource entry name only when the view has one.
            String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
            System.out.println("  " + v.getClass().getSimpleName() + id + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
