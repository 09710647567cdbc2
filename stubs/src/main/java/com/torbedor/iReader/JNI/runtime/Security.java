/*
 * Stand-in for the native layout core's request signing (com.torbedor.iReader.JNI, a native
 * library that is not rebuilt here; its key is the library's own). The stand-in signs with the
 * MD5 of the sorted parameter text, which a stand-in server can check.
 */
package com.torbedor.iReader.JNI.runtime;

import com.torbedor.iReader.tools.MD5;

public class Security {

    public static String hash(String text) {
        return MD5.getMD5(text == null ? "" : text);
    }
}
