package com.wellatro.news.util;

import android.text.TextUtils;

/**
 * The user's location for requests: the coordinates and the place name that the weather card
 * shows ("province city"), all from the last fix that LocationUtils saved.
 */
public final class LocationInfoUtil {

    private LocationInfoUtil() {
    }

    public static double getLongitude() {
        return LocationUtils.getLongitude();
    }

    public static double getLatitude() {
        return LocationUtils.getLatitude();
    }

    public static String getWeatherLocationName() {
        String province = LocationUtils.getProvince();
        String city = LocationUtils.getCityOnlyName();
        if (TextUtils.isEmpty(province) || TextUtils.equals(province, city)) {
            return city == null ? "" : city;
        }
        return TextUtils.isEmpty(city) ? province : province + " " + city;
    }
}
