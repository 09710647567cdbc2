/*
 * Turns this experiment's deep-link field into a flag that its getter returns, set only when the
 * field equals 1.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class YoukuBackFlowExperiment implements IExperiment {
    private static final String JSON_KEY_YOUKU_DEEP_LINK = "youkudeeplink";
    private static final String KEY = "tab_youku_deeplink";
    private boolean showYoukuBackFlow;

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        // A missing field gives 0 and so false, matching resetValue. Values such as 2 also give
        // false.
        showYoukuBackFlow = jsonObject.optInt(JSON_KEY_YOUKU_DEEP_LINK) == 1;
    }

    @Override
    public synchronized void resetValue() {
        showYoukuBackFlow = false;
    }

    public synchronized boolean showYoukuBackFlow() {
        return showYoukuBackFlow;
    }
}
