/*
 * Reads the config flag of rx_net_test, true only for 1. It passes that flag to RxNetQuality's
 * sampler and keeps a copy that rxNetEnable returns.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.signal.RxNetQuality;
import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class RxNetExperiment implements IExperiment {
    private static final String JSON_KEY_RX_NET= "config";
    private static final String KEY_TEST = "rx_net_test";
    private boolean rxNetEnable;

    @Override
    public String key() {
        return KEY_TEST;
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        rxNetEnable = jsonObject.optInt(JSON_KEY_RX_NET) == 1;
        // The sampler is set on each parse. resetValue clears only the local copy and leaves the
        // sampler as last parsed.
        RxNetQuality.setEnableSampler(rxNetEnable);
    }

    @Override
    public synchronized void resetValue() {
        rxNetEnable = false;
    }

    public synchronized boolean rxNetEnable(){
        return this.rxNetEnable;
    }
}
