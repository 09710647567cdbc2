/*
 * Stores the "resident" integer of experiment "resident_notification_bar" and returns it unchanged
 * through getTopNewsGroup.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

/**
 * 驻留通知栏
 */
@ABTest
public class NotificationResidentExperiment implements IExperiment {

    /**
     * Starts at 0, the same value a missing key or a resetValue call gives.
     */
    private int resident;

    @Override
    public String key() {
        return "resident_notification_bar";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        resident = json.optInt("resident", 0);
    }

    @Override
    public synchronized void resetValue() {
        resident = 0;
    }

    public synchronized int getTopNewsGroup() {
        return resident;
    }

}
