package com.wellatro.report;

/**
 * Declares a source of per-log metadata that an implementation supplies on request. It covers app
 * identity and channels, the market code, several device identifiers, screen size and density,
 * platform and OS, memory and processor count, user and bucket ids, local and adjusted log times,
 * locale and time zone, network type and name, IP and carrier codes.
 */
public interface ILogMetaInfoProvider {
    String getAppId();

    String getBuildNumber();

    String getBundleVersion();

    String getDistributionChannel();

    String getApkMetaChannel();

    int getMarket();

    String getUdid();

    String getUDID();

    String getAndroidID();

    String getOaid();

    String getAaid();

    String getVaid();

    String getGiuid();

    String getMd5Mac();

    String getMd5Imei();

    int getScreenWidth();

    int getScreenHeight();

    String getScreenDensity();

    int getDevicePlatform();

    String getOperationSystem();

    long getPhysicalMemory();

    int getProcessorCount();

    String getUserID();

    long getBucketId();

    long getLocalTime();

    long getAdjustedLogTime();

    String getCountry();

    String getLanguage();

    String getTimeZone();

    int getNetworkType();

    String getNetworkName();

    String getDeviceName();

    String getDeviceBrand();

    String getIp();

    String getCarrierMobileCountryCode();

    String getCarrierMobileNetworkCode();

    String getCarrierCountryCode();

    String getAdVertisingID();

    String getNetCarrierName();

}
