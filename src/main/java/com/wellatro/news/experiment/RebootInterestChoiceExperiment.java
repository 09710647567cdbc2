/*
 * Holds the reboot value of the reboot_interest_choice experiment, guarded by the instance lock.
 * Parsing a value of 1 also makes InterestNavigator request the guest interest list.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class RebootInterestChoiceExperiment implements IExperiment {
    private static final String KEY = "reboot_interest_choice";
    private static final String JSON_KEY_REBOOT = "reboot";

    private int rebootInterest;

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        // optInt gives 0 when reboot is missing or not numeric, so no request is sent. resetValue
        // later restores that same 0.
        rebootInterest = jsonObject.optInt(JSON_KEY_REBOOT);

        if (rebootInterest == 1) {
            //发送API，拉取接口数据
            InterestNavigator.getInstance().sendInterestListApiForGuestAccount();
        }
    }

    @Override
    public synchronized void resetValue() {
        rebootInterest = 0;
    }

    public synchronized int getRebootInterest() {
        return rebootInterest;
    }
}
