/*
 * Shows a full-width bottom sheet for picking male or female, built once in the constructor from
 * the sex layout. Taps on the male and female rows call onMan or onWoman on the listener passed in
 * and then dismiss. The cancel row only dismisses and calls nothing. setSex marks the current
 * choice by swapping selected and unselected drawables on the two row icons, and those drawables
 * stay on the single instance across shows.
 */
package com.solratix.syk.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class SelectSexDialog extends XPBaseUtil {
    /**
     * Assigned before initDialog; the male and female handlers read it at tap time.
     */
    private OnSelectPhotoClickListener onSelectPhotoClickListener;
    private MyCustomDialog dialog;

    private View.OnClickListener onClickSaveListener;

    public SelectSexDialog(Context context, OnSelectPhotoClickListener onSelectPhotoClickListener) {
        super(context);
        this.onSelectPhotoClickListener = onSelectPhotoClickListener;
        initDialog();
    }

    private void initDialog() {
        // Passes the default display's width to the builder so the sheet spans the screen width.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        dialog = new MyCustomDialog.Builder(getContext())
                .view(R.layout.dialog_select_sex)
                .gravity(MyCustomDialog.DialogGravity.CENTER_BOTTOM)
                .viewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel has no listener callback, so callers learn of it only through the
                        // dialog closing.
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.rl_man, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSelectPhotoClickListener.onMan(view);
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.rl_woman, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSelectPhotoClickListener.onWoman(view);
                        dialog.dismiss();
                    }
                })
                .isClickOutSide(true)
                .alpha(0.5f)
                .setWidth(wm.getDefaultDisplay().getWidth())
                .build();

    }

    public void setSaveShow(boolean show) {
        View vs = dialog.getRootView().findViewById(R.id.ll_save);
        if (show) {
            vs.setVisibility(View.VISIBLE);
        } else {
            vs.setVisibility(View.GONE);
        }
    }

    public void setSaveListener(View.OnClickListener onClickSaveListener) {
        this.onClickSaveListener = onClickSaveListener;
    }

    /**
     * A value of 0 marks the male icon selected and the female unselected, and 1 does the reverse.
     * Any other value leaves both icons as they are. For example, setSex(1) sets iv_man to
     * xx_unsel and iv_woman to xx_sel.
     */
    public void setSex(int sex) {
        ImageView sex_woman = (ImageView) dialog.getRootView().findViewById(R.id.iv_woman);
        ImageView sex_man = (ImageView) dialog.getRootView().findViewById(R.id.iv_man);
        if (sex == 0) {
            sex_man.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.xx_sel));
            sex_woman.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.xx_unsel));
        } else if (sex == 1) {
            sex_man.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.xx_unsel));
            sex_woman.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.xx_sel));
        }
    }

    /**
     * Shows the same built instance, so icons set by setSex remain as last set.
     */
    public void show() {
        dialog.show();
    }

    public void setOtherShow() {
    }

    public void close() {
        dialog.dismiss();
    }

    /**
     * Only the two choices report back; this interface has no cancel callback.
     */
    public interface OnSelectPhotoClickListener {

        /**
         * 男
         */
        void onMan(View view);

        /**
         * 女
         */
        void onWoman(View view);
    }
}
