package com.wellatro.news.util;

import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.blacklist.Blacklist;

/**
 * Whether the signed-in user has put an author on their blacklist, whose content is then not
 * offered to them.
 */
public final class BlackListHelper {

    private BlackListHelper() {
    }

    public static boolean isInBlacklist(String utk) {
        if (TextUtils.isEmpty(utk)) {
            return false;
        }
        Blacklist blacklist = ApiServiceManager.get(AccountApiService.class).getBlackList();
        return blacklist != null && blacklist.containUser(utk);
    }

    public static String getErrorMsgDueToInBlacklist() {
        return "你已将对方加入黑名单，无法进行此操作";
    }
}
