/*
 * Wraps user HTTP tool calls for the personal page and hands their results to an optional
 * RequestCallBack. User and shop info take the "data" object from the reply and convert it with
 * GsonUtil into MineInfoBean or MineShopOrderInfoBean. Error and failure replies go to the base
 * listener first and then to the callback. A login-elsewhere reply goes through DialogUtil with
 * DataConfig.LOGIN_CLASS. The notice config and rolling notice requests report success only and
 * leave errors to the base listener.
 */
package com.solratix.syk.ui.main.util;

import android.content.Context;

import com.solratix.syk.bean.MineInfoBean;
import com.solratix.syk.bean.MineShopOrderInfoBean;
import com.solratix.syk.config.change.DataConfig;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.ui.setting.util.XPSettingUtil;
import com.solratix.syk.utils.DialogUtil;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.tools.GsonUtil;

import okhttp3.Call;

import org.json.JSONObject;

public class MineUtil extends XPBaseUtil {

    private final XPSettingUtil xpSettingUtil;

    public MineUtil(Context context) {
        super(context);
        xpSettingUtil = new XPSettingUtil(context);
    }

    /**
     * 获取公告显示配置
     */
    public void httpGetNoticeShowFrame(final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext())
                .getUserHttpTool()
                .httpGetNoticeShowFrame(null, new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] extras) {
                        // With no error overrides, a failed request reaches only the base listener
                        // and the callback is never called.
                        if (jsonObject != null) {
                            if (requestCallBack != null) {
                                requestCallBack.success(jsonObject);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the user identified by uid. The callback fires only when the "data" object converts to
     * a non-null MineInfoBean, so an empty reply reports nothing.
     */
    public void requestUserInfo(String uid, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext())
                .getUserHttpTool()
                .httpGetUserInfo(uid, getContext(), new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] extras) {
                        MineInfoBean mineInfoBean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), MineInfoBean.class);
                        if (mineInfoBean != null) {
                            if (requestCallBack != null) {
                                requestCallBack.success(mineInfoBean);
                            }
                        }
                    }

                    @Override
                    public void error(int requestCode, JSONObject jsonObject, Object[] extras) {
                        super.error(requestCode, jsonObject, extras);
                        // Unlike the normal path, error and fail call requestCallBack without a
                        // null check, so a non-null callback is required.
                        requestCallBack.error(jsonObject);
                    }

                    @Override
                    public void fail(int requestCode, Call call, Exception e, Object[] extras) {
                        super.fail(requestCode, call, e, extras);
                        // Only the exception's message String is passed on, so error receives a
                        // JSONObject for server errors and a String for transport failures.
                        requestCallBack.error(e.getMessage());
                    }

                    @Override
                    public void onOtherLogin() {
                        super.onOtherLogin();
                        // After base handling, DialogUtil is obtained for this activity with
                        // DataConfig.LOGIN_CLASS; the callback is not told.
                        DialogUtil.getInstance(MineUtil.this.getActivity(), DataConfig.LOGIN_CLASS);
                    }
                });
    }

    /**
     * Takes no uid. The reply's "data" converts to MineShopOrderInfoBean, and success fires only
     * for a non-null bean.
     */
    public void requestUserShopInfo(final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext())
                .getUserHttpTool()
                .httpGetUserShopInfo(getContext(), new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] extras) {
                        MineShopOrderInfoBean mineShopOrderInfoBean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), MineShopOrderInfoBean.class);
                        if (mineShopOrderInfoBean != null) {
                            if (requestCallBack != null) {
                                requestCallBack.success(mineShopOrderInfoBean);
                            }
                        }
                    }

                    @Override
                    public void error(int requestCode, JSONObject jsonObject, Object[] extras) {
                        super.error(requestCode, jsonObject, extras);
                        // requestCallBack must be non-null here and in fail below, as in
                        // requestUserInfo.
                        requestCallBack.error(jsonObject);
                    }

                    @Override
                    public void fail(int requestCode, Call call, Exception e, Object[] extras) {
                        super.fail(requestCode, call, e, extras);
                        requestCallBack.error(e.getMessage());
                    }

                    @Override
                    public void onOtherLogin() {
                        super.onOtherLogin();
                        DialogUtil.getInstance(MineUtil.this.getActivity(), DataConfig.LOGIN_CLASS);
                    }
                });
    }

    /**
     * 获取消息滚动语句
     */
    public void httpNoticeRollContentGet(final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext())
                .getUserHttpTool()
                .httpNoticeRollContentGet(new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int requestCode, JSONObject jsonObject, Object[] extras) {
                        // Only the inner "data" object is passed on; without it the method returns
                        // silently and the callback never fires.
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject == null)
                            return;
                        if (requestCallBack != null) {
                            requestCallBack.success(dataObject);
                        }
                    }
                });
    }
}
