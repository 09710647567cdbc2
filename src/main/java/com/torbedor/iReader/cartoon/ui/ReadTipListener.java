/*
 * Applies the user's answer from the read tip dialog to the presenter's read state and the tip
 * view, and logs the choice as a readTip_click event.
 */
package com.torbedor.iReader.cartoon.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class ReadTipListener implements IDefaultFooterListener {

    final ActivityCartoon activity;


    ReadTipListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int what, Object obj) {
        boolean isOk = what == DefaultView.EVENT_RIGHT;
        // EVENT_CLOSE disables the tip, hides it and logs set=2, then returns so the event is logged
        // only once.
        if (what == DefaultView.EVENT_CLOSE) {
            activity.presenter.readState.setReadTipEnabled(false);
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("set", "2");
            BEvent.event("readTip_click", map);
            if (activity.readTipView != null) {
                activity.readTipView.setVisibility(View.GONE);
            }
            return;
        }

        // The right button enables and shows the tip. Any other code disables it but leaves the
        // tip view's visibility as it was.
        if (isOk) {
            activity.presenter.readState.setReadTipEnabled(true);
            if (activity.readTipView != null) {
                activity.readTipView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.presenter.readState.setReadTipEnabled(false);
        }

        ArrayMap<String, String> map = new ArrayMap<>();
        // set is 1 for the right button and 2 otherwise, the same value the close branch logs.
        map.put("set", isOk ? "1" : "2");
        BEvent.event("readTip_click", map);
    }
}
