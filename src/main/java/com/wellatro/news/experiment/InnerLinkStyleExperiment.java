/*
 * Stores the "link_style" integer of experiment "inner_link_style" and returns it unchanged. A
 * missing key or a resetValue call gives 0.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class InnerLinkStyleExperiment implements IExperiment {

    private int linkStyle = 0;

    @Override
    public String key() {
        return "inner_link_style";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        linkStyle = jsonObject.optInt("link_style", 0);
    }

    @Override
    public synchronized void resetValue() {
        linkStyle = 0;
    }

    public synchronized int getLinkStyle() {
        // No range check is made, so callers get whatever integer was parsed.
        return linkStyle;
    }

}
