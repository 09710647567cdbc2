/*
 * Builds the parameters for binding with a JPush verification token: OEM app id, a fixed
 * aurora_bind flag, the JPush key, and optional token and confirmation fields.
 */
package com.wellatro.account.api.request;

import android.text.TextUtils;
import android.util.Base64;

import com.wellatro.network.QueryMap;
import com.wellatro.news.util.AppInfoUtil;

public class JiGuangBindVerificationRequest extends QueryMap {

    public JiGuangBindVerificationRequest(String verificationArgs, boolean isNeedUserConfirm) {
        putSafety("appid", AppInfoUtil.getOEMAppId())
                .putSafety("aurora_bind", "true")
                .putSafety("aurora_appkey", AppInfoUtil.getJPushKey());

        if (!TextUtils.isEmpty(verificationArgs)) {
            // The arguments are Base64-encoded with NO_WRAP, so the token has no line breaks;
            // getBytes uses the platform default charset.
            putSafety("aurora_token", new String(Base64.encode(verificationArgs.getBytes(), Base64.NO_WRAP)));
        }
        // user_confirm is only added when true; false leaves the key out.
        if (isNeedUserConfirm) {
            putSafety("user_confirm", isNeedUserConfirm);
        }
    }
}
