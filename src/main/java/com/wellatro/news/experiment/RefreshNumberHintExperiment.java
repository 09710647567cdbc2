/*
 * Turns the refresh field of the refresh_notification experiment into a flag. parseJson,
 * resetValue and the getter all take the same lock.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class RefreshNumberHintExperiment implements IExperiment {

    private static final String KEY = "refresh_notification";

    /**
     * 是否显示下拉更新角标
     */
    private boolean allowShow;

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        // Only exactly 1 shows the hint. A missing field (optInt gives 0), 0 or 2 all leave it
        // hidden.
        allowShow = jsonObject.optInt("refresh") == 1;
    }

    @Override
    public synchronized void resetValue() {
        allowShow = false;
    }

    public synchronized boolean allowShowRefreshNotification() {
        return allowShow;
    }
}
