/*
 * Experiment flag from the silent field of its JSON that is true only for exactly 1, so a missing
 * field, 0 or any other number leaves it false.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

/**
 * 首页默认静音播放
 */

@SuppressWarnings({"PMD.AccessorMethodGeneration"})
@ABTest
public class HomepageSilentPlayExperiment implements IExperiment {

    private boolean homepageSilentPlay;

    @Override
    public String key() {
        return "homepage_silent_play";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        homepageSilentPlay = json.optInt("silent", 0) == 1;
    }

    @Override
    public synchronized void resetValue() {
        homepageSilentPlay = false;
    }

    // Synchronized like parseJson, so a reader sees a fully updated value.
    public synchronized boolean homepageSilentPlay() {
        return homepageSilentPlay;
    }
}
