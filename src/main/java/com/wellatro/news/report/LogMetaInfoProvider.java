/*
 * Supplies the device, app, user and network fields that the report library reads through
 * ILogMetaInfoProvider. Most string fields are fetched lazily from helper utilities and cached on
 * the instance; an empty result is retried on the next call. Network name, type and carrier are
 * captured in the constructor and change only through resetNetworkInfo. The user id stays cached
 * until resetUserId is called. Time, screen, locale and several identifier getters read afresh on
 * each call.
 */
package com.wellatro.news.report;

import android.os.Build;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkInfoUtil;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.ILogMetaInfoProvider;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 类描述：日志常规信息获取
 */
public class LogMetaInfoProvider implements ILogMetaInfoProvider {

    private static final String TAG = "LogMetaInfoProvider";

    /**
     * 应用版本
     */
    private String bundleVersion;
    private String operationSystem;
    /**
     * 设备唯一 Id
     */
    private String udid;
    /**
     * 设备品牌(厂商)
     */
    private String brand;

    /**
     * 设备型号
     */
    private String deviceName;
    private String distributionChannelName;
    private String buildNumber;

    private String androidId;
    /**
     * advertising Id
     */
    private String mAdvertisingId;


    private String md5Imei;
    private String md5Mac;

    /**
     * A negative value means the id has not been read yet; getUserID loads it from the active
     * account on demand.
     */
    private long userId;
    /**
     * Numeric code derived from networkName in resetNetworkInfo; it is 2, 3 or 0.
     */
    private int networkType;
    private String networkName;
    private String carrierName;


    public LogMetaInfoProvider() {
        userId = -1;
        resetNetworkInfo();
    }

    /**
     * Call this after the account changes, so that the next getUserID reads the new active
     * account.
     */
    public void resetUserId() {
        userId = -1;
    }

    /**
     * Call this when connectivity changes. getNetworkType, getNetworkName and getNetCarrierName
     * return only the values captured here.
     */
    public void resetNetworkInfo() {
        networkName = NewNetworkUtil.getNetworkType();
        // "wifi" maps to 2, any other name containing "g" (for example "4g") maps to 3, and
        // everything else maps to 0.
        networkType = TextUtils.equals(networkName, "wifi") ? 2 : networkName.contains("g") ? 3 : 0;
        carrierName = CommonBusinessModule.getInstance().getOperatorName();
    }

    @Override
    public String getUserID() {
        // The account id stays cached only when it is non-negative; a negative id is read again on
        // every call.
        if (userId < 0) {
            HipuAccount hipuAccount = GlobalDataCache.getInstance().getActiveAccount();
            userId = hipuAccount.userid;
        }
        return String.valueOf(userId);
    }

    @Override
    public String getAppId() {
        return CommonBusinessModule.getInstance().getOEMAppId();
    }

    @Override
    public String getDistributionChannel() {
        // An empty result is not cached, so the lookup is retried until it yields a value. The
        // other lazy getters follow the same pattern.
        if (TextUtils.isEmpty(distributionChannelName)) {
            distributionChannelName = ReportVersionUtil.getChannelName();
        }
        return distributionChannelName;
    }

    @Override
    public String getApkMetaChannel() {
        return ReportVersionUtil.getApkMetaChannelName();
    }

    @Override
    public String getBuildNumber() {
        if (TextUtils.isEmpty(buildNumber)) {
            buildNumber = ReportVersionUtil.getBuilderNumber();
        }
        return buildNumber;
    }

    @Override
    public String getBundleVersion() {
        if (TextUtils.isEmpty(bundleVersion)) {
            bundleVersion = ReportVersionUtil.getAppVersion();
        }
        return bundleVersion;
    }

    @Override
    public String getUDID() {
        if (TextUtils.isEmpty(udid)) {
            udid = DeviceInfoUtil.getUniqueDeviceId();
        }
        return udid;
    }

