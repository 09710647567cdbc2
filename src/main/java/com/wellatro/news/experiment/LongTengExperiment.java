/*
 * Exposes the raw "open" integer of experiment "longtong_test".
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class LongTengExperiment implements IExperiment {

    private int open = 0; // 0 : 关闭 1 : 打开

    @Override
    public String key() {
        return "longtong_test";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        // optInt without a fallback yields 0 when the key is missing or not numeric, the same
        // value resetValue sets.
        open = jsonObject.optInt("open");
    }

    @Override
    public synchronized void resetValue() {
        open = 0;
    }

    public synchronized int getLongTengTest() {
        return open;
    }
}
