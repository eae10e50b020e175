/*
 * Builds a bottom dialog with two options, save and cancel, using a 0.3 background alpha; tapping
 * outside closes it. Each option calls the listener and then closes the dialog. The dialog is
 * built once in the constructor, the setters change the labels on that same view, and callers show
 * it through getDialog.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

//保存到相册弹框提示
public class SavePhotoAlbumDialog extends XPBaseUtil {

    /**
     * Built eagerly in the constructor, so the setters can run right after construction.
     */
    private MyCustomDialog dialog;

    private SavePhotoAlbumDialog.OnPhotoListener onPhotoListener;

    public SavePhotoAlbumDialog(Context context, SavePhotoAlbumDialog.OnPhotoListener onPhotoListener) {
        super(context);
        this.onPhotoListener = onPhotoListener;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext())
                .view(R.layout.dialog_save_photo)
                .gravity(MyCustomDialog.DialogGravity.CENTER_BOTTOM)
                .alpha(0.3f)
                .isClickOutSide(true)
                .viewOnclick(R.id.tv_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called without a null check, so a non-null listener is
                        // required.
                        onPhotoListener.onSave();
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPhotoListener.onCancel();
                        dialog.dismiss();
                    }
                })
                .build();
    }


    //设置两个选项的文字与颜色
    public void setShowType(String content, int contentColor,String cancel,int cancelColor) {
        // This only changes text and colour; tv_content still triggers onSave and tv_cancel still
        // triggers onCancel whatever they say.
        TextView tvContent = dialog.getRootView().findViewById(R.id.tv_content);
        tvContent.setText(content);
        tvContent.setTextColor(contentColor);

        TextView tvCancel = dialog.getRootView().findViewById(R.id.tv_cancel);
        tvCancel.setText(cancel);
        tvCancel.setTextColor(cancelColor);
    }

    public void setContent(String content){
        TextView tvContent = dialog.getRootView().findViewById(R.id.tv_content);
        tvContent.setText(content);
    }

    public interface OnPhotoListener {
        void onSave();
        void onCancel();
    }

    /**
     * Returns the same instance each time; callers show it from here.
     */
    public Dialog getDialog() {
        return dialog;
    }
}
