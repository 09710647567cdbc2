package com.unicom.xiaowo.login.network;

import android.content.Context;

final class NetworkCheckTask implements Runnable {

	private CellularNetworkManager manager;
	private Context context;
	private String host;
	private NetworkResultListener listener;

	NetworkCheckTask(CellularNetworkManager manager1, Context context1,
					 String s, NetworkResultListener listener1) {
		manager = manager1;
		context = context1;
		host = s;
		listener = listener1;
	}

	/**
	 * Runs on the executor thread, so the listener is called off the caller's thread, always with
	 * a null network.
	 */
	public final void run() {
		boolean flag = manager.tryRouteToHost(context, host);
		if (listener != null)
			listener.onResult(flag, null);
	}
}
