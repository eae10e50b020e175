package com.solratix.syk.ui.main.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen's tests: a signed-in user, their friends, and waiting for the tabs' requests. */
public abstract class MainScreenCase extends AppTest {

    private ActivityController<MainAct> mainController;

    /** As AppTest starts a screen, keeping the main screen's controller for {@link #returnTo}. */
    @Override
    protected Activity start(Intent intent) {
        if (!MainAct.class.getName().equals(intent.getComponent().getClassName())) {
            return super.start(intent);
        }
        mainController = Robolectric.buildActivity(MainAct.class, intent).setup();
        idle();
        return mainController.get();
    }

    /** The user comes back to the main screen from a screen it opened. */
    protected void returnToMain() {
        mainController.pause().resume();
        awaitReplies();
    }

    /** Chooses a tab and waits until the requests it started are answered. */
    protected void tab(MainAct main, int id) {
        click(main, id);
        awaitReplies();
    }

    /** The view of the main screen's tab page of this class. */
    protected static View page(MainAct main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    protected static void tapRow(RecyclerView list, int position) {
        list.getChildAt(position).performClick();
        idle();
    }
}
