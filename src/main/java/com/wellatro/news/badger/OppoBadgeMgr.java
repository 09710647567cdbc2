/*
 * Sets and clears the app's launcher badge count on OPPO devices running Android M or later. It
 * does this by calling the setAppBadgeCount method of the com.android.badge content provider
 * through ThreadUtils.post2Logic. Static state limits these calls: mCurrentTotalCount skips writes
 * of an unchanged count, and a persisted last-show time allows a new count at most once every 12
 * hours. A successful show stores a showing flag and posts an OppoBadgeEvent; hiding clears the
 * flag. ShowOppoBadgeRunnable is one shared runnable that requests a count of 1.
 */
package com.wellatro.news.badger;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellatro.news.event.oppo.badge.OppoBadgeEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.OppoBadgeDelayTimeExperiment;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.SettingsUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OppoBadgeMgr {

    private static final String TAG = OppoBadgeMgr.class.getSimpleName();

    // forbid oppo badge
    public static int FORBID_OPPO_BADGE;

    private static final int OPPO_BADGE_COUNT_NONE = 0;

    /**
     * Differs from NONE and from every valid count, so the first set or hide after process start
     * always passes the unchanged-count check.
     */
    private static final int OPPO_BADGE_COUNT_INIT = -1;

    private static final long mGapTime = 12 * 60 * 60 * 1000; // 12 hours

    // last total unread number
    private static int mCurrentTotalCount = OPPO_BADGE_COUNT_INIT;

    // app badge delay time
    public static int DEFAULT_SHOW_DELAY_TIME = 180;

    private static final ShowOppoBadgeRunnable mShowBadgeRunnable = new ShowOppoBadgeRunnable();

    public static void setOppoBadgeCount(final Context context, final int badgeCount) {

        // All four conditions must hold: a delay time equal to FORBID_OPPO_BADGE turns showing
        // off, and isLegal limits it to OPPO on M or later. Counts outside 1 to 99 are then
        // dropped without a log.
        if (mCurrentTotalCount != badgeCount && context != null
                && (ExperimentManager.getInstance().getExperiment(OppoBadgeDelayTimeExperiment.class).
                getOppoBadgeDelayTime() != OppoBadgeMgr.FORBID_OPPO_BADGE) && isLegal()) {
            // can show app badge

            // unread number legal check
            if (badgeCount > 0 && badgeCount <= 99) {

                // guard 12 hours
                long lastShowTime = SettingsUtil.readLong("oppo_badge_last_show_time");
                long curTime = System.currentTimeMillis();

                // Example: last shown at 08:00 and now 19:00 gives 11 hours, under the 12-hour
                // gap, so the call returns with nothing written.
                if (curTime - lastShowTime < mGapTime) {
                    return;
                }

                // app badges can be shown
                ThreadUtils.post2Logic(new Runnable() {

                    @Override
                    public void run() {

                        Bundle extra = new Bundle();
                        extra.putInt("app_badge_count", badgeCount);

                        try {
                            // The flag and event follow only when the call returns without
                            // throwing; failures are just logged.
                            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extra);
                            SettingsUtil.writeBoolean("oppo_badge_is_showing", true);
                            EventBus.getDefault().post(new OppoBadgeEvent(true));
                        } catch (Exception e) {
                            LogUtils.i(TAG, "Write unread number FAILED!!! e = " + e);
                        }
                    }
                });
                // update current total unread number
                mCurrentTotalCount = badgeCount;
                // The count and the time are both recorded as soon as the task is scheduled,
                // before the provider call runs.
                SettingsUtil.writeLong("oppo_badge_last_show_time", System.currentTimeMillis());
            }
        } else {

            // Reasons are checked in order: unchanged count, then null context, then anything
            // else, such as the experiment or device check.
            LogUtils.i(TAG, mCurrentTotalCount == badgeCount ? "setOppoBadgeCount(): badge count does not change   " + mCurrentTotalCount :
                    (context == null ? "setOppoBadgeCount(): context == null" : "setOppoBadgeCount(): other reason can not show app badge"));
        }
    }

    public static void hideOppoBadgeCount(final Context context) {

        // Hiding has no time gap; it is skipped only when the count is already NONE, so the first
        // hide after start (count -1) always writes 0.
        if (mCurrentTotalCount != OPPO_BADGE_COUNT_NONE && context != null && isLegal()) {

            ThreadUtils.post2Logic(new Runnable() {
                @Override
                public void run() {
                    Bundle extra = new Bundle();
                    extra.putInt("app_badge_count", 0);

                    try {
                        context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extra);
                        SettingsUtil.writeBoolean("oppo_badge_is_showing", false);
                    } catch (Exception e) {
                        LogUtils.i(TAG, "Write unread number FAILED!!! e = " + e);
                    }
                }
            });
            // After this, any count from 1 to 99 differs, so the next set is held back only by the
            // 12-hour gap.
            mCurrentTotalCount = OPPO_BADGE_COUNT_NONE;

        } else {

            LogUtils.i(TAG, "hideOppoBadgeCount(): do not need to or can not hide oppo badge");
        }
    }

    public static boolean isAppForeground(Context context) {

        // A null context or a missing ActivityManager yields false.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }
            // Only the top task is read. This returns true only when its base activity's package
            // equals this app's package name.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList != null && !taskList.isEmpty()) {
                for (ActivityManager.RunningTaskInfo item : taskList) {
                    String topActivityPackage = item.baseActivity.getPackageName();
                    if (!TextUtils.isEmpty(topActivityPackage)) {
                        if (TextUtils.equals(topActivityPackage, context.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isLegal() {

        // The manufacturer match ignores case, and M is API level 23; the result is logged on
        // every call.
        boolean res = "oppo".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        LogUtils.i(TAG, "isLegal(): " + res);
        return res;
    }

    public static ShowOppoBadgeRunnable getShowBadgeRunnable() {
        return mShowBadgeRunnable;
    }

    public static class ShowOppoBadgeRunnable implements Runnable {

        /**
         * The private constructor leaves mShowBadgeRunnable as the only instance, and
         * getShowBadgeRunnable returns that same object to every caller.
         */
        private ShowOppoBadgeRunnable() {
        }

        /**
         * Goes through every check in setOppoBadgeCount, so it does nothing when the count is
         * already 1 or the 12-hour gap has not passed.
         */
        @Override
        public void run() {

            //  call function to set oppo unread number
            OppoBadgeMgr.setOppoBadgeCount(ContextUtil.getContext(), 1);
        }
    }

}
