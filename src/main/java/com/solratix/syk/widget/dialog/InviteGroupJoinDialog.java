/*
 * Supplies a title, left and right labels, a layout id and a button callback to the base dialog
 * class through overridden methods, for a dialog where the user writes a reason for joining a
 * group. The base class passes the inflated view to initDialogView, which keeps the remark field
 * for later reading. The left button dismisses and then reports the typed remark through the
 * callback, if one was set. The right button only dismisses.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.solratix.syk.R;
import com.velmero.api.util.RequestCallBack;
import com.velmero.api.widget.MySpecificDialog;
import com.velmero.core.common.tools.base.EditUtil;

public class InviteGroupJoinDialog extends BaseSpecificDialog {

    private EditText editRemark;
    private RequestCallBack requestCallBack;

    public InviteGroupJoinDialog(Context context){
        super(context);
    }

    @Override
    public MySpecificDialog.Builder requestDialogBuilder() {
        return new MySpecificDialog.Builder(getContext())
                .strTitle("请向群主描述入群原因。")
                .strLeft("确定")
                .strRight("取消")
                .myDialogCallBack(new MySpecificDialog.MyDialogCallBack() {
                    @Override
                    public void onLeftBtnFun(Dialog dialog) {
                        dialog.dismiss();
                        // The callback is optional; if setRequestCallBack was never called, the
                        // remark is dropped.
                        if (requestCallBack != null) {
                            requestCallBack.success(EditUtil.getEditString(editRemark));
                        }
                    }
                    @Override
                    public void onRightBtnFun(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void initDialogView(View view) {
        editRemark = view.findViewById(R.id.edit_remark);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int requestLayoutId() {
        return R.layout.dialog_group_join_remark;
    }

    public void setRequestCallBack(RequestCallBack requestCallBack) {
        this.requestCallBack = requestCallBack;
    }
}
