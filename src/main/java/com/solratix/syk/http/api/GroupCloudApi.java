/*
 * Holds the group endpoint addresses as static strings, each built once when the class loads from
 * a path handed to a BaseCloudApi builder; GroupHttpTool posts to them.
 */
package com.solratix.syk.http.api;

/**
 * 群组
 */
public class GroupCloudApi extends BaseCloudApi {
    // 我的二维码 H5 页面（不是接口），二维码内容为 H5_MYQRCODE?SD=邀请码
    public static String H5_MYQRCODE = BaseCloudApi.getHttpUrl("h5/myQrCode");
    /**
     * Every group endpoint goes through getHttpUrl4, a different builder from the getHttpUrl used
     * by H5_MYQRCODE above.
     */
    public static String GROUP_DETAILS = BaseCloudApi.getHttpUrl4("group/details");
    public static String GROUP_LIST = BaseCloudApi.getHttpUrl4("group/list");
    public static String GROUP_USERS = BaseCloudApi.getHttpUrl4("group/users");
    public static String GROUP_LOG_WRITE = BaseCloudApi.getHttpUrl4("group/logWrite");
    public static String GROUP_CREATE = BaseCloudApi.getHttpUrl4("group/create");
    public static String GROUP_INVITATION_JOIN = BaseCloudApi.getHttpUrl4("group/invitationJoin");
    public static String GROUP_ADD_ADMIN = BaseCloudApi.getHttpUrl4("group/addAdmin");
    public static String GROUP_BATCH_SET_GAG_RED = BaseCloudApi.getHttpUrl4("group/batchSetGagRed");
    public static String GROUP_GAG_RED_ALL_ACCID = BaseCloudApi.getHttpUrl4("group/gagRedAllAccid");
    /**
     * Takes a join request's no and an agree flag, as sent by GroupHttpTool.httpJoinCheck.
     */
    public static String GROUP_JOIN_CHECK = BaseCloudApi.getHttpUrl4("group/joinCheck");
}
