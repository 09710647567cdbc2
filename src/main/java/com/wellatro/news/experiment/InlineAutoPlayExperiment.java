/*
 * Reads the "autoplay" integer of experiment "inline_auto_play" and exposes two flags: inline
 * autoplay for 1 or 2, and video insertion only for 2.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class InlineAutoPlayExperiment implements IExperiment {

    private int autoPlay = 0; // 0: 不开启，1: 开启仅自动播放，2：开启边看边自动播放

    @Override
    public String key() {
        return "inline_auto_play";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        // A missing key gives 0. Any value outside 1 to 2 turns both flags off.
        autoPlay = jsonObject.optInt("autoplay", 0);
    }

    @Override
    public synchronized void resetValue() {
        autoPlay = 0;
    }

    public synchronized boolean inlineAutoPlay() {
        return autoPlay == 1 || autoPlay == 2;
    }

    public synchronized boolean supportInsertVideo() {
        return autoPlay == 2;
    }
}
