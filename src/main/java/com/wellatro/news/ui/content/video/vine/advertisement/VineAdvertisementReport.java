package com.wellatro.news.ui.content.video.vine.advertisement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.ad.ui.content.base.ViewReportManager;
import com.wellatro.news.R;

/**
 * Reports the ads of the full-screen video list: when the list comes to rest, the ad page that
 * fills the screen counts as seen, and ad pages that left the screen drop their pending reports.
 */
public class VineAdvertisementReport extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int height = recyclerView.getHeight();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            Object tag = child.getTag(R.id.ad_view_report);
            if (!(tag instanceof ViewReportManager)) {
                continue;
            }
            ViewReportManager reportManager = (ViewReportManager) tag;
            int visibleHeight = Math.min(child.getBottom(), height) - Math.max(child.getTop(), 0);
            if (child.getHeight() > 0 && visibleHeight * 2 > child.getHeight()) {
                reportManager.doViewReport();
                reportManager.reportAdViewEvent();
                reportManager.reportThirdAdViewEvent();
            } else {
                reportManager.cancelAllAdViewEvent();
            }
        }
    }
}
