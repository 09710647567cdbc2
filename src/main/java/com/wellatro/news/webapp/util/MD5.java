package com.wellatro.news.webapp.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Incremental MD5 of bytes written in pieces; calculateHash gives it as 32 lower-case hex digits.
 */
public class MD5 {

    private final MessageDigest mDigest;

    public MD5() {
        try {
            mDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(byte[] buffer, int length) {
        mDigest.update(buffer, 0, length);
    }

    public String calculateHash() {
        byte[] hash = mDigest.digest();
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
