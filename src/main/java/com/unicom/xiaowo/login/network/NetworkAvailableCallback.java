/*
 * Receives the network granted by the cellular request. It reports success only if the manager's
 * timer is still set, cancelling and clearing that timer first so the timeout stays silent.
 */
package com.unicom.xiaowo.login.network;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.Network;

@SuppressLint("NewApi")
final class NetworkAvailableCallback extends ConnectivityManager.NetworkCallback { private CellularNetworkManager manager;
	private NetworkResultListener listener;

	NetworkAvailableCallback(CellularNetworkManager manager,
			NetworkResultListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	public final void onAvailable(Network network) {
		super.onAvailable(network);
		try {
			if (this.manager.timer != null) {
				this.manager.timer.cancel();
				this.manager.timer = null;
				if (listener != null) {
					listener.onResult(true, network);
				}
			}
		} catch (Exception e) {
			// If cancelling or the listener throws, it reports failure instead.
			if (listener != null)
				listener.onResult(false, null);
		}
	}

}
