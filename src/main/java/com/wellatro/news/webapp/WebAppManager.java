/*
 * Manages the locally served hybrid web app. It chooses between the bundled copy under the www
 * asset folder and a downloaded copy kept in a www_ folder under the app files directory, maps
 * page URLs to local file URLs, and installs updates. checkUpdate passes an archive URL and md5 to
 * a background service. doUpdateCheck queues the download, and its listener verifies the zip hash,
 * extracts the archive, checks the version, stores per-file hashes and switches the stored folder
 * name. That folder name (setting "hybrid_app_location"), the version fields and the from-asset
 * flags are shared state that getLocalPath reads and that getConfigJSON and the download listener
 * rewrite.
 */
package com.wellatro.news.webapp;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wellatro.news.HipuService;
import com.wellatro.news.common.exception.WebAppUpdateException;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FilesUtility;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.webapp.data.KeyValueStore;
import com.wellatro.news.webapp.data.LocationConvert;
import com.wellatro.news.webapp.network.YdFileDownloadRequest;
import com.wellatro.news.webapp.network.YdSimpleVolleyQueue;
import com.wellatro.news.webapp.util.MD5;
import com.wellatro.report.ReportProxy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * WebApp resource manager.
 */
public class WebAppManager {
    public static final String TAG = WebAppManager.class.getSimpleName();
    public static final String LOG_TAG = "WebAppManager";
    public static final String OFFLINE_PAGE = "file:///android_asset/offline.html";
    // the debug server that used for web app, it override routes.
    public static final String DEBUG_SERVER = "venus.hybrid.example:5556";
    /**
     * getLocalPath, in debug mode, rewrites the atlas host to this server and the m host to
     * DEBUG_SERVER.
     */
    public static final String DEBUG_SERVER2 = "venus.hybrid.example:7001";

    /**
     * Prefix of download folders. Extraction happens in www_<timestamp>, which is then renamed to
     * www_<version> when possible.
     */
    public static final String WWW_FOLDER = "www_";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile WebAppManager _instance;

    /**
     * Set by getConfigJSON when the bundled config beats the downloaded one, and cleared after a
     * successful download. getLocalPath uses it to choose asset URLs over the downloaded folder.
     */
    private boolean mLastConfigJsonFromAsset;
    /**
     * Ad counterpart of the flag above; this class only ever sets it to true, in getAdConfigJSON.
     */
    private boolean mLastAdConfigJsonFromAsset;
    /**
     * When true, getLocalPath skips route mapping and only rewrites hosts to the debug servers.
     */
    private boolean mUseDebugServer;
    private final ThirdPartyManager mThirdPartyManager;
    /**
     * Maps each extracted file's path, relative to the web app folder, to its md5. The download
     * listener refills it and verifyWebAppFolder reads it.
     */
    private final KeyValueStore mMd5Store;
    private final Context mContext;

    public KeyValueStore getMd5Store() {
        return mMd5Store;
    }

    /**
     * Time of the last checkUpdate that passed the null check; -1 means none yet, which disables
     * the interval test.
     */
    private long lastCheckTimeMillis = -1;

    /**
     * check update interval time.
     */
    private static final long MIN_UPDATE_CHECK_INTERVAL = 10000;
    private static final int UPDATE_DELAY_INTERVAL = 10000;
    /**
     * reachMaxFailureCount refuses a URL once its failure count is above this. With 5, six failed
     * attempts on the same URL are made, and the seventh call is dropped.
     */
    private static final int MAX_UPDATE_RETRY_COUNT = 5;

    /**
     * Version of the bundled asset config; stays -1 until getConfigJSON reads it.
     */
    private int mDefaultVersion = -1;
    /**
     * Active version. It is the downloaded config's version, or the asset version when the asset
     * wins, or -1 when neither can be read.
     */
    private int mVersion = -1;
    /**
     * getVersion returns this when the config is null or has no "version" key.
     */
    private static final int DEFAULT_VERSION = 0;

