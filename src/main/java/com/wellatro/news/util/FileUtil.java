package com.wellatro.news.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files: text files read and written whole, folders removed, and pictures saved to the gallery
 * folder where the user finds them.
 */
public final class FileUtil {
    private static final String SAVE_FOLDER = "wellatro";

    private FileUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        YdUtil.close(closeable);
    }

    /** The folder's path, made when missing; null when it can't be made. */
    public static String ensureDirExists(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs()) ? dir.getPath() : null;
    }

    /** Opens the content at the uri (mode "r", "w", ...); null when it can't be opened. */
    public static ParcelFileDescriptor openFileDescriptor(Context context, Uri uri, String mode) {
        try {
            return context.getContentResolver().openFileDescriptor(uri, mode);
        } catch (FileNotFoundException | SecurityException e) {
            return null;
        }
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /** Removes a folder with all it holds. */
    public static void deleteDir(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteRecursively(new File(path));
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static boolean writeStringToFile(File file, String content) {
        if (file == null || content == null || ensureDirExists(file.getParentFile()) == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** The file's text; null when it cannot be read. */
    public static String readFileToString(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return YdUtil.readAndClose(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static InputStream openInputStream(Context context, Uri uri) {
        try {
            return context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            LogUtils.printStackTrace(e);
            return null;
        }
    }

    /**
     * The picture format of a file, from its first bytes: "gif", "png", "jpeg", "webp" or "bmp";
     * empty when it is none of them.
     */
    public static String getFileType(String path) throws IOException {
        byte[] head = new byte[12];
        int read;
        InputStream in = new FileInputStream(path);
        try {
            read = in.read(head);
        } finally {
            closeQuietly(in);
        }
        if (read >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return "gif";
        } else if (read >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        } else if (read >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
            return "jpeg";
        } else if (read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return "webp";
        } else if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        return "";
    }

    private static File saveDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SAVE_FOLDER);
    }

    /** A new file path in the gallery folder, named by the time, with the given extension. */
    public static String getSaveName(String ext) {
        File dir = saveDir();
        ensureDirExists(dir);
        return new File(dir, System.currentTimeMillis() + (ext == null ? "" : ext)).getAbsolutePath();
    }

    private static String copyToGallery(Context context, String sourcePath, String ext) {
        if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).isFile()) {
            return "";
        }
        File target = new File(getSaveName(ext));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sourcePath);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
            return "";
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        scan(context, target);
        return target.getAbsolutePath();
    }

    private static void scan(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** Copies a picture to the gallery folder; the new path, or empty when it cannot be saved. */
    public static String saveImage(Context context, String sourcePath) {
        return copyToGallery(context, sourcePath, ".jpg");
    }

    public static String saveGif(Context context, String sourcePath) {
        return copyToGallery(context, sourcePath, ".gif");
    }

    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File target = new File(getSaveName(".png"));
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return "";
            }
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
            return "";
        } finally {
            closeQuietly(out);
        }
        scan(context, target);
        return target.getAbsolutePath();
    }
}
