package com.solratix.syk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index beside the friend lists: the index library's bar under the app's own name.
 */
public class IndexBar extends com.mcxtzhang.indexlib.IndexBar.widget.IndexBar {

    public IndexBar(Context context) {
        super(context);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