    /**
     * Ad counterparts of the two version fields above, set by getAdConfigJSON.
     */
    private int mAdDefaultVersion = -1;
    private int mAdVersion = -1;

    /**
     * Milliseconds spent in the last verifyWebAppFolder; -1 before the first run.
     */
    private long mVerificationSpentTime = -1;
    /**
     * Rules that LocationConvert.getURL uses to turn a page URL into a relative file path. The
     * field starts as an immutable empty list, so parseLocationProperties replaces it rather than
     * appending while it is empty.
     */
    private List<LocationConvert> mLocationConverts = Collections.emptyList();

    /**
     * Control access js.
     */
    private boolean mAccessJs;

    /**
     * default url for app manager
     */
    public static final String DEFAULT_APP_MANAGE_RECOMMEND_URL = "http://m.hybrid.example/hybrid/app/manage";
    public static final String DEFAULT_APP_MANAGE_RANKING_URL = "http://m.hybrid.example/hybrid/app/manage?rank=1";

    /**
     * mContext must be set first, because getConfigJSON and getAdConfigJSON read assets and the
     * files dir through it. Both configurations are loaded here, so the version fields and
     * from-asset flags are already set when getInstance returns.
     */
    private WebAppManager() {
        mContext = ContextUtil.getContext();

        mMd5Store = new KeyValueStore(mContext, "hybrid_md5_store");
        mThirdPartyManager = new ThirdPartyManager();
        mThirdPartyManager.loadConfigurations(this, getConfigJSON(), false);
        mThirdPartyManager.loadConfigurations(this, getAdConfigJSON(), true);
    }

    /**
     * Singleton access point.
     *
     * @return WebAppManager instance.
     */
    public static WebAppManager getInstance() {
        // Double-checked locking: the unsynchronized test keeps later calls lock-free, and the
        // second test stops two threads that both saw null from each building an instance.
        if (_instance == null) {
            synchronized (WebAppManager.class) {
                if (_instance == null) {
                    _instance = new WebAppManager();
                }
            }
        }
        return _instance;
    }

    public ThirdPartyManager getThirdPartyManager() {
        return mThirdPartyManager;
    }

    public int getVersion() {
        return mVersion;
    }

    public int getDefaultVersion() {
        return mDefaultVersion;
    }

    /**
     * The null check runs before the timestamp is recorded, so an empty call does not start the
     * interval. A call with data within 10000 ms of the last one is dropped: calls at 0 ms and
     * 5000 ms leave only the first, while one at 12000 ms passes. The timestamp is recorded even
     * when no single update is found.
     */
    public void checkUpdate(@Nullable JSONObject updateInfo) {
        Log.d(LOG_TAG, "checkUpdate is called. Current version = " + WebAppManager.getInstance().getVersion());

        if (updateInfo == null) {
            Log.d(LOG_TAG, "No Update find. Return");
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (lastCheckTimeMillis != -1 && (currentTime - lastCheckTimeMillis) < MIN_UPDATE_CHECK_INTERVAL) {
            Log.e(LOG_TAG, "Update check exceed min check interval:" + MIN_UPDATE_CHECK_INTERVAL);
            return;
        }

        lastCheckTimeMillis = currentTime;

        //get url and md5
        final int updateCount = updateInfo.optInt("num");
        // Only exactly one update is handled. A missing "num" reads as 0 and counts as no update.
        if (updateCount == 1) {
            Log.d(LOG_TAG, "One update found.");

            String downloadUrl = updateInfo.optString("name");
            String md5hash = updateInfo.optString("md5");
            if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(md5hash)) {
                Log.d(LOG_TAG, "Start service to download " + downloadUrl + " md5 = " + md5hash);
                // The download runs in HipuService. The intent carries the archive URL and
                // expected md5 under the extras the service reads.
                Intent intent = new Intent(mContext, HipuService.class);
                intent.putExtra("service_type", 100);
                intent.putExtra("download_url", downloadUrl);
                intent.putExtra("md5", md5hash);
                HipuService.launchService(mContext, intent);
            }
        } else {
            Log.d(LOG_TAG, "No Update find.");
        }
    }

