package cn.zenbedex.android.shell.util;

/**
 * The shell's string decryptor. The strings it would decrypt stay hidden here: it decodes nothing
 * and hands the text back as it was given, so that its callers build and run.
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(String text, String key, String salt) {
        return text;
    }
}
