/*
 * Reads the "messagetoast_test" field of the experiment with the same name and exposes it as the
 * desk pop switch, which is on only when the value is 1.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class MessageToastExperiment implements IExperiment {

    /**
     * Defaults to false before any parse, matching resetValue.
     */
    private boolean showMessageToast;

    @Override
    public String key() {
        return "messagetoast_test";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        showMessageToast = json.optInt("messagetoast_test", 0) == 1;
    }

    @Override
    public synchronized void resetValue() {
        showMessageToast = false;
    }

    public synchronized boolean enableDeskPop() {
        return showMessageToast;
    }
}