    @Override
    public String getAndroidID() {
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceInfoUtil.getMD5AndroidId();
        }
        return androidId;
    }

    @Override
    public String getAdVertisingID() {
        // Unlike the other getters, this one returns null instead of an empty string when the
        // config has no advertising id. It keeps asking the config until an id appears.
        if (!TextUtils.isEmpty(mAdvertisingId)) {
            return mAdvertisingId;
        }
        mAdvertisingId = GlobalConfig.getInstance().getAdvertisingId();
        if (!TextUtils.isEmpty(mAdvertisingId)) {
            return mAdvertisingId;
        }
        return null;
    }

    @Override
    public String getMd5Imei() {
        if (TextUtils.isEmpty(md5Imei)) {
            md5Imei = DeviceInfoUtil.getMD5RealIMEI();
        }
        return md5Imei;
    }

    @Override
    public long getBucketId() {
        return CommonBusinessModule.getInstance().getBucketId();
    }

    @Override
    public int getNetworkType() {
        return networkType;
    }

    @Override
    public long getAdjustedLogTime() {
        // Converts the device clock to server time through TimeUtil, while getLocalTime below
        // returns the unconverted device clock.
        return TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
    }

    @Override
    public long getLocalTime() {
        return System.currentTimeMillis();
    }

    @Override
    public int getDevicePlatform() {
        //统一android值为0
        return 0;
    }

    @Override
    public int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    @Override
    public long getPhysicalMemory() {
        try {
            // android.os.Process.readProcLines is not public API, so it is reached by reflection.
            // Any failure is logged and the method returns 0.
            Class<?> process = Class.forName("android.os.Process");
            Method readProcLines = process.getMethod("readProcLines", String.class, String[].class, long[].class);
            String[] keys = new String[]{"MemTotal:", "MemFree:", "Buffers:", "Cached:"};
            long[] values = new long[keys.length];
            values[0] = 30;
            values[1] = -30;
            readProcLines.invoke(null, "/proc/meminfo", keys, values);
            // /proc/meminfo reports sizes in kB, so dividing MemTotal by 1024 gives megabytes; for
            // example, 3932160 kB becomes 3840.
            return values[0] / 1024L;
        } catch (Exception e) {
            LogUtils.printStackTrace(e);

        }
        return 0;
    }

    @Override
    public String getTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // Returns the long display name of the default zone in the default locale, not the zone
        // id.
        return zone.getDisplayName();
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public String getCarrierCountryCode() {
        // The three carrier code getters always return empty strings.
        return "";
    }

    @Override
    public String getCarrierMobileCountryCode() {
        return "";
    }

    @Override
    public String getCarrierMobileNetworkCode() {
        return "";
    }

    @Override
    public String getDeviceName() {
        if (TextUtils.isEmpty(deviceName)) {
            // Build fields cannot change while the process runs, so caching them once is enough.
            deviceName = Build.MODEL;
        }
        return deviceName;
    }

    @Override
    public String getDeviceBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
        }
        return brand;
    }

    @Override
    public int getMarket() {
        return 0;
    }

    @Override
    public String getOperationSystem() {
        if (TextUtils.isEmpty(operationSystem)) {
            operationSystem = Build.VERSION.RELEASE;
        }
        return operationSystem;
    }

    @Override
    public int getScreenWidth() {
        return DensityUtil.getScreenWidth();
    }

    @Override
    public int getScreenHeight() {
        return DensityUtil.getScreenHeight();
    }

    @Override
    public String getScreenDensity() {
        // screen Density
        return String.valueOf(DensityUtil.getDpi());
    }

    @Override
    public String getMd5Mac() {
        if (TextUtils.isEmpty(md5Mac)) {
            md5Mac = DeviceInfoUtil.getMD5MacAddress();
        }
        return md5Mac;
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    @Override
    public String getNetCarrierName() {
        return carrierName;
    }

    @Override
    public String getIp() {
        // The IP address and the identifiers below are fetched on every call, with no caching
        // here.
        return NetworkInfoUtil.getIpAddress();
    }

    @Override
    public String getUdid() {
        return DeviceInfoUtil.getUdid();
    }

    @Override
    public String getOaid() {
        return DeviceInfoUtil.getOaid();
    }

    @Override
    public String getVaid() {
        return DeviceInfoUtil.getVaid();
    }


    @Override
    public String getAaid() {
        return DeviceInfoUtil.getAaid();
    }

    @Override
    public String getGiuid() {
        return GlobalConfig.getInstance().getDeviceGeTuiUid();
    }
}
