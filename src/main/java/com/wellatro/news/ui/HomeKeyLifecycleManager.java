/*
 * Application-wide activity lifecycle callbacks that detect the user leaving the app with the home
 * key. A receiver for ACTION_CLOSE_SYSTEM_DIALOGS is registered when the count of created
 * activities rises from 0 and unregistered when it falls back to 0. A home-key press logs a
 * stopApp event, stores the time and may schedule the Oppo badge. Any activity start clears the
 * background flag and hides the badge, so only the first home press during each background stay is
 * handled.
 */
package com.wellatro.news.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.wellatro.news.badger.OppoBadgeMgr;
import com.wellatro.news.event.oppo.badge.OppoBadgeEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.OppoBadgeDelayTimeExperiment;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.BroadcastReceiverUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.util.activitylifecycle.SimpleLifeCycleCallbacks;
import com.wellatro.report.ReportProxy;

import org.greenrobot.eventbus.EventBus;

public class HomeKeyLifecycleManager extends SimpleLifeCycleCallbacks {
    private final HomeKeyReceiver mReceiver = new HomeKeyReceiver();

    /**
     * Counts created-but-not-destroyed activities across the app; registration stays balanced only
     * if every create is paired with a destroy.
     */
    private int activityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activityCount == 0) {
            BroadcastReceiverUtil.register(activity.getApplicationContext(), mReceiver, HomeKeyReceiver.filterHome);
        }
        ++activityCount;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Any activity start counts as a return to the foreground and re-arms home-key handling.
        mReceiver.mbIsInBackward = false;
        mReceiver.hideOppoBadge();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        --activityCount;
        if (activityCount == 0) {
            BroadcastReceiverUtil.unRegister(activity.getApplicationContext(), mReceiver);
        }
    }

    private static class HomeKeyReceiver extends BroadcastReceiver {
        /**
         * Static filter shared by the single receiver instance.
         */
        private static final IntentFilter filterHome = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        protected boolean mbIsInBackward;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                // The cause of the broadcast arrives in the "reason" extra; only "homekey" does
                // work, while "recentapps" goes to an empty handler.
                if ("homekey".equals(reason)) {
                    onHomeKeyPress(context);
                } else if ("recentapps".equals(reason)) {
                    onRecentAppKeyPress(context);
                }
            }
        }

        private void onHomeKeyPress(Context context) {
            // Repeated home presses while already in the background are reported only once.
            if (mbIsInBackward) {
                return;
            }

            reportHomeKeyPress(context);
            showOppoBadge();
            mbIsInBackward = true;
        }

        private void onRecentAppKeyPress(Context context) {

        }

        private void reportHomeKeyPress(Context context) {
            ReportProxy.logEvent(context, "stopApp", "homeKey");
            // The time of leaving the app is stored under "last_put_backend".
            SettingsUtil.writeLong("last_put_backend", System.currentTimeMillis());
        }

        private void showOppoBadge() {
            if (OppoBadgeMgr.isLegal()) {
                EventBus.getDefault().post(new OppoBadgeEvent(false));
                // The delay is read in seconds and converted to milliseconds, so 5 becomes 5000;
                // FORBID_OPPO_BADGE skips scheduling, but the event above is still posted.
                int delayTime = ExperimentManager.getInstance().getExperiment(OppoBadgeDelayTimeExperiment.class).getOppoBadgeDelayTime();
                if (delayTime != OppoBadgeMgr.FORBID_OPPO_BADGE) {
                    ThreadUtils.postDelayed2UI(OppoBadgeMgr.getShowBadgeRunnable(), delayTime * 1000);
                }
            }
        }

        private void hideOppoBadge() {
            if (OppoBadgeMgr.isLegal()) {
                if (SettingsUtil.readBoolean("oppo_badge_is_showing", false)) {
                    OppoBadgeMgr.hideOppoBadgeCount(ContextUtil.getContext());
                    EventBus.getDefault().postSticky(new OppoBadgeEvent(true));
                }
                // The pending show runnable is cancelled even if no badge is showing, so a badge
                // scheduled by a home press does not appear after the user returns.
                ThreadUtils.cancelUITask(OppoBadgeMgr.getShowBadgeRunnable());
            }
        }
    }
}
