/*
 * Shows a toast when the cartoon view reaches its top or bottom edge. Each edge is gated by its
 * own tip flag on the activity.
 */
package com.torbedor.iReader.cartoon.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.view.BoundaryListener;

class CartoonNavListener implements BoundaryListener {

    final ActivityCartoon activity;


    CartoonNavListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onReachTop() {
        if (activity.firstChapterTipEnabled) {
            APP.showToast(R.string.tip_already_first_chapter);
        }
    }

    @Override
    public void onReachBottom() {
        long thresholdMillis;
        if (activity.lastChapterTipEnabled) {
            // lastChapterTipTime is static, so the throttle is shared by all activity instances. A
            // tip 400 ms ago is skipped, one 1200 ms ago is shown, and a non-positive gap is also
            // shown.
            thresholdMillis = System.currentTimeMillis() - ActivityCartoon.lastChapterTipTime;
            // shows the tip at most once a second
            boolean isRecentAction = (thresholdMillis <= 0 ||
                    System.currentTimeMillis() - ActivityCartoon.lastChapterTipTime >= 1000) ? false : true;
            if (!isRecentAction) {
                APP.showToast(R.string.cartoon_read_lastest_chapter);
                activity.onReachLastChapter();
                ActivityCartoon.lastChapterTipTime = System.currentTimeMillis();
            }
        }
    }

}
