/*
 * Stores the "config" integer of experiment "pabt_bubble". getConfig returns the raw value, and
 * the bubble is shown for values 1 or 2.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class PabtBubbleExperiment implements IExperiment {

    private int pabt_bubble = 0;

    @Override
    public String key() {
        return "pabt_bubble";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        pabt_bubble = json.optInt("config", 0);
    }

    @Override
    public synchronized void resetValue() {
        pabt_bubble = 0;
    }

    public synchronized int getConfig() {
        return pabt_bubble;
    }

    public synchronized boolean needShowBubble() {
        // 0, which a missing key gives, and any value other than 1 or 2 both hide the bubble.
        return pabt_bubble == 1 || pabt_bubble == 2;
    }

}
