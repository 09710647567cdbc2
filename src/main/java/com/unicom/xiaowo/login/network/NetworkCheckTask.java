/*
 * Runs on the manager's executor below SDK 21. It blocks in tryRouteToHost, which can sleep about
 * three seconds, then reports that boolean with a null Network.
 */
package com.unicom.xiaowo.login.network;

import android.content.Context;

final class NetworkCheckTask implements Runnable {

	private CellularNetworkManager manager;
	private Context context;
	private String host;
	private NetworkResultListener listener;

	NetworkCheckTask(CellularNetworkManager manager, Context context,
					 String host, NetworkResultListener listener) {
		this.manager = manager;
		this.context = context;
		this.host = host;
		this.listener = listener;
	}

	public final void run() {
		boolean flag = manager.tryRouteToHost(context, host);
		if (listener != null)
			listener.onResult(flag, null);
	}
}
