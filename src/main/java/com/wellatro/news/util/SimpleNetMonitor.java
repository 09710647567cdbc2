/*
 * Passes a Wi-Fi on/off flag to registered listeners through one lazily created, process-wide
 * instance. A caller reports a change with onNetWorkChanged, and each non-null listener then
 * receives the flag in the order it registered.
 */
package com.wellatro.news.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple network monitor used to monitor network status in some special situations.
 */
public class SimpleNetMonitor {
	/**
	 * volatile makes the double-checked creation in getInstance publish a fully built object.
	 */
	private static volatile SimpleNetMonitor sSimpleNetMonitor;

	private final List<OnWifiCallBackListener> wifiCallBackList = new ArrayList<>(2);

	public static SimpleNetMonitor getInstance() {
		if (sSimpleNetMonitor == null) {
			synchronized (SimpleNetMonitor.class) {
				if (sSimpleNetMonitor == null) {
					sSimpleNetMonitor = new SimpleNetMonitor();
				}
			}
		}
		return sSimpleNetMonitor;
	}

	public void onNetWorkChanged(boolean isWifi) {
		for (OnWifiCallBackListener listener : wifiCallBackList) {
			if (listener != null) {
				listener.onWifiChange(isWifi);
			}
		}
	}

	public void registerWifiCallbackListener(OnWifiCallBackListener onWifiCallBackListener) {
		// Duplicates are judged by equals, so each listener is held once.
		if ((onWifiCallBackListener != null) && !wifiCallBackList.contains(onWifiCallBackListener)) {
			wifiCallBackList.add(onWifiCallBackListener);
		}
	}

	public void unRegisterWifiCallbackListener(OnWifiCallBackListener onWifiCallBackListener) {
		if (onWifiCallBackListener != null) {
			wifiCallBackList.remove(onWifiCallBackListener);
		}
	}

	public interface OnWifiCallBackListener {

		void onWifiChange(boolean isWifi);
	}
}
