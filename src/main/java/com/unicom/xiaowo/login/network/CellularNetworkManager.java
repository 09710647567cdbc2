/*
 * Asks Android for a cellular route and reports the outcome to a NetworkResultListener. On SDK 21
 * and later, requestCellular registers a NetworkAvailableCallback for a cellular internet request
 * and starts a TimeoutTimer at the same time. Each of the two reports only while the shared timer
 * field is still non-null, and then clears it, so whichever acts first decides the result. On
 * older SDKs a NetworkCheckTask runs tryRouteToHost on a single-thread executor. release tears
 * down whatever request is still pending.
 */
package com.unicom.xiaowo.login.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CellularNetworkManager {

	/**
	 * Double-checked locking in getInstance relies on volatile so other threads see a fully built
	 * manager.
	 */
	private static volatile CellularNetworkManager instance = null;

	public static CellularNetworkManager getInstance() {
		if (instance == null) {
			synchronized (CellularNetworkManager.class) {
				if (instance == null) {
					instance = new CellularNetworkManager();
				}
			}
		}
		return instance;
	}

	@SuppressLint("NewApi")
	private ConnectivityManager.NetworkCallback networkCallback = null;
	@SuppressWarnings("deprecation")
	private ConnectivityManager connectivityManager = null;
	/**
	 * Package-private and volatile because NetworkAvailableCallback and TimeoutTimer read and
	 * clear it. Non-null means the current request has not reported yet.
	 */
	volatile TimeoutTimer timer = null;
	@SuppressWarnings("deprecation")
	private ExecutorService executor = null;
	/**
	 * Returns true at once if network type 5 is connected or connecting. Otherwise it enables the
	 * feature, resolves host and polls before requesting a route. Any exception gives false.
	 */
	@SuppressWarnings("deprecation")
	final boolean tryRouteToHost(Context c, String host) {
		try {
			connectivityManager = (ConnectivityManager) c.getSystemService("connectivity");
			if (connectivityManager != null) {
				NetworkInfo networkinfo = connectivityManager
						.getNetworkInfo(5);
				NetworkInfo.State state = networkinfo.getState();

				if (state.compareTo(NetworkInfo.State.CONNECTED) == 0) {
					return true;
				} else if (state.compareTo(NetworkInfo.State.CONNECTING) == 0) {
					return true;
				}

				int featureResult = connectivityManager.startUsingNetworkFeature(0,
						"enableHIPRI");

				// -1 错误，0是已经连接
				if (-1 != featureResult) {

					// The result 0 means the feature is already active, so no route request is
					// made.
					if (featureResult == 0)
						return true;
					// If resolution gives an empty string, host itself is passed to ipToInt.
					String ip = HostResolver.getHostAddress(host);
					int hostAddress = HostResolver
							.ipToInt(TextUtils.isEmpty(ip) ? host
									: ip);
					// A result of -1 from ipToInt ends here with false.
					if (-1 != hostAddress) {
						int attempts = 0;
						try {
							// Checks up to four times with at most three one-second sleeps, so it
							// waits about 3 s at most. The route is requested whether or not the
							// network reached CONNECTED. An interrupt skips the remaining wait.
							do {
								if (attempts >= 3
										|| connectivityManager
										.getNetworkInfo(5)
										.getState()
										.compareTo(
												NetworkInfo.State.CONNECTED) == 0)
									break;
								Thread.sleep(1000);
								attempts++;
							} while (true);
						} catch (InterruptedException interruptedexception) {
						}

						return connectivityManager
								.requestRouteToHost(5, hostAddress);

					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public final void requestCellular(final Context context,
                                      final String host, NetworkResultListener l) {
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			try {
				// Releasing the previous request unregisters its callback and cancels its timer, so
				// that timer's onFinish does not report a timeout against this new request.
				release();
				connectivityManager = (ConnectivityManager) context
						.getSystemService("connectivity");
				final NetworkRequest.Builder builder = new NetworkRequest.Builder();
				builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
				builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
				final NetworkRequest networkRequest = builder.build();
				networkCallback = new NetworkAvailableCallback(this, l);

				// The timer is set before requestNetwork, so a callback that fires at once still
				// finds it non-null and reports success.
				timer = new TimeoutTimer(this, l);
				timer.start();

				connectivityManager.requestNetwork(networkRequest,
						networkCallback);
			} catch (Exception e) {
				// Cancelling the timer stops it from reporting a second, timeout failure after
				// this one.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				if (l != null)
					l.onResult(false, null);
			}

		} else {

			// Each pre-21 request shuts down the previous executor, interrupting any running
			// check, and starts a new one.
			if (executor != null) {
				executor.shutdownNow();
			}
			executor = Executors.newSingleThreadExecutor();
			executor.submit(new NetworkCheckTask(this, context, host, l));
		}

	}


	/**
	 * 释放连接
	 */

	public final void release() {
		// Every field is null-checked and then cleared, so calling this with nothing pending does
		// nothing. Failures are swallowed.
		try {
			if (android.os.Build.VERSION.SDK_INT >= 21) {
				if (connectivityManager != null) {
					if (networkCallback != null) {
						connectivityManager
								.unregisterNetworkCallback(networkCallback);
						networkCallback = null;
					}
					connectivityManager = null;

				}
			} else {
				if (connectivityManager != null) {
					connectivityManager = null;
				}
			}

			if (timer != null) {
				timer.cancel();
				timer = null;
			}

			if (executor != null) {
				executor.shutdownNow();
				executor = null;
			}
		} catch (Exception e) {

		}
	}





}
