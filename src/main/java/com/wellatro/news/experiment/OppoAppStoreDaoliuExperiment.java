/*
 * Reads the "config" integer of experiment "oppo_app_divert_shenbian". Going to the app store is
 * allowed only when the value equals 1.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

/**
 * AB 实验 OPPO跳转应用下载。
 */
@ABTest
public class OppoAppStoreDaoliuExperiment implements IExperiment {

    private int openAppStore = 2; // 1: 开启(去应用市场), 其他: 关闭

    @Override
    public String key() {
        return "oppo_app_divert_shenbian";
    }

    @Override
    public void parseJson(@NonNull JSONObject jsonObject) {
        // A missing key parses as 0 rather than the initial value 2, though both read as off.
        openAppStore = jsonObject.optInt("config");
    }

    @Override
    public void resetValue() {
        openAppStore = 2;
    }

    public boolean canOpenAppStore() {
        return openAppStore == 1;
    }
}
