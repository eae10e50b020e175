/*
 * Custom-drawn View that keeps its on/off state in the View's selected flag and redraws whenever
 * setSelected is called. The constructor installs an internal click listener through
 * super.setOnClickListener. The overridden setOnClickListener only stores the caller's listener,
 * which the internal one then calls instead of toggling. onDraw paints a rounded track and a white
 * knob at the end matching the state.
 */
package com.velmero.core.common.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velmero.api.R;

/**
 * On/off switch; the state is View.isSelected(). A tap flips it and reports the new state to
 * OnSwitchButtonClick. A caller that sets its own OnClickListener takes the tap over instead: the
 * state then changes only through setSelected (e.g. after a confirmation).
 */
public class SwitchButton extends View {

    public interface OnSwitchButtonClick {
        void onClick(boolean selected);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnSwitchButtonClick onSwitchButtonClick;
    private OnClickListener outerListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outerListener != null) {
                    outerListener.onClick(v);
                    return;
                }
                // Flipping first means the callback gets the new state: off becomes on and true is
                // passed.
                setSelected(!isSelected());
                if (onSwitchButtonClick != null) onSwitchButtonClick.onClick(isSelected());
            }
        });
    }

    public void setOnSwitchButtonClick(OnSwitchButtonClick onSwitchButtonClick) {
        this.onSwitchButtonClick = onSwitchButtonClick;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Not passed to super, so the internal listener stays installed. Passing null brings back
        // toggling.
        outerListener = l;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 48 by 28 dp default unless the parent's spec says otherwise. An
        // exact 60 dp width wins, and an AT_MOST of 40 dp caps the width at 40.
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(ContextCompat.getColor(getContext(), isSelected() ? R.color.api_switch_on : R.color.api_switch_off));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits one radius in from the left end when off or the right end when
        // on. Its radius is 2 dp less than half the height, so a rim of track shows around it.
        canvas.drawCircle(isSelected() ? w - r : r, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
