/*
 * Assigns this device to experiment groups from the decimal digits of the absolute hash of the MD5
 * android id. The digits are computed once, in a lazily created singleton, so each digit-based
 * method gives a device the same group on every call. An empty id leaves an empty digit string,
 * and those methods then return their defaults. fakeActivityInterestUI instead draws a fresh
 * random group on each call.
 */
package com.wellatro.localabtest;

import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.thor.util.TextUtils;

/**
 * Local Ab-test manager; buckets devices by digits of the android id hash code.
 */
public class LocalAbtestManager {
    private String androidIdhashCode;
    private int    androidIdhashCodeLen;

    private static class InstanceHolder {
        static final LocalAbtestManager instance = new LocalAbtestManager();
    }

    public static LocalAbtestManager getInstance() {
        return InstanceHolder.instance;
    }

    private LocalAbtestManager() {
        // Use the androidId hashcode digits for bucketing.
        String androidId = DeviceInfoUtil.getMD5AndroidId();
        androidIdhashCode = TextUtils.isEmpty(androidId) ? "" : String.valueOf(Math.abs(androidId.hashCode()));
        androidIdhashCodeLen = androidIdhashCode.length();
    }

    public int fakeDiscoveryAbtest() {
        return -1;
    }

    // Bucketed by the second-to-last digit of the hash code.
    public int fakeOppoRebootInterestUIType() {
        try {
            // With digits 1234567, the second-to-last digit is 6, which is below 7, so the result
            // is -1; fewer than two digits also gives -1.
            if (androidIdhashCodeLen >= 2 && Integer.valueOf(androidIdhashCode.substring(androidIdhashCodeLen - 2, androidIdhashCodeLen - 1)) >= 7) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    // Bucketed by the second-to-last digit of the hash code.
    public int fakeOppoHomeInterestUIType() {
        try {
            if (androidIdhashCodeLen >= 2) {
                // Digits 0-3 give -1, 4-5 give 5, 6-7 give 6, and 8-9 give 7; fewer than two
                // digits returns 5.
                int ab = Integer.valueOf(androidIdhashCode.substring(androidIdhashCodeLen - 2, androidIdhashCodeLen - 1));
                if (ab <= 3) {
                    return -1;
                } else if (ab <= 5) {
                    return 5;
                } else if (ab <= 7) {
                    return 6;
                } else {
                    return 7;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 5;
    }

    // Parity of the last digit of the hash code.
    public int fakedAbTestForShortcutStyle() {
        int fakeId = 0;
        if (androidIdhashCodeLen >= 1) {
            try {
                fakeId = Integer.valueOf(androidIdhashCode.substring(androidIdhashCodeLen - 1, androidIdhashCodeLen));
            } catch (NumberFormatException e) {
            }
        }
        // A last digit of 7 gives 1, an even digit gives 0, and an empty digit string keeps fakeId
        // at 0.
        return fakeId % 2;
    }

    public int fakeActivityInterestUI() {
        // ab ranges from 0 to 99, so about 30 percent of calls get 0, 35 percent get 1, and 35
        // percent get 2.
        int ab = (int) (Math.random() * 100);
        if (0 <= ab && ab < 30) {
            return 0;
        } else if (30 <= ab && ab < 65) {
            return 1;
        } else {
            return 2;
        }
    }
}
