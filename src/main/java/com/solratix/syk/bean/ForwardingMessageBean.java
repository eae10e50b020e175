package com.solratix.syk.bean;

/**
 * A chat message picked for collecting: sender, type (a MsgTypeEnum value), send time in epoch
 * milliseconds, and its content.
 */
public class ForwardingMessageBean {

    private int msgType;
    private long sentTime;
    private String senderUserId;
    private String sendName;
    private ContentBean content;

    public int getMsgType() {
        return msgType;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getSendName() {
        return sendName;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * Text, or the media facts of an image, audio or video message (duration in milliseconds).
     */
    public static class ContentBean {

        private String content;
        private String md5;
        private String thumb;
        private int width;
        private int height;
        private long duration;

        public String getContent() {
            return content;
        }

        public String getMd5() {
            return md5;
        }

        public String getThumb() {
            return thumb;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public long getDuration() {
            return duration;
        }
    }
}
