// Stand-in for SuspensionIndexBar's SuspensionDecoration (not served): a title row with the item's letter above the first item of each letter.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<? extends ISuspensionInterface> mDatas;
    private int headerViewCount;
    private int colorTitleBg = 0xFFF9F9F9;
    private int colorTitleFont = 0xFF0A0A0A;
    private int titleFontSize;
    private int mTitleHeight;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (30 * density);
        titleFontSize = (int) (14 * density);
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int count) {
        headerViewCount = count;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        colorTitleBg = color;
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int color) {
        colorTitleFont = color;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int size) {
        titleFontSize = size;
        return this;
    }

    public SuspensionDecoration setmTitleHeight(int height) {
        mTitleHeight = height;
        return this;
    }

    /** The letter above this adapter position, or null when it continues the letter before it. */
    private String titleAt(int position) {
        int index = position - headerViewCount;
        if (mDatas == null || index < 0 || index >= mDatas.size()) {
            return null;
        }
        String tag = mDatas.get(index).getSuspensionTag();
        return index == 0 || !tag.equals(mDatas.get(index - 1).getSuspensionTag()) ? tag : null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, titleAt(parent.getChildAdapterPosition(view)) != null ? mTitleHeight : 0, 0, 0);
    }

    /**
     * Titles are drawn only above their own rows. The library's decoration also pins the current
     * letter's title at the top of the list in onDrawOver, which this stub lacks.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        paint.setTextSize(titleFontSize);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titleAt(parent.getChildAdapterPosition(child));
            if (title == null) {
                continue;
            }
            int bottom = child.getTop();
            paint.setColor(colorTitleBg);
            c.drawRect(parent.getPaddingLeft(), bottom - mTitleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            paint.setColor(colorTitleFont);
            c.drawText(title, child.getPaddingLeft() + mTitleHeight / 2f, bottom - (mTitleHeight - titleFontSize) / 2f, paint);
        }
    }
}
