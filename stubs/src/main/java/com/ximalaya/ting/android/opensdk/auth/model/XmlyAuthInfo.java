// Stand-in for the Ximalaya open SDK's XmlyAuthInfo: the app key, package id, redirect URL and
// secret of a Ximalaya sign-in.
package com.ximalaya.ting.android.opensdk.auth.model;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenManager;

public class XmlyAuthInfo {
    private final String appKey;
    private final String packId;
    private final String redirectUrl;
    private final String appSecret;

    public XmlyAuthInfo(Context context, String appKey, String packId, String redirectUrl, String appSecret) {
        AccessTokenManager.getInstanse().setContext(context);
        this.appKey = appKey;
        this.packId = packId;
        this.redirectUrl = redirectUrl;
        this.appSecret = appSecret;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPackId() {
        return packId;
    }
}
