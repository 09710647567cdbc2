/*
 * Derives a credit string in plain Java: the uid is joined with the lowercase hex MD5 of the
 * device id, hashed with SHA-1, then rehashed 999 more times, each time over the 40-character hex
 * text of the previous digest. Any failure is logged and yields null. String bytes use the
 * platform default charset.
 */
package com.wellatro.news.util.sign;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FastJavaSignUtil {
    private static final String TAG = "FastJavaSignUtil";
    /**
     * Lowercase hex digits, indexed by nibble value 0 to 15.
     */
    private static final byte[] sHexDigit = new byte[]{'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String encryptCredits(String uid, String deviceId) {
        byte[] tmpDigest;
        try {
            tmpDigest = MessageDigest.getInstance("MD5").digest(deviceId.getBytes());
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "MD5 aglorithm not support");
            return null;
        } catch (Exception e) {
            Log.e(TAG, "Generate digest failed.");
            return null;
        }
        // For uid "42" the SHA-1 input is "42" followed by the 32 hex characters of the MD5.
        String credit = uid + bytes2HexString(tmpDigest);
        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance("SHA-1");
            tmpDigest = digester.digest(credit.getBytes());
            credit = bytes2HexString(tmpDigest);
            // sha1Code holds 40 hex characters; each round hashes all 40, writes the 20-byte
            // digest over the first 20 bytes, then expands it back to 40 hex characters in place.
            byte[] sha1Code = credit.getBytes();
            int size = sha1Code.length;
            // Together with the first SHA-1 above, this makes 1000 SHA-1 passes in total.
            for (int i = 0; i < 999; i++) {
                digester.reset();
                digester.update(sha1Code, 0, size);
                digester.digest(sha1Code, 0, size);
                if (!inPlaceByte2Hex(sha1Code)) {
                    Log.e(TAG, "Convert to hex error");
                    return null;
                }
            }
            return new String(sha1Code);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "MD5 aglorithm not support");
            return null;
        } catch (Exception e) {
            Log.e(TAG, "Generate digest failed.");
            return null;
        }
    }

    /**
     * Masking with 0xFF keeps negative bytes positive, e.g. -1 becomes ff, and single digits are
     * padded, e.g. 10 becomes 0a.
     */
    private static String bytes2HexString(byte[] buf) {
        String ret = "";
        for (byte b : buf) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex;
        }
        return ret;
    }

    /**
     * Treats the first half of src as raw bytes and overwrites the whole array with their hex
     * text; odd-length or shorter-than-two arrays return false.
     */
    private static boolean inPlaceByte2Hex(byte[] src) {
        if (src.length % 2 == 1) {
            return false;
        }
        if (src.length < 2) {
            return false;
        }
        // Walking from the last byte down reads each src[i] before index i is written: i writes 2i
        // and 2i+1, which are at or past i, and bytes above i were already read; e.g. with 40
        // bytes, i=19 fills 38 and 39 first.
        for (int i = src.length / 2 - 1; i >= 0; i--) {
            byte value = src[i];
            src[i * 2] = sHexDigit[(value & 0xF0) >>> 4];
            src[i * 2 + 1] = sHexDigit[value & 0x0F];
        }
        return true;
    }
}
