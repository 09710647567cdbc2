/*
 * Turns the "comment" field of experiment "newsfeed_comment_card" into a flag that is true only
 * for 1. The setter can override the flag until the next parse or reset.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class OppoRecommendShenpingExperiment implements IExperiment {

    private boolean needShenping;

    @Override
    public String key() {
        return "newsfeed_comment_card";
    }

    /**
     * A missing key reads as 0, and any value other than 1 also means off.
     */
    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        // 1=开启0=关闭
        needShenping = json.optInt("comment") == 1;
    }

    @Override
    public synchronized void resetValue() {
        needShenping = false;
    }

    public synchronized boolean needOppoRecommendShenping() {
        return needShenping;
    }

    public synchronized void setNeedOppoRecommendShenping(boolean needOppoRecommendShenping) {
        this.needShenping = needOppoRecommendShenping;
    }
}
