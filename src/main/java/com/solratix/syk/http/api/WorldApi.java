package com.solratix.syk.http.api;

/**
 * Every path here is built with getHttpUrl. The path text is sent exactly as written, so editing a
 * string changes the requested endpoint even if the constant name stays the same.
 */
public class WorldApi extends BaseCloudApi {

    //CODE - 视频评论
    public static String VIDEO_COMMENT= BaseCloudApi.getHttpUrl("video/comment");

    //CODE - 获取所有的视频信息
    public static String VIDEO_PAGEALL= BaseCloudApi.getHttpUrl("video/pageAll");

    //CODE - 获取粉丝的视频信息
    public static String VIDEO_PAGEMYFANS= BaseCloudApi.getHttpUrl("video/pageMyFans");

    //CODE - 上传视频
    public static String VIDEO_PUSHLISH= BaseCloudApi.getHttpUrl("video/pushlish");

    //CODE - 查询视频评论
    public static String VIDEO_COMMENTS= BaseCloudApi.getHttpUrl("video/comments");

    //CODE - 视频评论点赞
    public static String VIDEO_ZANCOMMENT= BaseCloudApi.getHttpUrl("video/zanComment");

    //CODE - 删除视频
    public static String VIDEO_DEL= BaseCloudApi.getHttpUrl("video/del");

    //CODE - 获取自己的视频
    public static String VIDEO_PAGEMY= BaseCloudApi.getHttpUrl("video/pageMy");

    //CODE - 视频点赞
    public static String VIDEO_ZAN= BaseCloudApi.getHttpUrl("video/zan");

    //CODE - 举报（评论或视频）
    public static String REPORT_ADD= BaseCloudApi.getHttpUrl("report/add");

}
