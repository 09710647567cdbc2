// Stand-in for RePlugin's utils.IOUtils: reads a whole stream as text.
package com.qihoo360.replugin.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class IOUtils {
    private IOUtils() {
    }

    public static String toString(InputStream input, Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = input.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), charset);
    }
}
