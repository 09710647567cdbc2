/*
 * Holds the bucket name of experiment "interact_body_page", which defaults to "exp2", and opts out
 * of the local cache.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class InteractBodyPageExperiment implements IExperiment {

    private String interactBodyPage = "exp2";

    @Override
    public String key() {
        return "interact_body_page";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        interactBodyPage = jsonObject.optString("bucket_name", "exp2");
    }

    @Override
    public synchronized void resetValue() {
        interactBodyPage = "exp2";
    }

    public synchronized String getInteractBodyPage() {
        // An empty "bucket_name" sent in the config is stored as it is by optString, so it is
        // mapped back to "exp2" here.
        return TextUtils.isEmpty(interactBodyPage) ? "exp2" : interactBodyPage;

    }

    /**
     * Overrides the interface default, which is true.
     */
    @Override
    public boolean isUseCache() {
        return false;
    }
}
