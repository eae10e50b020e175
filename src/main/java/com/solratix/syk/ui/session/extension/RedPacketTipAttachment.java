/*
 * Carries a notice that someone claimed a red packet: both parties' account ids and names, the
 * order number, isLast and isU5pay. parseData and packData move these fields to and from JSON
 * under matching keys. obtain builds an instance in one call. getDesc turns the fields into a
 * Chinese sentence. It resolves display names through MyRongIMUtil and compares both account ids
 * with NimUIKit.getAccount() to word the sentence from the current user's side.
 */
package com.solratix.syk.ui.session.extension;

import android.content.Context;

import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.json.JSONObject;

public class RedPacketTipAttachment extends CustomAttachment {
	// 数据
	private static final String KEY_ISLAST = "isLast"; // boolean
	private static final String KEY_RECEIVE_ACCID = "receiveAccid"; // String
																	// 红包领取者Accids
	private static final String KEY_RECEIVE_USERNAME = "receiveUserName"; // String
																			// 红包领取者名称
	private static final String KEY_SENDACCID = "sendAccid"; // String 发红包者Accids
	private static final String KEY_SENDUSERNAME = "sendUserName"; // String
																	// 发红包者名称
	private static final String KEY_REDORDERNO = "redOrderNo"; // String 红包单号
	private static final String KEY_ISU5PAY = "isU5pay"; // boolean 是否是U5红包

	private boolean isLast;
	private String receiveAccid;
	private String receiveUserName;
	private String sendAccid;
	private String sendUserName;
	private String redOrderNo;
	private boolean isU5pay;

	public RedPacketTipAttachment() {
		// Passes 6 to CustomAttachment.
		super(6);
	}

	public boolean getIsLast() {
		return isLast;
	}

	public void setIsLast(boolean isLast) {
		this.isLast = isLast;
	}

	public String getReceiveAccid() {
		return receiveAccid;
	}

	public void setReceiveAccid(String receiveAccid) {
		this.receiveAccid = receiveAccid;
	}

	public String getReceiveUserName() {
		return receiveUserName;
	}

	public void setReceiveUserName(String receiveUserName) {
		this.receiveUserName = receiveUserName;
	}

	public String getSendAccid() {
		return sendAccid;
	}

	public void setSendAccid(String sendAccid) {
		this.sendAccid = sendAccid;
	}

	public String getSendUserName() {
		return sendUserName;
	}

	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	public void setRedOrderNo(String redOrderNo) {
		this.redOrderNo = redOrderNo;
	}

	public String getRedOrderNo() {
		return redOrderNo;
	}

	public boolean isU5pay() {
		return isU5pay;
	}

	public void setU5pay(boolean u5pay) {
		isU5pay = u5pay;
	}

	/**
	 * Missing keys give false for the booleans and "" for the strings, so the account ids used by
	 * getDesc are never null after parsing.
	 */
	@Override
	protected void parseData(JSONObject data) {
		this.isLast = data.optBoolean(KEY_ISLAST);
		this.receiveAccid = data.optString(KEY_RECEIVE_ACCID);
		this.receiveUserName = data.optString(KEY_RECEIVE_USERNAME);
		this.sendAccid = data.optString(KEY_SENDACCID);
		this.sendUserName = data.optString(KEY_SENDUSERNAME);
		this.redOrderNo = data.optString(KEY_REDORDERNO);
		this.isU5pay = data.optBoolean(KEY_ISU5PAY);
	}

	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		try {
			data.put(KEY_ISLAST, isLast);
			data.put(KEY_RECEIVE_ACCID, receiveAccid);
			data.put(KEY_RECEIVE_USERNAME, receiveUserName);
			data.put(KEY_SENDACCID, sendAccid);
			data.put(KEY_SENDUSERNAME, sendUserName);
			data.put(KEY_REDORDERNO, redOrderNo);
			data.put(KEY_ISU5PAY, isU5pay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Fills every field through the setters. Note that the receiveName argument goes to
	 * receiveUserName and sendName goes to sendUserName.
	 */
	public static RedPacketTipAttachment obtain(boolean isLast,
			String receiveAccid, String receiveName, String sendAccid,
			String sendName, String redOrderNo, boolean isU5pay) {

		RedPacketTipAttachment attachment = new RedPacketTipAttachment();
		attachment.setIsLast(isLast);
		attachment.setReceiveUserName(receiveName);
		attachment.setSendAccid(sendAccid);
		attachment.setSendUserName(sendName);
		attachment.setRedOrderNo(redOrderNo);
		attachment.setReceiveAccid(receiveAccid);
		attachment.setU5pay(isU5pay);
		return attachment;
	}

	/**
	 * context is used only to reach MyRongIMUtil. sessionType and sessionId are not read.
	 */
	public String getDesc(Context context, SessionTypeEnum sessionType, String sessionId) {
		// 优先使用本地显示名，没有时用消息里带的名称
		String showName = MyRongIMUtil.getInstance(context).getUserShowName(getSendAccid());
		// A null or empty lookup result falls back to the sender name carried in the message.
		if(showName == null ||showName.equals("") ){
			showName = getSendUserName();
		}

		String reciverName = MyRongIMUtil.getInstance(context).getUserShowName(getReceiveAccid());
		if(reciverName == null ||reciverName.equals("") ){
			reciverName = getReceiveUserName();
		}

		// receiveAccid must be non-null here because equals is called on it. The same holds for
		// sendAccid on the lines below.
		if (getReceiveAccid().equals(NimUIKit.getAccount())) {
			if (getSendAccid().equals(NimUIKit.getAccount())) {
				// Example: when the current account is both receiver and sender, the text is
				// "你领取了自己的红包", and no name is used.
				return "你领取了自己的" + "红包";
			}
			return "你领取了"+showName+"的红包";
		}
		// Reached only when the current user did not claim the packet. If they sent it, only the
		// receiver's name appears.
		if (getSendAccid().equals(NimUIKit.getAccount())) {
			return reciverName+"领取了您的红包";
		}
		// Used when the current user is neither party. Both resolved names appear, receiver first.
		return reciverName+"领取了"+showName+"的红包";
	}

}