    /**
     * The zipFile argument is the URL of the archive to download, not a local path.
     */
    public void doUpdateCheck(String zipFile, String md5Hash) {
        Log.d(LOG_TAG, "doUpdateCheck file = " + zipFile);
        downloadWebApp(zipFile, md5Hash);
    }

    public String getLocalPath(String url, boolean isAdHybrid) {
        Log.v(LOG_TAG, "getURL:" + url);
        if (mUseDebugServer && url != null) {
            ToastUtils.showShort(ContextUtil.getContext(), "remote:使用venus.hybrid.example:5556");
            if (url.startsWith("https")) {
                // String.replace swaps every "https" occurrence, not just the scheme.
                url = url.replace("https", "http");
            }
            url = url.replaceAll("atlas.hybrid.example", DEBUG_SERVER2);
            url = url.replaceAll("m.hybrid.example", DEBUG_SERVER);
            return url;
        }

        // Route lookup. Its result is relative to the web app root and gets a root prefix below.
        String localPath = LocationConvert.getURL(url, mLocationConverts);

        Log.v(LOG_TAG, "path:" + localPath);
        if (!TextUtils.isEmpty(localPath)) {
            String absoluteLocation = getWebAppAbsoluteLocation();
            // If the main config came from assets, or there is no downloaded folder, pages resolve
            // into the bundled www asset folder; ad pages also do when the ad config came from
            // assets. Ad pages get the "ads/" prefix there only when the ad config itself came
            // from assets.
            if (absoluteLocation == null || mLastConfigJsonFromAsset
                    || (isAdHybrid && mLastAdConfigJsonFromAsset)) {
                if (isAdHybrid && mLastAdConfigJsonFromAsset){
                    localPath = "file:///android_asset/www/ads/" + localPath;
                } else {
                    localPath = "file:///android_asset/www/" + localPath;
                }
            } else {
                if (isAdHybrid) {
                    localPath = "file://" + absoluteLocation + "/ads/" + localPath;
                } else {
                    localPath = "file://" + absoluteLocation + "/" + localPath;
                }
            }
        }

        if (!TextUtils.isEmpty(localPath)) {
            Log.d(LOG_TAG, "Find entry (" + url + ", " + localPath + ") in store.");
        }

        return localPath;
    }

    public boolean isLastConfigJsonFromAsset() {
        return mLastConfigJsonFromAsset;
    }

