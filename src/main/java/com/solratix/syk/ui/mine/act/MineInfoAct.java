/*
 * Shows the user's profile and lets them edit the avatar, nick, sex and birthday. The profile
 * comes from the launch bundle, or else from the copy cached by MyRongIMUtil, and it is kept in
 * mineInfoBean. Each edit sends a request through MineInfoUtil. Only after that request succeeds
 * do the bean, the matching view and an app-wide MessageEvent change. The sex edit goes the other
 * way: SetSexAct is opened, and the new value comes back as an event.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.MineInfoBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.mine.util.MineInfoUtil;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.matisse.MyMatisseUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.widget.dialog.MyCustomDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

/**
 * 我的资料: avatar, nick, sex, birthday; the account number and mobile are shown.
 */
public class MineInfoAct extends MyTitleBarActivity implements View.OnClickListener {
    /**
     * Tags the image-picker launch so that onActivityResult can tell its result apart from other
     * results.
     */
    private static final int REQUEST_AVATAR = 1001;
    private MineInfoBean mineInfoBean;
    private MineInfoUtil mineInfoUtil;
    /**
     * Kept as a field so that the dialog's own button listeners can dismiss it and read its
     * EditText.
     */
    private MyCustomDialog nickDialog;
    private ImageView ivHead;
    private TextView tvNick;
    private TextView tvSex;

    public static void actionStart(Activity activity, MineInfoBean mineInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("mineInfoBean", mineInfoBean);
        IntentUtil.intentToActivity(activity, MineInfoAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mineInfoBean = bundle.getParcelable("mineInfoBean");
        if (mineInfoBean == null) {
            // With no bean in the bundle, the cached profile is used; this may still be null, and
            // then every screen action is skipped.
            mineInfoBean = MyRongIMUtil.getInstance(this).getMineInfoBean();
        }
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "我的资料");
    }

