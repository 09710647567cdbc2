/*
 * Experiment holding the raw discover int, with -1 marking no assignment: the field starts at -1,
 * resetValue restores it and a missing discover field parses to -1.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

/**
 * 新闻\发现默认哪个要分流
 */
@SuppressWarnings({"PMD.AccessorMethodGeneration"})
@ABTest
public class DiscoveryDefaultExperiment implements IExperiment {

    private int discovery = -1;

    @Override
    public String key() {
        return "Discover_default";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        discovery = json.optInt("discover", -1);
    }

    @Override
    public synchronized void resetValue() {
        discovery = -1;
    }

    // Returns the raw int, including -1.
    public synchronized int isDiscoveryTab() {
        return discovery;
    }
}
