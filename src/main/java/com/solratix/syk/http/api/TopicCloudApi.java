/*
 * Lists the moments and follow endpoint addresses, each built once at class load through
 * BaseCloudApi.getHttpUrl4. Unlike the other api classes, it does not extend BaseCloudApi and
 * calls the builder by class name.
 */
package com.solratix.syk.http.api;

/**
 * 动态圈: moments, their unread count, and follows.
 */
public class TopicCloudApi {
    public static String TOPIC_READ_NUM = BaseCloudApi.getHttpUrl4("topic/readNum");
    public static String TOPIC_LIST = BaseCloudApi.getHttpUrl4("topic/list");
    public static String TOPIC_PUBLISH = BaseCloudApi.getHttpUrl4("topic/publish");
    public static String TOPIC_FOLLOW = BaseCloudApi.getHttpUrl4("topic/follow");
    public static String TOPIC_MY_FOLLOW = BaseCloudApi.getHttpUrl4("topic/myFollow");
    public static String TOPIC_DEL_FOLLOW = BaseCloudApi.getHttpUrl4("topic/delFollow");
    /**
     * From here on the paths sit under user/topic/ rather than topic/.
     */
    public static String TOPIC_MSGS = BaseCloudApi.getHttpUrl4("user/topic/msgs");
    public static String TOPIC_DEL_MSGS = BaseCloudApi.getHttpUrl4("user/topic/delMsgs");
    public static String TOPIC_SET_BGT_NO = BaseCloudApi.getHttpUrl4("user/topic/setBgtNo");
    public static String TOPIC_SET_WALL_IMG = BaseCloudApi.getHttpUrl4("user/topic/setWallImg");
}
