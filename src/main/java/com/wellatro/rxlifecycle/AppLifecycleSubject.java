/*
 * Turns activity resume and pause callbacks into app-wide foreground and background events on a
 * behavior subject. Each callback cancels any check still pending and posts a new one on the
 * main-looper handler after CHECK_DELAY, so only the latest callback's check runs. A pause reports
 * background only if no resume has come in by the time the check runs. A resume reports foreground
 * only when the app was not already marked foreground, so moving between two activities emits
 * nothing.
 */
package com.wellatro.rxlifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class AppLifecycleSubject implements Application.ActivityLifecycleCallbacks {
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Delay in milliseconds before a pause or resume check runs; it matches the 600 ms timer in
     * LifecycleEventUtils.getAppStateCheckObservable.
     */
    private static final long CHECK_DELAY = 600L;
    private boolean isForeground;
    private boolean wasBackground;
    private boolean isPaused;

    private Runnable pauseRunnable = new Runnable() {
        @Override
        public void run() {
            // This runs CHECK_DELAY after the last pause. If another activity resumed within that
            // time, the resume both cancelled this runnable and cleared isPaused, so a switch
            // between activities never reports background.
            if (isForeground && isPaused) {
                isForeground = false;
                subject.onNext(LifecycleEvent.APP_BACKGROUND);
            }
        }
    };
    private Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            // wasBackground is set only by a resume that found isForeground false, so further
            // resumes while already in the foreground emit nothing.
            if (wasBackground) {
                wasBackground = false;
                subject.onNext(LifecycleEvent.APP_FOREGROUND);
            }
        }
    };

    /**
     * A BehaviorSubject hands its most recent event to each new subscriber. Until the first check
     * fires, subscribers receive nothing.
     */
    private final BehaviorSubject<LifecycleEvent> subject = BehaviorSubject.create();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The first resume after startup, or after the background check has fired, marks a
        // transition that resumeRunnable will report.
        if (!isForeground) {
            wasBackground = true;
        }
        isForeground = true;
        isPaused = false;
        // Both pending checks are removed before posting, so a quick pause followed by a resume
        // cannot still emit APP_BACKGROUND.
        mainHandler.removeCallbacks(pauseRunnable);
        mainHandler.removeCallbacks(resumeRunnable);
        mainHandler.postDelayed(resumeRunnable, CHECK_DELAY);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isPaused = true;
        mainHandler.removeCallbacks(pauseRunnable);
        mainHandler.removeCallbacks(resumeRunnable);
        mainHandler.postDelayed(pauseRunnable, CHECK_DELAY);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public boolean isForeground() {
        return isForeground;
    }


    /**
     * Overriding the flag changes the next transition. Setting true stops the next resume from
     * emitting APP_FOREGROUND, and setting false stops a pending pause check from emitting
     * APP_BACKGROUND.
     */
    public void setIsForeground(boolean isForeground) {
        this.isForeground = isForeground;
    }

    public Observable<LifecycleEvent> getObservable() {
        return subject;
    }
}
