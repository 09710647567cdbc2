/*
 * Finds and manages files in a hidden directory on external storage that hold account, session and
 * device-identifier text, and sends report events when these are read or written. Every path is
 * built from getBaseCachePath, which creates the directory and gives null unless storage
 * permission and writable storage are both present. The init methods run the same check and return
 * null without it. The account and session files are emptied on each init, while the IMEI file
 * keeps its contents so new JSON can be merged into it. It also parses stored account JSON to tell
 * guest accounts apart.
 */
package com.wellatro.news.data.persistence;

import android.Manifest;
import android.os.Environment;
import android.text.TextUtils;

import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.ReportProxy;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPersistenceHelper {

    /**
     * Constants
     */

    private static final String PERSISTENCE_SDCARD_PATH = ".QWERTYUIOP";
    public static final String IMEI_PREFERENCE_FILE_NAME = "ZXCVBNM.xml";
    public static final String ACCOUNT_PREFERENCE_FILE_NAME = "QWERTYUIOP.xml";
    public static final String SESSION_PREFERENCE_FILE_NAME = "ASDFGHJKL.xml";
    /**
     * Default for optInt when accountType is absent or not numeric, so such input never counts as
     * a guest.
     */
    public static final int ERROR_ACCOUNT_TYPE = -1;
    /**
     * Key that holds the identifier in the IMEI file's JSON; the manager writes it on save and
     * reads it back on read.
     */
    public static final String JSONKEY_REALIMEI = "realIMEI";

    /**
     * Event names passed to ReportProxy.logEvent by the report methods below, one per read or
     * write kind.
     */
    public static final String REPORT_READACCOUNT_SUCCESS = "success_read_account";
    public static final String REPORT_WRITEACCOUNT_SUCCESS = "success_write_account";
    public static final String REPORT_READSESSION_SUCCESS = "success_read_session";
    public static final String REPORT_WRITESESSION_SUCCESS = "success_write_session";
    public static final String REPORT_READREALIMEI_SUCCESS = "success_read_realimei";
    public static final String REPORT_WRITEREALIMEI_SUCCESS = "success_write_realimei";

    /**
     * True only when accountType is 0 and userid is at least 1: {"accountType":0,"userid":42}
     * gives true, while {"accountType":0} gives false because userid defaults to -1. Malformed
     * JSON is logged and gives false.
     */
    public static boolean isGuestAccount(String persistenceAccountString) {

        try {
            JSONObject persistenceJson = new JSONObject(persistenceAccountString);
            int accountType = persistenceJson.optInt("accountType", ERROR_ACCOUNT_TYPE);
            long userid = persistenceJson.optLong("userid", -1);

            // 0 is the guest account type
            if (accountType == 0 && userid >= 1) {
                return true;
            }
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        return false;
    }

    /**
     * 初始化重置存放账号的文件
     *
     * @return File 正确处理并返回文件
     */
    public static File initResetAccountFile() throws IOException {
        // Without permission there is no directory to write in, so callers get null and must check
        // for it, as the write emitters do.
        if (!hasStoragePermission()) {
            return null;
        }
        String fullAccountPersistencePath = getPersistenceAccountFullPath();
        File persistenceAccountFile = new File(fullAccountPersistencePath);

        // Deleting first makes the returned file empty, because createNewFile on an existing file
        // leaves its old contents in place.
        if (persistenceAccountFile.exists()) {
            persistenceAccountFile.delete();
        }
        persistenceAccountFile.createNewFile();
        return persistenceAccountFile;
    }

    /**
     * 初始化重置存放session的文件内容
     *
     * @return File 正确处理并返回文件
     */
    public static File initResetSessionFile() throws IOException {
        // Same permission gate and delete-then-create order as the account file, so a session
        // write never appends to old text.
        if (!hasStoragePermission()) {
            return null;
        }
        String fullSessionPersistencePath = getPersistenceSessionFullPath();
        File persistenceSessionFile = new File(fullSessionPersistencePath);

        if (persistenceSessionFile.exists()) {
            persistenceSessionFile.delete();
        }
        persistenceSessionFile.createNewFile();
        return persistenceSessionFile;
    }

    /**
     * 初始化存放IMEI的文件，文件已存在时直接返回
     *
     * @return File 正确处理并返回文件
     */
    public static File initResetIMEIFile() throws IOException {
        if (!hasStoragePermission()) {
            return null;
        }
        String fullIMEIPersistencePath = getPersistenceIMEIFullPath();
        File persistenceIMEIFile = new File(fullIMEIPersistencePath);

        // The existing file is kept with its contents because the identifier save reads the
        // current JSON back and replaces only its key.
        if (persistenceIMEIFile.exists()) {
            return persistenceIMEIFile;
        }
        persistenceIMEIFile.createNewFile();
        return persistenceIMEIFile;
    }

    /**
     * Returns the raw file text, or null when permission is missing, the file is absent or it is
     * empty; the caller does the JSON parsing.
     */
    public static String readImeiFileFromPersistence() {
        if (!canPersistence()) {
            return null;
        }

        String fullIMEIPersistencePath = getPersistenceIMEIFullPath();

        if (TextUtils.isEmpty(fullIMEIPersistencePath)) {
            return null;
        }

        File persistenceFile = new File(fullIMEIPersistencePath);
        if (!persistenceFile.exists()) {
            return null;
        }

        String persistenceJsonString = FileUtil.readFileToString(persistenceFile);
        if (TextUtils.isEmpty(persistenceJsonString)) {
            return null;
        }
        return persistenceJsonString;
    }

    /**
     * Public gate used by the manager before any identifier read or save; it applies the same test
     * as hasStoragePermission.
     */
    public static boolean canPersistence() {
        return hasStoragePermission();
    }

    /**
     * 返回存放账号文件的完整路径
     * @return String
     */
    public static String getPersistenceAccountFullPath() {
        String fullPath = getBaseCachePath() + File.separator + ACCOUNT_PREFERENCE_FILE_NAME;
        return fullPath;
    }
    /**
     * 返回存放session文件的完整路径
     * @return String
     */
    public static String getPersistenceSessionFullPath() {
        String fullPath = getBaseCachePath() + File.separator + SESSION_PREFERENCE_FILE_NAME;
        return fullPath;
    }
    /**
     * 返回存放IMEI文件的完整路径
     * @return String
     */
    public static String getPersistenceIMEIFullPath() {
        String fullPath = getBaseCachePath() + File.separator + IMEI_PREFERENCE_FILE_NAME;
        return fullPath;
    }

    /**
     * Returns null when permission is missing or the storage root can't be written. Otherwise it
     * creates the directory with mkdirs when needed, so that a later createNewFile has a parent.
     */
    private static String getBaseCachePath() {
        String base = null;
        if (hasStoragePermission()) {
            File f = Environment.getExternalStorageDirectory();
            if (f != null && f.canWrite()) {
                base = f.getAbsolutePath() + File.separator + PERSISTENCE_SDCARD_PATH;
                File file = new File(base);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        }
        return base;
    }

    public static boolean hasStoragePermission() {
        // Both the permission check and the storage-writable check must pass; permission alone is
        // not enough.
        return PermissionUtil.hasPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE) && StorageUtil.isExternalStorageWritable();
    }

    /**
     * 上报读取账号数据成功
     */
    public static void reportReadAccountSuccess() {
        // Each report method sends its fixed event name, with the application context from
        // ContextUtil and no extra data.
        ReportProxy.logEvent(ContextUtil.getContext(), REPORT_READACCOUNT_SUCCESS);
    }

    /**
     * 上报存放账号数据成功
     */
    public static void reportWriteAccountSuccess() {
        ReportProxy.logEvent(ContextUtil.getContext(), REPORT_WRITEACCOUNT_SUCCESS);
    }

    /**
     * 上报读取Session数据成功
     */
    public static void reportReadSessionSuccess() {
        ReportProxy.logEvent(ContextUtil.getContext(), REPORT_READSESSION_SUCCESS);
    }
    /**
     * 上报存放Session数据成功
     */
    public static void reportWriteSessionSuccess() {
        ReportProxy.logEvent(ContextUtil.getContext(), REPORT_WRITESESSION_SUCCESS);
    }

    /**
     * 上报读取IMEI数据成功
     */
    public static void reportReadIMEISuccess() {
        ReportProxy.logEvent(ContextUtil.getContext(), REPORT_READREALIMEI_SUCCESS);
    }
    /**
     * 上报存放IMEI数据成功
     */
    public static void reportWriteIMEISuccess() {
        ReportProxy.logEvent(ContextUtil.getContext(), REPORT_WRITEREALIMEI_SUCCESS);
    }
}
