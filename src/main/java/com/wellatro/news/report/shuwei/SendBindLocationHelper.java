package com.wellatro.news.report.shuwei;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.account.BindLocationApi;
import com.wellatro.news.api.account.BindWifiLocationApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LocationInfoUtil;
import com.wellatro.news.util.LocationUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds where the user is to the account on the server: the location fix (with its areas), the
 * Wi-Fi the phone is on, the weather city and the device fingerprint (shuwei data). Without an
 * account the location request waits in BindLocationWaitQuene until one exists.
 */
public final class SendBindLocationHelper {

    private SendBindLocationHelper() {
    }

    public static void sendBindLocationApi(BaseTaskListener listener) {
        if (!GlobalDataCache.getInstance().hasAccount()) {
            BindLocationWaitQuene.getInstance().add(listener);
            return;
        }
        BindLocationApi api = new BindLocationApi(listener);
        api.setLocation((float) LocationInfoUtil.getLatitude(), (float) LocationInfoUtil.getLongitude(), geoData());
        WifiInfo wifi = currentWifi();
        if (wifi != null) {
            api.setCurrentWifiInfo(wifi.getBSSID(), wifi.getSSID());
        }
        api.setShuweiInfo(CommonBusinessModule.getInstance().getShuzlimDid());
        api.setWeatherCity(LocationInfoUtil.getWeatherLocationName());
        api.dispatch();
    }

    /**
     * The Wi-Fi flavour of the binding; needs an account.
     */
    public static void sendBindWifiLocationApi() {
        if (!GlobalDataCache.getInstance().hasAccount()) {
            return;
        }
        BindWifiLocationApi api = new BindWifiLocationApi(null);
        WifiInfo wifi = currentWifi();
        if (wifi != null) {
            api.setCurrentWifiInfo(wifi.getBSSID(), wifi.getSSID());
        }
        api.setShuweiInfo(CommonBusinessModule.getInstance().getShuzlimDid());
        api.setLocation(LocationInfoUtil.getLatitude(), LocationInfoUtil.getLongitude(), geoData());
        api.setWeatherCity(LocationInfoUtil.getWeatherLocationName());
        api.dispatch();
    }

    public static void sendBindWifiLocationApiOnThread() {
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                sendBindWifiLocationApi();
            }
        });
    }

    private static WifiInfo currentWifi() {
        try {
            WifiManager wifiManager = (WifiManager) ContextUtil.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            return wifiManager == null ? null : wifiManager.getConnectionInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The areas around the fix: {"AOI": [...], "businessarea": [...]}.
     */
    private static String geoData() {
        JSONObject json = new JSONObject();
        try {
            json.put("AOI", LocationUtils.getAOIInfo());
            json.put("businessarea", LocationUtils.getBusinussAreaInfo());
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }
}
