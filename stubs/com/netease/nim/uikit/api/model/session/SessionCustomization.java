// Stand-in for the chat UI kit's SessionCustomization (customised kit, not served): the input actions of a chat screen.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** Shown as buttons under the input, in this order. */
    public ArrayList<BaseAction> actions;

    /** Buttons of the title bar, in this order. */
    public ArrayList<OptionsButton> buttons;

    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
