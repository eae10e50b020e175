// Stand-in for Android-PickerView's OptionsPickerView (not served): a bottom dialog with up to three independent wheels, cancel and confirm.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private final Dialog dialog;
    private final LinearLayout wheelRow;
    private final List<NumberPicker> wheels = new ArrayList<>();
    private final int[] selected;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
        selected = options.selectOptions.clone();
        // The picker always opens in a Dialog here, whereas the library by default attaches its
        // picker view to the activity's decor view and uses a dialog only when built as one.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", options.cancelColor, 0);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView submit = text("确定", options.submitColor, 0);
        submit.setOnClickListener(this::submit);
        bar.addView(cancel);
        bar.addView(text(options.title, options.titleColor, Gravity.CENTER), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit);
        root.addView(bar, -1, -2);
        View divider = new View(options.context);
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, -1, 1);
        wheelRow = new LinearLayout(options.context);
        root.addView(wheelRow, -1, -2);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(-1, -2);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(Color.alpha(options.outSideColor) / 255f);
        }
    }

    private TextView text(String value, int color, int gravity) {
        TextView view = new TextView(options.context);
        int pad = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (gravity != 0) view.setGravity(gravity);
        return view;
    }

    /** The rows of each wheel; a null or empty list leaves that wheel out. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheelRow.removeAllViews();
        wheels.clear();
        List<List<T>> lists = new ArrayList<>();
        lists.add(options1Items);
        lists.add(options2Items);
        lists.add(options3Items);
        // The loop stops at the first null or empty list, so a missing second list also drops the
        // third wheel; the library instead hides each missing wheel on its own.
        for (int i = 0; i < 3 && lists.get(i) != null && !lists.get(i).isEmpty(); i++) {
            List<T> items = lists.get(i);
            String[] rows = new String[items.size()];
            for (int r = 0; r < rows.length; r++) {
                rows[r] = items.get(r) + (options.centerLabel ? "" : options.labels[i]);
            }
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setDisplayedValues(rows);
            wheel.setMinValue(0);
            wheel.setMaxValue(rows.length - 1);
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Every row takes the centre colour, whereas the library draws rows away from the
            // centre in a separate out colour.
            wheel.setTextColor(options.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                    options.context.getResources().getDisplayMetrics()));
            final int index = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (options.restoreItem) {
                    for (int next = index + 1; next < wheels.size(); next++) wheels.get(next).setValue(0);
                }
            });
            wheels.add(wheel);
            LinearLayout cell = new LinearLayout(options.context);
            cell.setGravity(Gravity.CENTER);
            cell.addView(wheel);
            if (options.centerLabel && !options.labels[i].isEmpty()) {
                cell.addView(text(options.labels[i], options.textColorCenter, 0));
            }
            wheelRow.addView(cell, new LinearLayout.LayoutParams(0, -2, 1));
        }
        applySelection();
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
        applySelection();
    }

    private void applySelection() {
        for (int i = 0; i < wheels.size(); i++) {
            NumberPicker wheel = wheels.get(i);
            wheel.setValue(Math.max(wheel.getMinValue(), Math.min(selected[i], wheel.getMaxValue())));
        }
    }

    public void show() {
        dialog.show();
    }

    private void submit(View v) {
        int[] chosen = new int[3];
        for (int i = 0; i < wheels.size(); i++) chosen[i] = wheels.get(i).getValue();
        if (options.listener != null) options.listener.onOptionsSelect(chosen[0], chosen[1], chosen[2], v);
        dialog.dismiss();
    }
}
