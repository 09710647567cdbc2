/*
 * Measures how long each activity stays on top and reports the total when it stops. Each resume
 * adds the running span of the previous top activity to a map keyed by that activity's toString(),
 * then starts a new span for the resumed one. onActivityStopped adds the running span if the
 * stopped activity is still on top, then removes its map entry. If an entry existed, it sends an
 * offline 1501 report and an online ReadDocReportApi report with the total in seconds. The top
 * reference, start time and map are state shared by every callback of this singleton.
 */
package com.wellatro.news.util.activitylifecycle;

import android.app.Activity;

import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 页面停留时间统计
 *
 */
public class PageTimeEventEmitter extends SimpleLifeCycleCallbacks {
    private static final long INVALID_DURATION = -1L;
    private static final String EMPTY_TAG = "empty_tag";
    private static final PageTimeEventEmitter INSTANCE = new PageTimeEventEmitter();
    /**
     * Held weakly, so a collected activity reads as null and its pending span is dropped by
     * accumulateDuration.
     */
    private WeakReference<Activity> topActivityRef;
    /**
     * Accumulated on-top milliseconds per activity tag; an entry is removed only when that
     * activity stops.
     */
    private Map<String, Long> activityPageTimeMap = new HashMap<>();
    /**
     * Wall-clock ms at which the activity in topActivityRef was resumed.
     */
    private long currentActivityStartPoint = 0;

    private PageTimeEventEmitter() {
    }

    public static PageTimeEventEmitter getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Activity lastActivity;
        long duration = 0;
        if (topActivityRef == null) {  // 首次打开页面，不reportduration
            lastActivity = activity;
        } else {
            lastActivity = topActivityRef.get();
            // Example: A resumed at 10,000 ms and B resumed at 13,500 ms adds 3,500 ms to A's
            // entry. Resuming the same activity again credits its own previous span.
            duration = System.currentTimeMillis() - currentActivityStartPoint;
        }
        accumulateDuration(lastActivity, duration);

        // update which activity is on top
        topActivityRef = new WeakReference<>(activity);
        // update when the activity start
        currentActivityStartPoint = System.currentTimeMillis();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The running span of the activity still on top is added here, and the next resume starts
        // a new span, so time spent in background is not credited.
        if (topActivityRef != null && topActivityRef.get() == activity) {
            accumulateDuration(activity, System.currentTimeMillis() - currentActivityStartPoint);
            // With the reference cleared, the next resume takes the first-open branch and adds
            // nothing for the time since this stop.
            topActivityRef = null;
        }
        // The entry is removed whether or not a report follows. An activity that never accumulated
        // positive time gets INVALID_DURATION, and no report is sent.
        long duration = getActivityDurationAndRemoveActivityEntry(activity);
        if (isDurationValid(duration)) {
            reportPageTimeOfflineEvent(activity, duration);
            reportPageTimeOnlineEvent(activity, duration);
        }
    }

    private String getActivityTag(Activity activity) {
        // Keys use toString(), so instances whose toString() differs, as with Object's default
        // form, get separate entries.
        return activity == null ? EMPTY_TAG : activity.toString();
    }

    private void accumulateDuration(Activity activity, long duration) {
        // Zero or negative spans add nothing, so an entry exists only once some positive time has
        // been counted.
        if (activity == null || duration <= 0) {
            return;
        }
        String activityTag = getActivityTag(activity);
        long accumulateDuration = duration;
        if (activityPageTimeMap.containsKey(activityTag)) {
            accumulateDuration += activityPageTimeMap.get(activityTag);
        }
        activityPageTimeMap.put(activityTag, accumulateDuration);
    }

    private long getActivityDurationAndRemoveActivityEntry(Activity activity) {
        if (activity == null) {
            return INVALID_DURATION;
        }
        long duration = INVALID_DURATION;
        String activityTag = getActivityTag(activity);
        if (activityPageTimeMap.containsKey(activityTag)) {
            duration = activityPageTimeMap.get(activityTag);
            activityPageTimeMap.remove(activityTag);
        }
        return duration;
    }

    private boolean isDurationValid(long duration) {
        // Rejects the -1 missing-entry marker and a whole-second value equal to Integer.MAX_VALUE.
        return duration != INVALID_DURATION && getReportDuration(duration) < Integer.MAX_VALUE;
    }

    private int getReportDuration(long duration) {
        // Truncates to whole seconds: 3,999 ms reports as 3, and a span under 1,000 ms reports 0
        // but is still sent.
        return (int) (duration / 1000L);
    }

    private void reportPageTimeOfflineEvent(Activity activity, long duration) {
        Report.Builder reportBuilder = new Report.Builder(1501);
        reportBuilder.actionDuration(getReportDuration(duration));

        if (activity instanceof ReportPage) {
            reportBuilder.page(((ReportPage) activity).getPageEnumId());
        }

        // Activity-specific fields are added after the duration and page and just before submit.
        // The online report gets the same chance below.
        if (activity instanceof IPageTimeEventExtraParams) {
            ((IPageTimeEventExtraParams) activity).addOfflineEventParams(reportBuilder);
        }

        reportBuilder.submit();
    }

    private void reportPageTimeOnlineEvent(Activity activity, long duration) {
        ReadDocReportApi onlineReport = new ReadDocReportApi(null);
        onlineReport.reportPageDuration(getReportDuration(duration));

        if (activity instanceof IPageTimeEventExtraParams) {
            ((IPageTimeEventExtraParams) activity).addOnlineEventParams(onlineReport);
        }
        onlineReport.dispatch();
    }
}
