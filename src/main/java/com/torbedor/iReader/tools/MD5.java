package com.torbedor.iReader.tools;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5 {

    public static String getMD5(String text) {
        return text == null ? "" : getMD5(text.getBytes());
    }

    public static String getMD5(byte[] data) {
        if (data == null) {
            return "";
        }
        MessageDigest md = digest();
        md.update(data);
        return toHex(md.digest());
    }

    public static String fileMD5(InputStream in) {
        if (in == null) {
            return "";
        }
        try {
            MessageDigest md = digest();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return toHex(md.digest());
        } catch (IOException e) {
            LOG.e(e);
            return "";
        } finally {
            FILE.close(in);
        }
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
