/*
 * Carries one rock-paper-scissors hand as an int in the payload and maps it to the Guess enum.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

/**
 * 猜拳消息: the hand that was played.
 */
public class GuessAttachment extends CustomAttachment {
    private static final String KEY_VALUE = "value";

    public enum Guess {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Matches the value in a linear search and falls back to Shitou for any unmatched number.
         * For example, 2 gives Jiandao, while a missing key (optInt gives 0) or 7 gives Shitou.
         */
        static Guess enumOfValue(int value) {
            for (Guess guess : values()) {
                if (guess.value == value) {
                    return guess;
                }
            }
            return Shitou;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Starts as Shitou, so a fresh attachment packs the value 1.
     */
    private Guess value = Guess.Shitou;

    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
    }

    @Override
    protected void parseData(JSONObject data) {
        value = Guess.enumOfValue(data.optInt(KEY_VALUE));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // Only the int is written; desc is for display and is not sent.
            data.put(KEY_VALUE, value.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public Guess getValue() {
        return value;
    }
}
