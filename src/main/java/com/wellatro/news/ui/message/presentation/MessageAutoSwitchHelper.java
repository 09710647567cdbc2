/*
 * Counts down five seconds and, unless stopped, sends the user to the home tab and reports an
 * automatic return with the push id. One shared instance reads its enable flag once from online
 * config. initData should run with the push metadata before the countdown ends, since onFinish
 * reads its pid. start, stop and onReset all act on one timer kept in a field.
 */
package com.wellatro.news.ui.message.presentation;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.wellatro.news.config.FeatConfig;
import com.wellatro.news.config.OnlineConfigManager;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.InteractPushMsgAutoSwitchExperiment;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.report.Report;

public class MessageAutoSwitchHelper {
    private static volatile MessageAutoSwitchHelper INSTANCE;
    private MessageCountTimer mMessageCountTimer;
    private PushMeta mPushMeta;
    /**
     * Can only go from true to false: it is set once from config, and initData can only clear it.
     * start, stop, onReset and onFinish do nothing while it is false.
     */
    private boolean mCanAutoSwitch;

    public static MessageAutoSwitchHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (MessageAutoSwitchHelper.class) {
                if (INSTANCE == null) {
                    // TextUtils.equals returns false for a null config value, so only the exact
                    // string "1" enables the feature.
                    INSTANCE = new MessageAutoSwitchHelper(
                            TextUtils.equals(OnlineConfigManager.getInstance()
                                            .getConfig(FeatConfig.class)
                                            .messageAutoSwitchEnable, "1"));
                }
            }
        }
        return INSTANCE;
    }

    private MessageAutoSwitchHelper(boolean canAutoSwitch) {
        this.mCanAutoSwitch = canAutoSwitch;
    }

    public void start() {
        if (mCanAutoSwitch) {
            if (null == mMessageCountTimer) {
                // The timer runs five seconds in total with one-second ticks, and it is reused
                // across start calls until stop discards it.
                mMessageCountTimer = new MessageCountTimer(5 * 1000, 1000);
            }
            mMessageCountTimer.start();
        }
    }

    public void stop() {
        if (mCanAutoSwitch) {
            if (mMessageCountTimer != null) {
                mMessageCountTimer.cancel();
                mMessageCountTimer = null;
            }
        }
    }

    public void onReset() {
        if (mCanAutoSwitch) {
            if (mMessageCountTimer != null) {
                mMessageCountTimer.cancel();
                // Cancelling and then starting again restarts the full five seconds; if no timer
                // exists yet, nothing starts.
                mMessageCountTimer.start();
            }
        }
    }

    public void initData(PushMeta pushMeta) {
        mPushMeta = pushMeta;
        // The old value is part of the AND, so once the flag is false, a later call with valid
        // metadata cannot turn it back on.
        mCanAutoSwitch = mCanAutoSwitch && mPushMeta != null && ExperimentManager.getInstance()
                .getExperiment(InteractPushMsgAutoSwitchExperiment.class).canAutoSwitch();
    }

    private class MessageCountTimer extends CountDownTimer {

        public MessageCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (mCanAutoSwitch) {
                // If no activity is on top, the launch is skipped but the report is still sent.
                Activity activity = AppStateObservable.getInstance().getTopActivity();
                if (activity != null) {
                    NavibarHomeActivity.launchHomeTab(activity);
                }
                new Report.Builder(801).page(158).actionId("back_auto")
                        .extraParams("PID", mPushMeta.pid)
                        .submit();
            }
        }
    }
}
