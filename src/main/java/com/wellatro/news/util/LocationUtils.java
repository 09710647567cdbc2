package com.wellatro.news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The user's last known place, from the map SDK's one-off location, kept across starts: position,
 * province, city and its codes, and the area names around it. A city set on the ad test screen
 * stands in for the located one.
 */
public final class LocationUtils {
    private static final String PREFS = "location";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_CITY = "city";
    private static final String KEY_CITY_CODE = "city_code";
    private static final String KEY_AD_CODE = "ad_code";
    private static final String KEY_DISTRICT = "district";
    private static final String KEY_AOI = "aoi";
    private static final String KEY_DEBUG_CITY = "debug_city";

    private static double sLongitude;
    private static double sLatitude;
    private static String sProvince = "";
    private static String sCity = "";
    private static String sCityCode = "";
    private static String sAdCode = "";
    private static String sDistrict = "";
    private static String sAoiName = "";

    private LocationUtils() {
    }

    private static SharedPreferences prefs() {
        return ContextUtil.getSharedPreferences(PREFS);
    }

    /** Restores the place saved by the last location. */
    public static synchronized void init() {
        SharedPreferences sp = prefs();
        sLongitude = Double.longBitsToDouble(sp.getLong(KEY_LONGITUDE, 0));
        sLatitude = Double.longBitsToDouble(sp.getLong(KEY_LATITUDE, 0));
        sProvince = sp.getString(KEY_PROVINCE, "");
        sCity = sp.getString(KEY_CITY, "");
        sCityCode = sp.getString(KEY_CITY_CODE, "");
        sAdCode = sp.getString(KEY_AD_CODE, "");
        sDistrict = sp.getString(KEY_DISTRICT, "");
        sAoiName = sp.getString(KEY_AOI, "");
    }

    private static synchronized void save(AMapLocation location) {
        sLongitude = location.getLongitude();
        sLatitude = location.getLatitude();
        sProvince = nonNull(location.getProvince());
        sCity = nonNull(location.getCity());
        sCityCode = nonNull(location.getCityCode());
        sAdCode = nonNull(location.getAdCode());
        sDistrict = nonNull(location.getDistrict());
        sAoiName = nonNull(location.getAoiName());
        prefs().edit()
                .putLong(KEY_LONGITUDE, Double.doubleToRawLongBits(sLongitude))
                .putLong(KEY_LATITUDE, Double.doubleToRawLongBits(sLatitude))
                .putString(KEY_PROVINCE, sProvince)
                .putString(KEY_CITY, sCity)
                .putString(KEY_CITY_CODE, sCityCode)
                .putString(KEY_AD_CODE, sAdCode)
                .putString(KEY_DISTRICT, sDistrict)
                .putString(KEY_AOI, sAoiName)
                .apply();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Locates once; a successful place is saved and then handed to the listener.
     */
    public static void tryToGetLocation(final AMapLocationListener listener) {
        Context context = ContextUtil.getContext();
        final AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.onDestroy();
                if (location == null || location.getErrorCode() != 0) {
                    LogUtils.w("LocationUtils", "location failed: "
                            + (location == null ? "none" : location.getErrorInfo()));
                    return;
                }
                save(location);
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
        client.startLocation();
    }

    /** Locates again, so the saved place follows the user. */
    public static void rebindLocation(Context context) {
        tryToGetLocation(null);
    }

    public static double getLongitude() {
        return sLongitude;
    }

    public static double getLatitude() {
        return sLatitude;
    }

    /** "longitude,latitude". */
    public static String getGPS() {
        return sLongitude + "," + sLatitude;
    }

    public static String getProvince() {
        return sProvince;
    }

    public static String getCityCode() {
        return sCityCode;
    }

    public static String getAdCode() {
        return sAdCode;
    }

    /** The city's name as located, or as set on the test screen. */
    public static String getCityOnlyName() {
        String debugCity = getDebugCityName();
        return TextUtils.isEmpty(debugCity) ? sCity : debugCity;
    }

    /** The city's name, URL-encoded for requests. */
    public static String getCityName() {
        try {
            return URLEncoder.encode(getCityOnlyName(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return getCityOnlyName();
        }
    }

    public static String getDebugCityName() {
        return prefs().getString(KEY_DEBUG_CITY, "");
    }

    public static void setDebugCityName(String cityName) {
        prefs().edit().putString(KEY_DEBUG_CITY, cityName).apply();
    }

    /** The district the user is in, as a list of business areas. */
    public static JSONArray getBusinussAreaInfo() {
        JSONArray array = new JSONArray();
        if (!TextUtils.isEmpty(sDistrict)) {
            array.put(sDistrict);
        }
        return array;
    }

    /** The named area of interest (a campus, a mall) the user is in. */
    public static JSONArray getAOIInfo() {
        JSONArray array = new JSONArray();
        if (!TextUtils.isEmpty(sAoiName)) {
            array.put(sAoiName);
        }
        return array;
    }
}
