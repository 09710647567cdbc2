/*
 * Decides whether to show the card asking for location permission. The bucket must be "exp1", the
 * user config must still allow the card, and the app must not already hold location permission.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class LocationAuthorizeSettingCardExperiment implements IExperiment {

    private boolean showLocationAuthorizeSettingCard = false;


    @Override
    public String key() {
        return "authorize_GPS_location";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        // Any other bucket, or a missing one, leaves the card off.
        showLocationAuthorizeSettingCard = TextUtils.equals("exp1", json.optString("bucket_name"));
    }

    @Override
    public synchronized void resetValue() {
        showLocationAuthorizeSettingCard = false;
    }

    public synchronized boolean isShowLocationAuthorizeSettingCard() {
        // The last two conditions are read fresh on every call, so granting permission hides the
        // card without a new parse.
        return showLocationAuthorizeSettingCard
                && UserConfig.getInstance().getLocationAuthorizeCardShow() && !PermissionUtil.hasLocationPermission();
    }


}
