/*
 * Stores the "enable" integer of experiment "news2hotnews", with -1 as the unassigned default, and
 * derives two display flags from it.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class NewsToHotNewsExperiment implements IExperiment {

    private int enable = -1;

    @Override
    public String key() {
        return "news2hotnews";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        enable = json.optInt("enable", -1);
    }

    @Override
    public synchronized void resetValue() {
        enable = -1;
    }

    public synchronized int getEnable() {
        return enable;
    }

    public synchronized boolean showFoldContent() {
        return enable == 1;
    }
    /**
     * 是否隐藏多余资讯 , 默认展开
     */
    public synchronized boolean hideRelatedTitle() {
        // Example: 0 hides related titles but does not fold content, and 1 does both. -1 or any
        // other value does neither.
        return enable == 0 || enable == 1;
    }

}
