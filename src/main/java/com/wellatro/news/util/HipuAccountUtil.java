package com.wellatro.news.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.preference.GlobalConfig;

/**
 * tools for Account
 */
public class HipuAccountUtil {
    private static final String TAG = "HipuAccountUtil";

    public static boolean isOppoAccout() {
        HipuAccount acc = ApiServiceManager.get(AccountApiService.class).getAccount();
        // Case-sensitive prefix check that does not look at whether the account is a guest.
        return !TextUtils.isEmpty(acc.username) && acc.username.startsWith("OPPO_");
    }

    public static void initForbidOppoAutoLogin() {
        HipuAccount account = ApiServiceManager.get(AccountApiService.class).getAccount();

        // Once a valid non-guest account exists, OPPO auto login is forbidden. This method only
        // ever sets the flag.
        if (account.isValidAccount() && !account.isGuestAccount()) {
            GlobalConfig.getInstance().setForbidOppoAutoLogin();
        }
    }

    public static boolean allowOppoAutoLogin() {
        // All three are required: not forbidden, an OPPO ROM, and currently a guest.
        return !GlobalConfig.getInstance().isForbidOppoAutoLogin()
                && RomUtil.isOppo()
                && ApiServiceManager.get(AccountApiService.class).getAccount().isGuestAccount();
    }

    /**
     * Prepare a register account with the guest name as preset user name.
     */
    public static HipuAccount prepareRegisterAccount() {
        HipuAccount acc = new HipuAccount();
        // Both the username and credits are pre-filled with the guest name.
        acc.username = ApiServiceManager.get(AccountApiService.class).getGuestName();
        acc.credits = acc.username;
        acc.accountType = 0;
        return acc;
    }

    /**
     * Two accounts are equal when they are the same object or have the same userid.
     */
    public static boolean accountEquals(HipuAccount account, HipuAccount wellatroAccount) {
        if (account == wellatroAccount) {
            return true;
        }

        if (account == null || wellatroAccount == null) {
            return false;
        }

        // Distinct objects count as equal when their userid matches. All other fields are ignored.
        if (account.userid == wellatroAccount.userid) {
            return true;
        }

        return false;
    }

    /**
     * Check whether the account types (primaryAccount account) contains Weibo.
     *
     * @return true if the primaryAccount account is Weibo account
     */
    public static boolean isWeiboPrimaryAccount() {
        HipuAccount hipuAccount = ApiServiceManager.get(AccountApiService.class).getAccount();
        // Third-party type 0 is treated as Weibo here and in the two methods below.
        return (hipuAccount.thirdPartyType == 0);
    }

    /**
     * Check whether the account types  contains Weibo.
     *
     * @return true if this account type is Weibo account
     */
    public static boolean isSinaWeiboBind() {
        return ApiServiceManager.get(AccountApiService.class).getAccount().isThirdPartyBinded(0);
    }

    @Nullable
    public static String getSinaWeiboToken() {
        HipuAccount.ThirdPartyToken token = ApiServiceManager.get(AccountApiService.class).getAccount().getThirdPartyToken(0);
        // Null when no type-0 token is bound.
        return (token != null) ? token.access_token : null;
    }
}
