/*
 * Target platforms for a share. YdShare passes the value to ShareHelperFactory to choose a helper,
 * and to the adapter and listener.
 */
package com.wellatro.share2;

public enum YdSocialMedia {
    SINA_WEIBO,
    WEIXIN,
    MAIL,
    @Deprecated
    TENCENT_WEIBO,
    SMS,
    PENGYOUQUAN,
    QQ,
    QZONE,
    YOUDAO,
    COPY_TO_CLIPBOARD,
    SYS_SHARE,
    XINMEITONG,
    DINGDING
}
