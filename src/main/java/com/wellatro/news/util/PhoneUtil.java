/*
 * Reads the device's line-1 phone number at throttled intervals, XOR-encrypts it and stores it in
 * settings under data_pInfo. It returns the encrypted value only when it differs from the stored
 * one.
 */
package com.wellatro.news.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;

public class PhoneUtil {
    private static final String KEY = "";

    /**
     * XORs each message byte with the key bytes in turn and wraps the key index at the key's end.
     * With a three-byte key, the fourth message byte uses key byte zero again.
     */
    private static String encrypt(String message, String key) {
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(key))
            return "";

        byte[] mb = message.getBytes();
        byte[] kb = key.getBytes();

        for (int i = 0, ki = 0; i < message.length(); i++) {
            mb[i] ^= kb[ki++];

            if (ki == kb.length) {
                ki = 0;
            }
        }

        return new String(mb);
    }

    public static String encrypt(String message) {
        return encrypt(message, KEY);
    }

    /**
     * Exceptions, such as a SecurityException from getLine1Number, are printed and swallowed.
     */
    public static String checkNumber() {
        if (RefreshControlUtil.checkNeedUpdate(
                RefreshControlUtil.OPERATION.PHONE_NUMBER, true)) {

            try {
                TelephonyManager tm = (TelephonyManager) CommonBusinessModule
                        .getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                String number = tm.getLine1Number();
                // 检查到一个合法的手机号码
                if (!TextUtils.isEmpty(number)) {
                    String encryptNumber = PhoneUtil.encrypt(number);

                    String old_number = SettingsUtil.readString("data_pInfo");
                    if (!TextUtils.equals(encryptNumber, old_number)) {
                        SettingsUtil.writeString("data_pInfo", encryptNumber);
                        // This early return skips saveLastOperationTime, so a changed number does
                        // not restart the throttle interval.
                        return encryptNumber;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            RefreshControlUtil.saveLastOperationTime(RefreshControlUtil. OPERATION.PHONE_NUMBER);
        }
        return "";
    }
}
