/*
 * Lets the user pick an hour and minute with a two-column wheel picker from the pickerview
 * library, shown alongside a full-width, centered BaseCustomDialog. The constructor fills the hour
 * list with 0–23 and the minute list with 0–59. The picker is built lazily on the first showDialog
 * call and preset to the current time. Its confirm callback turns the chosen indexes back into
 * values for OnSelectStateListener. setSelectOptions relies on that first showDialog call, because
 * pvOptions is null until then.
 */
package com.solratix.syk.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solratix.syk.R;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velmero.core.common.tools.base.PixelsTools;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectTimeDialog extends BaseCustomDialog {

    /**
     * Null until the first showDialog; after that, the same picker is reused for every show.
     */
    private OptionsPickerView pvOptions;

    private List options1ItemsSheng = new ArrayList();
    /**
     * Hour values 0–23; because they start at 0, each picker index equals its hour.
     */
    private List options1Items = new ArrayList();
    /**
     * Minute values 0–59, with the same index-equals-value layout as the hours.
     */
    private List options2Items = new ArrayList();

    private String region;

    public SelectTimeDialog(Context context) {
        this(context, "");
    }

    public SelectTimeDialog(Context context, String region) {
        super(context);
        this.region = region;
        for (int i = 0; i < 24; i++) {
            options1Items.add(i);
        }
        for (int i = 0; i < 60; i++) {
            options2Items.add(i);
        }
    }

    public void showDialog(final OnSelectStateListener onSelectStateListener) {

        // The picker is shown first, then the dialog itself.
        showPickerView(onSelectStateListener);
        show();
    }

    private void showPickerView(final OnSelectStateListener onSelectStateListener) {// 弹出选择器
        // Built only once, so the listener captured here comes from the first showDialog call;
        // later calls with a different listener still report to the first one.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Indexes map to values through the lists: choosing indexes 14 and 30 reports
                    // hour 14, minute 30. The third wheel index is ignored.
                    onSelectStateListener.onSelect((int) options1Items.get(options1), (int) options2Items.get(option2));
                }
            }).setTitleText("选择时间")
                    .setContentTextSize(20)
                    .setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorEEEEEE))
                    .setSelectOptions(0, 0, 0)
                    .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                    .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                    .setTitleColor(ContextCompat.getColor(getActivity(), R.color.color333333))
                    .setCancelColor(ContextCompat.getColor(getActivity(), R.color.colorCCCCCC))
                    .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.color1C91FF))
                    .setTextColorCenter(ContextCompat.getColor(getActivity(), R.color.color333333))
                    .isRestoreItem(true) // 切换时是否还原，设置默认选中第一项。
                    .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label
                    .setLabels("", "", "")
                    .setOutSideColor(0)
                    .build();
            pvOptions.setNPicker(options1Items, options2Items, null);
            Calendar instance = Calendar.getInstance();
            // Presets the wheels to the device's current time, overriding the setSelectOptions(0,
            // 0, 0) given to the builder; at 09:05 the wheels open on 9 and 5.
            pvOptions.setSelectOptions(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE));// 第几项
        }
        pvOptions.show();
    }

    public void setSelectOptions(int hour, int minute) {
        // Valid only after showDialog has built pvOptions; before that the field is null.
        pvOptions.setSelectOptions(hour, minute);
    }

    public interface OnSelectStateListener { // 点击事件监听
        void onSelect(int hour2, int minute2);
    }

    @Override
    public int requestDialogWidth() {
        return PixelsTools.getWidthPixels(getActivity());
    }

    @Override
    public MyCustomDialog.DialogGravity requestDialogGravity() {
        return MyCustomDialog.DialogGravity.CENTER;
    }

    @Override
    public float requestDialogBgAlpha() {
        return 0F;
    }

    @Override
    public int requestLayoutId() {
        return R.layout.dialog_select_date;
    }

    /**
     * Nothing is bound here: selection happens in the pickerview wheels, not in views of this
     * layout.
     */
    @Override
    public void initDialogView(View view) {
    }

    @Override
    public void onClick(View v) {
    }


}
