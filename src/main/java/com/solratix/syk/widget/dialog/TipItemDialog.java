/*
 * Full-width bottom dialog built on BaseCustomDialog, showing one tip line and a cancel item.
 * initDialogView binds tvTip and registers this class for clicks. setText and setTextColor then
 * change the tip, and the cancel item closes the dialog and notifies TipItemListener.
 */
package com.solratix.syk.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solratix.syk.R;
import com.velmero.core.common.tools.base.ColorUtil;
import com.velmero.core.common.tools.base.PixelsTools;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class TipItemDialog extends BaseCustomDialog {

    private TextView tvTip;
    private TipItemListener tipItemListener;

    public void setTipItemListener(TipItemListener tipItemListener) {
        this.tipItemListener = tipItemListener;
    }

    /**
     * Replaces the bound tip view; later setText and setTextColor calls act on the replacement.
     */
    public void setTvTip(TextView tvTip) {
        this.tvTip = tvTip;
    }

    public TipItemDialog(Context context) {
        super(context);
    }

    @Override
    public void initDialogView(View view) {
        tvTip = view.findViewById(R.id.tv_tip);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_tip).setOnClickListener(this);
    }



    /**
     * Does nothing while tvTip is null, so text set before the view is bound is dropped.
     */
    public void setText(String str){
        if(tvTip != null){
            tvTip.setText(str);
        }
    }

    /**
     * id is handed to ColorUtil.setTextColor; it is also ignored while tvTip is null.
     */
    public void setTextColor(int id){
        if(tvTip != null){
            ColorUtil.setTextColor(tvTip,id);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only tv_cancel is acted on. It dismisses first and then calls tipClick, so the listener
        // runs with the dialog already closing.
        if(id == R.id.tv_cancel){
            dismiss();
            if(tipItemListener != null){
                tipItemListener.tipClick();
            }
        }
    }

    @Override
    public MyCustomDialog.DialogGravity requestDialogGravity() {
        return MyCustomDialog.DialogGravity.CENTER_BOTTOM;
    }

    @Override
    public int requestDialogWidth() {
        // Width is the full screen width in pixels as reported by PixelsTools.
        return PixelsTools.getWidthPixels(getActivity());
    }

    @Override
    public int requestLayoutId() {
        return R.layout.dialog_tip_item;
    }


    public interface TipItemListener{
        void tipClick();
    }

}
