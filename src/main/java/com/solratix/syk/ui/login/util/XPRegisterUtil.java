/*
 * Validates registration and verification-code form fields, sends the requests through the shared
 * user HTTP tool, and handles success in anonymous listeners. Each of the three code-request
 * methods, on success, sets a flag and starts a countdown on the supplied button. Registration
 * refuses to send until that flag is set. A successful registration posts a REGISTER_SUCCESS event
 * carrying the mobile number, then calls finish().
 */
package com.solratix.syk.ui.login.util;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.http.okhttp.ResultListener;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.base.ReciprocalUtil;
import com.velmero.core.common.tools.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class XPRegisterUtil extends XPBaseUtil {
	/**
	 * 点击了验证码
	 */
	private boolean clickCode = false;
	/**
	 * Countdown helper shared by getCode and closeReciprocal.
	 */
	private ReciprocalUtil util = new ReciprocalUtil();

	public XPRegisterUtil(Context context) {
		super(context);
	}

	/**
	 * 注册
	 * @param editMobile 注册手机号
	 * @param editCode 验证码
	 * @param editPsw 密码
	 * @param editPswAgain 确认密码
	 * @param inviteCode 邀请码
	 */
	public void httpRegister(final EditText editMobile, EditText editCode, EditText editPsw, EditText editPswAgain,String inviteCode){
		// Values follow argument order: 0 mobile, 1 code, 2 password, 3 confirmation; null means a
		// field failed the helper's check, so nothing is sent.
		String[] strings = EditUtil.getEditsStringAutoTip(getContext(), editMobile, editCode, editPsw, editPswAgain);
		if(strings == null) return;

		//检查两次密码输入是否相同
		if(!EditUtil.checkSamePsw(getContext(), editPsw, editPswAgain, 6)){
			return;
		}

		if(!clickCode){
			showToast("请先发送验证码");
			return;
		}

		// Arguments are reordered here: an empty first value, then mobile, password (strings[2]),
		// code (strings[1]); inviteCode is passed as given without checking.
		HttpCenter.getInstance(getContext()).getUserHttpTool().httpRegister("", strings[0], strings[2], strings[1], getContext(),inviteCode, new SimpleErrorResultListener(getContext()) {
			@Override
			public void normal(int what, JSONObject response, Object[] tag) {
				//显示消息
				showToast(response.optString("desc"));
				//跳转页面
				EventBus.getDefault().post(new MessageEvent(MessageEvent.REGISTER_SUCCESS, editMobile.getText().toString()));
				finish();
			}
		});
	}

	/**
	 * 获取验证码
	 * @param editMobile 手机号
	 * @param btnGetCode 这个按钮用来执行点击后按钮等待倒计时
	 */
	public void httpGetCode(EditText editMobile, final Button btnGetCode){
		String[] strings = EditUtil.getEditsStringAutoTip(getContext(), editMobile);
		if(strings == null) return;

		HttpCenter.getInstance(getContext()).getUserHttpTool().httpGetCode(strings[0], 0, new SimpleErrorResultListener(getContext()) {
			@Override
			public void normal(int what, JSONObject response, Object[] tag) {
				showToast("发送验证码成功");
				clickCode = true;
				getCode(btnGetCode);
			}
		});
	}

    /**
     * 获取验证码
     * @param editMobile 手机号
     * @param btnGetCode 这个按钮用来执行点击后按钮等待倒计时
     */
    public void httpGetCode(EditText editMobile,EditText editImageCode, String code_id, final Button btnGetCode){
        String[] strings = EditUtil.getEditsStringAutoTip(getContext(), editMobile);
        if(strings == null) return;
        // The image-code field is checked only after the mobile field passes, so a blank mobile
        // returns before the image code is examined.
        String[] strings1 = EditUtil.getEditsStringAutoTip(getContext(),editImageCode);
        if(strings1 == null) return;

        // Sends the image-code text together with code_id, the identifier supplied by the caller.
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpGetCode2(4, strings[0], code_id, strings1[0], new SimpleErrorResultListener(getContext()) {

            @Override
            public void normal(int what, JSONObject response, Object[] tag) {
                showToast("发送验证码成功");
                clickCode = true;
                getCode(btnGetCode);
            }
        });
    }

	private void getCode(final Button btnGetCode){
		// Starts the wait countdown on the button with a length of 60.
		util.getCode(60, btnGetCode);
	}

	public void closeReciprocal(){
		if(util != null)util.closeReciprocal();
	}

    /**
     * 获取验证码图片
     */
    public void httpUserImageCode(int type,ResultListener listener){
        // The device's Android ID goes with the image-code request; the response goes straight to
        // the caller's listener, with no toast and no flag change.
        String androidId = SystemUtil.getAndroidId(getContext());
        HttpCenter.getInstance(getContext()).getUserHttpTool().
                httpUserImageCode(type,androidId,listener);
    }

    /**
     * Same flow as the one-field httpGetCode, but through httpGetSandCode with only the mobile
     * number.
     */
    public void httpGetSandCode(EditText editMobile, final Button btnGetCode){
        String[] strings = EditUtil.getEditsStringAutoTip(getContext(), editMobile);
        if(strings == null) return;

        HttpCenter.getInstance(getContext()).getUserHttpTool().httpGetSandCode(strings[0], new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object[] tag) {
                showToast("发送验证码成功");
                clickCode = true;
                getCode(btnGetCode);
            }
        });
    }
}
