/*
 * Drives sharing of a goods item either to WeChat or into the app's own chats. showShareDialog
 * stores the goods id and opens the channel dialog. Picking a channel records it in mCurShare and
 * requests the goods details, and the chosen path runs only when they arrive: WeChat gets a link
 * share, while the in-app path opens a friend-or-group chooser. The fetched bean is kept so the
 * chooser can pass it on to the selection screens. The context must be an Activity, and destroy
 * should be the last call.
 */
package com.solratix.syk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.solratix.syk.bean.GoodsInfoBean;
import com.solratix.syk.ui.message.act.SelectGroupAct;
import com.solratix.syk.ui.message.act.SelectUsersAct;
import com.solratix.syk.ui.shop.util.XPShopUtil;
import com.solratix.syk.widget.dialog.SelectItemDialog;
import com.solratix.syk.widget.dialog.ShareDialog;
import com.velmero.api.util.RequestCallBack;
import com.velmero.api.util.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

/**
 * @description 商品分享工具
 */
public class GoodsShareUtil {
    private ShareDialog mShareDialog;//选择分享渠道dialog
    private Context mContext;

    private ShareUtil mShareUtil;//统一分享实现类
    private XPShopUtil mXpShopUtil;
    private String mGoodsId;
    /**
     * Decides which branch the details response takes. It is set just before each request, so a
     * late response follows the most recent choice.
     */
    private int mCurShare = mWeChat;//现在的分享渠道
    private GoodsInfoBean mGoodsInfoBean = null;
    /**
     * Created on the first in-app share and reused afterwards.
     */
    private SelectItemDialog mSelectPrivateOrGroup;//是否选择分享到APP内部的dialog


    private static final int mWeChat = 1;
    private static final int mApp = 2;

    public GoodsShareUtil(Context context) {
        mContext = context;
        initShareDialog(mContext);
        // The cast requires an Activity context.
        mShareUtil = new ShareUtil((Activity) context);
        mXpShopUtil = new XPShopUtil(context);
    }

    /**
     * @description 初始化分享对话框
     */
    private void initShareDialog(Context context) {
        mShareDialog = new ShareDialog(context, new ShareDialog.OnShareDialogListener() {
            @Override
            public void onWeChat(View view) {
                shareWeChat();

            }

            @Override
            public void onApp(View view) {
                shareAPP();

            }

            @Override
            public void onCancel(View view) {


            }
        });
    }

    /**
     * @description 显示分享对话框
     * @return void
     */
    public void showShareDialog(String goodsId) {
        // The id is only stored here; nothing is fetched until a channel is picked.
        mGoodsId=goodsId;
        mShareDialog.getDialog().show();
    }


    /**
     * @description 微信分享
     * @return void
     */
    private void shareWeChat() {
        mCurShare = mWeChat;
        httpGoodsInfo(mGoodsId);
    }

    /**
     * @description 分享到APP内部
     * @return void
     */
    private void shareAPP() {
        mCurShare = mApp;
        // The chooser and its listener are set up once; later calls go straight to the request.
        if (null == mSelectPrivateOrGroup) {
            mSelectPrivateOrGroup = new SelectItemDialog(mContext);

            mSelectPrivateOrGroup.setSelectItemClickListener(new SelectItemDialog.SelectItemClickListener() {
                @Override
                public void one(Dialog dialog) {
                    mSelectPrivateOrGroup.getDialog().dismiss();
                    // Option one opens user selection and option two opens group selection, both
                    // with the last fetched bean and the value 1.
                    SelectUsersAct.shareGoodsActionStart(mContext, 1, mGoodsInfoBean);

                }

                @Override
                public void two(Dialog dialog) {
                    mSelectPrivateOrGroup.getDialog().dismiss();
                    SelectGroupAct.shareGoodsActionStart(mContext, 1, mGoodsInfoBean);
                }
            });
            mSelectPrivateOrGroup.setText("分享到好友", "分享到群组");
        }
        //请求数据成功自动显示dialog
        httpGoodsInfo(mGoodsId);
    }

    /**
     * @description 请求商品详情
     * @return void
     */
    private void httpGoodsInfo(String goodsId) {
        mXpShopUtil.httpGetGoodsInfo(goodsId, new RequestCallBack() {
            @Override
            public void success(Object result) {
                JSONObject obj = (JSONObject) result;

                GoodsInfoBean bean = new GoodsInfoBean();
                // optString returns an empty string for a missing key, so these fields are never
                // null.
                bean.setId(obj.optString("id"));
                bean.setGoodsSn(obj.optString("goodsSn"));
                bean.setName(obj.optString("name"));
                bean.setPicUrl(obj.optString("picUrl"));
                bean.setBrief(obj.optString("brief"));
                bean.setRetailPrice(obj.optString("retailPrice"));
                bean.setDetailUrl(obj.optString("detailUrl"));

                // Stored before branching so the chooser's buttons can read it later.
                mGoodsInfoBean = bean;

                if (mCurShare == mWeChat) {
                    String detailUrl;
                    // Adds wx=true with the right separator: "goods?id=5" becomes
                    // "goods?id=5&wx=true", and "goods" becomes "goods?wx=true".
                    if (bean.getDetailUrl().contains("?")) {
                        detailUrl = bean.getDetailUrl() + "&wx=true";
                    } else {
                        detailUrl = bean.getDetailUrl() + "?wx=true";
                    }
                    mShareUtil.shareUrl(SHARE_MEDIA.WEIXIN, detailUrl,
                            bean.getName(), bean.getPicUrl(),
                            bean.getBrief());
                } else if (mCurShare == mApp) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shown through runOnUiThread so the dialog opens on the main thread.
                            // The null check covers destroy having run before the response
                            // arrived.
                            if (null != mSelectPrivateOrGroup) {
                                mSelectPrivateOrGroup.getDialog().show();
                            }
                        }
                    });
                }
            }

            @Override
            public void error(Object result) {
                super.error(result);
                // Clearing the bean keeps the chooser from sharing a previous item's details.
                mGoodsInfoBean = null;
            }
        });
    }

    /**
     * @description 回收
     * @return void
     */
    public void destroy() {
        // Dismisses any open dialog and drops both references. showShareDialog dereferences
        // mShareDialog, so it cannot be called after this.
        if (null != mShareDialog) {
            if (mShareDialog.getDialog().isShowing()) {
                mShareDialog.getDialog().dismiss();
            }
            mShareDialog = null;
        }
        if (null != mSelectPrivateOrGroup) {
            if (mSelectPrivateOrGroup.getDialog().isShowing()) {
                mSelectPrivateOrGroup.getDialog().dismiss();
            }
            mSelectPrivateOrGroup = null;
        }
    }
}
