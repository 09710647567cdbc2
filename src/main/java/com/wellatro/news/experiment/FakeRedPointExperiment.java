/*
 * Experiment flag from the fake_redpoint field that is true only when the field equals exactly 1,
 * so 0, 2 or a missing field all give false. Its methods are synchronized, so readers see values
 * written on other threads.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@SuppressWarnings({"PMD.AccessorMethodGeneration"})
@ABTest
public class FakeRedPointExperiment implements IExperiment {

    private boolean showBadger;

    @Override
    public String key() {
        return "fake_redpoint";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        showBadger = json.optInt("fake_redpoint", 0) == 1;
    }

    @Override
    public synchronized void resetValue() {
        showBadger = false;
    }

    public synchronized boolean showBadger() {
        return showBadger;
    }
}
