package com.torbedor.iReader.app;

import com.wellatro.news.BuildConfig;

/**
 * The reader's build and install facts that go with every request.
 */
public class Device {

    /** The app's version, which the server matches its updates and slides against. */
    public static final String APP_UPDATE_VERSION = BuildConfig.VERSION_NAME;
    public static final String APP_PLATFORM = "android";
    public static final String PLATFORM = APP_PLATFORM;
    /** The distribution channel this build was made for. */
    public static final String CHANNEL_ID = BuildConfig.FLAVOR.length() == 0 ? BuildConfig.BUILD_TYPE : BuildConfig.FLAVOR;
    public static final String channel = CHANNEL_ID;
    public static final String DEVICE_ID = DeviceIdHolder.ID;

    /** -1 without a network, 3 on wifi, 0 on mobile data. */
    public static int getNetType() {
        return DeviceInfor.getNetType(IreaderApplication.getInstance());
    }

    public static int getNetworkType() {
        return getNetType();
    }

    public static String getVersionId() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    public static String getChannelId() {
        return CHANNEL_ID;
    }

    private static class DeviceIdHolder {
        static final String ID = DeviceInfor.getDeviceId();
    }
}
