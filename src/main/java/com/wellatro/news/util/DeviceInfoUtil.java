/*
 * Static facade over DeviceInfoDataProvider. Each getter fetches the provider from
 * DataProviderManager and returns its value unchanged, so the device id, IMEI variants, Android
 * id, serial, MAC address and advertising ids all come from one place. Only canGetRealIMEI and
 * isInMagicWindow add logic of their own.
 */
package com.wellatro.news.util;

import android.text.TextUtils;

import com.wellatro.data.DataProviderManager;
import com.wellatro.news.data.provider.DeviceInfoDataProvider;

/**
 * 获得设备相关信息
 */
public final class DeviceInfoUtil {

    public static String getDeviceId() {
        return getDeviceInfoDataProvider().getDeviceId();
    }

    public static String getUniqueDeviceId() {
        return getDeviceInfoDataProvider().getUniqueDeviceId();
    }

    /**
     * 返回的IMEI可能是真实的也可能是随机生成的假IMEI
     */
    public static String getIMEI() {
        return getDeviceInfoDataProvider().getIMEI();
    }

    public static String getRealIMEI() {
        return getDeviceInfoDataProvider().getRealIMEI();
    }

    /**
     * 判断能否获取到真实的IMEI
     */
    public static boolean canGetRealIMEI() {
        String realIMEI = getRealIMEI();
        // True only for a non-empty real IMEI that is not fifteen zeros.
        return !TextUtils.isEmpty(realIMEI) && !"000000000000000".equals(realIMEI);
    }

    public static String getMD5RealIMEI() {
        return getDeviceInfoDataProvider().getMD5RealIMEI();
    }

    public static String getMD5IMEIWithFake() {
        return getDeviceInfoDataProvider().getMD5IMEIWithFake();
    }

    public static String getTbUnionDesIMEI() {
        return getDeviceInfoDataProvider().getTbUnionDesIMEI();
    }

    public static String getRealIMEINoZeroString() {
        return getDeviceInfoDataProvider().getRealIMEINoZeroString();
    }

    public static String getAndroidId() {
        return getDeviceInfoDataProvider().getAndroidId();
    }

    public static String getMD5AndroidId() {
        return getDeviceInfoDataProvider().getMD5AndroidId();
    }

    public static String getSerial() {
        return getDeviceInfoDataProvider().getSerial();
    }

    public static String getMacAddress() {
        return getDeviceInfoDataProvider().getMacAddress();
    }

    public static String getMD5MacAddress() {
        return getDeviceInfoDataProvider().getMD5MacAddress();
    }

    private static DeviceInfoDataProvider getDeviceInfoDataProvider() {
        // Looked up on every call rather than kept in a field here.
        return DataProviderManager.get(DeviceInfoDataProvider.class);
    }

    public static String getUdid() {
        return getDeviceInfoDataProvider().getUdid();
    }

    public static String getOaid() {
        return getDeviceInfoDataProvider().getOaid();
    }

    public static String getVaid() {
        return getDeviceInfoDataProvider().getVaid();
    }

    public static String getAaid() {
        return getDeviceInfoDataProvider().getAaid();
    }

    /**
     * huawei config force windowing mode
     */
    public static boolean isInMagicWindow(String config) {
        // Matches either marker anywhere in the config string; a null config throws
        // NullPointerException.
        return config.contains("hwMultiwindow-magic") || config.contains("hw-magic-windows");
    }
}
