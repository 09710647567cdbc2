/*
 * Holds the raw alert integer of the system_alert experiment without mapping it to a boolean.
 * Callers of getSystemPermission read the number themselves.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class SystemPermissionExperiment implements IExperiment {
    private static final String KEY="system_alert";
    private static final String JSON_KEY_SYSTEM_ALERT = "alert";
    private int systemPermission;

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        // A missing or non-numeric alert field yields 0, the same value resetValue restores.
        systemPermission = jsonObject.optInt(JSON_KEY_SYSTEM_ALERT);
    }

    @Override
    public synchronized void resetValue() {
        systemPermission = 0;
    }

    public synchronized int getSystemPermission() {
        return systemPermission;
    }
}
