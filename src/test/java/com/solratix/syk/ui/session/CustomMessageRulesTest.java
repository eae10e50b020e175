/*
 * Unit checks on CustomAttachParser alone, with no app screens. The integer "type" in each payload
 * picks the attachment class, fields read back through getters, and toJson output parses back to
 * an equal attachment. An unknown or non-numeric type falls back to DefaultCustomAttachment, which
 * keeps the raw payload. Text that is not JSON parses to null.
 */
package com.solratix.syk.ui.session;

import com.solratix.syk.ui.session.extension.CardMsgAttachment;
import com.solratix.syk.ui.session.extension.CouponAttachment;
import com.solratix.syk.ui.session.extension.CustomAttachParser;
import com.solratix.syk.ui.session.extension.DefaultCustomAttachment;
import com.solratix.syk.ui.session.extension.GuessAttachment;
import com.solratix.syk.ui.ssession.extension.SnapChatAttachment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of CustomAttachParser, the parser the chat reads every custom payload with. */
@RunWith(RobolectricTestRunner.class)
public class CustomMessageRulesTest {
    /**
     * JUnit makes a new test instance per method, so each test gets a fresh parser.
     */
    private final CustomAttachParser parser = new CustomAttachParser();

    @Test
    public void aFlatPayloadPicksItsClassByTypeAndRoundTrips() throws Exception {
        CardMsgAttachment card = (CardMsgAttachment) parser.parse("{\"type\":7,\"cardUserId\":\"u1\",\"cardUserName\":\"Bob\"}");
        assertEquals("u1", card.getCardUserId());
        // cardUserNo is absent from the payload, yet the getter returns "" rather than null.
        assertEquals("a missing key reads as empty", "", card.getCardUserNo());
        // toJson(false) still writes "type":7, so its output can be fed back into the parser.
        JSONObject json = new JSONObject(card.toJson(false));
        assertEquals(7, json.getInt("type"));
        assertEquals("Bob", ((CardMsgAttachment) parser.parse(json.toString())).getCardUserName());

        CouponAttachment coupon = new CouponAttachment();
        coupon.setName("满减券");
        coupon.setDiscount(5);
        coupon.setAccid_receive("u2");
        // Builds the coupon in code, then parses its own toJson(true) output to check every field
        // survives.
        CouponAttachment back = (CouponAttachment) parser.parse(coupon.toJson(true));
        assertEquals("满减券", back.getName());
        // Discount is a floating value, compared exactly with a delta of 0.
        assertEquals(5, back.getDiscount(), 0);
        assertEquals("u2", back.getAccid_receive());

        assertEquals("布", ((GuessAttachment) parser.parse("{\"type\":1,\"value\":3}")).getValue().getDesc());
        String snap = "{\"type\":2,\"path\":\"a.jpg\"}";
        // The burn-after-reading attachment writes back the exact input string, key order
        // included.
        assertEquals("burn-after-reading goes back as it came", snap, ((SnapChatAttachment) parser.parse(snap)).toJson(false));
    }

    @Test
    public void unknownTypesKeepTheirPayloadAndBadTextParsesToNothing() throws Exception {
        DefaultCustomAttachment unknown = (DefaultCustomAttachment) parser.parse("{\"type\":99,\"x\":1}");
        // An unknown type is reported as 0, not as the 99 it came with.
        assertEquals(0, unknown.getType());
        // The whole original payload stays in getContent, so field "x" can still be read.
        assertEquals(1, new JSONObject(unknown.getContent()).getInt("x"));
        // A string where the number should be is treated like an unknown type.
        assertTrue("no type reads as 0", parser.parse("{\"type\":\"card\"}") instanceof DefaultCustomAttachment);
        // Unparseable text gives null instead of a default attachment.
        assertNull(parser.parse("not json"));
    }
}
