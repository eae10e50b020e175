/*
 * Calls MallHttpUtil.getSignKey1 three times and checks the JSON replies. A malformed ID number
 * gets the format error in desc, a well-formed one gets a non-empty data.signKey, and repeating
 * the same ID number and order gives that same key again.
 */
package com.callanex.facekeypoints.netutil;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.solratix.syk.AppTest;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The face vendor's sign call reaches the address HttpUrlConstent holds (the app's server) and is answered there. */
public class MallHttpUtilTest extends AppTest {
    private String body;

    private void sign(String idCard, String order) {
        // Cleared before each call so that the waitFor condition can only be met by this call's
        // reply.
        body = null;
        MallHttpUtil.getSignKey1("张三", idCard, order, "u1", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only a success sets body.
                body = response.body();
            }
        });
        waitFor("the sign reply", () -> body != null);
    }

    @Test
    public void theSignCallGivesOneKeyPerOrder() throws Exception {
        sign("1234", "order-1");
        assertEquals("身份证号格式不正确", new JSONObject(body).getString("desc"));
        sign("11010119900307123X", "order-1");
        String key = new JSONObject(body).getJSONObject("data").getString("signKey");
        assertFalse(key.isEmpty());
        sign("11010119900307123X", "order-1");
        assertEquals(key, new JSONObject(body).getJSONObject("data").getString("signKey"));
    }
}
