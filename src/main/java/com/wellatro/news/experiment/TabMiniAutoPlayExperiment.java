/*
 * Maps the mini_autoplay field of tab_mini_autoplay to the jumpVineMain switch, which is true only
 * for the value 1.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class TabMiniAutoPlayExperiment implements IExperiment {
    private int miniAutoPlay;

    @Override
    public String key() {
        return "tab_mini_autoplay";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        // A missing field or any value other than 1 leaves jumpVineMain false, the same as after
        // resetValue.
        miniAutoPlay = jsonObject.optInt("mini_autoplay", 0);
    }

    @Override
    public synchronized void resetValue() {
        miniAutoPlay = 0;
    }

    public synchronized boolean jumpVineMain() {
        return miniAutoPlay == 1;
    }
}
