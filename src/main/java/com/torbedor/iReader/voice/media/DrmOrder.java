package com.torbedor.iReader.voice.media;

import android.os.CountDownTimer;

import java.util.ArrayList;

/**
 * The sleep timer's countdown: each second it records the time left and tells the listeners; at
 * the end it clears the time, stops timing and tells them it finished.
 */
class DrmOrder extends CountDownTimer {

    final SleepTimer owner;

    DrmOrder(SleepTimer owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.remainingTime = millisUntilFinished;
        for (SleepTimer.TimerListener l : new ArrayList<SleepTimer.TimerListener>(owner.listeners)) {
            l.clockTimer(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        owner.remainingTime = 0;
        owner.timing = false;
        for (SleepTimer.TimerListener l : new ArrayList<SleepTimer.TimerListener>(owner.listeners)) {
            l.clockTimerFinish();
        }
    }
}