    /**
     * Reads config.json from the downloaded folder, then the bundled one, and returns whichever
     * wins. The asset wins when no downloaded version could be read or the asset version is
     * higher. Example: downloaded 5 and asset 7 give the asset, mVersion becomes 7 and the
     * downloaded folder is deleted. Downloaded 7 and asset 7 keep the download. Each call also
     * reports the resulting version.
     */
    @Nullable
    public JSONObject getConfigJSON() {
        InputStream ins = null;
        JSONObject oldConfig = null;
        JSONObject configInAsset;
        String webAppAbsoluteLocation = getWebAppAbsoluteLocation();
        if (!TextUtils.isEmpty(webAppAbsoluteLocation)) {

            try {
                String path = webAppAbsoluteLocation + "/config.json";
                ins = new FileInputStream(path);
                oldConfig = FilesUtility.readJSONFromFile(ins);
                Log.v(TAG, "readConfigFromPath:" + path);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        configInAsset = readConfigFromAssetFolder();

        //oldConfig不为null，则pathConfigVersion选择oldConfig的版本
        mVersion = oldConfig == null ? -1 : getVersion(oldConfig);
        Log.v(TAG, "configPathVersion:" + mVersion);

        if (configInAsset != null) {
            mDefaultVersion = getVersion(configInAsset);
            if (mVersion == -1 || mDefaultVersion > mVersion) {
                mLastConfigJsonFromAsset = true;
                oldConfig = configInAsset;
                // from asset and not remote server, delete reside files, clear download failure
                FilesUtility.delete(getWebAppAbsoluteLocation());
                SettingsUtil.removeString("hybrid_app_location");
                resetDownloadFailureCount();
                mVersion = mDefaultVersion;
            }
        } else {
            Log.v(LOG_TAG, "assert failed. Asset configuration is null.");
        }

        // Reports the chosen version on every call, including the one in the constructor.
        YdReportHelper.reportSimpleActionWithActionId(
                3008, String.valueOf(mVersion));
        ReportProxy.logEventWithParam(mContext,
                "webApp", "version", String.valueOf(mVersion));

        return oldConfig;
    }

    /**
     * Same selection as getConfigJSON for ads/config.json. When the asset wins, though, no
     * downloaded files or settings are removed, and nothing is reported.
     */
    @Nullable
    public JSONObject getAdConfigJSON() {
        InputStream ins = null;
        JSONObject oldConfig = null;
        JSONObject configInAsset = null;
        String webAppAbsoluteLocation = getWebAppAbsoluteLocation();
        if (!TextUtils.isEmpty(webAppAbsoluteLocation)) {
            try {
                String path = webAppAbsoluteLocation + "/ads/config.json";
                ins = new FileInputStream(path);
                oldConfig = FilesUtility.readJSONFromFile(ins);
                Log.v(TAG, "readAdConfigFromPath:" + path);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        configInAsset = readAdConfigFromAssetFolder();
        mAdVersion = oldConfig == null ? -1 : getVersion(oldConfig);
        Log.v(TAG, "adConfigPathVersion:" + mVersion);
        if (configInAsset != null) {
            mAdDefaultVersion = getVersion(configInAsset);
            if (mAdVersion == -1 || mAdDefaultVersion > mAdVersion) {
                Log.v(TAG, "adConfigPathVersion:" + mAdVersion);
                mLastAdConfigJsonFromAsset = true;
                oldConfig = configInAsset;
                mAdVersion = mAdDefaultVersion;
            }
        } else {
            Log.v(LOG_TAG, "assert failed. Asset configuration is null.");
        }
        return oldConfig;
    }

    public void setUseDebugServer(boolean useDebugServer) {
        mUseDebugServer = useDebugServer;
    }

    public boolean isUsedDebugServer() {
        return mUseDebugServer;
    }

    public void setAccessJs(boolean accessJs) {
        this.mAccessJs = accessJs;
    }

    public boolean isAccessJs() {
        return mAccessJs;
    }

    /**
     * Returns null on any exception, including a missing asset, and callers treat null as no
     * bundled config.
     */
    private JSONObject readConfigFromAssetFolder() {
        Log.v(LOG_TAG, "readConfigFromAssetFolder");
        AssetManager am = mContext.getAssets();
        InputStream inputStream = null;
        JSONObject output = null;

        try {
            inputStream = am.open("www/config.json");
            output = FilesUtility.readJSONFromFile(inputStream);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Read webapp version failed.");
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return output;
    }

    /**
     * Same as readConfigFromAssetFolder for the bundled ad config.
     */
    private JSONObject readAdConfigFromAssetFolder() {
        Log.v(LOG_TAG, "readConfigFromAssetFolder");
        AssetManager am = mContext.getAssets();
        InputStream inputStream = null;
        JSONObject output = null;

        try {
            inputStream = am.open("www/ads/config.json");
            output = FilesUtility.readJSONFromFile(inputStream);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Read webapp version failed.");
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return output;
    }

    /**
     * Returns null when the file cannot be opened or read. The download listener uses it on the
     * freshly extracted config.json.
     */
    private JSONObject readConfigFromPath(String path) {
        FileInputStream inputStream = null;
        JSONObject output = null;
        try {
            inputStream = new FileInputStream(path);
            output = FilesUtility.readJSONFromFile(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return output;
    }

    /**
     * A null config or one without "version" gives 0, so it never beats a real version of 1 or
     * more.
     */
    private int getVersion(JSONObject config) {
        return config != null ? config.optInt("version", DEFAULT_VERSION) : DEFAULT_VERSION;
    }

    /**
     * Clears the store before saving, so it ends up holding only the non-empty key/value pairs of
     * "routes".
     */
    private void updateRoutesConfig(KeyValueStore keyValueStore, JSONObject config) {
        JSONObject routes = config.optJSONObject("routes");
        Iterator<String> keyIterator = routes.keys();
        keyValueStore.clearAllData();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            String value = routes.optString(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                keyValueStore.saveEntry(key, value);
            }
        }
    }

    /**
     * Recomputes each stored file's md5 and stops at the first mismatch or unreadable file. An
     * empty store passes. The finally block records the time spent even on the early false return.
     */
    public boolean verifyWebAppFolder() {
        long startTime = System.currentTimeMillis();
        try {
            Map<String, String> allData = mMd5Store.getAllEntries();
            Iterator<Map.Entry<String, String>> iterator = allData.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String fileKey = entry.getKey();
                String filePath = getWebAppAbsoluteLocation() + "/" + fileKey;
                if (!isFileValid(filePath, entry.getValue())) {
                    return false;
                }
            }
        } finally {
            mVerificationSpentTime = System.currentTimeMillis() - startTime;
            Log.d(WebAppManager.LOG_TAG,
                    "Verification files spent " + mVerificationSpentTime + "ms.");
        }

        return true;
    }

    public long getLastVerificationSpentTime() {
        return mVerificationSpentTime;
    }

    /**
     * The setting holds only a folder name, which is resolved against the app files dir. An empty
     * or missing setting is returned as it is, so callers test it with TextUtils.isEmpty.
     */
    public String getWebAppAbsoluteLocation() {
        String appFolder = SettingsUtil.readString("hybrid_app_location");
        if (!TextUtils.isEmpty(appFolder)) {
            appFolder = mContext.getFilesDir().getAbsolutePath() + "/" + appFolder;
        }
        android.util.Log.e(LOG_TAG, "webAppAbsoluteLocation: " + appFolder);
        return appFolder;
    }

    /**
     * Undoes a downloaded install: files, hashes, folder setting and retry counter, so the next
     * config read falls back to the bundled assets.
     */
    public void cleanUp() {
        // Remove data reside on disk.
        FilesUtility.delete(getWebAppAbsoluteLocation());

        // Remove key value store
        mMd5Store.clearAllData();

        // Remove path from preference
        SettingsUtil.removeString("hybrid_app_location");

        // Reset counter
        resetDownloadFailureCount();
    }

    /**
     * Forgets the last failed URL and zeroes its count, so reachMaxFailureCount no longer blocks
     * any URL.
     */
    private void resetDownloadFailureCount() {
        SettingsUtil.removeString("hybrid_app_failure_url");
        SettingsUtil.writeInt("hybrid_app_failure_count", 0);
    }

    /**
     * Hashes the file in 5 KB chunks and compares the result by exact string equality, so the
     * expected md5 must be in the same text form that MD5.calculateHash produces. Empty arguments
     * or a read error give false.
     */
    private boolean isFileValid(String filePath, String md5) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(md5)) {
            return false;
        }

        FileInputStream fis = null;
        boolean isValid = false;
        try {
            fis = new FileInputStream(filePath);
            byte[] buffer = new byte[5 * 1024];
            int len;
            MD5 md5Generator = new MD5();
            while ((len = fis.read(buffer)) > 0) {
                md5Generator.write(buffer, len);
            }

            String hash = md5Generator.calculateHash();
            isValid = md5.equals(hash);
            // 3 is the debug log level
            if (Log.getLogLevel() <= 3) {
                Log.d(LOG_TAG, "File(" + filePath + ") is " + (isValid ? "" : "NOT ") + "valid. " +
                        "Calculate hash is " + hash + ". Expected value is " + md5);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isValid;
    }

    /**
     * Empty arguments and URLs past the retry limit return without a request. A network error is
     * only logged, and only the listener's failure path raises the failure counter.
     */
    private void downloadWebApp(String downloadUrl, String md5Hash) {
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(md5Hash)) {
            return;
        }

        if (reachMaxFailureCount(downloadUrl)) {
            Log.d(LOG_TAG, "Reach max failure count. Don't download");
            return;
        }

        YdFileDownloadRequest request = new YdFileDownloadRequest(
                downloadUrl, new FileDownloadListener(downloadUrl, md5Hash), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(LOG_TAG, "Download web app zip error.");
            }
        });

        YdSimpleVolleyQueue.getInstance().addTaskToQueue(request);
        Log.d(LOG_TAG, "Start to download file = " + downloadUrl);
    }

    /**
     * Extracts every entry under destDirectory and returns entry name to md5 for files. Directory
     * entries are not recorded. On any IOException the destination folder is deleted and an empty
     * map is returned, which the caller treats as failure. destDir.mkdir does not create missing
     * parents.
     */
    @NonNull
    private Map<String, String> unzip(String zipFilePath, String destDirectory) {
        long startTime = System.currentTimeMillis();
        Log.d(LOG_TAG, "Start to unzip archive....");
        int buffer = 1024;
        byte[] data = new byte[buffer];
        Map<String, String> fileMd5Table = new HashMap<>(10);

        ZipInputStream zis = null;
        try {
            File destDir = new File(destDirectory);
            if(!destDir.exists()){
                boolean isMkdir =destDir.mkdir();
                if(!isMkdir){
                    return fileMd5Table;
                }
            }

            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)));

            String destCanonicalPath = destDir.getCanonicalPath();
            ZipEntry zentry = zis.getNextEntry();
            while (zentry != null) {
                String entryName = zentry.getName();
                File newFile = new File(destDirectory + File.separator + entryName);
                // Rejects entries whose canonical path leaves the destination. Example: an entry
                // named "../x" resolves beside the folder, so the IOException deletes everything
                // extracted so far.
                if (!isInsideFolder(destCanonicalPath, newFile)) {
                    throw new IOException("Zip entry is outside of the target folder: " + entryName);
                }
                if (Log.getLogLevel() <= 3) {
                    Log.d(LOG_TAG, "file unzip : " + newFile.getAbsoluteFile());
                }
                if (zentry.isDirectory()) {
                    newFile.mkdirs();
                } else {
                    //calculate md5
                    newFile.getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(newFile);
                    try {
                        MD5 md5Generator = new MD5();
                        int len;
                        // ZipInputStream.read stops at the end of the current entry, so each loop
                        // writes and hashes exactly one file.
                        while ((len = zis.read(data)) > 0) {
                            fos.write(data, 0, len);
                            md5Generator.write(data, len);
                        }
                        String md5 = md5Generator.calculateHash();
                        fileMd5Table.put(entryName, md5);
                    } finally {
                        fos.close();
                    }
                }
                zentry = zis.getNextEntry();
            }

            zis.closeEntry();
            zis.close();
            // Cleared after a normal close so the finally block does not close the stream again.
            zis = null;

            Log.d(LOG_TAG, "Unzip file spent " + (System.currentTimeMillis() - startTime) + "ms.");
            return fileMd5Table;
        } catch (IOException e) {
            e.printStackTrace();
            // Any files extracted, the folder will be deleted.
            FilesUtility.delete(destDirectory);
            fileMd5Table.clear();
            return fileMd5Table;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compares canonical paths so "..", "." and links are resolved first. The separator is
     * appended so a sibling such as "/files/www_1x" does not pass as inside "/files/www_1".
     */
    private static boolean isInsideFolder(String folderCanonicalPath, File file) throws IOException {
        String filePath = file.getCanonicalPath();
        return filePath.equals(folderCanonicalPath)
                || filePath.startsWith(folderCanonicalPath + File.separator);
    }

    /**
     * Consecutive failures of one URL increment its count. A different URL replaces the stored one
     * and restarts the count at 1.
     */
    private void increaseUpdateFailureCount(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        String failedUrl = SettingsUtil.readString("hybrid_app_failure_url");
        if (downloadUrl.equals(failedUrl)) {
            int count = SettingsUtil.readInt("hybrid_app_failure_count");
            SettingsUtil.writeInt("hybrid_app_failure_count", ++count);
        } else {
            SettingsUtil.writeString("hybrid_app_failure_url", downloadUrl);
            SettingsUtil.writeInt("hybrid_app_failure_count", 1);
        }
    }

    /**
     * Only the URL that last failed can be blocked; any other URL, or a count of 5 or less, may
     * download.
     */
    private boolean reachMaxFailureCount(String downloadUrl) {
        String failedUrl = SettingsUtil.readString("hybrid_app_failure_url");
        if (!TextUtils.equals(downloadUrl, failedUrl)) {
            return false;
        }

        int count = SettingsUtil.readInt("hybrid_app_failure_count");
        Log.d(LOG_TAG, "Url(" + failedUrl + ") failed count:" + count);
        return count > MAX_UPDATE_RETRY_COUNT;
    }

    /**
     * Installs a downloaded archive. Every failure is raised as an exception, which the single
     * catch block turns into a counter increase and a cleanup of the output folder.
     */
    private class FileDownloadListener implements Response.Listener<byte[]> {
        private final String mDownloadUrl;
        private final String mMd5Hash;

        public FileDownloadListener(String downloadUrl, String md5Hash) {
            mDownloadUrl = downloadUrl;
            mMd5Hash = md5Hash;
        }

        /**
         * Steps run in order: save zip, check md5, make folder, unzip, read and compare version,
         * replace hashes, delete old folder, rename, store folder name, update in-memory state and
         * config. The finally block always removes the temporary zip.
         */
        @Override
        public void onResponse(byte[] response) {
            String zipFileAbsolutePath = null;
            String outputFolder = null;
            FileOutputStream fos = null;
            int newVersion = -1;
            try {
                long time = System.currentTimeMillis();
                // One timestamp names both the temporary zip and the output folder, and it is
                // later used to locate the suffix for the rename.
                zipFileAbsolutePath = StorageUtil.getBaseCachePath() + "/tmp_" + time + ".zip";
                fos = new FileOutputStream(zipFileAbsolutePath);
                fos.write(response);
                fos.flush();
                fos.close();

                if (!isFileValid(zipFileAbsolutePath, mMd5Hash)) {
                    throw new WebAppUpdateException("Download file is corrupted.");
                }

                outputFolder = createOutputFolder(time);
                if (TextUtils.isEmpty(outputFolder)) {
                    throw new WebAppUpdateException("Cannot create output folder");
                }

                Map<String, String> filesTable = unzip(zipFileAbsolutePath, outputFolder);
                if (filesTable.isEmpty()) {
                    throw new WebAppUpdateException("Extract failed. Quit");
                }

                // Check new version.
                JSONObject config = readConfigFromPath(outputFolder + "/config.json");
                if (config == null) {
                    FilesUtility.delete(outputFolder);
                    throw new WebAppUpdateException("Cannot read config from new archive. Quit");
                }
                newVersion = config.optInt("version");
                // Only strictly newer archives are installed. With current version 7, an archive
                // of version 7 is deleted and rejected. A config without "version" reads as 0.
                if (newVersion <= getVersion()) {
                    // The archive version is older than the current version.
                    FilesUtility.delete(outputFolder);
                    throw new WebAppUpdateException("Download an old version archive. Quit");
                }

                // filesTable is non-empty here, having passed the extract check, so the md5 store
                // is replaced with the new archive's hashes.
                boolean needReset = !filesTable.isEmpty();
                if (needReset) {
                    //update key value store.
                    mMd5Store.clearAllData();
                    mMd5Store.saveEntries(filesTable);
                }

                // Previous files reside on disk need to remove.
                try {
                    // The old folder is removed before the rename, so a previous www_<version>
                    // with the same name is also cleared. Deletion errors are only logged and do
                    // not stop the install.
                    String previousFolder = getWebAppAbsoluteLocation();
                    FilesUtility.delete(previousFolder);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Catch file delete exception:" + e.getMessage());
                }

                String folderName = WWW_FOLDER + time;
                File file = new File(outputFolder);
                String prevFolderName = outputFolder;
                // rename files folder to "www_${version}"
                int startMatch = outputFolder.indexOf("_" + time);
                if (startMatch != -1) {
                    outputFolder = outputFolder.substring(0, startMatch) + "_" + newVersion;
                    File newFile = new File(outputFolder);
                    if (newFile.exists()) {
                        FilesUtility.delete(outputFolder);
                        Log.d(LOG_TAG, "Folder " + outputFolder + ". Delete it recursively.");
                    }
                    if (file.renameTo(newFile)) {
                        folderName = WWW_FOLDER + newVersion;
                    } else {
                        Log.d(LOG_TAG, "Cannot rename to new folder name:" + outputFolder);
                        outputFolder = prevFolderName;
                    }
                }

                // From here on, getWebAppAbsoluteLocation resolves to the new folder.
                SettingsUtil.writeString(
                        "hybrid_app_location", folderName);
                resetDownloadFailureCount();
                Log.d(LOG_TAG, "Download and update web app to new version:" + newVersion);

                mVersion = newVersion;
                // Clearing the flag makes getLocalPath serve pages from the new folder rather than
                // the assets.
                mLastConfigJsonFromAsset = false;
                mThirdPartyManager.loadConfigurations(WebAppManager.this, config, false);

                ContentValues cv = new ContentValues();
                cv.put("version", String.valueOf(newVersion));
                YdReportHelper.reportSimpleActionWithContentValues(
                        3025, cv);

                ReportProxy.logEventWithParam(mContext, "webAppUpdate", "version", String.valueOf(newVersion));
            } catch (Exception e) {
                Log.e(LOG_TAG, "Unable to extract file. Error = " + e.getMessage());
                e.printStackTrace();
                increaseUpdateFailureCount(mDownloadUrl);
                // outputFolder is null when the failure came before folder creation, and
                // deleteFolder skips it.
                deleteFolder(outputFolder);
                ReportProxy.logEventWithParam(mContext,
                        "webAppUpdateFailed", "version", String.valueOf(newVersion));
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(zipFileAbsolutePath)) {
                    File file = new File(zipFileAbsolutePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }

        private void deleteFolder(String folderPath) {
            if (folderPath != null) {
                FilesUtility.delete(folderPath);
            }
        }

        /**
         * An existing folder is reused only if File.delete succeeds, which needs it to be empty.
         * Otherwise null is returned and the caller aborts. Note that a successful delete leaves
         * no folder behind.
         */
        private String createOutputFolder(long subfix) {
            String outputFolder =
                    mContext.getFilesDir().getAbsolutePath() + "/" + WWW_FOLDER + subfix;

            File folder = new File(outputFolder);
            if (folder.exists()) {
                Log.e(LOG_TAG, "File " + outputFolder + " is existed. Clean folder.");
                return folder.delete() ? outputFolder : null;
            }

            return folder.mkdir() ? outputFolder : null;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<LocationConvert> getLocationProperties() {
        return mLocationConverts;
    }

    /**
     * The first call with results replaces the empty list. Later calls append, so rules from the
     * main and ad configurations accumulate in one list.
     */
    public synchronized void parseLocationProperties(JSONObject configJSON) {
        List<LocationConvert> locationConverts = LocationConvert.parseLocationProperties(configJSON);
        if (mLocationConverts == null || mLocationConverts.isEmpty()) {
            mLocationConverts = locationConverts;
        } else {
            mLocationConverts.addAll(locationConverts);
        }
    }

    /**
     * Replaces only the first occurrence of s. The buffer is left unchanged when s is absent.
     */
    void replaceStringWith(StringBuffer buffer, String s, String abs) {
        int start = buffer.indexOf(s);
        if (start != -1) {
            buffer.replace(start, start + s.length(), abs);
        }
    }
}
