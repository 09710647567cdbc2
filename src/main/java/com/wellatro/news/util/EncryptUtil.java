package com.wellatro.news.util;

import com.wellatro.news.util.sign.JNIException;
import com.wellatro.news.util.sign.SignUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of texts and files, and the account signatures that the sign library makes.
 */
public final class EncryptUtil {

    private EncryptUtil() {
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The 32-digit lower-case hex MD5 of the text's UTF-8 bytes; empty for null. */
    public static String getMD5_32(String text) {
        if (text == null) {
            return "";
        }
        return hex(md5().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String generateMD5(String text) {
        return getMD5_32(text);
    }

    /** The hex MD5 of a file's bytes; null when it cannot be read. */
    public static String generateMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest digest = md5();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            return hex(digest.digest());
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
            return null;
        } finally {
            YdUtil.close(in);
        }
    }

    /** The credentials that sign-in sends for a user name and a password. */
    public static String encryptCredits(String userName, String password) {
        return SignUtil.encryptCredits(ContextUtil.getContext(), userName, password);
    }

    /** The sign library's signature of the data; empty when the library cannot sign. */
    public static String signWithSignUtil(String data) {
        try {
            return SignUtil.sign(ContextUtil.getContext(), data == null ? "" : data);
        } catch (JNIException e) {
            LogUtils.printStackTrace(e);
            return "";
        }
    }

    public static String loginSign(String data) {
        return signWithSignUtil(data);
    }
}
