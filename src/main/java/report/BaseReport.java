/*
 * Base for error reports that gather parameters and files and pack the files into one archive.
 * generate sets the report directory and archive path, fills shared device and account fields into
 * params, and lets the subclass attach files through collectFiles. It then writes all params as
 * info.json and zips everything, deleting files marked for removal. addFile caps the total size of
 * attached files, and getLevel plus the tag let a subclass classify the report. generate returns
 * the same params map it received, changed in place.
 */
package report;

import android.os.Build;
import android.support.v4.util.ArrayMap;

import app.errorreport.ReportType;

import com.torbedor.iReader.Platform.Collection.behavior.repair.EventUtils;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import monitor.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报的基类：填充公共参数、收集文件并压缩
 */
public abstract class BaseReport {

    /**
     * Same string as the book id key subclasses use. fillCommonParams sets it to "", so a subclass
     * that needs the id must put it back during collectFiles.
     */
    public static final String BOOK_ID_KEY_BASE = "book_id";
    public static final String TIMESTAMP_KEY = "ts";
    public static final String MODEL_NUMBER_KEY = "model_number";
    public static final String ANDROID_RELEASE_KEY = "android_release";

    /** 收集文件的总大小上限4MB */
    private static final long MAX_ZIP_SIZE = 1024 * 1024 * 4;

    /** 压缩包后缀 */
    private static final String ARCHIVE_SUFFIX = ".iz";

    /** 上报文件目录 */
    protected String reportDir;

    /** 压缩文件存储路径 */
    private String zipPath;

    /** 参数集合 */
    protected Map<String, String> params;

    /** 收集的文件大小 */
    private long totalSize;

    /** 需要压缩的文件及其压缩后是否删除的标记 */
    private ArrayMap<File, Boolean> fileFlags;

    /** 标注该上报关联的场景 */
    private ReportType scene;

    public static final String USER_ID_KEY = "user_id";
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String APP_VERSION_KEY = "app_version";
    public static final String NETWORK_KEY = "network";
    public static final String CHANNEL_ID_KEY = "channel_id";
    public static final String APP_PLATFORM_KEY = "app_platform";
    public static final String SCENE_KEY = "scene";
    public static final String SCENE_REASON_KEY = "scene_reason";
    public static final String SCENE_REASON_CODE_KEY = "scene_reason_code";
    public static final String ERROR_MSG_KEY = "error_msg";
    /**
     * Display tag a subclass sets, typically in getLevel; it is null until then.
     */
    private String tag;

    /**
     * If either argument is null, neither field is set. fillCommonParams, writeInfoJson and
     * putParam then all return early on the null params.
     */
    public BaseReport(final ReportType sceneType, Map<String, String> params) {
        if (params == null || sceneType == null) {
            return;
        }

        this.params = params;
        scene = sceneType;
    }

