// Stand-in for the customised chat UI kit's CommonUtil (not served): the colours of the nice-number (VIP) levels.
package com.netease.nim.uikit.common;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonUtil {
    /** Levels 1 to 8; other levels use the last one within range. */
    private static final int[] LEVEL_COLORS = {0xFF5DA9F6, 0xFF3DC7A5, 0xFF8BC34A, 0xFFFFB300, 0xFFFF7F27, 0xFFF0506E,
            0xFFB44CE0, 0xFFE5A823};

    private static int color(int level) {
        return LEVEL_COLORS[Math.max(0, Math.min(LEVEL_COLORS.length, level) - 1)];
    }

    public static void setLabelVIPColor(TextView textView, int level) {
        textView.setTextColor(color(level));
    }

    /** A ring of the level's colour around the avatar. */
    public static void setLiangBorderVIP(ImageView imageView, int level) {
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        ring.setStroke(Math.max(2, imageView.getResources().getDisplayMetrics().densityDpi / 80), color(level));
        imageView.setImageDrawable(ring);
    }

    /** A badge of the level's colour beside the name. */
    public static void setLiangImageViewVIP(ImageView imageView, int level) {
        GradientDrawable badge = new GradientDrawable();
        badge.setCornerRadius(6f);
        badge.setColor(color(level));
        imageView.setImageDrawable(badge);
    }
}
