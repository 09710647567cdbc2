/*
 * Reads the "enable" integer of experiment "news2ad". The feature counts as on only when the value
 * equals 1.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class NewsToAdExperiment implements IExperiment {

    private int enable = 0;

    @Override
    public String key() {
        return "news2ad";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        // Values such as 2 or -1 are stored but still read as off.
        enable = json.optInt("enable", 0);
    }

    @Override
    public synchronized void resetValue() {
        enable = 0;
    }

    public synchronized boolean enable() {
        return enable == 1;
    }
}
