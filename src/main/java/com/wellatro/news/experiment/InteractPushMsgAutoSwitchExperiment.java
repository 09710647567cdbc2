/*
 * Turns the "enable" field of experiment "interact_push_test" into an auto-switch flag that is
 * true only when the field equals 1, and logs each parsed result.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.news.util.LogUtils;
import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class InteractPushMsgAutoSwitchExperiment implements IExperiment {

    private boolean mCanAutoSwitch = false;

    @Override
    public String key() {
        return "interact_push_test";
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        // Any value other than 1, including a missing key, gives false.
        mCanAutoSwitch = json.optInt("enable", 0) == 1;
        LogUtils.i("InteractPushExp", "parseJson " + mCanAutoSwitch);
    }

    @Override
    public void resetValue() {
        mCanAutoSwitch = false;
    }

    public boolean canAutoSwitch() {
        return mCanAutoSwitch;
    }
}
