package com.wellatro.news;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.callback.OnAccountChangeListener;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.data.DataProviderManager;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.arouter.TemplateRouter;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.data.UserDataCache;
import com.wellatro.news.data.provider.DeviceInfoDataProvider;
import com.wellatro.news.data.provider.DeviceInfoDataProviderImpl;
import com.wellatro.news.data.provider.LocationInfoDataProvider;
import com.wellatro.news.data.provider.LocationInfoDataProviderImpl;
import com.wellatro.news.data.provider.PushInfoDataProvider;
import com.wellatro.news.data.provider.PushInfoDataProviderImpl;
import com.wellatro.news.data.provider.SkinInfoDataProvider;
import com.wellatro.news.data.provider.SkinInfoDataProviderImpl;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.DeviceHelper;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.LocationUtils;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.news.util.SettingsUtil;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton that holds app-level state and builds the client info JSON sent to the
 * server. Most methods need init to have run first, because they reach the Application through
 * getApplication, which throws until then.
 */
public final class CommonBusinessModule {
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CommonBusinessModule sInstance = null;
    private String mOEMAppId = "";
    private int mBucketId = -1;
    private String mShuzlimDid = "";
    private UserDataCache.IUserGroupParser mUserGroupParser;
    private TemplateRouter templateRouter;
    private String mClientInfoString;
    private Application mApp;
    public String currentGroupFromId;
    public String currentGroupId;
    private long mSessionId;//本地打开过的会话id
    private String mOperatorName = "unknown";// refers to the operator name from network , for display
    private String mClientOperatorName = "Unknown";// client data result , for client report
    private volatile String mOrigin;
    private volatile String mMd5MacId;
    private volatile String mMd5AndroidId;
    private boolean mNetworkWarningShowed;
    private boolean mNetworkWarningNeedShow = true;
    private volatile String userRiseCS;

