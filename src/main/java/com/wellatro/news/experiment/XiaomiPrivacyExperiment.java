/*
 * Keeps the raw privacy integer of this experiment for callers of its getter, guarded by the
 * instance lock.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class XiaomiPrivacyExperiment implements IExperiment {
    private static final String KEY = "xiaomi_privacy";

    /**
     * 1 is the shared default at construction, on a missing field and after reset. Any number
     * sent, including 0, passes through unchanged.
     */
    private int xiaomiPrivacy = 1;

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        xiaomiPrivacy = jsonObject.optInt("privacy",1);
    }

    @Override
    public synchronized void resetValue() {
        xiaomiPrivacy = 1;
    }

    public synchronized int getXiaomiPrivacy() {
        return xiaomiPrivacy;
    }
}
