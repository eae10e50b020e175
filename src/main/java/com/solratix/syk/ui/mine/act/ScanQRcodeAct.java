/*
 * Turns a scanned QR code into an action. The camera view reports each decoded text, which is
 * matched against three marker lists in a fixed order and routed to a user lookup, a group invite
 * or a transfer. Scanning runs between onResume and onPause and restarts after an unrecognised
 * code. A recognised code closes this screen once the next screen opens.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.SelectFriendListBean;
import com.solratix.syk.ui.contact.act.AddFriendAct;
import com.solratix.syk.ui.message.act.TransferAct;
import com.solratix.syk.ui.message.util.XPFansModuleUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * 扫一扫: a user's code opens their page (as a copied add-friend text does), a group's code its invite page;
 * anything else is refused and scanning goes on.
 */
public class ScanQRcodeAct extends MyTitleBarActivity implements ZXingView.Delegate {
    /**
     * Each list is searched in order, and a marker may sit anywhere in the text. A user marker
     * wins over a group or transfer marker in the same text, because onScanQRCodeSuccess checks
     * users first.
     */
    private static final String[] USER_MARKERS = {"AddContactFromCode:", "AddFriendWithCMD:"};
    private static final String[] GROUP_MARKERS = {"JoinChatGroupFromCode:", "ADDChatGroupWithCMD:"};
    /** A payee's collection code: paying it opens the face-to-face transfer. */
    private static final String[] TRANSFER_MARKERS = {"TransferFromCode:"};

    private ZXingView zxingView;
    private XPFansModuleUtil xpFansModuleUtil;

    public static void actionStart(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtil.intentToActivity(context, ScanQRcodeAct.class, bundle);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "扫一扫");
    }

    @Override
    public void initViewAndUtil() {
        xpFansModuleUtil = new XPFansModuleUtil(this);
        zxingView = findViewById(R.id.zxingview);
        zxingView.setDelegate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the scanner if initViewAndUtil has not found it yet.
        if (zxingView != null) {
            zxingView.startSpot();
        }
    }

    @Override
    public void onPause() {
        if (zxingView != null) {
            // Stops decoding while the screen is not in front.
            zxingView.stopSpot();
        }
        super.onPause();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        String userCode = after(result, USER_MARKERS);
        String groupCode = after(result, GROUP_MARKERS);
        String payeeCode = after(result, TRANSFER_MARKERS);
        if (userCode != null) {
            // This screen closes only after the lookup succeeds, so a failed lookup leaves it
            // open.
            xpFansModuleUtil.httpUserDataByCode(userCode, new RequestCallBack() {
                @Override
                public void success(Object object) {
                    AddFriendAct.openUser(ScanQRcodeAct.this, (SelectFriendListBean) object);
                    finish();
                }
            });
        } else if (groupCode != null) {
            InviteGroupChatAct.actionStart(this, groupCode, 1);
            finish();
        } else if (payeeCode != null) {
            // The payee is looked up by the code; until then the code stands in for the account.
            TransferAct.actionStart(this, payeeCode, TransferAct.TYPE_FACE_TO_FACE, payeeCode, false);
            finish();
        } else {
            showToast("无法识别的二维码");
            // Restarts the scanner so another code can be tried without leaving the screen.
            zxingView.startSpot();
        }
    }

    /** The trimmed text after the first marker found, or null. */
    private static String after(String text, String[] markers) {
        // Example: for " x AddFriendWithCMD: 42 " the first marker is absent, the second is found,
        // and " 42 " trims to "42". A marker with nothing after it gives null, and so does a null
        // text.
        for (String marker : markers) {
            int index = text == null ? -1 : text.indexOf(marker);
            if (index != -1) {
                String code = text.substring(index + marker.length()).trim();
                return code.isEmpty() ? null : code;
            }
        }
        return null;
    }

    @Override
    public void initNetLink() {

    }
}
