package com.wellatro.chameleon.utils;

import com.wellatro.news.util.ContextUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of the chameleon resource packages: copying the bundled package out of the assets,
 * unpacking downloaded ones, checking and deleting them.
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static String getStringFrom(InputStream inputStream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(inputStream, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            closeQuietly(inputStream);
        }
    }

    public static void deleteStorageFile(String path) {
        if (path != null) {
            deleteStorageFile(new File(path));
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteStorageFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteStorageFile(child);
            }
        }
        file.delete();
    }

    /** Copies an asset folder, with its sub folders, to a folder in storage. */
    public static boolean copyAssetFileToStorage(String assetPath, String destPath) {
        try {
            copyAsset(assetPath, new File(destPath));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copyAsset(String assetPath, File dest) throws IOException {
        String[] children = ContextUtil.getContext().getAssets().list(assetPath);
        if (children != null && children.length > 0) {
            if (!dest.exists() && !dest.mkdirs()) {
                throw new IOException("cannot create " + dest);
            }
            for (String child : children) {
                copyAsset(assetPath + File.separator + child, new File(dest, child));
            }
            return;
        }
        InputStream in = ContextUtil.getContext().getAssets().open(assetPath);
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            copy(in, out);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Unpacks a zip into the target folder. Entries that would land outside it are refused.
     */
    public static void unzip(File zipFile, String targetPath, boolean deleteZip) throws IOException {
        File target = new File(targetPath);
        String targetCanonical = target.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                if (!file.getCanonicalPath().startsWith(targetCanonical)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    copy(zip, out);
                } finally {
                    closeQuietly(out);
                }
            }
        } finally {
            closeQuietly(zip);
        }
        if (deleteZip) {
            zipFile.delete();
        }
    }

    /** The file's MD5 as lower-case hex, or "" when it cannot be read. */
    public static String generateMD5(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
