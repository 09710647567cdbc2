/*
 * Decides from the bucket of experiment "hotlist_ui" whether the hot list summary is shown.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class ReBangExperiment implements IExperiment{
    private boolean showReBangSummary = true;

    @Override
    public String key() {
        return "hotlist_ui";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        // Only the "base" bucket keeps the summary; any other bucket, or a missing one, hides it.
        // Before any parse and after a reset, the summary is shown.
        showReBangSummary = json.optString("bucket_name").equals("base");
    }

    @Override
    public synchronized void resetValue() {
        showReBangSummary = true;
    }

    public synchronized boolean showReBangSummary(){
        return showReBangSummary;
    }
}
