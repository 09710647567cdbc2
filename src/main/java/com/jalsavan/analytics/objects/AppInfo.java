/*
 * Holds an app's key, version, channel and device id, all set by the constructor and left publicly
 * mutable.
 */
package com.jalsavan.analytics.objects;

public class AppInfo {

	public String appKey;
	public String appVersion;
	public String channel;
	public String deviceId;
	public AppInfo(String appKey, String appVersion, String channel, String
			deviceId) {
		this.appKey = appKey;
		this.appVersion = appVersion;
		this.channel = channel;
		this.deviceId = deviceId;
	}

}
