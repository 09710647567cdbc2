package com.wellatro.news.util;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;

/**
 * The WeChat id (openid) of the signed-in account, sent with the app-open log.
 */
public final class WechatIdUtil {

    private WechatIdUtil() {
    }

    /**
     * The openid of the active account's WeChat token, or "" when the account holds none.
     */
    public static String getId() {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        HipuAccount.ThirdPartyToken token = account == null ? null : account.getThirdPartyToken(HipuAccount.WECHAT);
        return token == null || token.openid == null ? "" : token.openid;
    }
}
