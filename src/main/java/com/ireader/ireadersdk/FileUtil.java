package com.ireader.ireadersdk;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File helpers of the reader SDK's downloads.
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Creates the file (and its folders) when it does not exist; false when that fails. */
    public static boolean createFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            LOG.e(e);
            return false;
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LOG.e(e);
            }
        }
    }
}
