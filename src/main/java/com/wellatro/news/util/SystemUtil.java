/*
 * Produces device identifiers and caches them in static fields so each is looked up once per
 * process. getDeviceId first reuses a value stored in GlobalConfig. If there is none, it
 * MD5-hashes the IMEI, Android ID and serial together and saves the result there, so later
 * launches get the same ID. getRealImei keeps a separate, unhashed telephony device ID, backed by
 * GlobalConfig and AccountPersistenceManager, and falls back to an all-zero string when none is
 * found.
 */
package com.wellatro.news.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.persistence.AccountPersistenceManager;
import com.wellatro.news.preference.GlobalConfig;

class SystemUtil {

    /**
     * Never reset here. Each getter reuses any non-empty cached value, except getRealImei, which
     * looks again while its field holds the all-zero string.
     */
    private static String sSerial;
    private static String sAndroidId;
    private static String sImei;
    private static String sDeviceId;
    private static String sRealImei;

    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(sDeviceId)) {
            String deviceId = GlobalConfig.getInstance().getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                String imei = getIMEI(context);
                String androidId = getAndroidId(context);
                String serialNo = getSerial();
                // Reached only when all three inputs are empty. The ID then mixes the active
                // account's userid with the current time, so it cannot be rebuilt later; saving it
                // keeps it stable.
                if (TextUtils.isEmpty(imei) && TextUtils.isEmpty(androidId) && TextUtils.isEmpty(serialNo)) {
                    sDeviceId = EncryptUtil.getMD5_32(GlobalDataCache.getInstance().getActiveAccount().userid + String.valueOf(System.currentTimeMillis()));
                } else {
                    // getIMEI substitutes a time-based hash when the real IMEI is unavailable, so
                    // this hash may also differ between fresh computations. Saving it keeps it
                    // fixed.
                    sDeviceId = buildM2(imei, androidId, serialNo);
                }
                GlobalConfig.getInstance().saveDeviceId(sDeviceId);
            } else {
                sDeviceId = deviceId;
            }
        }
        return sDeviceId;
    }

    @SuppressLint("MissingPermission")
    public static String getSerial() {
        if (TextUtils.isEmpty(sSerial)) {
            // Build.getSerial() is used only from API 26 with READ_PHONE_STATE. Otherwise, or if the
            // platform refuses the call, the Build.SERIAL field is read.
            if (Build.VERSION.SDK_INT >= 26 && PermissionUtil.hasPermissionGroup(Manifest.permission.READ_PHONE_STATE)) {
                try {
                    sSerial = Build.getSerial();
                } catch (SecurityException e) {
                    LogUtils.printStackTrace(e);
                    sSerial = Build.SERIAL;
                }
            } else {
                sSerial = Build.SERIAL;
            }
        }
        return sSerial;
    }

    @SuppressLint("MissingPermission")
    private static String getIMEI(Context context) {
        try {
            if (TextUtils.isEmpty(sImei)) {
                if (PermissionUtil.hasPermissionGroup(Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    sImei = tm.getDeviceId();
                }
                if (TextUtils.isEmpty(sImei)) {
                    // Without permission or a device ID, an MD5 of the current time is cached
                    // instead, so sImei is filled even when no hardware value is available.
                    sImei = EncryptUtil.getMD5_32(String.valueOf(System.currentTimeMillis()));
                }
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            if (TextUtils.isEmpty(sImei)) {
                sImei = EncryptUtil.getMD5_32(String.valueOf(System.currentTimeMillis()));
            }
        }
        return sImei;
    }

    private static String getAndroidId(Context context) {
        try {
            if (TextUtils.isEmpty(sAndroidId)) {
                sAndroidId = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        return sAndroidId;
    }

    private static String buildM2(String imei, String androidId, String serialNo) {
        return EncryptUtil.getMD5_32(imei + androidId + serialNo);
    }

    @SuppressLint("MissingPermission")
    public static String getRealImei() {
        if (TextUtils.isEmpty(sRealImei) || "000000000000000".equals(sRealImei)) {
            sRealImei = GlobalConfig.getInstance().getRealImei();
            // A value already in GlobalConfig is returned as is. The device is queried only when
            // GlobalConfig has none.
            if (TextUtils.isEmpty(sRealImei)) {
                try {
                    if (TextUtils.isEmpty(sRealImei) && PermissionUtil.hasPermissionGroup(Manifest.permission.READ_PHONE_STATE)) {
                        TelephonyManager telMngr = (TelephonyManager) ContextUtil.getContext().
                                getSystemService(Context.TELEPHONY_SERVICE);
                        sRealImei = telMngr.getDeviceId();
                        AccountPersistenceManager.getInstance().saveRealIMEI2Persistence(sRealImei);
                    }
                } catch (Exception e) {
                    DebugException.throwIt(e.getMessage());
                }
                // When the device gave nothing, the copy kept by AccountPersistenceManager is
                // tried. Failing that, the all-zero string is stored there and returned.
                if (TextUtils.isEmpty(sRealImei)) {
                    sRealImei = AccountPersistenceManager.getInstance().readRealIMEIFromPersistence();
                    if (TextUtils.isEmpty(sRealImei)) {
                        sRealImei = "000000000000000";
                        AccountPersistenceManager.getInstance().saveRealIMEI2Persistence(sRealImei);
                    }
                }
                // Only a real value reaches GlobalConfig, so while the result is the all-zero
                // string, the next call queries the device again.
                if (!TextUtils.isEmpty(sRealImei) && !"000000000000000".equals(sRealImei)) {
                    GlobalConfig.getInstance().saveRealImei(sRealImei);
                }
            }
        }
        return sRealImei;
    }

    @SuppressLint("MissingPermission")
    public static String getRealImeiNoZeroString() {
        try {
            // Shares sRealImei with getRealImei. The device is read only while that field is
            // empty, nothing is persisted, and a null device ID becomes an empty string.
            if (TextUtils.isEmpty(sRealImei) && PermissionUtil.hasPermissionGroup(Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager telMngr = (TelephonyManager) ContextUtil.getContext().
                        getSystemService(Context.TELEPHONY_SERVICE);
                sRealImei = telMngr.getDeviceId();
            }
        } catch (Exception e) {
            DebugException.throwIt(e.getMessage());
        }
        if (sRealImei == null) {
            sRealImei = "";
        }
        return sRealImei;
    }
}
