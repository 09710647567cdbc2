package com.wellatro.notchtools.helper;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells the phone makers apart by brand and manufacturer, and by the ROM's own version property.
 */
public final class DeviceBrandTools {
    private static final DeviceBrandTools INSTANCE = new DeviceBrandTools();

    private DeviceBrandTools() {
    }

    public static DeviceBrandTools getInstance() {
        return INSTANCE;
    }

    private static boolean isMaker(String... names) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US);
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        for (String name : names) {
            if (brand.contains(name) || manufacturer.contains(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasProperty(String key) {
        return !TextUtils.isEmpty(SystemProperties.get(key, ""));
    }

    public boolean isHuaWei() {
        return isMaker("huawei", "honor") || hasProperty("ro.build.version.emui");
    }

    public boolean isMiui() {
        return hasProperty("ro.miui.ui.version.name") || isMaker("xiaomi", "redmi");
    }

    public boolean isOppo() {
        return isMaker("oppo") || hasProperty("ro.build.version.opporom");
    }

    public boolean isVivo() {
        return isMaker("vivo") || hasProperty("ro.vivo.os.version");
    }

    public boolean isSamsung() {
        return isMaker("samsung");
    }
}
