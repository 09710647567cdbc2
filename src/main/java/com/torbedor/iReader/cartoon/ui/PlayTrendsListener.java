/*
 * Reports analytics for the play trends widget in the reader. It sends one exposure event per
 * activity and a click event on every tap, both keyed by the book id.
 */
package com.torbedor.iReader.cartoon.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.view.widget.PlayTrendsView;

import java.util.Map;

class PlayTrendsListener implements PlayTrendsView.IEventListener {

    final ActivityCartoon activity;

    PlayTrendsListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstVisible() {
        // playTrendsExposed lives on the activity, so later onFirstVisible calls on the same
        // activity send nothing.
        if (!activity.playTrendsExposed) {
            Map<String, String> params = new ArrayMap<>();
            params.put("page_type", "reading");
            params.put("page_key", activity.presenter.getBookId());
            params.put("cli_res_type", "expose");
            params.put("block_type", "fn_play");
            BEvent.showEvent(params, true, null);
            activity.playTrendsExposed = true;
        }
    }

    @Override
    public void onClick() {
        Map<String, String> params = new ArrayMap<>();
        params.put("page_type", "reading");
        params.put("page_key", activity.presenter.getBookId());
        params.put("cli_res_type", "fn_play");
        BEvent.clickEvent(params, true, null);
    }
}
