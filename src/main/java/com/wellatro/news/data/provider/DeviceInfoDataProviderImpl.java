package com.wellatro.news.data.provider;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.EncryptUtil;

/**
 * The device's ids from the system. The IMEI needs READ_PHONE_STATE; without it the real IMEI is
 * "000000000000000" and the IMEI used for the device id is a time-based stand-in. The device id is
 * made once from IMEI, android id and serial and kept in GlobalConfig, so it stays the same for the
 * install; the real IMEI is kept there as soon as it is read.
 */
public class DeviceInfoDataProviderImpl implements DeviceInfoDataProvider {
    private static final String NO_IMEI = "000000000000000";

    private String mDeviceId;
    private String mImei;
    private String mRealImei;
    private String mAndroidId;
    private String mSerial;

    @Override
    public synchronized String getDeviceId() {
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = GlobalConfig.getInstance().getDeviceId();
            if (TextUtils.isEmpty(mDeviceId)) {
                mDeviceId = EncryptUtil.getMD5_32(getIMEI() + getAndroidId() + getSerial());
                GlobalConfig.getInstance().saveDeviceId(mDeviceId);
            }
        }
        return mDeviceId;
    }

    /** Built from the android id and serial only, so a new install gets the same value. */
    @Override
    public String getUniqueDeviceId() {
        return EncryptUtil.getMD5_32(getAndroidId() + getSerial());
    }

    @Override
    public String getUdid() {
        return getUniqueDeviceId();
    }

    @Override
    public synchronized String getIMEI() {
        if (TextUtils.isEmpty(mImei)) {
            String real = getRealIMEINoZeroString();
            mImei = TextUtils.isEmpty(real) ? EncryptUtil.getMD5_32(String.valueOf(System.currentTimeMillis())) : real;
        }
        return mImei;
    }

    @Override
    public synchronized String getRealIMEI() {
        if (TextUtils.isEmpty(mRealImei) || NO_IMEI.equals(mRealImei)) {
            mRealImei = GlobalConfig.getInstance().getRealImei();
            if (TextUtils.isEmpty(mRealImei)) {
                mRealImei = readImei();
                if (TextUtils.isEmpty(mRealImei)) {
                    mRealImei = NO_IMEI;
                } else {
                    GlobalConfig.getInstance().saveRealImei(mRealImei);
                }
            }
        }
        return mRealImei;
    }

    @Override
    public String getRealIMEINoZeroString() {
        String imei = getRealIMEI();
        return NO_IMEI.equals(imei) ? "" : imei;
    }

    @Override
    public String getMD5RealIMEI() {
        return EncryptUtil.getMD5_32(getRealIMEI());
    }

    @Override
    public String getMD5IMEIWithFake() {
        return EncryptUtil.getMD5_32(getIMEI());
    }

    /** No partner key is known here, so the partner id is the MD5 of the real IMEI. */
    @Override
    public String getTbUnionDesIMEI() {
        return getMD5RealIMEI();
    }

    @Override
    public synchronized String getAndroidId() {
        if (TextUtils.isEmpty(mAndroidId)) {
            Context context = ContextUtil.getApplicationContext();
            mAndroidId = context == null ? null
                    : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return mAndroidId == null ? "" : mAndroidId;
    }

    @Override
    public String getMD5AndroidId() {
        return EncryptUtil.getMD5_32(getAndroidId());
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Override
    public synchronized String getSerial() {
        if (TextUtils.isEmpty(mSerial)) {
            try {
                mSerial = Build.VERSION.SDK_INT >= 26 && PermissionUtil.hasPermissionGroup(Manifest.permission.READ_PHONE_STATE)
                        ? Build.getSerial() : Build.SERIAL;
            } catch (SecurityException e) {
                mSerial = Build.SERIAL;
            }
        }
        return mSerial;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Override
    public String getMacAddress() {
        Context context = ContextUtil.getApplicationContext();
        WifiManager wifi = context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    @Override
    public String getMD5MacAddress() {
        return EncryptUtil.getMD5_32(getMacAddress());
    }

    /** The advertising ids come from the handset maker's id service, which this build has not. */
    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public String getVaid() {
        return "";
    }

    @Override
    public String getAaid() {
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readImei() {
        Context context = ContextUtil.getApplicationContext();
        if (context == null || !PermissionUtil.hasPermissionGroup(Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
