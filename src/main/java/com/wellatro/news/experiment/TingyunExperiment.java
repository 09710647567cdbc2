/*
 * Reads this experiment's enable field, defaulting to 0, into a flag that is true only for 1.
 * resetValue and a missing field both leave the flag false.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class TingyunExperiment implements IExperiment {

    private boolean usingTingyun;

    @Override
    public String key() {
        return "tingyun";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        usingTingyun = jsonObject.optInt("tingyunEnable", 0) == 1;
    }

    @Override
    public synchronized void resetValue() {
        usingTingyun = false;
    }

    public synchronized boolean usingTingyun() {
        return usingTingyun;
    }
}
