/*
 * Decides whether the search box animation may run, from the bucket_name string of the
 * search_box_animation experiment.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

/**
 * 搜索框动画实验
 */
@ABTest
public class SearchBoxAnimationExperiment implements IExperiment {
    private final String VALUE_BASE = "base";
    private final String VALUE_EXP = "exp";

    private boolean show;

    @Override
    public String key() {
        return "search_box_animation";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        // A missing bucket_name falls back to exp, so base gives false while exp or absence gives
        // true. resetValue likewise restores true.
        String props = jsonObject.optString("bucket_name", VALUE_EXP);
        show = TextUtils.equals(props, VALUE_EXP);
    }

    @Override
    public synchronized void resetValue() {
        show = true;
    }

    public synchronized boolean canShowAnimation() {
        return show;
    }
}
