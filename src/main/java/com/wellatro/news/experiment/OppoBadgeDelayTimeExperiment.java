/*
 * Holds the badge delay value of experiment "oppo_desktop_mark", read from the "open_mark" field.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;

import com.wellatro.news.badger.OppoBadgeMgr;
import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

/*OPPO 桌面角标显示*/
@ABTest
public class OppoBadgeDelayTimeExperiment implements IExperiment {
    /**
     * Before parsing and after a reset the field holds OppoBadgeMgr.FORBID_OPPO_BADGE. A parsed
     * config without "open_mark" falls back to OppoBadgeMgr.DEFAULT_SHOW_DELAY_TIME instead.
     */
    private int oppoBadgeDelayTime = OppoBadgeMgr.FORBID_OPPO_BADGE;

    @Override
    public String key() {
        return "oppo_desktop_mark";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject json) {
        oppoBadgeDelayTime = json.optInt("open_mark", OppoBadgeMgr.DEFAULT_SHOW_DELAY_TIME);
    }

    @Override
    public synchronized void resetValue() {
        oppoBadgeDelayTime = OppoBadgeMgr.FORBID_OPPO_BADGE;
    }

    public synchronized int getOppoBadgeDelayTime() {
        return oppoBadgeDelayTime;
    }
}
