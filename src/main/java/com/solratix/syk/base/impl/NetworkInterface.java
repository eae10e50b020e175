/*
 * Declares how a page sets a no-network view or a replacement view, given as a layout id or a
 * View, and how it places or removes the replacement.
 */
package com.solratix.syk.base.impl;

import android.view.View;

public interface NetworkInterface {
    void setNotNetView(int id);

    void setNotNetView(View view);

    void removeReplaceView();

    void setReplaceView(View view);

    void setReplaceView(int id);

    void setContentReplaceView();

    void setLayoutReplaceView();
}
