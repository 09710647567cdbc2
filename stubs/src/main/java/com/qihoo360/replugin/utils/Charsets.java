// Stand-in for RePlugin's utils.Charsets: named character sets.
package com.qihoo360.replugin.utils;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private Charsets() {
    }
}
