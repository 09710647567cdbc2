package com.torbedor.iReader.tools;

import android.util.Base64;

/**
 * Base64 as the servers send it (tokens, keys).
 */
public class BASE64 {

    public static byte[] decode(String text) {
        return text == null ? null : Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
