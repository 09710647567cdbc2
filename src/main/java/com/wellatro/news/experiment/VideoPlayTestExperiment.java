/*
 * Reads the count_down field of video_play_test into continueType. isVideoContinueV2 reports
 * whether that value is 0.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class VideoPlayTestExperiment implements IExperiment {
    private static final String KEY = "video_play_test";
    private static final String JSON_KEY_CONTINUE = "count_down";//0-type 2, 1-type 1

    /**
     * The default is 1, but parseJson calls optInt without a fallback. A missing count_down
     * therefore gives 0 and turns V2 on; only construction and resetValue give 1.
     */
    private int continueType = 1;

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        continueType = jsonObject.optInt(JSON_KEY_CONTINUE);
    }

    @Override
    public synchronized void resetValue() {
        continueType = 1;
    }

    public synchronized boolean isVideoContinueV2() {
        return continueType == 0;
    }
}
