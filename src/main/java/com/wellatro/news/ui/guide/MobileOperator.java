/*
 * Lists three mobile carriers, each with a lookup code, a display name, a branding line, a terms
 * title and a terms page address for the login screen's authentication notice.
 */
package com.wellatro.news.ui.guide;

import android.text.TextUtils;

public enum MobileOperator {
    CMCC("CM", "中国移动", "中国移动提供认证服务",
            "中国移动认证服务条款", "https://wap.cmpassport.com/resources/html/contract.html"),
    UNICOM("CU", "中国联通", "中国联通提供认证服务",
            "联通统一认证服务条款", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"),
    TELECOM("CT", "中国电信", "天翼账号提供认证服务",
            "天翼账号服务与隐私协议", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");

    public String key;//运营商代号
    public String name;//运营商名字
    public String brandShown;// 品牌  used on loginUI
    public String privacyDetail;// 协议 具体条款
    public String privacyUrl;// 协议url

    MobileOperator(String key, String name, String brandShown,
                   String privacyDetail, String privacyUrl) {
        this.key = key;
        this.name = name;
        this.brandShown = brandShown;
        this.privacyDetail = privacyDetail;
        this.privacyUrl = privacyUrl;
    }

    /**
     * Searches the constants in declaration order by code. An unknown or null code returns null,
     * because every code here is non-null.
     */
    public static MobileOperator getOperator(String key) {
        for (MobileOperator mobileOperator : MobileOperator.values()) {
            if (TextUtils.equals(mobileOperator.key, key)) {
                return mobileOperator;
            }
        }
        return null;
    }
}
