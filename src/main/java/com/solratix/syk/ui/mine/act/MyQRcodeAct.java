package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.MineInfoBean;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.solratix.syk.widget.dialog.InviteRewardBillDialog;
import com.velmero.api.util.IntentUtil;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * 我的二维码: the user's code as a QR code, and the invite poster; ScanQRcodeAct (or a copied text) turns it into the add-friend page.
 */
public class MyQRcodeAct extends MyTitleBarActivity {
    /** What the code holds before the user's number; the same marker as a copied add-friend text. */
    public static final String ADD_CONTACT_MARKER = "SY:AddContactFromCode:";

    public static void actionStart(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtil.intentToActivity(context, MyQRcodeAct.class, bundle);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "我的二维码", "邀请海报");
    }

    @Override
    public void initViewAndUtil() {
        MineInfoBean mine = MyRongIMUtil.getInstance(this).getMineInfoBean();
        if (mine == null) {
            showToast("请先登录");
            finish();
            return;
        }
        GlideUtil.loadImageAppUrl(this, mine.getAvatar(), (ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_name)).setText(mine.getNick());
        ((TextView) findViewById(R.id.tv_number)).setText("账号：" + mine.getSyNumber());
        ((ImageView) findViewById(R.id.img_qrcode)).setImageBitmap(
                QRCodeEncoder.syncEncodeQRCode(ADD_CONTACT_MARKER + mine.getSyNumber(), 508, Color.parseColor("#000000")));
        // The invite poster: the invite page's address with the user's number as the invite code.
        getRightTextView().setOnClickListener(v -> {
            InviteRewardBillDialog poster = new InviteRewardBillDialog(this);
            poster.setQrCode(mine.getSyNumber());
            poster.showDialog();
        });
    }

    @Override
    public void initNetLink() {

    }
}
