/*
 * Carries a system notice with three string fields: content, title and time. parseData reads them
 * from JSON, and packData writes them back under the same keys. Getters and setters give direct
 * access.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

public class SystemAttachment extends CustomAttachment {
	private static final String KEY_CONTENT = "content";
	// 数据
	private static final String KEY_TITLE = "title"; // String 标题
	private static final String KEY_TIME = "time"; // String 时间

	private String content;
	private String title;
	private String time;

	public SystemAttachment() {
		// Passes 11 to CustomAttachment.
		super(11);
	}

	/**
	 * Any missing key becomes "" through optString.
	 */
	@Override
	protected void parseData(JSONObject data) {
		this.content = data.optString(KEY_CONTENT);
		this.title = data.optString(KEY_TITLE);
		this.time = data.optString(KEY_TIME);
	}

	/**
	 * A field that is still null on a new instance is left out of the packed object, because put
	 * with null removes the key.
	 */
	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		try {
			data.put(KEY_CONTENT, content);
			data.put(KEY_TITLE, title);
			data.put(KEY_TIME, time);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

}
