package com.velmero.core.common.tools.base;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ColorUtil {

    /** Sets a text colour given as a colour resource id. */
    public static void setTextColor(TextView textView, int colorRes) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
    }
}
