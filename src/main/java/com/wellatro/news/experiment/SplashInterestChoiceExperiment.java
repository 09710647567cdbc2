/*
 * Parses the splash interest-choice experiment into an enable flag and a UI type, and can prime
 * InterestNavigator with data while parsing. With enable set, types 5 to 8 request the guest
 * interest list from the API. Type 9 instead stores a fixed list of six age groups locally. Any
 * other type loads nothing. The getters, resetValue and parseJson share the instance lock.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.news.data.InterestBean;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.yd_annotations.abtest.ABTest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@ABTest
public class SplashInterestChoiceExperiment implements IExperiment {
    private static final String KEY = "splash_interest_choice";
    private static final String JSON_KEY_ENABLE = "enable";
    private static final String JSON_KEY_UI_VERSION = "ui_type";

    private boolean enable;
    private int uiType;

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        // Any non-zero number switches the experiment on, not just 1. A missing field gives 0 and
        // keeps it off.
        enable = jsonObject.optInt(JSON_KEY_ENABLE) != 0;
        // A missing ui_type gives 0, which matches neither branch below, so no data is loaded.
        uiType = jsonObject.optInt(JSON_KEY_UI_VERSION);

        //ui_type为5,6,7,8  直接拉Api数据
        if (enable &&
                (uiType == 5 || uiType == 6
                        || uiType == 7 || uiType == 8)) {
            InterestNavigator.getInstance().sendInterestListApiForGuestAccount();
        }
        //兼容按年代选择
        if (enable && (uiType == 9)) {
            hardCodeForAges();
        }
    }

    @Override
    public synchronized void resetValue() {
        enable = false;
        uiType = 0;
    }

    public synchronized boolean isEnable() {
        return enable;
    }

    public synchronized int getUiType() {
        return uiType;
    }

    /**
     * Builds six InterestBean entries. Each id names a year span and each content holds a short
     * label.
     */
    private void hardCodeForAges() {
        List<InterestBean> ageBeans = new ArrayList<>();

        InterestBean b0 = new InterestBean();
        b0.setId("1960_1970");
        b0.setContent("60后");

        InterestBean b1 = new InterestBean();
        b1.setId("1970_1980");
        b1.setContent("70后");

        InterestBean b2 = new InterestBean();
        b2.setId("1980_1990");
        b2.setContent("80后");

        InterestBean b3 = new InterestBean();
        b3.setId("1990_1995");
        b3.setContent("90后");

        InterestBean b4= new InterestBean();
        b4.setId("1995_2000");
        b4.setContent("95后");

        InterestBean b5 = new InterestBean();
        b5.setId("2000_2005");
        b5.setContent("00后");

        // Insertion order fixes the list order, from the oldest span to the newest.
        ageBeans.add(b0);
        ageBeans.add(b1);
        ageBeans.add(b2);
        ageBeans.add(b3);
        ageBeans.add(b4);
        ageBeans.add(b5);
        //年代选择，全部都一样
        InterestNavigator.getInstance().saveInterestListApiInfo(0,
                0,
                ageBeans);
        // The three calls pass the same list and first argument 0, differing only in the second
        // argument: 0, 1 and 2.
        InterestNavigator.getInstance().saveInterestListApiInfo(0,
                1, ageBeans);
        InterestNavigator.getInstance().saveInterestListApiInfo(0,
                2, ageBeans);
    }
}
