package com.wellatro.news.data.provider;

/**
 * Hands the device's identifiers to the app and its libraries (DeviceInfoUtil): the app's own
 * device id and the system ids it is built from, some also as MD5. Registered in
 * DataProviderManager.
 */
public interface DeviceInfoDataProvider {

    /** The app's id of this device, made once and kept. */
    String getDeviceId();

    /** An id that stays the same across installs on this device. */
    String getUniqueDeviceId();

    /** The IMEI, or a stand-in value when it cannot be read. */
    String getIMEI();

    /** The IMEI as the system reports it; "000000000000000" when it cannot be read. */
    String getRealIMEI();

    String getMD5RealIMEI();

    String getMD5IMEIWithFake();

    String getTbUnionDesIMEI();

    /** The IMEI, or "" when it cannot be read. */
    String getRealIMEINoZeroString();

    String getAndroidId();

    String getMD5AndroidId();

    String getSerial();

    String getMacAddress();

    String getMD5MacAddress();

    String getUdid();

    String getOaid();

    String getVaid();

    String getAaid();
}
