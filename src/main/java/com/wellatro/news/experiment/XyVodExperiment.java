/*
 * Reads the config flag of this player experiment, true only for 1. Each parse forwards it to
 * VideoHandlerManager's SDK switch and keeps a copy that xyvodSdkEnable returns.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.video.VideoHandlerManager;
import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class XyVodExperiment implements IExperiment {
    private static final String JSON_KEY_XYVOD_CONFIG = "config";
    private static final String KEY_TEST = "xunlei_player_test";
    private boolean enable;

    @Override
    public String key() {
        return KEY_TEST;
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        enable = jsonObject.optInt(JSON_KEY_XYVOD_CONFIG) == 1;
        // resetValue clears only the local copy and leaves the manager's switch as last parsed.
        VideoHandlerManager.getInstance().setXyvodSdkEnable(enable);
    }

    @Override
    public synchronized void resetValue() {
        enable = false;
    }

    public synchronized boolean xyvodSdkEnable(){
        return this.enable;
    }
}
