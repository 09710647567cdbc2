/*
 * Decides whether a freshly installed app should open a shared link, and hands the result to the
 * UI as sticky EventBus events. Link data comes from two places: a JSON file named
 * META-INF/deep-message inside the installed APK, which is read once and cached, or a single match
 * request to the server. Both sources are parsed into one shared DeepLinkData, and routing then
 * goes through DeepLinkRouter. A preferences flag, mirrored in isInfoLoaded, is set once a source
 * has been used so later launches skip it. Calls that read deepLinkData only see the fields
 * written by the most recent parse.
 */
package com.wellatro.news.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.api.deepshare.DeepShareMatchApi;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.report.online.DeepLinkOnlineReportUtil;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.util.TimeUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that keeps its load state in a private preferences file, separate from the app-wide
 * settings, which hold the one-time server request flag.
 */
public class DeepShareManager {
    private static final String TAG = DeepShareManager.class.getSimpleName();

    private static final String DEEPSHARSETTING = "DEEPSHAR_SETTING";

    /**
     * Reads the preferences as soon as the instance is built; initDeepLinkInfo fetches them again
     * if this returned null.
     */
    private SharedPreferences mPreference = ContextUtil.getSharedPreferences(DEEPSHARSETTING);

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile DeepShareManager mInstance = null;

    /**
     * In-memory copy of HASPRESERVEDMESSAGELOADED; each setter below updates both together.
     */
    private boolean isInfoLoaded;

    private static final String HASPRESERVEDMESSAGELOADED = "HAS_PRESERVED_MESSAGE_LOADED";
    private static final String LOAD_DEEP_MSG = "LOAD_DEEP_MSG";
    private static final String LOAD_META_DATA = "LOAD_META_DATA";

    /**
     * Shared parse target: parseDeepInfo and parseMetaInfo overwrite it, and
     * getPreservedChannelInfo and dealMetaInfo read it afterwards.
     */
    private DeepLinkData deepLinkData;

    /**
     * Set before the APK is read, so a read that fails still caches an empty string and is not
     * tried again.
     */
    private boolean parseMeta;
    private String reservedInfoFromMeta;

    private DeepShareManager() {
        deepLinkData = new DeepLinkData();
        isInfoLoaded = initDeepLinkInfo();
    }

    public static DeepShareManager getInstance() {
        if (mInstance == null) {
            synchronized (DeepShareManager.class) {
                if (mInstance == null) {
                    mInstance = new DeepShareManager();
                }
            }
        }
        return mInstance;
    }

    private boolean initDeepLinkInfo() {
        if (mPreference == null) {
            mPreference = ContextUtil.getSharedPreferences(DEEPSHARSETTING);
        }
        Log.d(TAG + "See Deep Link Info Loded", mPreference.getBoolean(HASPRESERVEDMESSAGELOADED, false) + "");
        isInfoLoaded = mPreference.getBoolean(HASPRESERVEDMESSAGELOADED, false);
        return isInfoLoaded;
    }

    /**
     * Builds the JSON sent with a deep-link report and returns null only for empty input. If
     * deepData is not valid JSON the exception is logged and the object is returned as filled so
     * far, which here is empty.
     */
    public static JSONObject getDeepLogFromDeepData(String deepData) {
        if (TextUtils.isEmpty(deepData)) {
            return null;
        }
        JSONObject jsonToReport = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(deepData);
            String wuid = jsonObject.optString("wuid");
            jsonToReport.put("wuid", wuid);
            jsonToReport.put("bucket_id", ExperimentManager.getInstance().getBucketId());
            jsonToReport.put("deep_data", deepData);

            // fromid wins when both keys exist, and the report is typed as a channel; if neither
            // key is present, no type or payload is added.
            if (jsonObject.has("fromid")) {
                String fromId = jsonObject.optString("fromid");
                jsonToReport.put("type", "channel");
                jsonToReport.put("payload", fromId);
            } else if (jsonObject.has("docid")) {
                String docId = jsonObject.optString("docid");
                jsonToReport.put("type", "doc");
                jsonToReport.put("payload", docId);
            }
            final long accountAgeMillis = System.currentTimeMillis() - HipuAccount.mNewUserCreatedTimeMillis;
            // Counts as new only if the account was created at most 10000 ms ago, e.g. created
            // 4000 ms ago gives true and 12000 ms ago gives false.
            boolean isNewUser = accountAgeMillis <= 10000;
            jsonToReport.put("date", TimeUtil.getCurrentTimeForLog());
            jsonToReport.put("isNewUser", isNewUser);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        return jsonToReport;
    }

