// Stand-in for the Yixia SDK's TinyEncode, the request signature and answer encoding of the Yixia
// video-edit server, which is not rebuilt. Sign gives an MD5 digest of the signed fields; answers
// are not encoded here, so DecodeResult gives null and callers keep the plain text.
package com.yixia.utils;

import java.security.MessageDigest;

public final class TinyEncode {
    private TinyEncode() {
    }

    public static String Sign(String version, String uniqueId, String timestamp, String path) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((version + uniqueId + timestamp + path).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String DecodeResult(byte[] result) {
        return null;
    }
}
