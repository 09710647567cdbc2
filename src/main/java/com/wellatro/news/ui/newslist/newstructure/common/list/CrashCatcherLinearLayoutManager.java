/*
 * Linear layout manager for a RecyclerView that keeps layout exceptions from reaching the caller:
 * IllegalArgumentException is reported as an event, and any other Exception is rethrown only in
 * debug builds.
 */
package com.wellatro.news.ui.newslist.newstructure.common.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.wellatro.news.BuildConfig;
import com.wellatro.report.ReportProxy;

public class CrashCatcherLinearLayoutManager extends LinearLayoutManager {

    public CrashCatcherLinearLayoutManager(Context context) {
        super(context);
    }

    public CrashCatcherLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CrashCatcherLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IllegalArgumentException e) {
            String msg = e.getMessage();
            if (msg != null) {
                // Messages are cut to at most 85 characters before reporting; a 120-character
                // message sends characters 0 to 84, while a 40-character one is sent whole.
                int l = msg.length() > 85 ? 85 : msg.length();
                ReportProxy.logEvent(null, "NewsRecyclerViewIllegalArgument", msg.substring(0, l));
            } else {
                ReportProxy.logEvent(null, "NewsRecyclerViewIllegalArgument", "crash!!!");
            }
        } catch (Exception e) {
            // In release builds the exception is dropped, so that layout pass simply ends early.
            if (BuildConfig.DEBUG) {
                throw e;
            }
        }
    }
}
