// Stand-in for the Umeng share SDK's SHARE_MEDIA (not served): the platforms the app signs in or shares with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, SINA, QQ
}
