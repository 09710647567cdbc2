/*
 * Experiment flag set from the preload field of its JSON, where any non-zero number enables it;
 * for example, preload 2 gives true, and a missing field gives 0 and so false.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.news.BuildConfig;
import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

/**
 * 详情页内容是否用预加载的数据
 */
@SuppressWarnings({"PMD.AccessorMethodGeneration"})
@ABTest
public class ContentPreloadExperiment implements IExperiment {

    private boolean canPreload;

    @Override
    public String key() {
        return "content_preload";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        canPreload = json.optInt("preload", 0) != 0;
    }

    @Override
    public synchronized void resetValue() {
        canPreload = false;
    }

    // Because BuildConfig.DEBUG short-circuits the check, neither parseJson nor resetValue affects
    // the result in debug builds.
    public synchronized boolean allowUsingPreloadedContent() {
        return BuildConfig.DEBUG || canPreload; // debug包调试用,正式包不打开
    }

}
