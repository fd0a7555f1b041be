// Stand-in for the share SDK's platform list: the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN_CIRCLE,
    QZONE,
    SINA
}
