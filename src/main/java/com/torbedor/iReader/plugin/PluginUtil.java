package com.torbedor.iReader.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Where a plug-in's files lie. A plug-in package (an APK, kept as key.zip) sits beside the
 * plug-in's folder; installing copies it into a sub folder named by the install's pathInfo
 * (key/pathInfo/key.apk) with its native libraries under key/pathInfo/lib/, and records that
 * pathInfo in key/pathinfo. The dex cache is in the app's private plug-in folder.
 */
public final class PluginUtil {

    private static final String PATH_INFO_FILE = "pathinfo";

    private PluginUtil() {
    }

    private static String getPluginRoot() {
        return PATH.getWorkDir() + "plugins/";
    }

    public static String getPlugDir(String key) {
        return getPluginRoot() + key + "/";
    }

    public static String getZipPath(String key) {
        return getPluginRoot() + key + ".zip";
    }

    /** The downloaded difference that PatchUtil joins with the installed package. */
    public static String getDiffZipPath(String key) {
        return getPluginRoot() + key + ".diff";
    }

    public static String getPathInfo(String key) {
        String info = FILE.read(getPlugDir(key) + PATH_INFO_FILE);
        return info == null ? "" : info.trim();
    }

    public static boolean writePathInfo(String key, String pathInfo) {
        return FILE.writePathContent(getPlugDir(key) + PATH_INFO_FILE, pathInfo);
    }

    public static String getAPKPath(String key) {
        return getAPKPath(key, getPathInfo(key));
    }

    public static String getAPKPath(String key, String pathInfo) {
        return getPlugDir(key) + pathInfo + "/" + key + ".apk";
    }

    public static String getLibFileInside(String key) {
        return getPlugDir(key) + getPathInfo(key) + "/lib/";
    }

    public static String getDexCacheParentDirectPath(String key) {
        String dir = PATH.getInsidePluginPath() + key + "/dex/";
        FILE.createDir(dir);
        return dir;
    }

    public static String getCrashTimeFilePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/plugin_crash_time";
    }

    public static boolean isHotFix(String key) {
        return key != null && key.startsWith("hotfix");
    }

    public static boolean isWebPlugin(String key) {
        return key != null && key.startsWith("pluginweb");
    }

    public static String getCpuArchitecture() {
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS[0];
        }
        return Build.CPU_ABI;
    }

    /**
     * The version of the downloaded package (its versionName as a number); 0 when there is none
     * or it can't be read.
     */
    public static double getPluginNewestVersion(String key) {
        String zip = getZipPath(key);
        if (!FILE.isExist(zip)) {
            return 0;
        }
        try {
            PackageInfo info = IreaderApplication.getInstance().getPackageManager().getPackageArchiveInfo(zip, 0);
            if (info != null && !TextUtils.isEmpty(info.versionName)) {
                return Double.parseDouble(info.versionName);
            }
        } catch (Exception e) {
            LOG.e(e);
        }
        return 0;
    }

    /**
     * Copies the package to key/pathInfo/key.apk and unpacks its lib/ entries to key/pathInfo/lib/.
     * Returns false when the package is missing or can't be read.
     */
    public static boolean unZipPlugin(String key, String pathInfo) {
        String zip = getZipPath(key);
        if (!FILE.isExist(zip)) {
            return false;
        }
        String installDir = getPlugDir(key) + pathInfo + "/";
        createDir(installDir);
        if (!FILE.copy(zip, getAPKPath(key, pathInfo))) {
            return false;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zip);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.startsWith("lib/") || name.contains("..")) {
                    continue;
                }
                File out = new File(installDir + name);
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    FILE.close(in);
                    FILE.close(os);
                }
            }
            return true;
        } catch (Exception e) {
            LOG.e(e);
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    LOG.e(e);
                }
            }
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteDirectory(File dir) {
        return FILE.deleteDirectory(dir);
    }

    public static boolean createDir(String path) {
        return FILE.createDir(path);
    }
}
