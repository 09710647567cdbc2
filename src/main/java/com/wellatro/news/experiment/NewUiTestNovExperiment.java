/*
 * Holds the "ui" variant number of experiment "NEWUITEST_NOV", with checks for variants 3 and 4
 * and a setter that overrides the parsed value.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class NewUiTestNovExperiment implements IExperiment {
    private int ui;

    @Override
    public String key() {
        return "NEWUITEST_NOV";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        // A missing or non-numeric "ui" gives 0, so neither variant check is true.
        ui = json.optInt("ui");
    }

    @Override
    public synchronized void resetValue() {
        ui = 0;
    }

    public synchronized int getNewUiTestNov() {
        return ui;
    }

    public synchronized boolean isNewUiTestNov3() {
        return ui == 3;
    }

    public synchronized boolean isNewUiTestNov4() {
        return ui == 4;
    }

    /**
     * The override lasts until the next parseJson or resetValue call.
     */
    public synchronized void setNewUiTestNov(int ui) {
        this.ui = ui;
    }
}
