package com.solratix.syk.http.api;

/**
 * 用户、账号、资料、内容与配置
 */
public class UserCloudApi extends BaseCloudApi {
    public static String HYY = BaseCloudApi.getHttpUrl4("user/welcome");
    public static String ADS_GUIDE = BaseCloudApi.getHttpUrl4("user/adsGuide");
    public static String USER_LOGIN = BaseCloudApi.getHttpUrl4("user/login");
    public static String USER_WALLET_CONFIG = BaseCloudApi.getHttpUrl4("user/walletConfig");
    public static String USER_AUTHORIZE = BaseCloudApi.getHttpUrl4("user/authorize");
    public static String REGION_GETALLCOUNTRY = BaseCloudApi.getHttpUrl4("user/region/getAllCountry");
    public static String USER_REGISTER = BaseCloudApi.getHttpUrl4("user/register");
    public static String USER_CODE = BaseCloudApi.getHttpUrl4("user/sendCode");
    public static String YZT_MOBILE_BIND = BaseCloudApi.getHttpUrl4("user/realNameMobileBind");
    public static String NEW_GET_FACE_AUTH_TOKEN = BaseCloudApi.getHttpUrl4("user/getFaceAuthToken");
    public static String NEW_VERIFY_FACE_AUTH_TOKEN = BaseCloudApi.getHttpUrl4("user/verifyFaceAuthToken");
    public static String YZT_SEND_CODE = BaseCloudApi.getHttpUrl4("user/realNameSendCode");
    public static String USER_ALI_CODE = BaseCloudApi.getHttpUrl4("user/aliCode");
    public static String ZCXY = BaseCloudApi.getHttpUrl4("user/zcxy");
    public static String USER_FIND = BaseCloudApi.getHttpUrl4("user/findPassword");
    public static String userUpdatePwd = BaseCloudApi.getHttpUrl4("user/updatePwd");
    public static String BINDCARD_INVITEINFO = BaseCloudApi.getHttpUrl4("user/bindCardInviteInfo");
    public static String UPDATE_PRIVATE_INFO = BaseCloudApi.getHttpUrl4("user/updatePrivateInfo");
    public static String UPDATE_SAFETY_LOCK = BaseCloudApi.getHttpUrl4("user/updateSafetyLock");
    public static String BINDCARD_INVITELIST = BaseCloudApi.getHttpUrl4("user/bindCardInviteList");
    public static String USER_LOGOUT = BaseCloudApi.getHttpUrl4("user/logout");
    public static String PROBLEM_SAVE = BaseCloudApi.getHttpUrl4("user/feedback");
    public static String REPORT_ADDREPORT = BaseCloudApi.getHttpUrl4("user/report");
    public static String UPDATE_HEAD_IMAGE = BaseCloudApi.getHttpUrl4("user/uploadImages");
    public static String UPDATE_SINGLE_IMAGE = BaseCloudApi.getHttpUrl4("user/uploadImage");
    public static String CONFIGURE_GET = BaseCloudApi.getHttpUrl4("user/configure/get");
    public static String APP_VERSION_GET = BaseCloudApi.getHttpUrl4("user/appVersion");
    public static String USER_UPDATE_MOBILE = BaseCloudApi.getHttpUrl4("user/updateMobile");
    public static String USER_HOME = BaseCloudApi.getHttpUrl4("user/home");
    public static String USER_LOGIN_BIND_MOBILE = BaseCloudApi.getHttpUrl4("user/loginBindMobile");
    public static String GET_USER_INFO = BaseCloudApi.getHttpUrl4("user/getUserInfo");
    public static String GET_USER_SHOP_INFO = BaseCloudApi.getHttpUrl4("user/shopInfo");
    public static String GET_NOTICE_SHOW_FRAME = BaseCloudApi.getHttpUrl4("user/notice/showFrame");
    public static String CONTENT_GET = BaseCloudApi.getHttpUrl4("user/content/get");
    public static String NOTICE_CONTENT_GET = BaseCloudApi.getHttpUrl4("user/notice/content");
    public static String NOTICE_ROLL_CONTENT_GET = BaseCloudApi.getHttpUrl4("user/notice/roll");
    public static String ACCOUNT_FREEZE = BaseCloudApi.getHttpUrl4("user/freezeExplain");
    public static String ACCOUNT_SHOP = BaseCloudApi.getHttpUrl4("user/shopUrl");
    public static String ACCOUNT_NICE_NUMBER = BaseCloudApi.getHttpUrl4("user/niceNumberUrl");
    public static String ACCOUNT_EXPLAIN = BaseCloudApi.getHttpUrl4("user/explainUrl");
    public static String ACCOUNT_CUSTOMER_SERVICE_URL = BaseCloudApi.getHttpUrl4("user/customerServiceUrl");
    public static String UPDATE_NEW_WALLET_PHONE = BaseCloudApi.getHttpUrl4("user/updateWalletPhone");
    public static String VERIFY_UPDATE_WALLET_OLD_MOBILE_SMSCODE = BaseCloudApi.getHttpUrl4("user/verifyOldMobile");
    public static String UPDATE_INFO = BaseCloudApi.getHttpUrl4("user/updateInfo");
    public static String USER_COLLCET_SAVEUSERCOLLECT = BaseCloudApi.getHttpUrl4("user/collect/save");
    public static String USER_COLLCET_USERCOLLECTPAGE = BaseCloudApi.getHttpUrl4("user/collect/page");
    public static String USER_COLLCET_REMOVEUSERCOLLECT = BaseCloudApi.getHttpUrl4("user/collect/remove");
    public static String USER_COLLCET_BROWPAGE = BaseCloudApi.getHttpUrl4("user/collect/browPage");
    public static String FANS_FIND_FANS_REMARKS_LIST = BaseCloudApi.getHttpUrl4("user/fans/remarksList");
    public static String USER_COLLCET_REMOVEUSERBROW = BaseCloudApi.getHttpUrl4("user/collect/removeBrow");
    public static String USER_COLLCET_SAVEBROW = BaseCloudApi.getHttpUrl4("user/collect/saveBrow");
    public static String FANS_SAVEHISTORY = BaseCloudApi.getHttpUrl4("user/fans/saveHistory");
    public static String GET_GOODS_INFO = BaseCloudApi.getHttpUrl4("user/goodsInfo");
    public static String GOODS_LIST = BaseCloudApi.getHttpUrl4("shop/goodsList");
    public static String USER_BASIC_INFO = BaseCloudApi.getHttpUrl4("user/basicInfo");
    public static String USER_IMAGE_CODE = BaseCloudApi.getHttpUrl4("user/imageCode");
    public static String USER_NICENUMBERS_EXECHANGE_CODE = BaseCloudApi.getHttpUrl4("user/niceNumberCodes");
    public static String USER_SHOP_COUPON_LIST = BaseCloudApi.getHttpUrl4("user/couponList");
    public static String USER_PC_LOGIN_CODE = BaseCloudApi.getHttpUrl4("user/pcLoginCode");
    public static String GET_LUCKY_DRAW_INFO = BaseCloudApi.getHttpUrl4("user/luckyDrawInfo");
    public static String SAND_SIGN = BaseCloudApi.getHttpUrl4("user/sandSign");
    public static String SAND_OPEN_ACCOUNT_SMS = BaseCloudApi.getHttpUrl4("user/sandOpenAccountSms");
    // 好友、粉丝、黑名单与设备
    public static String FANS_DELETE_DEVICE = BaseCloudApi.getHttpUrl4("user/fans/deleteDevice");
    public static String FANS_DEVICE_LIST = BaseCloudApi.getHttpUrl4("user/fans/deviceList");
    public static String FANS_LIST = BaseCloudApi.getHttpUrl4("user/fans/list");
    public static String FANS_GET_BY_CODE = BaseCloudApi.getHttpUrl4("user/fans/getByCode");
    public static String FANS_GET_BY_ID = BaseCloudApi.getHttpUrl4("user/fans/getById");
    public static String FANS_GET_BY_ID_AND_TID = BaseCloudApi.getHttpUrl4("user/fans/getByIdAndTid");
    public static String FANS_GET_GROUP_MESSAGE = BaseCloudApi.getHttpUrl4("user/fans/getGroupMessage");
    public static String FANS_GIVE_CARD_COUPON = BaseCloudApi.getHttpUrl4("user/fans/giveCardCoupon");
    public static String FANS_HAS_WAIT_WITHDRAW_ORDER = BaseCloudApi.getHttpUrl4("user/fans/hasWaitWithdrawOrder");
    public static String FANS_IS_CARD_SEARCH = BaseCloudApi.getHttpUrl4("user/fans/isCardSearch");
    public static String FANS_JOIN_GROUP = BaseCloudApi.getHttpUrl4("user/fans/joinGroup");
    public static String FANS_LIST_BLACK = BaseCloudApi.getHttpUrl4("user/fans/listBlack");
    public static String FANS_NEW_FANS_NUM = BaseCloudApi.getHttpUrl4("user/fans/newFansNum");
    public static String FANS_NEW_GET_BY_NO = BaseCloudApi.getHttpUrl4("user/fans/newGetByNo");
    public static String FANS_CUSTOMER_ALL_PROBLEM = BaseCloudApi.getHttpUrl4("user/fans/customerAllProblem");
    public static String FANS_CUSTOMER_AUTO_REPLY = BaseCloudApi.getHttpUrl4("user/fans/customerAutoReply");
    public static String FANS_CUSTOMER_LINE_UP_NUM = BaseCloudApi.getHttpUrl4("user/fans/customerLineUpNum");
    public static String FANS_SCREENSHOTS_INFORM = BaseCloudApi.getHttpUrl4("user/fans/screenshotsInform");
    public static String FANS_UPLOAD_CONTACTS = BaseCloudApi.getHttpUrl4("user/fans/uploadContacts");
    public static String FANS_LATELY_IS_UPDATE_NICK = BaseCloudApi.getHttpUrl4("user/fans/latelyIsUpdateNick");
    public static String FANS_FORMER_FRIEND = BaseCloudApi.getHttpUrl4("user/fans/formerFriend");

    // topics: messages about the user's posts, the wall image, the referral code
    public static String TOPIC_MSGS = BaseCloudApi.getHttpUrl4("user/topic/msgs");
    public static String TOPIC_DEL_MSGS = BaseCloudApi.getHttpUrl4("user/topic/delMsgs");
    public static String TOPIC_SET_BGT_NO = BaseCloudApi.getHttpUrl4("user/topic/setBgtNo");
    public static String TOPIC_SET_WALL_IMG = BaseCloudApi.getHttpUrl4("user/topic/setWallImg");
}