    private CommonBusinessModule() {
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from creating two instances.
     */
    public static CommonBusinessModule getInstance() {
        if (sInstance == null) {
            synchronized (CommonBusinessModule.class) {
                if (sInstance == null) {
                    sInstance = new CommonBusinessModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * initialize the common business module
     *
     * @param app     the application instance
     * @param showNW1 true indicates show network warning
     */
    public CommonBusinessModule init(@NonNull Application app, boolean showNW1) {
        // Must be assigned before updateOperatorName below, which reads the Application through
        // getApplication and would otherwise throw IllegalStateException.
        mApp = app;
        mNetworkWarningNeedShow = showNW1;
        initDataProvider();
        SettingsUtil.init();
        HipuDBUtil.init();
        ReportVersionUtil.init();
        LocationUtils.init();
        FontUtil.readSystemFontScale();
        // Restores the persisted flag so a warning shown in an earlier run is not shown again; see
        // needShowNetworkWarning.
        mNetworkWarningShowed = GlobalConfig.getInstance().getNetworkWarningShowed();

        // mOrigin stays null unless the stored origin is "mini" in any letter case, in which case
        // it becomes "wasMini".
        if ("mini".equalsIgnoreCase(SettingsUtil.readString("origin"))) {
            mOrigin = "wasMini";
        }
        mMd5MacId = DeviceInfoUtil.getMD5MacAddress();
        mMd5AndroidId = DeviceInfoUtil.getMD5AndroidId();

        updateOperatorName();
        // JLibrary is initialised only on API 29 and above; on older versions it is never called
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            JLibrary.InitEntry(app);
        }
        return sInstance;
    }

    /**
     * obtain the application instance
     *
     * @return application instance
     */
    public Application getApplication() {
        // Fails fast when init has not run, instead of handing out a null Application.
        if (mApp == null) {
            throw new IllegalStateException(
                    "Initialization error. CommonBusinessModule should call init method first!");
        }
        return mApp;
    }

    /**
     * obtain the application context
     *
     * @return - application context
     */
    public Context getApplicationContext() {
        if (mApp == null) {
            throw new IllegalStateException(
                    "Initialization error. CommonBusinessModule should call init method first!");
        }
        return mApp.getApplicationContext();
    }

    /**
     * set the isDeBuild state, this state is mainly used to distinguish whether project is debugging
     * now
     *
     * @param debug - boolean flag about whether it is debugging.
     */
    public static void setIsDebugBuild(boolean debug) {
        CommonModule.setIsDebugBuild(debug);
    }

    /**
     * judge whether it is debugging now
     *
     * @return - true indicates it is debugging
     */
    public boolean isDebugBuild() {
        return CommonModule.isDebugBuild();
    }

    /**
     * add account change listener, use this class the handle all listeners about account
     *
     * @param listener - { @link OnAccountChangeListener }
     */
    public void setAccountChangeListener(OnAccountChangeListener listener) {
        ApiServiceManager.get(AccountApiService.class).addOnAccountChangeListener(listener);
    }

    /**
     * remove account change listener
     *
     * @param listener - { @link OnAccountChangeListener }
     */
    public void removeOnAccountChangeListener(OnAccountChangeListener listener) {
        ApiServiceManager.get(AccountApiService.class).removeOnAccountChangeListener(listener);
    }

    /**
     * get user group parser
     *
     * @return user group parser
     */
    public UserDataCache.IUserGroupParser getUserGroupParser() {
        return mUserGroupParser;
    }

    /**
     * set user group parser, it is used for parsing user group information, such as group id,
     * from id as so on.
     *
     * @param mUserGroupParser the user group parser interface implementation.
     */
    public void setUserGroupParser(UserDataCache.IUserGroupParser mUserGroupParser) {
        this.mUserGroupParser = mUserGroupParser;
    }

    /**
     * set template router. The template router is a common page router, it is used for transforming
     * common page schema to specific item detail page;
     *
     * @param router a template router instance.
     */
    public void setTemplateRouter(TemplateRouter router) {
        templateRouter = router;
    }

    /**
     * get template router, it is used for classify the page by its page id and then transform the
     * page to specific page router.
     *
     * @return a template router
     */
    public TemplateRouter getTemplateRouter() {
        return templateRouter;
    }

    /**
     * get the client info in json string format. The client information is used for main service
     * server to learn about the user device state and network state. And then the main service
     * server could adjust the reference data.
     *
     * @return the client info json string including user device information.
     */
    @NonNull
    public String getClientInfoJsonString() {
        // The result is cached after the first build. An empty cache triggers a rebuild: initially
        // null, after resetClientConfig, or after a failed build that returned "". A failed build
        // is therefore retried on the next call. The build uses a null param, so it never contains
        // refresh_param, userRiseCS or requestInfo.
        if (TextUtils.isEmpty(mClientInfoString)) {
            //update client info String.
            mClientInfoString = getClientInfoJsonString(null);
        }
        return mClientInfoString;
    }

    /**
     * get the client info in json object format.
     *
     * @return A client info json object.
     */
    public JSONObject getClientInfoJsonObject() {
        JSONObject jsonObj;
        try {
            // An empty string is not valid JSON and throws here, so callers get an empty object
            // rather than an exception.
            jsonObj = new JSONObject(getClientInfoJsonString());
        } catch (JSONException e) {
            jsonObj = new JSONObject();
        }
        return jsonObj;
    }

    /**
     * get the client info in json string format.
     *
     * @param refreshParam refresh param.
     * @return A json string
     */
    @NonNull
    public String getClientInfoJsonStringWithStr(String refreshParam) {
        // Only refreshParam is set; the other fields of ClientInfoParam keep their defaults.
        ClientInfoParam clientInfoParam = new ClientInfoParam()
                .setRefreshParam(refreshParam);

        return getClientInfoJsonString(clientInfoParam);
    }

    /**
     * get the client info, and  pass the parameter
     *
     * @param clientInfoParam - user clientInfo.
     * @return - return a json string
     */
    @NonNull
    public String getClientInfoJsonString(ClientInfoParam clientInfoParam) {
        // Result shape is {"clientInfo": {...}, "refresh_param": {...}, "userRiseCS": "..."}. The
        // last two appear only when a param is given and its value is non-empty.
        JSONObject resultJson = new JSONObject();

        try {
            JSONObject client = getClientInfoJson(clientInfoParam);
            resultJson.put("clientInfo", client);
            if (clientInfoParam != null) {
                String refreshJsonStr = clientInfoParam.getRefreshParam();
                if (!TextUtils.isEmpty(refreshJsonStr)) {
                    // refreshParam must itself be a JSON object string; anything else throws, and
                    // the whole result becomes "".
                    JSONObject jsonObj = new JSONObject(refreshJsonStr);
                    resultJson.put("refresh_param", jsonObj);
                }
                String userRise = clientInfoParam.getUserRiseCS();
                if (!TextUtils.isEmpty(userRise)) {
                    resultJson.put("userRiseCS", userRise);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns an empty string, never null, to keep the @NonNull contract; the no-argument
            // overload treats it as "not cached".
            return "";
        }
        return resultJson.toString();
    }

    private void initDataProvider() {
        DataProviderManager.register(DeviceInfoDataProvider.class, new DeviceInfoDataProviderImpl());
        DataProviderManager.register(PushInfoDataProvider.class, new PushInfoDataProviderImpl());
        DataProviderManager.register(LocationInfoDataProvider.class, new LocationInfoDataProviderImpl());
        DataProviderManager.register(SkinInfoDataProvider.class, new SkinInfoDataProviderImpl());
    }

    /**
     * requestInfo is added only when a param is passed, because getRequestInfoJson returns null
     * for a null param.
     */
    private JSONObject getClientInfoJson(ClientInfoParam clientInfoParam) throws JSONException {
        JSONObject clientInfo = new JSONObject();
        clientInfo.put("deviceInfo", getDeviceInfoJson());
        clientInfo.put("userInfo", getUserInfoJson());
        if (getRequestInfoJson(clientInfoParam) != null) {
            clientInfo.put("requestInfo", getRequestInfoJson(clientInfoParam));
        }
        return clientInfo;
    }

    @Nullable
    private JSONObject getRequestInfoJson(ClientInfoParam clientInfoParam) throws JSONException {
        if (clientInfoParam == null) {
            return null;
        }
        JSONObject requestInfo = new JSONObject();
        // is_video is always written when a param exists; audio_src only when it is non-empty.
        requestInfo.put("is_video", clientInfoParam.getIsVideo());

        // audio source
        String audioSrc = clientInfoParam.getAudioSrc();
        if (!TextUtils.isEmpty(audioSrc)) {
            requestInfo.put("audio_src", audioSrc);
        }
        return requestInfo;
    }

    private JSONObject getUserInfoJson() throws JSONException {
        JSONObject userInfo = new JSONObject();
        userInfo.put("imei", DeviceInfoUtil.getMD5RealIMEI());
        userInfo.put("imei_2", DeviceInfoUtil.getMD5IMEIWithFake());
        // If one of these four ids throws, the remaining ones in this block are skipped. The other
        // user fields below are still written.
        try {
            userInfo.put("oaId", DeviceInfoUtil.getOaid());
            userInfo.put("aaId", DeviceInfoUtil.getAaid());
            userInfo.put("udId", DeviceInfoUtil.getUdid());
            userInfo.put("vaId", DeviceInfoUtil.getVaid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        userInfo.put("mac", DeviceInfoUtil.getMacAddress());

        userInfo.put("language", Locale.getDefault().getLanguage());
        userInfo.put("country", Locale.getDefault().getCountry());
        userInfo.put("serviceProvider", sInstance.mClientOperatorName);
        userInfo.put("appVersion", ReportVersionUtil.getAppVersion());
        userInfo.put("androidId", DeviceInfoUtil.getAndroidId());

        String cityName = LocationUtils.getCityName();
        userInfo.put("region", cityName);

        userInfo.put("cityCode", LocationUtils.getCityCode());
        userInfo.put("adCode", LocationUtils.getAdCode());
        userInfo.put("GPS", LocationUtils.getGPS());
        JSONArray businessArea = LocationUtils.getBusinussAreaInfo();
        userInfo.put("businessarea", businessArea);
        JSONArray AOIInfo = LocationUtils.getAOIInfo();
        userInfo.put("AOI", AOIInfo);
        return userInfo;
    }

    /**
     * Optional keys (miuiVersion, userSpace, UA) are added only when their device condition holds,
     * so readers of this JSON must tolerate their absence.
     */
    private JSONObject getDeviceInfoJson() throws JSONException {
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("device", Build.DEVICE);
        deviceInfo.put("androidVersion", Build.VERSION.RELEASE);
        deviceInfo.put("screenWidth", DensityUtil.getScreenWidth());
        deviceInfo.put("screenHeight", DensityUtil.getScreenHeight());
        deviceInfo.put("ppi", DensityUtil.getDpi());
        deviceInfo.put("brand", Build.BRAND);
        deviceInfo.put("manufacturer", Build.MANUFACTURER);
        if ("xiaomi".equalsIgnoreCase(Build.BRAND)) {
            deviceInfo.put("miuiVersion", Build.VERSION.INCREMENTAL);
        }
        if (DeviceHelper.getInstance().isMIUI()) {
            deviceInfo.put("userSpace", DeviceHelper.getInstance().getMIUIUserId());
        }
        if (!TextUtils.isEmpty(DeviceHelper.getInstance().getUserAgent())) {
            deviceInfo.put("UA", DeviceHelper.getInstance().getUserAgent());
        }
        return deviceInfo;
    }

    /**
     * Clears the cache so the next getClientInfoJsonString() rebuilds with current device,
     * location and operator data.
     */
    public void resetClientConfig() {
        mClientInfoString = "";
    }

    /**
     * get operator name
     *
     * @return - operator name
     */
    public String getOperatorName() {
        // Falls back to "Unknown" when the stored name is null.
        return mOperatorName != null ? mOperatorName : "Unknown";
    }

    /**
     * update operator name
     */
    public void updateOperatorName() {
        updateClientOperatorName();
        // On Wi-Fi the display name is "WIFI" regardless of SIM. The client-reported name is
        // refreshed above either way and never becomes "WIFI".
        if (NewNetworkUtil.getActiveNetworkType() == ConnectivityManager.TYPE_WIFI) {
            mOperatorName = "WIFI";
        } else {
            TelephonyManager mgr = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            mOperatorName = mgr != null ? mgr.getNetworkOperatorName() : "Unknown";
        }
    }

    /**
     * update client operator name
     */
    private void updateClientOperatorName() {
        TelephonyManager mgr = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mClientOperatorName = mgr.getNetworkOperatorName();
            int simCardState = mgr.getSimState();
            // With no usable SIM, the report carries a fixed no-SIM label instead of the operator
            // name.
            if (!hasSimCard(simCardState))
                mClientOperatorName = "未使用SIM卡";
        } else {
            mClientOperatorName = "Unknown";
        }
    }

    /**
     * judge whether the special sim card state is exist
     */
    private boolean hasSimCard(int simCardState) {
        // Only ABSENT and UNKNOWN count as no SIM; every other state, including locked ones,
        // counts as present.
        boolean result = true;
        switch (simCardState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // sim card does not exist
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        return result;
    }

    /**
     * reset operator name
     */
    public void resetOperationName() {
        // Only the display name is reset; mClientOperatorName keeps its last value until
        // updateOperatorName runs.
        mOperatorName = "Unknown";
    }

    /**
     * judge whether the network warning needs to be show
     *
     * @return true indicates to show the network warning
     */
    public boolean needShowNetworkWarning() {
        // True only when init asked for the warning and it has not yet been recorded as shown.
        return mNetworkWarningNeedShow && !mNetworkWarningShowed;
    }

    /**
     * set whether the network warning has been showed.
     *
     * @param b - true indicates the network warning has been show
     */
    public void setNetworkWarningShowed(boolean b) {
        // Updates memory and persisted storage together, so the value survives a restart through
        // init.
        mNetworkWarningShowed = b;
        GlobalConfig.getInstance().setNetworkWarningShowed(b);
    }

    /**
     * judge whether the test ui page has been enabled
     *
     * @return true indicates the test ui page has been enabled
     */
    public boolean isTestUIEnabled() {
        return CommonModule.isTestUIEnabled();
    }

    /**
     * set whether the test ui page has been enabled
     *
     * @param testUIEnabled - true indicates the ui page has been enabled
     */
    public void setTestUIEnabled(boolean testUIEnabled) {
        CommonModule.setTestUIEnabled(testUIEnabled);
    }

    /**
     * judge whether the api server is debug server
     *
     * @return true indicates the api server is debug server
     */
    public boolean isDebugServer() {
        // Any debug build counts as a debug server, whatever server is configured.
        return isDebugBuild() || "http://a3.news-api.example/Website/".equals(APIRequest.getApiServer());
    }

    public long getSessionId() {
        return mSessionId;
    }

    public void setSessionId(long sessionId) {
        mSessionId = sessionId;
    }

    public String getOEMAppId() {
        return mOEMAppId;
    }

    public void setOEMAppId(String OEMAppId) {
        mOEMAppId = OEMAppId;
    }

    public int getBucketId() {
        return mBucketId;
    }

    public void setBucketId(int bucketId) {
        mBucketId = bucketId;
    }

    public String getShuzlimDid() {
        return mShuzlimDid;
    }

    public void setShuzlimDid(String shuzlimDid) {
        mShuzlimDid = shuzlimDid;
    }

    public void runOnUiThread(Runnable runnable) {
        // Creates a new Handler per call. The runnable is always posted, so it runs later even
        // when the caller is already on the main thread.
        Handler handler = new Handler(getApplication().getMainLooper());
        handler.post(runnable);
    }

    public String getOrigin() {
        return mOrigin;
    }

    private void setOrigin(String origin) {
        this.mOrigin = origin;
    }

    public String getMd5MacId() {
        return mMd5MacId;
    }

    private void setMd5MacId(String md5MacId) {
        this.mMd5MacId = md5MacId;
    }

    public String getMd5AndroidId() {
        return mMd5AndroidId;
    }

    private void setMd5AndroidId(String md5AndroidId) {
        this.mMd5AndroidId = md5AndroidId;
    }

    public void setUserRiseCS(String s) {
        this.userRiseCS = s;
    }

    public String getUserRiseCS() {
        return this.userRiseCS;
    }
}
