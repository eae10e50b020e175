/*
 * Shows a full-width, bottom-anchored two-choice sheet with a cancel row. BaseCustomDialog asks
 * this class for its layout id, gravity and width and hands the inflated view to initDialogView.
 * The class is its own click listener: cancel dismisses, while the two text rows report to
 * SelectItemClickListener with the underlying Dialog and leave dismissal to that listener.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solratix.syk.R;
import com.velmero.core.common.tools.base.ColorUtil;
import com.velmero.core.common.tools.base.PixelsTools;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class SelectItemDialog extends BaseCustomDialog {

    private TextView tvOne;
    private TextView tvTwo;

    public void setSelectItemClickListener(SelectItemClickListener selectItemClickListener) {
        this.selectItemClickListener = selectItemClickListener;
    }

    /**
     * Optional; when null, taps on the two rows do nothing and the dialog stays open.
     */
    private SelectItemClickListener selectItemClickListener;


    public SelectItemDialog(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.dialog_select_item;
    }

    @Override
    public void initDialogView(View view) {
        // Keeps both rows so setText and setTextColor can update them later.
        tvOne = (TextView) view.findViewById(R.id.tv_one);
        tvTwo = (TextView) view.findViewById(R.id.tv_two);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);

    }

    /**
     * The null checks make calls before initDialogView have no effect; the strings are not kept
     * for later.
     */
    public void setText(String one, String two) {
        if (tvOne != null)
            tvOne.setText(one);
        if (tvTwo != null)
            tvTwo.setText(two);
    }


    /**
     * Uses the same guard as setText: colors set before the view exists are dropped.
     */
    public void setTextColor(int oneColor, int twoColor) {
        if (tvOne != null) {
            ColorUtil.setTextColor(tvOne, oneColor);
        }
        if (tvTwo != null) {
            ColorUtil.setTextColor(tvTwo, twoColor);
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; any other id falls to default and is ignored.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_one:
                if (selectItemClickListener != null) {
                    // The dialog is handed over so the listener decides whether to close it;
                    // unlike cancel, this branch does not dismiss.
                    selectItemClickListener.one(getDialog());
                }
                break;
            case R.id.tv_two:
                if (selectItemClickListener != null) {
                    selectItemClickListener.two(getDialog());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public MyCustomDialog.DialogGravity requestDialogGravity() {
        return MyCustomDialog.DialogGravity.CENTER_BOTTOM;
    }

    @Override
    public int requestDialogWidth() {
        // Uses the screen width in pixels so the sheet spans the full display.
        return PixelsTools.getWidthPixels(getActivity());
    }

    public interface SelectItemClickListener {

        void one(Dialog dialog);

        void two(Dialog dialog);

    }


}
