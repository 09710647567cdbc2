/*
 * Saves each reported location to shared preferences so the latest position can be read elsewhere.
 * The status and provider callbacks do nothing.
 */
package com.jalsavan.analytics.objects;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.jalsavan.analytics.android.HmtLogger;
import com.jalsavan.analytics.util.SharedPrefsUtil;

public class LocationReceiver implements LocationListener {

	private static final String TAG = LocationReceiver.class.getSimpleName();

	private Context context;

	public LocationReceiver(Context context) {
		this.context = context;
	}

	@Override
	public void onLocationChanged(Location location) {
		HmtLogger.log(TAG, "onLocationChanged");
		if (location != null) {
			HmtLogger.log(TAG, "onLocationChanged attain location");

			// Stored as latitude and longitude joined by "&", so 39.9 and 116.4 give "39.9&116.4".
			// A null location is ignored.
			SharedPrefsUtil.putValue(context, "system_lat_lon",
					(Object) (location.getLatitude() + "&" + location.getLongitude()));
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

}
