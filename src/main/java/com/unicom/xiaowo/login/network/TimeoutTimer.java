/*
 * Gives a cellular request three seconds, with one-second ticks that do nothing. On finishing it
 * reports failure only if manager.timer is still set, meaning onAvailable has not claimed the
 * result, and then clears it.
 */
package com.unicom.xiaowo.login.network;

import android.os.CountDownTimer;

final class TimeoutTimer extends CountDownTimer {
	private CellularNetworkManager manager;
	private NetworkResultListener listener;

	public TimeoutTimer(CellularNetworkManager manager,
			NetworkResultListener listener) {
		super(3000L, 1000L);
		this.manager = manager;
		this.listener = listener;

	}

	@Override
	public final void onFinish() {
		if (listener != null && manager.timer != null) {
			listener.onResult(false, null);
		}
		manager.timer = null;

	}

	@Override
	public final void onTick(long l) {

	}

}
