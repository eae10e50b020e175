/*
 * Wraps one TextView and one SpannableString made from the given text. Each setColorAndClick call
 * adds a ClickableSpan to that same spannable and sets it on the view again, so several ranges can
 * be marked in turn and all stay clickable.
 */
package com.velmero.core.common.tools.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** Colours a part of a TextView's text and makes that part clickable. */
public class TextSetColorAndClickUtil {

    public interface TextClickListener {
        void onClick(View view);
    }

    private final TextView textView;
    private final SpannableString spannable;

    public TextSetColorAndClickUtil(TextView textView, String text) {
        this.textView = textView;
        this.spannable = new SpannableString(text);
    }

    /** Characters start (inclusive) to end (exclusive) get the colour and the listener. */
    public void setColorAndClick(int start, int end, final int color, final TextClickListener listener) {
        // Out-of-range or empty ranges are ignored, e.g. start 3 with end 3, or an end past the
        // text length. The view's text is then left as it was.
        if (start < 0 || end > spannable.length() || start >= end) {
            return;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The span colour overrides the link colour, and underlining is turned off.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Setting the text again is what shows the new span.
        textView.setText(spannable);
        // The movement method is what routes taps to ClickableSpan. The transparent highlight
        // hides the pressed-link colour.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
