package com.wellatro.news.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects in cache files.
 */
public final class SerializeUtil {

    private SerializeUtil() {
    }

    /** Writes the object to the file, replacing it; false when it cannot be written. */
    public static boolean saveObjectToFile(Object object, String path) {
        if (object == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            file.delete();
            return false;
        } finally {
            YdUtil.close(out);
        }
    }

    /** The object kept in the file; null when there is none or it cannot be read. */
    public static Object restoreObjectFromCache(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(path);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            return null;
        } finally {
            YdUtil.close(in);
            YdUtil.close(fileIn);
        }
    }
}