    /**
     * Chooses the link source on launch. Regular users get nothing, an earlier load posts an event
     * that carries no data, and valid APK meta info is posted as the event's info. Otherwise the
     * server is asked.
     */
    public void loadPreservedInfo() {
        if (PopupTipsManager.getInstance().isRegularUser()) {
            Log.d(TAG, "The User is not a new user");
            return;
        }
        if (isInfoLoaded) {
            Log.d(TAG, "Deep link loaded");
            // Sticky, so a subscriber that registers later still receives the latest event.
            EventBus.getDefault().postSticky(new DeepLinkEvent(null, null));
            return;
        }
        String metaInfo = getReservedInfoFromMeta();
        if (parseMetaInfo(metaInfo)) {
            EventBus.getDefault().postSticky(new DeepLinkEvent(null, metaInfo));
            Log.d(TAG, "Loaded from meta Info");
            setLoadedDeepLinkeInfoLoaded();
            return;

        }
        fetchDeepShareMatch();
        // Marks the info as loaded straight after dispatch, without waiting for the server reply.
        setLoadedDeepLinkeInfoLoaded();
    }

    /**
     * Turns APK meta info into a preserved channel for new users who have no account yet. The
     * message is stored before parsing so the same content is skipped next time, but the loaded
     * flag is set only when a keyword channel comes out of it.
     */
    public void dealPreservedMessage() {
        if (PopupTipsManager.getInstance().isRegularUser()) {
            Log.d(TAG, "The User is not a new user");
            return;
        }
        if (GlobalDataCache.getInstance().hasAccount()) {
            return;
        }
        String deepMsg = getReservedInfoFromMeta();
        // An empty message falls back to the loaded flag; any other message counts as handled only
        // if it equals the one saved under LOAD_DEEP_MSG.
        if (isDeepLinkInfoLoaded(deepMsg)) {
            Log.d(TAG, "Deep link loaded");
            return;
        }
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(LOAD_DEEP_MSG, deepMsg);
        editor.apply();

        String preservedChannel = getPreservedChannelInfo(deepMsg);
        if (!TextUtils.isEmpty(preservedChannel)) {
            CacheUtil.setPreservedChannel(preservedChannel);
            setLoadedDeepLinkeInfoLoaded();
        }
    }

    /**
     * Returns the channel name only when the meta info parses and asks for CREATE_KEYWORD_CHANNEL;
     * any other case gives an empty string.
     */
    private String getPreservedChannelInfo(String info) {
        String preservedChannelStr = "";
        if (parseMetaInfo(info)) {
            if ("CREATE_KEYWORD_CHANNEL".equals(deepLinkData.actionMethod)) {
                preservedChannelStr = deepLinkData.channelName;
            }
        }
        return preservedChannelStr;
    }

    /**
     * Deal With Deep Link Info
     */
    public boolean dealDeepLinkInfo(final Activity context, final JSONObject reportJSON, final String info) {
        // Without a report object there is nothing to log, so the link is not routed.
        if (reportJSON == null) {
            return false;
        }
        Log.d(TAG + "fingerprint response", reportJSON.toString());
        // On success, reports are posted to the logic thread while routing runs on the caller's
        // thread using the raw info string, not the parsed data.
        if (parseDeepInfo(info)) {
            ThreadUtils.post2Logic(new Runnable() {
                @Override
                public void run() {
                    ReadDocReportApi deepLinkeReport = new ReadDocReportApi(null);
                    deepLinkeReport.reportDeepLinkOpenEvent(reportJSON);
                    deepLinkeReport.dispatch();
                    DeepLinkOnlineReportUtil.reportDeepLink(reportJSON);
                }
            });
            return dealDeepInfoImp(context, info);
        }
        return false;
    }

