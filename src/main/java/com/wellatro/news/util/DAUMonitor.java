/*
 * Tracks app sessions from onResume and onPause calls. A resume more than 30 seconds after the
 * last pause starts a new session, with an id from the server-adjusted clock; otherwise the gap is
 * added to the running length. While resumed, it listens for the close-system-dialogs broadcast
 * and for EventBus events. A home or recent-apps press, any IBaseEvent, or a screen that is off at
 * pause time clears the length, and an exit event also clears the id and pause time. Listening
 * starts on resume and stops on pause, so those signals count only between the two calls.
 */
package com.wellatro.news.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.wellatro.news.event.IBaseEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class DAUMonitor {
    private final static String TAG = "YdEvent";
    /**
     * Longest gap, in milliseconds, between a pause and the next resume for both to count as one
     * session.
     */
    private static final long UMENG_SESSION_DURATION = 30 * 1000;
    private long mId;
    private long mLastResumeTime;
    private long mLastPauseTime;
    /**
     * Accumulated session length in milliseconds.
     */
    private long mSessionUmengLength;
    private boolean mbAboutToExit;
    private boolean mbHasRegistered;

    /**
     * Written by the broadcast receiver and read in onPause.
     */
    private volatile boolean wasInBackground;
    private boolean mbScreenOn = true;
    private final BackgroundStateReceiver mBackgroundStateReceiver;
    private final Context mContext;

    public DAUMonitor(Context c) {
        mBackgroundStateReceiver = new BackgroundStateReceiver();
        mContext = c;
        // The receiver holds the monitor only through a weak reference, so it does not keep it
        // reachable.
        mBackgroundStateReceiver.setMonitor(this);
    }

    public void onResume() {
        long t = System.currentTimeMillis();

        // The first resume sees mLastPauseTime of 0, so it starts a session. Example: a pause at
        // 100000 and resume at 110000 adds 10000, while a resume at 140001 is 40001 ms later and
        // starts anew.
        if (isNewSession(t)) {
            mId = TimeUtil.convertToServerTimeMillis(t);
            mSessionUmengLength = 0;
        } else {
            long duration = t - mLastPauseTime;
            if (duration > 0) {
                mSessionUmengLength += duration;
            } else {
                Log.e(TAG, "Duration is smaller than zero:" + duration);
            }
        }

        mLastResumeTime = t;
        wasInBackground = false;

        registerReceiver();
    }

    private void registerReceiver() {
        if (mContext == null) {
            return;
        }
        // The flag stops a second registration, which EventBus would reject for the same
        // subscriber.
        if (mbHasRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        BroadcastReceiverUtil.register(mContext, mBackgroundStateReceiver, filter);
        EventBus.getDefault().register(this);
        mbHasRegistered = true;
    }

    private void unregisterReceiver() {
        if (mContext == null) {
            return;
        }
        if (!mbHasRegistered) {
            return;
        }
        BroadcastReceiverUtil.unRegister(mContext, mBackgroundStateReceiver);
        EventBus.getDefault().unregister(this);
        mbHasRegistered = false;
    }

    public void onPause() {
        long t = System.currentTimeMillis();

        long duration = t - mLastResumeTime;

        if (duration > 0) {
            mSessionUmengLength += duration;
        } else {
            Log.e(TAG, "_Duration is smaller than zero:" + duration);
        }

        mLastPauseTime = t;

        mbScreenOn = isScreenOn();

        if (wasInBackground || mbAboutToExit || !mbScreenOn) {
            if (Log.getLogLevel() >= 2) {
                Log.v(TAG, "wasInBackground:" + wasInBackground +
                        ", mbAboutToExit:" + mbAboutToExit +
                        ", mbScreenOn:" + mbScreenOn);
            }
            mSessionUmengLength = 0;
            // Zeroing mLastPauseTime makes the next isNewSession check exceed 30 s, so the next
            // resume opens a new session.
            if (mbAboutToExit) {
                mId = 0;
                mLastPauseTime = 0;
                mbAboutToExit = false;
            }
        }
        unregisterReceiver();
    }

    private boolean isScreenOn() {
        if (mContext == null) {
            return false;
        }
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    static class BackgroundStateReceiver extends BroadcastReceiver {
        public WeakReference<DAUMonitor> mMonitor;

        public void setMonitor(DAUMonitor monitor) {
            if (null != monitor){
                mMonitor = new WeakReference<>(monitor);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                String key = "";
                if (mMonitor != null) {
                    DAUMonitor monitor = mMonitor.get();
                    if (monitor != null) {
                        // Both reasons mark the app as sent to the background; any other reason
                        // leaves the monitor unchanged.
                        if ("homekey".equals(reason)) {
                            key = reason;
                            monitor.wasInBackground = true;
                        } else if ("recentapps".equals(reason)) {
                            key = reason;
                            monitor.wasInBackground = true;
                        }
                    }
                }
                if (Log.getLogLevel() <= 3) {
                    Log.v(TAG, key + " pressed");
                }
            }
        }

        private void setScreenState(boolean on) {
            if (mMonitor == null) {
                return;
            }
            DAUMonitor monitor = mMonitor.get();
            if (monitor != null) {
                monitor.mbScreenOn = on;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof IBaseEvent) {
            mbAboutToExit = true;
        }
    }

    private boolean isNewSession(long current) {
        long elapsed = current - mLastPauseTime;
        return elapsed > UMENG_SESSION_DURATION;
    }

}
