/*
 * Static helpers for naming, parsing and checking resource packages. Versions come from a
 * config.json, with keys version and file_quantity, in the app assets or inside a resource
 * directory, or from a directory name after resource_. A directory counts as complete when its
 * file count, skipping names containing git, equals a positive file_quantity. Versions compare as
 * two integers, major then minor.
 */
package com.wellatro.chameleon.control.version;

import android.text.TextUtils;

import com.wellatro.chameleon.Chameleon;
import com.wellatro.chameleon.utils.FileUtil;
import com.wellatro.news.util.ContextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: version util
 */
public class VersionUtil {

    /**
     * Names on disk are zip_<version>.zip for archives and resource_<version> for extracted
     * directories.
     */
    static final String ZIP_SUFFIX = ".zip";
    static final String ZIP_PREFIX = "zip_";
    static final String RESOURCE_PREFIX = "resource_";
    static final String CONFIG_FILE_NAME = "config.json";
    static final String DEFAULT_VERSION = "0.0";


    /**
     * get version number
     *
     * @return version number
     */
    public static String getVersionFromAsset() {
        // Returns 0.0 when no asset path is set, config.json cannot be opened or its JSON is
        // invalid, and an empty string when the JSON has no version key.
        try {
            if (TextUtils.isEmpty(Chameleon.getInstance().getAssetPath())) {
                return DEFAULT_VERSION;
            }
            InputStream inputStream = ContextUtil.getContext().getAssets().open(Chameleon.getInstance().getAssetPath()
                    + File.separator + CONFIG_FILE_NAME);
            return getVersionInfoFromConfigFile(inputStream).version;
        } catch (IOException e) {
            return DEFAULT_VERSION;
        }
    }

    public static String getVersionFromResourceFileName(File resourceFile) {
        if (resourceFile == null) {
            return "";
        }
        // Expects the name to start with resource_; e.g. resource_2.1 gives 2.1.
        return resourceFile.getName().substring(RESOURCE_PREFIX.length());
    }

    /**
     * Example: file_quantity 12 with 12 counted files passes; 0, a missing key or invalid JSON
     * always fails. The count includes config.json itself.
     */
    public static boolean isResourceFileIntegrity(File resourceFile) {
        if (resourceFile != null) {
            File configFile = new File(resourceFile, CONFIG_FILE_NAME);
            if (configFile.exists()) {
                try {
                    InputStream inputStream = new FileInputStream(configFile);
                    VersionInfo versionInfo = getVersionInfoFromConfigFile(inputStream);
                    int expectFileQuantity = versionInfo.fileQuantity;
                    // 统计文件个数
                    int realFileQuantity = countFileQuantity(resourceFile);
                    if (expectFileQuantity > 0 && expectFileQuantity == realFileQuantity) {
                        return true;
                    }
                } catch (FileNotFoundException | NumberFormatException e) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Recursive count that skips any file or directory whose name contains git anywhere, such as
     * .gitignore or a .git folder; returns 0 for a missing path or an unreadable listing.
     */
    private static int countFileQuantity(File file) {
        int totalFileQuantity = 0;
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return 0;
            }
            for (File subFile : files) {
                if (subFile.isDirectory()) {
                    String dirName = subFile.getName();
                    if (!TextUtils.isEmpty(dirName) && !dirName.contains("git")) {
                        totalFileQuantity += countFileQuantity(subFile);
                    }
                } else {
                    String fileName = subFile.getName();
                    if (!TextUtils.isEmpty(fileName) && !fileName.contains("git")) {
                        totalFileQuantity += 1;
                    }
                }
            }
        }
        return totalFileQuantity;
    }


    /**
     * Parts compare as integers, so 2.10 beats 2.9; unparsable input counts as 0.0, which any
     * higher version beats.
     */
    public static boolean isFirstVersionLatest(String firstVersion, String secondVersion) {
        int[] firstVersionArray = parseVersion(firstVersion);
        int[] secondVersionArray = parseVersion(secondVersion);
        return firstVersionArray[0] > secondVersionArray[0]
                || (firstVersionArray[0] == secondVersionArray[0] && firstVersionArray[1] > secondVersionArray[1]);
    }

    public static boolean isFirstVersionEquals(String firstVersion, String secondVersion) {
        int[] firstVersionArray = parseVersion(firstVersion);
        int[] secondVersionArray = parseVersion(secondVersion);
        return firstVersionArray[0] == secondVersionArray[0] && firstVersionArray[1] == secondVersionArray[1];
    }

    /**
     * @param version main version . sub version
     * @return -> main and sub version
     */
    private static int[] parseVersion(String version) {
        // Only the first two dot-separated parts are used, so 2.1.5 equals 2.1; a single part like
        // 3 or non-numeric text falls back to 0.0.
        if (!TextUtils.isEmpty(version)) {
            try {
                String[] versionArray = version.split("\\.");
                int mainVersion = Integer.parseInt(versionArray[0]);
                int subVersion = Integer.parseInt(versionArray[1]);
                return new int[]{mainVersion, subVersion};
            } catch (Exception e) {
            }
        }
        return new int[]{0, 0};
    }

    /**
     * A missing file_quantity becomes 0 through optInt, which fails the integrity check.
     */
    private static VersionInfo getVersionInfoFromConfigFile(InputStream inputStream) {
        try {
            final String content = FileUtil.getStringFrom(inputStream);
            JSONObject versionJson = new JSONObject(content);
            return new VersionInfo(versionJson.optString("version"),
                    versionJson.optInt("file_quantity"));
        } catch (JSONException e) {
            return new VersionInfo(DEFAULT_VERSION, 0);
        }
    }

}
