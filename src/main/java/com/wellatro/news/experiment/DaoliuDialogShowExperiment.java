/*
 * Experiment holding the int config value, where 0 means the dialog may show. A missing config
 * field also parses to 0, as does resetValue, so showing is the default, and any other value, for
 * example 1, suppresses it.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
@SuppressWarnings({"PMD.AccessorMethodGeneration"})
public class DaoliuDialogShowExperiment implements IExperiment {

    private int showDialog;

    @Override
    public String key() {
        return "diversion_local_popup";
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        showDialog = json.optInt("config");
    }

    @Override
    public void resetValue() {
        showDialog = 0;
    }

    public boolean canShowDialog() {
        return showDialog == 0;
    }
}