    /**
     * Deal With Read Meta Info
     */
    public boolean dealMetaInfo(Activity context, String info) {
        Log.d(TAG, "Deal With Meta Info");
        if (parseMetaInfo(info)) {
            // Routes the message stored by the parse that just ran, so this must follow
            // parseMetaInfo directly.
            return dealDeepInfoImp(context, deepLinkData.mDeepShareMessage);
        }
        return false;
    }

    private boolean dealDeepInfoImp(final Activity context, String deepMsg) {
        return DeepLinkRouter.parseDeepMessage(context, deepMsg);
    }

    /**
     * Asks the server for a deep share match, only once per install
     */
    private void fetchDeepShareMatch() {
        Log.d(TAG, "fetchDeepShareMatch");
        // Sets the settings flag before sending, so at most one request is ever made per settings
        // store, even if it fails or is cancelled.
        if (hasLoadedMetaInfo()) {
            return;
        }
        metaInfoLoaded();

        BaseTaskListener mApiListener = new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                if (task instanceof DeepShareMatchApi) {
                    final DeepShareMatchApi api = (DeepShareMatchApi) task;
                    final boolean deepShareMatch;
                    // Both the transport result and the API result must succeed. A successful
                    // reply with no match, or with empty in-app data, returns without posting any
                    // event.
                    if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                        deepShareMatch = api.isMatch();
                        Log.d(TAG, "deepShareMatch" + deepShareMatch);
                        if (deepShareMatch) {
                            JSONObject reportJSON = api.getReportString();
                            String deepLink_reportString = reportJSON.toString();
                            String deepLink_info = api.getInAppData();
                            boolean deepLink_infoValid = !TextUtils.isEmpty(deepLink_info);
                            Log.d(TAG, "Splash 无效的时候" + " deepLink_info= " + deepLink_info
                                    + "\nSplash 无效的时候" + "  deepLink_reportString= " + deepLink_reportString
                                    + "\nSplash 无效的时候" + "  deepLink_infoValid" + deepLink_infoValid + "\n");

                            if (deepLink_infoValid) {
                                Log.d(TAG, "执行deeplink");
                                try {
                                    EventBus.getDefault().postSticky(new DeepLinkEvent(reportJSON, deepLink_info));
                                } catch (Exception e) {
                                    LogUtils.printStackTrace(e);
                                }
                            }
                        }
                        return;
                    }
                    Log.d(TAG, "api.result_error" + api.getResult());
                    // Failure or cancel posts an event that carries no data, so waiting
                    // subscribers are not left hanging.
                    EventBus.getDefault().postSticky(new DeepLinkEvent(null, null));
                }
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().postSticky(new DeepLinkEvent(null, null));
            }
        };

        // BuildConfig.DEBUG picks between the debug and the release match endpoint.
        final String url = BuildConfig.DEBUG ?
                "http://203.0.113.3:9001/deeplink/v1/match"
                : "https://ds.example/deeplink/v1/match";
        DeepShareMatchApi api = new DeepShareMatchApi(url, mApiListener);
        api.setDefaultParam();
        api.dispatch();
    }


    /**
     * Reads the deep-message entry from the installed APK file and caches the result for the life
     * of the instance. Each line gets a trailing newline, so any non-empty result ends with one.
     * If no entry matches or the read fails, the result is an empty string.
     */
    public String getReservedInfoFromMeta() {

        if (parseMeta) {
            return reservedInfoFromMeta;
        }
        parseMeta = true;

        StringBuilder stringBuilder = new StringBuilder();
        Context context = ContextUtil.getContext();
        ApplicationInfo appInfo = context.getApplicationInfo();
        String souceDir = appInfo.sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(souceDir);
            Enumeration<?> entries = zipFile.entries();
            String key = "META-INF/deep-message";
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // Every entry with this exact name is appended, not just the first one found.
                if (TextUtils.equals(key, entryName)) {
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(zipFile.getInputStream(entry)));
                    String line;
                    while ((line = br.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    br.close();
                }
            }
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                LogUtils.printStackTrace(e);
            }
        }
        reservedInfoFromMeta = stringBuilder.toString();
        return reservedInfoFromMeta;
    }

    /**
     * Empty input and invalid JSON both give false and leave deepLinkData untouched.
     */
    private boolean parseDeepInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            return parseDeepInfo(jsonObject);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        return false;
    }

    private boolean parseDeepInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        return deepLinkData.parseDeepInfo(jsonObject);
    }

    /**
     * Checks that the meta info has not expired and carries a deep_message object, then parses
     * that object into deepLinkData. Every non-empty input is reported on the logic thread, even
     * when it is rejected below.
     */
    private boolean parseMetaInfo(final String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                ReadDocReportApi metaInfoReadDoc = new ReadDocReportApi(null);
                metaInfoReadDoc.reportMetaInfoOpenEvent(data);
                metaInfoReadDoc.dispatch();
                DeepLinkOnlineReportUtil.reportApkMeta(data);
            }
        });
        Log.d(TAG + "Meta Info response", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            String timeStamp = jsonObject.optString("expire_timestamp_ms");
            if (!TextUtils.isEmpty(timeStamp)) {
                Log.d(TAG + "current time", System.currentTimeMillis() + "");
                // Expired only when the current time is past the stamp, e.g. stamp 5000 at time
                // 5001 gives false, while at time 5000 parsing goes on.
                if (System.currentTimeMillis() - Long.parseLong(timeStamp) > 0) {
                    return false;
                }
            }

            JSONObject deepMessageJSON = jsonObject.optJSONObject("deep_message");
            if (deepMessageJSON == null) {
                return false;
            }
            return parseDeepInfo(deepMessageJSON);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        return false;
    }

    private static boolean hasLoadedMetaInfo() {
        return SettingsUtil.readBoolean(LOAD_META_DATA, false);
    }

    private static void metaInfoLoaded() {
        SettingsUtil.writeBoolean(LOAD_META_DATA, true);
    }

    private boolean isDeepLinkInfoLoaded(String deepMsg) {
        if (TextUtils.isEmpty(deepMsg)) {
            return isInfoLoaded;
        }
        return deepMsg.equals(mPreference.getString(LOAD_DEEP_MSG, ""));
    }

    private void setLoadedDeepLinkeInfoLoaded() {
        Log.d(TAG, "Set Deep Link Info Loded");
        // Fetches the preferences again before writing. apply() saves in the background, while the
        // in-memory flag changes at once.
        mPreference = ContextUtil.getSharedPreferences(DEEPSHARSETTING);
        mPreference.edit().putBoolean(HASPRESERVEDMESSAGELOADED, true).apply();
        isInfoLoaded = true;
    }

    /**
     * Clears the loaded flag so the next loadPreservedInfo call looks at the meta info and the
     * server again; the one-time server flag in settings stays set.
     */
    public void resetDeepLinekInfoStatus() {
        Log.d(TAG, "Reset Deep Link Info Loded");
        mPreference = ContextUtil.getSharedPreferences(DEEPSHARSETTING);
        mPreference.edit().putBoolean(HASPRESERVEDMESSAGELOADED, false).apply();
        isInfoLoaded = false;
    }

    /**
     * Posted as a sticky event. jsonObject holds the server report, or null when the data came
     * from meta info or nothing was found, and info holds the message to route, if any.
     */
    public static class DeepLinkEvent {
        public JSONObject jsonObject;
        public String info;

        DeepLinkEvent(JSONObject jsonObject, String info) {
            this.jsonObject = jsonObject;
            this.info = info;
        }
    }
}
