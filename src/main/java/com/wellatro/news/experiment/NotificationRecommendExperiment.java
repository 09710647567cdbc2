/*
 * Reads the "noti" integer of experiment "notificationbar_permanent" and exposes a flag that is
 * true only when it equals 1.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class NotificationRecommendExperiment implements IExperiment {

    private boolean openNotificationRecommend = false;

    @Override
    public String key() {
        return "notificationbar_permanent";
    }

    @Override
    public void parseJson(@NonNull JSONObject jsonObject) {
        // optInt without a fallback gives 0 for a missing key, which leaves the flag off.
        int noti = jsonObject.optInt("noti");
        openNotificationRecommend = noti == 1;
    }

    @Override
    public void resetValue() {
        openNotificationRecommend = false;
    }

    public boolean isOpenNotificationRecommend() {
        return openNotificationRecommend;
    }


}
