/*
 * Carries a poke message with three string fields: the sender id, the text and ids. parseData
 * reads them from JSON, and packData writes them back under the same keys.
 */
package com.solratix.syk.ui.session.extension;

import android.util.Log;

import org.json.JSONObject;

public class PokeMsgAttachment extends CustomAttachment {
	// 数据
	private static final String KEY_SENDUSERID = "sendUserId"; // String
	private static final String KEY_CONTENT = "content"; // String 消息
	private static final String KEY_IDS = "ids"; // String

	private String sendUserId;
	private String content;
	private String ids;

	public PokeMsgAttachment() {
		// Passes 8 to CustomAttachment. No other class shown here uses that number.
		super(8);
	}

	/**
	 * Each missing key becomes "" through optString, so the fields are never null after parsing.
	 */
	@Override
	protected void parseData(JSONObject data) {
		this.sendUserId = data.optString(KEY_SENDUSERID);
		this.content = data.optString(KEY_CONTENT);
		this.ids = data.optString(KEY_IDS);
	}

	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		try {
			data.put(KEY_SENDUSERID, sendUserId);
			data.put(KEY_CONTENT, content);
			data.put(KEY_IDS, ids);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs the packed JSON at error level with the tag "dev" each time packData runs.
		Log.e("dev", "CardMsgAttachmentdata=" + data.toString());

		return data;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}
}
