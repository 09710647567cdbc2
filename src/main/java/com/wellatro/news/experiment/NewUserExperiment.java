/*
 * Turns the "config" field of experiment "new_user_test" into a flag. The flag is true before any
 * parse and after a reset, but once parsed it is false unless the value is 1.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class NewUserExperiment implements IExperiment {

    private boolean rxEnable = true;

    @Override
    public String key() {
        return "new_user_test";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        // A missing key parses as 0 and so turns the flag off.
        rxEnable = json.optInt("config") == 1;
    }

    @Override
    public synchronized void resetValue() {
        rxEnable = true;
    }

    public synchronized boolean enable() {
        return rxEnable;
    }
}