    /**
     * Overwrites any caller values for these keys, blanks book_id, and stamps the current time in
     * milliseconds.
     */
    private void fillCommonParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        params.put(USER_ID_KEY, Account.getInstance().getUserName());
        params.put(DEVICE_ID_KEY, EventUtils.getDeviceId(APP.getAppContext()));
        params.put(APP_VERSION_KEY, Device.APP_UPDATE_VERSION);
        params.put(NETWORK_KEY, "" + DeviceInfor.getNetAndApnType(APP.getAppContext()));
        params.put(CHANNEL_ID_KEY, Device.CHANNEL_ID);
        params.put(APP_PLATFORM_KEY, Device.APP_PLATFORM);
        params.put(SCENE_KEY, "" + scene.getCode());
        params.put(MODEL_NUMBER_KEY, "" + DeviceInfor.mModelNumber);
        params.put(ANDROID_RELEASE_KEY, "" + Build.VERSION.RELEASE);
        params.put(BOOK_ID_KEY_BASE, "");
        params.put(TIMESTAMP_KEY, "" + System.currentTimeMillis());
    }

    /**
     * 写入params的json文件
     *
     * @param params
     */
    private void writeInfoJson(Map<String, String> params) {
        if (params == null) {
            return;
        }

        try {
            // Adds the scene title to params, so the returned map also carries scene_message.
            params.put("scene_message", scene.getTitle());
            final String infoPath = reportDir + File.separator + "info.json";
            File ret = new File(infoPath);
            if (!ret.exists()) {
                ret.createNewFile();
            }

            final JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }

            FILE.writeFile(json.toString().getBytes(), ret.getAbsolutePath());
            // true marks info.json for deletion once archived. It still counts toward the size
            // cap, so if earlier files have filled the cap it is left out of the archive.
            addFile(ret, true);

        } catch (JSONException e) {
            LOG.e("JSONException", e);
        } catch (IOException e) {
            LOG.e("IOException", e);
        }
    }

    /**
     * Returns null when generate has not set zipPath or nothing was attached. Each attached
     * directory puts its children under a folder of its own name, and plain files go at the
     * archive root. For example, a directory logs holding a.txt gives the entry logs/a.txt.
     */
    protected File compressFiles() {
        if (zipPath == null || fileFlags == null) {
            return null;
        }
        if (fileFlags.isEmpty()) {
            return null;
        }

        ZipOutputStream out = null;
        File ret = null;
        try {
            ret = new File(zipPath);
            // An archive left from an earlier report is reused, and FileOutputStream truncates it.
            if (!ret.exists()) {
                ret.createNewFile();
            }

            out = new ZipOutputStream(new FileOutputStream(ret));

            final Set<Map.Entry<File, Boolean>> set = fileFlags.entrySet();
            final Iterator<Map.Entry<File, Boolean>> it = set.iterator();
            for (File file : fileFlags.keySet()) {
                if (!file.exists()) {
                    continue;
                }

                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File subfile : files) {
                        addToZip(out, subfile, file.getName() + File.separator);
                    }
                } else {
                    addToZip(out, file,"");
                }
            }

            // finish writes the zip's central directory. Marked files are deleted only after the
            // archive is complete, so a failure keeps them.
            out.finish();

            deleteMarkedFiles();

            return ret;

        } catch (Exception e) {
            // On any failure the partial archive is removed and null is returned.
            if (ret != null) {
                ret.delete();
                ret = null;
            }

            LOG.e("compressFile::" + e);

        } finally {
            Util.close(out);
        }

        return ret;
    }

    /**
     * Recurses into directories, adding each directory name to the entry prefix. Each plain file
     * is streamed in 1KB chunks into one entry named prefix plus file name.
     */
    private static void addToZip(ZipOutputStream out, File file, String rootDir) throws Exception {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File subfile : files) {
                addToZip(out, subfile, rootDir + file.getName() + File.separator);
            }

        } else {
            byte[] buff = new byte[1024];
            FileInputStream fis = new FileInputStream(file);
            out.putNextEntry(new ZipEntry(rootDir + file.getName()));
            int len;
            while ((len = fis.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            out.closeEntry();
            fis.close();
        }
    }

    /**
     * Deletes only entries flagged true, such as info.json from writeInfoJson. Files added with
     * false are kept.
     */
    private void deleteMarkedFiles() {
        if (fileFlags == null || fileFlags.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<File, Boolean>> iter = fileFlags.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<File, Boolean> entry = iter.next();
            if (!entry.getValue()) {
                continue;
            }

            entry.getKey().delete();
        }
    }

    /**
     * 在zip之前的文件集合中追加文件，或者文件夹集合
     *
     * @param file
     */
    public void addFile(File file) {
        addFile(file, false);
    }

    /**
     * @param file
     * @param isMarkedCompressed 是否在压缩完成后删除该文件
     */
    public void addFile(File file, boolean isMarkedCompressed) {
        // Null or missing files are ignored without logging.
        if (file == null || !file.exists()) {
            return;
        }

        if (fileFlags == null) {
            fileFlags = new ArrayMap<File, Boolean>();
        }

        // Sizes add up across calls. A file that would push the total past MAX_ZIP_SIZE is skipped
        // and its size taken back. For example, with 3MB already added, a 2MB file is rejected but
        // a later 512KB file is accepted.
        totalSize += FILE.getFileSize(file);
        if (totalSize > MAX_ZIP_SIZE) {
            totalSize -= file.length();
            LOG.d("文件过大...");
            return;
        } else {
            fileFlags.put(file, isMarkedCompressed);
        }
    }

    /**
     * Does nothing when the constructor left params null.
     */
    public void putParam(String key, String value) {
        if (params == null) {
            return;
        }

        params.put(key, value);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getZipPath() {
        return zipPath;
    }

    /**
     * Sets zipPath, so getZipPath and compressFiles have no path before this runs. The archive
     * name joins the user name and device id, so reports from the same user and device reuse one
     * file.
     */
    public final Map<String, String> generate() {
        reportDir = PATH.getWorkDir() + "report";

        FILE.createDir(reportDir);

        zipPath = reportDir + File.separator
                + Account.getInstance().getUserName() + "_" + EventUtils.getDeviceId(APP.getAppContext())
                + ARCHIVE_SUFFIX;

        // Order matters. Common fields go first so collectFiles can override them, and info.json
        // is written after collection so it includes params added there. Compression comes last.
        fillCommonParams(params);
        collectFiles();
        writeInfoJson(params);
        compressFiles();

        return params;
    }

    /**
     * 根据场景获取不同日志状态
     * @return
     */
    public abstract LogLevel getLevel();

    /**
     * 不同场景下收集文件的策略
     */
    public abstract void collectFiles();
}
