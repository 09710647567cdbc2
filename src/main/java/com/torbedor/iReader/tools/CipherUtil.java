package com.torbedor.iReader.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The cloud bodies' wire form: gzip (compress/encrypt on the way up, decode/decrypt on the way
 * down), and zip archives of local files.
 */
public class CipherUtil {

    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(bos);
            gz.write(data);
            gz.close();
            return bos.toByteArray();
        } catch (IOException e) {
            LOG.e(e);
            return null;
        }
    }

    public static byte[] decode(byte[] data) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        try {
            return FILE.readStream(in);
        } finally {
            FILE.close(in);
        }
    }

    public static byte[] encrypt(byte[] data) {
        return compress(data);
    }

    public static byte[] decrypt(byte[] data) throws IOException {
        return decode(data);
    }

    /** Zips the files that exist into destName; false when none could be written. */
    public static boolean zip(List<String> files, String destName) {
        ZipOutputStream out = null;
        try {
            FILE.createDirWithFile(destName);
            out = new ZipOutputStream(new FileOutputStream(destName));
            int written = 0;
            for (String path : files) {
                File f = new File(path);
                if (!f.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(f.getName()));
                FileInputStream in = new FileInputStream(f);
                try {
                    out.write(FILE.readStream(in));
                } finally {
                    FILE.close(in);
                }
                out.closeEntry();
                written++;
            }
            return written > 0;
        } catch (IOException e) {
            LOG.e(e);
            return false;
        } finally {
            FILE.close(out);
        }
    }
}