    @Override
    public void initViewAndUtil() {
        mineInfoUtil = new MineInfoUtil(this);
        ivHead = findViewById(R.id.iv_head);
        tvNick = findViewById(R.id.tv_nick);
        tvSex = findViewById(R.id.tv_sex);
        // The four editable rows share this activity's onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.ll_head, R.id.ll_nick, R.id.ll_sex, R.id.ll_birthday}) {
            findViewById(id).setOnClickListener(this);
        }
        showInfo();
    }

    private void showInfo() {
        // With no profile, the views keep their layout defaults.
        if (mineInfoBean == null) {
            return;
        }
        GlideUtil.loadImageAppUrl(this, mineInfoBean.getAvatar(), ivHead);
        tvNick.setText(mineInfoBean.getNick());
        ((TextView) findViewById(R.id.tv_sy_number)).setText(mineInfoBean.getSyNumber());
        ((TextView) findViewById(R.id.tv_mobile)).setText(mineInfoBean.getMobile());
        tvSex.setText(sexText(mineInfoBean.getSex()));
        ((TextView) findViewById(R.id.tv_birthday)).setText(mineInfoBean.getBirth());
    }

    private static String sexText(int sex) {
        // 0 maps to the male label and 1 to the female label; any other code, such as 2, shows the
        // not-set label.
        return sex == 0 ? "男" : sex == 1 ? "女" : "未设置";
    }

    @Override
    public void initNetLink() {
    }

    @Override
    public void onClick(View v) {
        // Without a profile there is nothing to edit or to update afterwards, so taps are ignored.
        if (mineInfoBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_head:
                // The picked image is delivered to onActivityResult under REQUEST_AVATAR.
                new MyMatisseUtil(this).openMatisse(1, 1, EnumSet.of(MimeType.JPEG, MimeType.PNG), false, REQUEST_AVATAR);
                break;
            case R.id.ll_nick:
                showNickDialog();
                break;
            case R.id.ll_sex:
                // The current sex is passed in; the changed value is picked up in onEventCallBack
                // from a MY_SET_SEX event.
                SetSexAct.actionStart(this, mineInfoBean.getSex(), 1);
                break;
            case R.id.ll_birthday:
                showBirthdayPicker();
                break;
            default:
                break;
        }
    }

    private void showNickDialog() {
        // A new dialog is built on each tap; the field is assigned before any button can be
        // pressed, so the listeners never see it null.
        nickDialog = new MyCustomDialog.Builder(this).view(R.layout.dialog_alter_nick).isClickOutSide(true)
                .viewOnclick(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nickDialog.dismiss();
                    }
                })
                .viewOnclick(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String nick = ((EditText) nickDialog.getRootView().findViewById(R.id.edit_nick)).getText().toString().trim();
                        // A blank or whitespace-only nick shows a toast and leaves the dialog
                        // open.
                        if (TextUtils.isEmpty(nick)) {
                            showToast("请输入昵称");
                            return;
                        }
                        // The nick goes in the first slot, with -1 and nulls elsewhere; the bean,
                        // the label and the event change only once the request succeeds.
                        mineInfoUtil.upDataUserInfo(nick, -1, null, null, null, null, null, null, null, new RequestCallBack() {
                            @Override
                            public void success(Object object) {
                                nickDialog.dismiss();
                                mineInfoBean.setNick(nick);
                                tvNick.setText(nick);
                                postEvent(MessageEvent.ALTER_NICK, nick);
                            }
                        });
                    }
                }).build();
        ((EditText) nickDialog.getRootView().findViewById(R.id.edit_nick)).setText(mineInfoBean.getNick());
        nickDialog.show();
    }

    /** Year, month and day wheels, starting at today; a day past the month's end is its last day. */
    private void showBirthdayPicker() {
        final Calendar today = Calendar.getInstance();
        List<Integer> years = new ArrayList<>(), months = new ArrayList<>(), days = new ArrayList<>();
        // Wheel index i stands for year 1900 + i, which is why the selection and the callback both
        // offset by 1900.
        for (int i = 1900; i <= today.get(Calendar.YEAR); i++) {
            years.add(i);
        }
        // One loop fills both lists: months 1..12 and days 1..31.
        for (int i = 1; i <= 31; i++) {
            if (i <= 12) {
                months.add(i);
            }
            days.add(i);
        }
        OptionsPickerView<Integer> picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int year, int month, int day, View v) {
                Calendar date = Calendar.getInstance();
                // The wheel's month index is already the zero-based Calendar month. Setting day 1
                // first means getActualMaximum measures that month, and a large day cannot roll
                // into the next month.
                date.set(1900 + year, month, 1);
                // For example, picking February 2023 with day index 30 (day 31) gives min(31, 28)
                // = 28, so the result is 2023-02-28.
                date.set(Calendar.DAY_OF_MONTH, Math.min(day + 1, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                final String birth = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date.getTime());
                // upDataUserInfo hands its fourth value on as the birth field.
                mineInfoUtil.upDataUserInfo(null, -1, null, birth, null, null, null, null, null, new RequestCallBack() {
                    @Override
                    public void success(Object object) {
                        mineInfoBean.setBirth(birth);
                        ((TextView) findViewById(R.id.tv_birthday)).setText(birth);
                        postEvent(MessageEvent.MY_BIRTHDAY);
                    }
                });
            }
        }).setTitleText("选择生日").setLabels("年", "月", "日")
                .setSelectOptions(today.get(Calendar.YEAR) - 1900, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) - 1).build();
        // The three wheels do not depend on each other, so all 31 days are shown for every month,
        // and the clamp above handles short months.
        picker.setNPicker(years, months, days);
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is dropped when it is another request, a cancelled pick or a result without
        // data.
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        // Only the first picked path is used.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // The image is uploaded first; its stored path then becomes the avatar.
        mineInfoUtil.alterAvatar(new File(paths.get(0)), new RequestCallBack() {
            @Override
            public void success(Object object) {
                // The upload reply's data string is the stored path, and the second request then
                // records it as the avatar.
                final String path = ((JSONObject) object).optString("data");
                mineInfoUtil.alterAvatarUrl(path, new RequestCallBack() {
                    @Override
                    public void success(Object result) {
                        // Local state and the event change only after both requests have
                        // succeeded.
                        mineInfoBean.setAvatar(path);
                        GlideUtil.loadImageAppUrl(getActivity(), path, ivHead);
                        showToast("修改成功");
                        postEvent(MessageEvent.ALTER_AVATAR, path);
                    }
                });
            }
        });
    }

    @Override
    public void onEventCallBack(MessageEvent event) {
        super.onEventCallBack(event);
        if (event.getId() == MessageEvent.MY_SET_SEX && mineInfoBean != null) {
            // The first element of the event's message is expected to be the new sex code as an
            // Integer.
            mineInfoBean.setSex((Integer) event.getMessage()[0]);
            tvSex.setText(sexText(mineInfoBean.getSex()));
        }
    }
}
