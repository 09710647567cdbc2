/*
 * Experiment flag read from the bucket_name field: only the exact value exp1 enables it, and a
 * missing field yields an empty string and so false.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 内容详情页是否支持左滑
 *
 */
@SuppressWarnings("PMD.AccessorMethodGeneration")
@Deprecated
public class ContentLeftSlideExperiment implements IExperiment {

    private boolean leftSlideEnable;

    @Override
    public String key() {
        return "left_slide_profile_page";
    }

    /**
     * Synchronized with the getter, so a value parsed on one thread is seen by readers on others.
     */
    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        leftSlideEnable = TextUtils.equals(json.optString("bucket_name"), "exp1");
    }

    @Override
    public synchronized void resetValue() {
        leftSlideEnable = false;
    }

    public synchronized boolean enableLeftSlide() {
        return leftSlideEnable;
    }

}
