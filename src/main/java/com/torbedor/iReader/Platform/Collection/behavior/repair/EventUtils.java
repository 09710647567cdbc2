package com.torbedor.iReader.Platform.Collection.behavior.repair;

import android.content.Context;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.Util;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every event upload says about the client.
 */
public class EventUtils {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** The day number of a time (ms since 1970); -1 for today. */
    public static int dayOf(long timeMs) {
        long t = timeMs == -1 ? System.currentTimeMillis() : timeMs;
        return (int) (t / DAY_MS);
    }

    public static String getDeviceId(Context context) {
        return DeviceInfor.getDeviceId();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The signature of request parameters: MD5 of them sorted, without the one named skip. */
    public static String getSign(Map<String, String> params, String skip) {
        Map<String, String> signed = new TreeMap<String, String>(params);
        signed.remove(skip);
        signed.remove("sign");
        return MD5.getMD5(Util.getSortedParamStr(signed));
    }

    /** The client's facts as JSON: device, model, system, app version and channel. */
    public static String getClientData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("device_id", DeviceInfor.getDeviceId());
            obj.put("model", DeviceInfor.mBrand + " " + DeviceInfor.mModelNumber);
            obj.put("os_ver", DeviceInfor.mAndroidVersion);
            obj.put("app_version", Device.APP_UPDATE_VERSION);
            obj.put("channel_id", Device.CHANNEL_ID);
        } catch (JSONException e) {
            // plain values only
        }
        return obj.toString();
    }

    /** The digest of the client's facts, so they are sent again only when they change. */
    public static String getClientDataSign(Context context) {
        return MD5.getMD5(getClientData());
    }
}
