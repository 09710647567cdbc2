package com.torbedor.iReader.tools;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the reader: paths in, quiet failures out.
 */
public class FILE {

    public static boolean isExist(String path) {
        return !StringUtil.isEmpty(path) && new File(path).exists();
    }

    public static boolean isDirExist(String path) {
        return !StringUtil.isEmpty(path) && new File(path).isDirectory();
    }

    public static boolean delete(String path) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isDirectory() ? deleteDirectory(file) : file.delete();
    }

    public static boolean deleteFileSafe(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Renamed first so a reader that still holds the name never sees a half-deleted file.
        File tmp = new File(file.getAbsolutePath() + System.currentTimeMillis());
        return file.renameTo(tmp) ? tmp.delete() : file.delete();
    }

    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f);
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteDirectorySafe(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File tmp = new File(dir.getAbsolutePath() + System.currentTimeMillis());
        return deleteDirectory(dir.renameTo(tmp) ? tmp : dir);
    }

    public static boolean rename(String from, String to) {
        if (!isExist(from) || StringUtil.isEmpty(to)) {
            return false;
        }
        File dst = new File(to);
        createDirWithFile(to);
        if (dst.exists() && !from.equals(to)) {
            delete(to);
        }
        return new File(from).renameTo(dst);
    }

    public static boolean createDir(String path) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Makes the parent folders of a file path and returns the (not yet created) file. */
    public static File createDirWithFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    public static boolean createEmptyFile(String path) {
        try {
            File file = createDirWithFile(path);
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            LOG.e(e);
            return false;
        }
    }

    public static String getName(String path) {
        if (path == null) {
            return "";
        }
        int i = path.lastIndexOf('/');
        return i >= 0 ? path.substring(i + 1) : path;
    }

    /** A name that every file system takes: path separators, wildcards and spaces become '_'. */
    public static String getLegalFileName(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    public static String getNameNoPostfix(String path) {
        String name = getName(path);
        int i = name.lastIndexOf('.');
        return i > 0 ? name.substring(0, i) : name;
    }

    public static String getExt(String path) {
        String name = getName(path);
        int i = name.lastIndexOf('.');
        return i >= 0 ? name.substring(i + 1) : "";
    }

    public static boolean isApk(String path) {
        return "apk".equalsIgnoreCase(getExt(path));
    }

    public static long getSize(String path) {
        return isExist(path) ? new File(path).length() : 0;
    }

    /** Size of a file, or of everything under a folder. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSize(f);
            }
        }
        return size;
    }

    public static byte[] readToByte(String path) {
        if (!isExist(path)) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            return readStream(in);
        } catch (IOException e) {
            LOG.e(e);
            return null;
        } finally {
            close(in);
        }
    }

    static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static String read(String path) {
        byte[] data = readToByte(path);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static String readPathContent(String path) {
        return read(path);
    }

    public static boolean writeFile(byte[] data, String path) {
        return StringUtil.isEmpty(writeFileReturnError(data, path));
    }

    /** Writes the file; returns "" on success, else the error's text. */
    public static String writeFileReturnError(byte[] data, String path) {
        return write(data, path, false);
    }

    static boolean appendFile(byte[] data, String path) {
        return StringUtil.isEmpty(write(data, path, true));
    }

    private static String write(byte[] data, String path, boolean append) {
        if (data == null || StringUtil.isEmpty(path)) {
            return "no data or path";
        }
        FileOutputStream out = null;
        try {
            createDirWithFile(path);
            out = new FileOutputStream(path, append);
            out.write(data);
            out.flush();
            return "";
        } catch (IOException e) {
            return String.valueOf(e.getMessage());
        } finally {
            close(out);
        }
    }

    public static boolean writePathContent(String path, String content) {
        return content != null && writeFile(content.getBytes(), path);
    }

    public static boolean copy(String from, String to) {
        if (!isExist(from)) {
            return false;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(from);
            return copy(in, to);
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
    }

    public static boolean copy(InputStream in, String to) {
        if (in == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            createDirWithFile(to);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            LOG.e(e);
            return false;
        } finally {
            close(out);
        }
    }

    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                // closing quietly
            }
        }
    }
}
