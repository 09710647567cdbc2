/*
 * Keeps the config integer of this sharing experiment and exposes it as a yes or no through
 * useMiniProgram.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

/**
 * 微信分享切换为小程序实验
 */
@ABTest
public class ShareWechatUseMiniProgramExperiment implements IExperiment {
    private static final String JSON_KEY_CONFIG = "config";
    /**
     * 2 is the default at construction, on a missing field and after reset. Only 1 makes
     * useMiniProgram true, so 0 and 2 both mean no.
     */
    private int useMiniProgram = 2;

    @Override
    public String key() {
        return "share_wechat_miniprogram";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        useMiniProgram = jsonObject.optInt(JSON_KEY_CONFIG, 2);
    }

    @Override
    public synchronized void resetValue() {
        useMiniProgram = 2;
    }

    public synchronized boolean useMiniProgram() {
        return useMiniProgram == 1;
    }
}
