// Stand-in for the chat UI kit's SessionCustomization (customised kit, not served): the input actions of a chat screen.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** Shown as buttons under the input, in this order. */
    public ArrayList<BaseAction> actions;
}
