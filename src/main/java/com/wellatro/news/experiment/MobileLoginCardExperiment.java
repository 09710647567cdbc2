/*
 * Records the bucket of experiment "mobile_login". The login card is shown only when the caller's
 * bucket name matches it and the account is a guest.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.util.MobileLoginCardManager;
import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

/**
 * 手机登录卡片
 */
@ABTest
public class MobileLoginCardExperiment implements IExperiment {

    public static final String CARD_TYPE = "mobile_login";
    /*手机登录实验分组*/
    private String mobileLoginExp;

    @Override
    public String key() {
        return CARD_TYPE;
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        mobileLoginExp = json.optString("bucket_name");
    }

    /**
     * Leaves the field untouched, so a previously parsed bucket survives a reset.
     */
    @Override
    public synchronized void resetValue() {
    }

    public synchronized boolean isShowMobileLoginCard(String bucketName) {
        // Before any parse the field is null, and TextUtils.equals is then true only if bucketName
        // is also null.
        return TextUtils.equals(mobileLoginExp, bucketName) && MobileLoginCardManager.getInstance().isGuestAccount();
    }
}
