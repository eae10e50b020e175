/*
 * Carries a red-packet message: its name, order number, mode, member and admin account lists, and
 * the isU5pay boolean. parseData and packData share one set of JSON keys. state is a separate
 * local value that is never serialized. The getters and setters give direct access to each field.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

public class RedPacketAttachment extends CustomAttachment {
	// 数据
	private static final String KEY_NAME = "name"; // String 描述
	private static final String KEY_REDORDERNO = "redOrderNo"; // String 红包单号
	private static final String KEY_MODE = "mode"; // int 红包模式(1是专属红包）
	private static final String KEY_ACCIDS = "accids"; // String 群成员Accids
	private static final String KEY_ADMIN_ACCIDS = "adminAccids"; // String
																	// 群管理Accids
	private static final String KEY_ISU5PAY = "isU5pay"; // boolean 是否是U5红包

	private String name;
	private String redOrderNo;
	// 扩展使用
	private int state = -1;
	/**
	 * parseData sets 0 when the key is absent. Per the field note, any nonzero value means the
	 * packet is exclusive.
	 */
	private int mode = 0; // 0是普通模式 !=0是专属模式
	/**
	 * The "" defaults apply only to a new instance. parseData overwrites accids and adminAccids
	 * with optString, which also yields "" when a key is absent.
	 */
	private String accids = "";
	private String adminAccids = "";
	private boolean isU5pay;

	public RedPacketAttachment() {
		// Passes 5 to CustomAttachment.
		super(5);
	}

	/**
	 * The state field is left untouched, so a parsed object keeps -1 until setState is called.
	 */
	@Override
	protected void parseData(JSONObject data) {
		this.name = data.optString(KEY_NAME);
		this.redOrderNo = data.optString(KEY_REDORDERNO);
		this.mode = data.optInt(KEY_MODE);
		this.accids = data.optString(KEY_ACCIDS);
		this.adminAccids = data.optString(KEY_ADMIN_ACCIDS);
		this.isU5pay = data.optBoolean(KEY_ISU5PAY);
	}

	/**
	 * state is not written, so it is lost when the attachment is packed and parsed again.
	 */
	@Override
	protected JSONObject packData() {
		JSONObject data = new JSONObject();
		try {
			data.put(KEY_NAME, name);
			data.put(KEY_REDORDERNO, redOrderNo);
			data.put(KEY_MODE, mode);
			data.put(KEY_ACCIDS, accids);
			data.put(KEY_ADMIN_ACCIDS, adminAccids);
			data.put(KEY_ISU5PAY, isU5pay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public String getAccids() {
		return accids;
	}

	public void setAccids(String accids) {
		this.accids = accids;
	}

	public String getAdminAccids() {
		return adminAccids;
	}

	public void setAdminAccids(String adminAccids) {
		this.adminAccids = adminAccids;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRedOrderNo() {
		return redOrderNo;
	}

	public void setRedOrderNo(String redOrderNo) {
		this.redOrderNo = redOrderNo;
	}

	/**
	 * Returns -1 until setState changes it. No other method shown here reads or writes this value.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isU5pay() {
		return isU5pay;
	}

	public void setU5pay(boolean u5pay) {
		isU5pay = u5pay;
	}

}
