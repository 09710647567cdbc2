/*
 * Process-wide sleep countdown held in a singleton. startTimer and resumeTimer cancel any running
 * timer and start a new DrmOrder with one-second ticks for the remaining milliseconds. pauseTimer
 * cancels but keeps remainingTime so a later resume continues; stopTimer also zeroes it. boundId
 * ties the timer to a single id.
 */
package com.torbedor.iReader.voice.media;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

public class SleepTimer {

	public interface TimerListener {
		void clockTimer(long remainingTime);

		void clockTimerFinish();
	}

	private static SleepTimer	                instance	 = new SleepTimer();

	List<TimerListener>	                        listeners	 = new ArrayList<TimerListener>();

	public boolean	                            active;

	private long	                            boundId;
	boolean	                                    timing	     = false;
	private CountDownTimer	                    timer;
	long	                                    remainingTime;

	private SleepTimer() {
	}

	public static SleepTimer getInstance() {
		return instance;
	}

	public void addListener(TimerListener l) {
		if (l != null)
			listeners.add(l);
	}

	public void removeListener(TimerListener l) {
		if (l != null)
			listeners.remove(l);
	}

	public void startTimer(long milliseconds) {
		if (timer != null)
			timer.cancel();

		timing = true;
		remainingTime = milliseconds;

		// A zero or negative duration sets timing to true but starts no countdown.
		if (remainingTime > 0) {
			timer = new DrmOrder(this, remainingTime, 1000);
			timer.start();
		}
	}

	public void pauseTimer() {
		timing = false;
		if (timer != null)
			timer.cancel();
	}

	public void stopTimer() {
		timing = false;
		remainingTime = 0;
		if (timer != null)
			timer.cancel();
	}

	public void resumeTimer() {
		if (timer != null)
			timer.cancel();

		timing = true;
		if (remainingTime > 0) {
			timer = new DrmOrder(this, remainingTime, 1000);
			timer.start();
		}
	}

	public boolean hasRemainingTime() {
		return remainingTime > 0;
	}

	public void setBoundId(long boundId) {
		this.boundId = boundId;
	}

	public boolean isBoundTo(long id) {
		// An unset id of 0 never matches, so isBoundTo(0) is always false.
		return boundId != 0 && boundId == id;
	}

	public long getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}

}
