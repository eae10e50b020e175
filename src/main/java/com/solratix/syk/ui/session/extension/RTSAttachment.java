/*
 * Carries a single int flag under the JSON key "flag". packData and parseData both use that key.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

public class RTSAttachment extends CustomAttachment {
    private int flag;

    public RTSAttachment() {
        super(4);
    }

    public RTSAttachment(int flag) {
        // Delegates to the no-arg constructor so the superclass still receives 4 before flag is
        // set.
        this();
        this.flag = flag;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flag", flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        flag = data.optInt("flag");
    }

    public int getFlag() { return flag; }

    public String getContent() {
       // Always returns an empty string, whatever the flag holds.
       return "";
   }

}
