/*
 * Reports whether the device can run ARM code by matching ABI names that start with "armeabi" or
 * "arm64".
 */
package com.wellatro.news.util;

import android.os.Build;

public class CpuInfoUtil {
    private CpuInfoUtil() {
    }

    public static boolean isArmCpu() {
        if (isArm(Build.CPU_ABI)) {
            return true;
        }

        // The supported-ABI lists exist only from API 21, so older devices are judged by CPU_ABI
        // alone.
        if (Build.VERSION.SDK_INT > 20) {
            for (String abi : Build.SUPPORTED_ABIS) {
                if (isArm(abi)) {
                    return true;
                }
            }

            for (String abi : Build.SUPPORTED_64_BIT_ABIS) {
                if (isArm(abi)) {
                    return true;
                }
            }

            return false;
        }

        return false;
    }

    private static boolean isArm(String abi) {
        if (abi == null) {
            return false;
        }

        return abi.startsWith("armeabi") || abi.startsWith("arm64");
    }
}
