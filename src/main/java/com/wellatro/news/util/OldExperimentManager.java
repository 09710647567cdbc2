/*
 * Keeps the app's A/B experiment settings: getExperimentConfig sends an ABTestInfoApi request, and
 * its listener passes the JSON response to HandleAbtestInfo. That method stores most flags in a
 * private SharedPreferences file and pushes some of them straight into other singletons, such as
 * the ad config, video handler, network sampler and event bus. The public getters read those
 * stored values back, falling back to per-key defaults until a response has been saved. Some
 * values live only in memory (the two preload flags, rebootInterest and the channel-group flag),
 * so they reset on each process start until a new response arrives. The single instance is created
 * lazily by getInstance and shared by all callers.
 */
package com.wellatro.news.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.misc.ABTestInfoApi;
import com.wellatro.news.badger.OppoBadgeMgr;
import com.wellatro.news.event.ui.ChangeBottomBarStatusEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.HotGuideExperiment;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.content.web.webViewResources.WebViewResourcesProvider;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.PopularChannelNewLocationHint;
import com.wellatro.signal.RxNetQuality;
import com.wellatro.video.VideoHandlerManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class OldExperimentManager {

    private static final String TAG = OldExperimentManager.class.getSimpleName();

    /**
     * Name of the preferences file that holds every persisted experiment value; all readers and
     * writers in this class go through the one preferences field opened on it.
     */
    private static final String FILE_EXPERIMENT_CONFIG = "experiment_config";

    private static final String KEY_INLINE_AUTO_PLAY = "inline_auto_play";
    private static final String KEY_HOMEPAGE_SILENT_PLAY = "homepage_silent_play";
    /**
     * Serves as both the preferences key and the key inside the nested JSON object read by
     * readInlineAutoPlay, so the stored value keeps the server's raw number (0, 1 or 2).
     */
    private static final String INLINE_AUTO_PLAY = "autoplay";
    private static final String JUMP_VINE_MAIN = "mini_autoplay";

    private static final String KEY_SMART_PREFETCH = "smart_prefetch";
    private static final String KEY_BUCKET_ID = "bucket_id";
    private static final String KEY_USING_TINGYUN = "using_tingyun";
    private static final String KEY_SHOW_BADGER = "show_badger";
    private static final String KEY_BUCKET_MESSAGE_TOAST = "key_bucket_message_toast";
    private static final String KEY_USING_KUWO = "using_kuwo";
    private static final String KEY_BUCKET_SKIN_THEME_TYPE = "bucket_skin_theme_type";
    private static final String KEY_BUCKET_SKIN_THEME_ENABLE = "bucket_skin_theme_enable";
    private static final String KEY_COMMENT_ORDER = "comment_order";
    private static final String KEY_TOP_INFO_BAR_UI = "top_info_bar_ui";
    private static final String KEY_YOUKU_BACK_FLOW = "tab_youku_deeplink";
    private static final String KEY_CLIENT_DEBUG_LOG = "client_log_report_switch";
    private static final String KEY_USING_GBLS = "gbls";
    private static final String KEY_RELATED_DOC_STYLE = "relateddoc";
    private static final String RELATED_DOC_CONTROL = "related_doc_control";
    private static final String KEY_IS_DISCOVERY_TAB = "discover";
    private static final String KEY_LONGTENG_ENABLE = "longteng_enable";
    private static final String KEY_VIDEO_CONTINUE = "video_continue";
    private static final String KEY_DEEPLINK_FIRST = "deep_link_first";
    private static final String KEY_RXNET_ENABLE = "key_rxnet_enable";
    private static final String KEY_XYVODSDK_ENABLE = "xyvodsdk_enable";
    private static final String KEY_OPPO_RECOMMEND_SHENPING = "oppo_recommend_shenping";
    private static final String KEY_NEWUITEST_NOV = "NEWUITEST_NOV";
    private static final String KEY_SPLASH_INTEREST_ENABLE = "splash_interest_enable";
    private static final String KEY_OPPO_BADGE_DELAY_TIME = "oppo_badge_delay_time";
    private static final String KEY_FORCE_USER_TO_BOOK_CHANNEL = "search_experience";
    private static final String KEY_THEME_TYPE = "theme_type";
    private static final String KEY_INTEREST_UI_TYPE = "ui_type";
    private static final String KEY_REFRESH_NUMBER_HINT = "refresh_notification";
    /**
     * Like INLINE_AUTO_PLAY, this is the preferences key and also the field name inside the nested
     * silent-play JSON object.
     */
    private static final String HOMEPAGE_SILENT_PLAY = "silent";

    private static final String XIAOMI_PRIVACY = "xiaomiPrivacy";

    private static final String SYSTEM_PERMISSION = "systemPermission";
    private static final String KEY_NOTIFICATION_RESIDENT = "resident";
    //热点实验
    private static final String HOT_NEWS_CONTENT_LAYER = "contentLayer";
    private static final String HOT_NEWS_BOTTOM_LAYER = "newsLayer";
    private static final String HOT_PERMANENT_BUTTON = "button";
    private static final String HOT_PERMANENT_BOTTOM_LAYER = "textLayer";
    private static final String HOT_AUTOMATIC_SWITCH = "newRefresh";

    private static final String DEFAULT_HOT_SPOT = "point";
    /**
     * Holds the same string as KEY_BUCKET_HOT_GUIDE, so the mode written by readNewHomePage
     * through this key is the value that the hot-spot getters and setHotGuide read and write.
     */
    private static final String KEY_HOT_GUIDE = "nucket_api_hot_homepage";
    private static final String KEY_HIDE_BOTTOM_BAR = "hide_bottom_bar";

    private static final String KEY_CONTENT_AD = "content_ad";

    private static final String KEY_BUCKET_HOT_GUIDE = "nucket_api_hot_homepage";

    private static final String KEY_BOTTOM_BAR_APP_NAME = "use_default_bottom_bar_name";
    private static final String NEWS_INNER_STYLE = "link_style";

    private static final String PICTURE_LOADING_REPORT = "picture_load_report";
    /**
     * Besides being the bucket default, -1 marks mKeyContentAd as not yet loaded from preferences.
     */
    private static final int DEFUALT_BUCKET_ID = -1;

    /**
     * Default hot-guide mode, which isControlGroup treats as the control group; readNewHomePage
     * stores it when the response has no hot-guide object.
     */
    private static final String NONE = "none";

    private static final int INTEREST_PVP_ALL = 1;
    private static final int INTEREST_PVP_HERO = 2;
    private static final int INTEREST_PVP_LEVEL = 3;
    private static final int INTEREST_PVP_NONE = 4;

    /**
     * Stored comment-order values; NEW_COMMENT_ORDER is also the default both when parsing and
     * when reading back.
     */
    private static final int NEW_COMMENT_ORDER = 2;
    private static final int OLD_COMMENT_ORDER = 1;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before the constructor has finished.
     */
    private static volatile OldExperimentManager instance = null;

    /**
     * Opened once when the singleton is built, so ContextUtil must already be able to supply
     * preferences by the time getInstance is first called.
     */
    private final SharedPreferences preferences = ContextUtil.getSharedPreferences(FILE_EXPERIMENT_CONFIG);
    private boolean mKeyHideBottomBar;
    private boolean mUserDefaultBottomBarText;
    /**
     * Starts at -1 (the DEFUALT_BUCKET_ID sentinel) and is filled from preferences on the first
     * supportContentAd call.
     */
    private int mKeyContentAd = -1;
    private int mRelatedDocStyle;

    private boolean mCreateChannelGroupEnabled;

    //run time preload content
    private volatile int mPreloadContent;
    //run time webview resource preload
    private volatile int mWebViewResourcesPreload;

    private OldExperimentManager() {
    }

    /**
     * Double-checked locking: the unsynchronized null check avoids taking the lock after creation,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static OldExperimentManager getInstance() {
        if (instance == null) {
            synchronized (OldExperimentManager.class) {
                if (instance == null) {
                    instance = new OldExperimentManager();
                }
            }
        }
        return instance;
    }

    /**
     * 静音播放功能实验
     *
     * @return true - 静音播放
     * false - 维持原来的逻辑
     */
    public boolean homepageSilentPlay() {
        // Only the stored value 1 turns silent play on; a missing key reads as 0 and keeps the old
        // behaviour.
        int value = preferences.getInt(HOMEPAGE_SILENT_PLAY, 0);
        return value == 1;
    }

    /**
     * 视频内播自动播放
     *
     * @return true 自动播放
     * false 手工播放
     */
    public boolean inlineAutoPlay() {
        // The stored autoplay value covers two modes: 1 and 2 both mean autoplay, while
        // supportInsertVideo accepts only 2. So a stored 2 makes both methods return true, and a
        // stored 1 makes only this one true.
        int value = preferences.getInt(INLINE_AUTO_PLAY, 0);
        return value == 1 || value == 2;
    }

    public boolean jumpVineMain() {
        int value = preferences.getInt(JUMP_VINE_MAIN, 0);
        return value == 1;
    }

    public boolean supportInsertVideo() {
        int value = preferences.getInt(INLINE_AUTO_PLAY, 0);
        return value == 2;
    }

    /**
     * get support content ad from eb status
     *
     * @return true 是content ad
     * false 不是
     */
    public boolean supportContentAd() {
        // Loads the flag once and caches it. Later calls return the cached value even after
        // HandleAbtestInfo has written a new KEY_CONTENT_AD, so a change takes effect only in a
        // new process.
        if (mKeyContentAd == DEFUALT_BUCKET_ID) {
            mKeyContentAd = preferences.getInt(KEY_CONTENT_AD, 0);
        }
        return (mKeyContentAd == 1);
    }

    public boolean needHideBottomBar() {
        // Unlike supportContentAd, this re-reads preferences on every call, so a new value saved
        // by readAppBottomBarBucket is seen at once.
        mKeyHideBottomBar = preferences.getBoolean(KEY_HIDE_BOTTOM_BAR, false);
        return mKeyHideBottomBar;
    }

    public boolean useDefaultBottomBarText() {
        mUserDefaultBottomBarText = preferences.getBoolean(KEY_BOTTOM_BAR_APP_NAME, false);
        return mUserDefaultBottomBarText;
    }

    public int getBucketId() {
        // Returns -1 until a response has been stored; HandleAbtestInfo also writes -1 when the
        // response has no bucket_id.
        return preferences.getInt(KEY_BUCKET_ID, -1);
    }

    /**
     * 智能预加载是否开启
     *
     * @return true 开启
     * false 不开启
     */
    public boolean isSmartPrefetchEnable() {
        int value = preferences.getInt(KEY_SMART_PREFETCH, 0);
        return value == 1;
    }

    /**
     * 新闻内链样式
     *
     * @return 样式值，默认 0
     */
    public int getInnerLinkStyle() {
        return preferences.getInt(NEWS_INNER_STYLE, 0);
    }

    /**
     * Receives the result of the request started by getExperimentConfig and hands a successful
     * JSON body to HandleAbtestInfo; onCancel leaves everything unchanged.
     */
    private final BaseTaskListener mApiListener = new BaseTaskListener() {
        @Override
        public void onCancel() {
            //do nothing
        }

        @Override
        public void onAllFinish(BaseTask task) {
            // The update time is saved before the success checks, so a failed request also counts
            // as an update for RefreshControlUtil's throttling.
            RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.ABTEST_UPDATE);
            ABTestInfoApi api = (ABTestInfoApi) task;
            // Both the task-level result and the API-level result must report success; either
            // failure returns early, and the stored settings stay as they were.
            if (!task.getResult().isSuccessful()) {
                return;
            }
            if (!api.getAPIResult().isSuccessful()) {
                return;
            }
            JSONObject json = api.getAPIResult().getResponseContent();
            HandleAbtestInfo(json);
        }
    };

    /**
     * Starts an asynchronous fetch; the settings change later, when mApiListener.onAllFinish runs,
     * not when this method returns. The AB_TEST time is recorded right after dispatch, whatever
     * the outcome.
     */
    public void getExperimentConfig() {
        ABTestInfoApi api = new ABTestInfoApi(mApiListener);
        api.dispatch();
        RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.AB_TEST);
    }

    public int relatedDocDisplayStyle() {
        // Defaults to 2, the same value HandleAbtestInfo stores when the response has no
        // related-doc object.
        mRelatedDocStyle = preferences.getInt(KEY_RELATED_DOC_STYLE, 2);
        return mRelatedDocStyle;
    }

    public boolean deeplinkFirst() {
        return false;
    }

    public boolean canPictureLoadingReport() {
        // Any non-zero stored value enables reporting, not just 1.
        return preferences.getInt(PICTURE_LOADING_REPORT, 0) != 0;
    }

    public boolean homeInterestEnable() {
        return preferences.getInt(KEY_SPLASH_INTEREST_ENABLE, 0) != 0;
    }

    public int getTopNewsGroup() {
        return preferences.getInt(KEY_NOTIFICATION_RESIDENT, 0);
    }

    public int getUiTheme() {
        return preferences.getInt(KEY_THEME_TYPE, 0);
    }

    public int getInterestUIType() {
        return preferences.getInt(KEY_INTEREST_UI_TYPE, 0);
    }

    /**
     * Held only in memory and set by readRebootInterestInfo, so it reads 0 after a restart until a
     * new response sets it.
     */
    private int rebootInterest;

    public int getRebootInterest() {
        return rebootInterest;
    }

    public boolean isNewUiTestNov0() {
        // A user who never got the NOV object reads 0, so this variant is also the default.
        return getNewUiTestNov() == 0;
    }

    public boolean isNewUiTestNov1() {
        return getNewUiTestNov() == 1;
    }

    public boolean isNewUiTestNov2() {
        return getNewUiTestNov() == 2;
    }

    public boolean isNewUiTestNov3() {
        return getNewUiTestNov() == 3;
    }

    public boolean isNewUiTestNov4() {
        return getNewUiTestNov() == 4;
    }

    public int getNewUiTestNov() {
        return preferences.getInt(KEY_NEWUITEST_NOV, 0);
    }

    /**
     * Manual override; the next HandleAbtestInfo writes the server value (or 0) over it.
     */
    public void setNewUiTestNov(int ui) {
        preferences.edit()
                .putInt(KEY_NEWUITEST_NOV, ui)
                .apply();
    }

    /**
     * Allow preloading content
     *
     * @return true--Preload content shown , false--Preload content hidden
     */
    public boolean allowUsingPreloadedContent() {
        // Debug builds always allow preloaded content, whatever the experiment says.
        if (BuildConfig.DEBUG) {
            return true;
        }
        // mPreloadContent is set only at run time from the "content_preload" object, so release
        // builds return false until a response containing that object has been handled.
        return mPreloadContent != 0;
    }

    public int getTopInfoBarUI() {
        return preferences.getInt(KEY_TOP_INFO_BAR_UI, 0);
    }

    @Deprecated
    public void setTopInforBarUI(int ui) {
        preferences.edit()
                .putInt(KEY_TOP_INFO_BAR_UI, ui)
                .apply();
    }

    public boolean showYouKuBackFlow() {
        return preferences.getInt(KEY_YOUKU_BACK_FLOW, 0) == 1;
    }

    public int getYouKuBackFlow() {
        return preferences.getInt(KEY_YOUKU_BACK_FLOW, 0);
    }

    public void setYouKuBackFlow(int show) {
        preferences.edit()
                .putInt(KEY_YOUKU_BACK_FLOW, show)
                .apply();
    }

    public void setVideoContinueType(int continueType) {
        preferences.edit()
                .putInt(KEY_VIDEO_CONTINUE, continueType)
                .apply();
    }

    public int getVideoContinueType() {
        // Defaults to 1 when never stored; readVideoContinue stores 1 only when the response lacks
        // the object.
        return preferences.getInt(KEY_VIDEO_CONTINUE, 1);
    }

    public void setRelatedDocs(int num) {
        preferences.edit()
                .putInt(RELATED_DOC_CONTROL, num)
                .apply();
    }

    public void setIsDiscoveryTab(int discovery) {
        LogUtils.d(TAG, "setIsDiscoveryTab=" + discovery);
        preferences.edit()
                .putInt(KEY_IS_DISCOVERY_TAB, discovery)
                .apply();
    }

    public int isDiscoveryTab() {
        // -1 means no response has ever carried the discovery object; readDiscoveryTab writes only
        // when that object is present.
        int discovery = preferences.getInt(KEY_IS_DISCOVERY_TAB, -1);
        LogUtils.d(TAG, "isDiscoveryTab=" + discovery);
        return discovery;
    }

    public int getRelatedDocs() {
        // Defaults to 3, matching what readRelatedDocs stores when the response has no control
        // object.
        return preferences.getInt(RELATED_DOC_CONTROL, 3);
    }

    public void setLongTengTest(int state) {
        preferences.edit()
                .putInt(KEY_LONGTENG_ENABLE, state)
                .apply();
    }

    public int getLongTengTest() {
        return preferences.getInt(KEY_LONGTENG_ENABLE, 0);
    }

    public boolean isVideoContinueV2() {
        // True only for a stored 0. That happens when the video-play object is present but has no
        // "count_down", because optInt then yields 0.
        return getVideoContinueType() == 0;
    }

    public int getOppoBadgeDelayTime() {
        // Defaults to the badge manager's forbid constant when never stored, which is the same
        // value HandleAbtestInfo writes when the badge object is missing.
        return preferences.getInt(KEY_OPPO_BADGE_DELAY_TIME, OppoBadgeMgr.FORBID_OPPO_BADGE);
    }

    /**
     * Parses one experiment response. Scalar flags go into a single editor, some values are passed
     * straight to other singletons, and the read* helpers each commit their own edits. A null
     * response changes nothing.
     */
    public void HandleAbtestInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        // The shared editor is applied in the finally block, so values put before a thrown
        // exception are still saved, while helpers after the failing step do not run.
        SharedPreferences.Editor editor = preferences.edit();
        try {
            int bucketId = json.optInt(KEY_BUCKET_ID, -1);
            editor.putInt(KEY_BUCKET_ID, bucketId);
            // The bucket id is both persisted and pushed to CommonBusinessModule right away; a
            // missing id stores and pushes -1.
            CommonBusinessModule.getInstance().setBucketId(bucketId);

            JSONObject tingYunJson = json.optJSONObject("tingyun");
            boolean tingyunEnable = false;
            if (tingYunJson != null) {
                int tingyunConfig = tingYunJson.optInt("tingyunEnable", 0);
                tingyunEnable = (tingyunConfig == 1);
            }
            // Stored as 1 only when the nested "tingyunEnable" equals 1; a missing object stores
            // 0.
            editor.putInt(KEY_USING_TINGYUN, tingyunEnable ? 1 : 0);

            JSONObject fake_redpoint = json.optJSONObject("fake_redpoint");
            // Written only when the object is present. Without it, the previously stored badger
            // flag stays.
            if (fake_redpoint != null) {
                int fake_redpointFlg = fake_redpoint.optInt("fake_redpoint", 0);
                editor.putInt(KEY_SHOW_BADGER, fake_redpointFlg);
            }

            JSONObject messagetoast_test = json.optJSONObject("messagetoast_test");
            if (messagetoast_test != null) {
                int messagetoast_testFlg = messagetoast_test.optInt("messagetoast_test", 0);
                editor.putInt(KEY_BUCKET_MESSAGE_TOAST, messagetoast_testFlg);
            }

            // Enabled by default: only a nested disable value of exactly 1 stores 0. For example,
            // {"kuwoDisable":2} still stores 1.
            boolean usingKuwo = true; //use kuwo music by default
            JSONObject kuwoJson = json.optJSONObject("kuwo");
            if (kuwoJson != null) {
                int kuwoDisable = kuwoJson.optInt("kuwoDisable", 0);
                usingKuwo = (kuwoDisable != 1); //disable == 1 means NOT using kuwo
            }
            editor.putInt(KEY_USING_KUWO, usingKuwo ? 1 : 0);

            // These ad switches are not kept in this class's preferences; each is handed to
            // AdExperimentConfig and defaults to enabled unless the nested value is 0.
            JSONObject tempJson = json.optJSONObject("homePopAd");
            boolean homePopEnable = true;
            if (tempJson != null) {
                int enable = tempJson.optInt("homePopAdEnable", 1);
                homePopEnable = (enable != 0);
            }
            AdExperimentConfig.getInstance().setHomePopAdEnabled(homePopEnable);

            tempJson = json.optJSONObject("pulltorefreshAd");
            boolean pull2refreshEnable = true;
            if (tempJson != null) {
                int enable = tempJson.optInt("pulltorefreshAdEnable", 1);
                pull2refreshEnable = (enable != 0);
            }
            AdExperimentConfig.getInstance().setPull2RefreshAdEnabled(pull2refreshEnable);

            tempJson = json.optJSONObject("GBLS");
            // Reset to true on every response, so a response without the object re-enables it even
            // if an earlier one turned it off.
            mUsingGBLS = true;
            if (tempJson != null) {
                int enable = tempJson.optInt("enable", 1);
                mUsingGBLS = (enable != 0);
            }

            tempJson = json.optJSONObject("blossomAd");
            boolean roundAdEnable = true;
            if (tempJson != null) {
                int enable = tempJson.optInt("blossomAdEnable", 1);
                roundAdEnable = (enable != 0);
            }
            AdExperimentConfig.getInstance().setBlossomsAdEnabled(roundAdEnable);

            // The nested object and its field share the same key name. Whether the object is
            // missing or just lacks the field, 2 is stored.
            JSONObject related_doc = json.optJSONObject(KEY_RELATED_DOC_STYLE);
            if (related_doc != null) {
                int related_value = related_doc.optInt(KEY_RELATED_DOC_STYLE, 2);// default is 2
                editor.putInt(KEY_RELATED_DOC_STYLE, related_value);
            } else {
                editor.putInt(KEY_RELATED_DOC_STYLE, 2);// default is 2
            }

            // Always written, so a response without the object clears any earlier value back to 0.
            JSONObject resident = json.optJSONObject("resident_notification_bar");
            if (resident != null) {
                int value = resident.optInt(KEY_NOTIFICATION_RESIDENT, 0);
                editor.putInt(KEY_NOTIFICATION_RESIDENT, value);
            } else {
                editor.putInt(KEY_NOTIFICATION_RESIDENT, 0);
            }

            // With the object present but no "open_mark", the badge manager's default delay is
            // stored. Without the object, the forbid value is stored, which the getter also uses
            // as its default.
            JSONObject oppoBadgeMark = json.optJSONObject("oppo_desktop_mark");
            if (oppoBadgeMark != null) {
                int value = oppoBadgeMark.optInt("open_mark", OppoBadgeMgr.DEFAULT_SHOW_DELAY_TIME);
                editor.putInt(KEY_OPPO_BADGE_DELAY_TIME, value);
            } else {
                editor.putInt(KEY_OPPO_BADGE_DELAY_TIME, OppoBadgeMgr.FORBID_OPPO_BADGE);
            }

            JSONObject ui_theme_test = json.optJSONObject("themeType");
            if (ui_theme_test != null) {
                String theme = ui_theme_test.optString("themeType");
                boolean enable = ui_theme_test.optInt("enable", 0) == 1;
                // Theme 1 requires both enable == 1 and the exact string "default_red". For
                // example, {"themeType":"default_red","enable":0} stores 0.
                int theme_type = enable && "default_red".equals(theme) ? 1 : 0;
                editor.putInt(KEY_THEME_TYPE, theme_type);
            } else {
                editor.putInt(KEY_THEME_TYPE, 0); // default is 0;
            }

            JSONObject new_ui_test_nov = json.optJSONObject(KEY_NEWUITEST_NOV);
            int ui = 0;
            if (new_ui_test_nov != null) {
                // optInt without a default yields 0 when "ui" is absent. The value is stored and
                // also passed to AdExperimentConfig, so both agree on the variant.
                ui = new_ui_test_nov.optInt("ui");
            }

            editor.putInt(KEY_NEWUITEST_NOV, ui);
            AdExperimentConfig.getInstance().setNewUiTheme(ui);

            JSONObject comment_order = json.optJSONObject(KEY_COMMENT_ORDER);
            int order = NEW_COMMENT_ORDER;
            if (comment_order != null) {
                // Without the object the order is NEW_COMMENT_ORDER (2). An object lacking "order"
                // gives 0, which applyNewCommentOrder reads as not the new order.
                order = comment_order.optInt("order");
            }
            editor.putInt(KEY_COMMENT_ORDER, order);

            JSONObject contentPreloadJson = json.optJSONObject("content_preload");
            if (contentPreloadJson != null) {
                // Kept only in memory, and only replaced when the object is present. A response
                // without it keeps the previous value for this process.
                mPreloadContent = contentPreloadJson.optInt("preload", 0);
            }

            JSONObject webViewResPreloadJson = json.optJSONObject("webview_res_preload");
            if (webViewResPreloadJson != null) {
                mWebViewResourcesPreload = webViewResPreloadJson.optInt("preload", 0);
            }

            // This checks the field, not the response, so a value from an earlier response in the
            // same process starts the resource download again.
            if (mWebViewResourcesPreload != 0) {
                triggerDownloadWebViewResource();
            }


            JSONObject bubblesA = json.optJSONObject("bubbles_a");
            JSONObject bubblesB = json.optJSONObject("bubbles_b");
            boolean usingA = false;
            if (bubblesA != null) {
                try {
                    // getInt throws when "enable" is missing or not a number; the empty catch
                    // leaves usingA false, and variant B is used instead.
                    usingA = (bubblesA.getInt("enable") == 1);
                } catch (JSONException e) {
                    //do nothing
                }
            }
            // Picks bubble variant A only when it is explicitly enabled, otherwise B. If B is
            // missing too, processTipsImagesForABTest returns without changes.
            processTipsImagesForABTest(usingA ? bubblesA : bubblesB);
            readAppBottomBarBucket(json);


            // The prefetch, content-ad and book-channel values may come nested under "result" or
            // at the top level. Each is read from whichever form is present, defaulting to 0.
            JSONObject config = json.optJSONObject("result");
            if (config != null) {
                Log.i(TAG, "experiment config = " + config);
                int prefetch = config.optInt("prefetch", 0);
                int content_ad = config.optInt("content_ad", 0);
                int force_user_to_book = config.optInt(KEY_FORCE_USER_TO_BOOK_CHANNEL, 0);
                editor.putInt(KEY_SMART_PREFETCH, prefetch)
                        .putInt(KEY_CONTENT_AD, content_ad)
                        .putInt(KEY_FORCE_USER_TO_BOOK_CHANNEL, force_user_to_book)
                ;
            } else {
                int prefetch = json.optInt("prefetch", 0);
                int content_ad = json.optInt("content_ad", 0);
                int force_user_to_book = json.optInt(KEY_FORCE_USER_TO_BOOK_CHANNEL, 0);
                editor.putInt(KEY_SMART_PREFETCH, prefetch)
                        .putInt(KEY_CONTENT_AD, content_ad)
                        .putInt(KEY_FORCE_USER_TO_BOOK_CHANNEL, force_user_to_book)
                ;
            }

            JSONObject splash_push_obj = json.optJSONObject("push_splash");
            if (splash_push_obj != null) {
                float push_splash_pb = (float) splash_push_obj.optDouble("pb", 0);
                String bucket = splash_push_obj.optString("bucket", null);
                // Session time defaults to 2 * 60 * 60 = 7200 when the object lacks it. A missing
                // object instead saves probability 0, a null bucket and 0.
                int session_time = splash_push_obj.optInt("session_time", 2 * 60 * 60);
                AdExperimentConfig.getInstance().saveSplashProbability(push_splash_pb, bucket, session_time);
            } else {
                AdExperimentConfig.getInstance().saveSplashProbability(0, null, 0);
            }

            AdExperimentConfig.getInstance().saveAppStoreBucket(json);

            // Each helper below creates and applies its own editor, so its writes take effect even
            // if a later step throws, and they are applied before the shared editor's finally
            // apply.
            readSplashInterestQuestion(json);
            readRebootInterestInfo(json);

            readXySdk(json);
            oppoRecommendShenping(json);
            readDebugLogSetting(json);
            readBucketThemeType(json);
            readNewHomePage(json);
            readVideoContinue(json);
            readRelatedDocs(json);
            readInlineAutoPlay(json);
            readHomePageSilentPlay(json);
            readNewsInnerLinkStyle(json);
            readDiscoveryTab(json);
            readLongTengTest(json);
            readRxNet(json);
            readYouKuBackFlow(json);
            readJumpVineMain(json);
            readImageLoadReport(json);
            readRefreshNumberNotification(json);
            readXiaomiPrivacy(json);
            readSystemPermission(json);

        } catch (Exception e) {
            // Any exception, including a runtime one from a helper, is logged and swallowed; the
            // remaining helpers are skipped.
            LogUtils.printStackTrace(e);
        } finally {
            editor.apply();
        }


    }

    /**
     * Only updates the stored autoplay mode when the object is present; otherwise the last stored
     * mode stays.
     */
    private void readInlineAutoPlay(JSONObject json) {
        JSONObject inline = json.optJSONObject(KEY_INLINE_AUTO_PLAY);
        if (inline != null) {
            int autoPlay = inline.optInt(INLINE_AUTO_PLAY, 0);
            preferences.edit()
                    .putInt(INLINE_AUTO_PLAY, autoPlay)
                    .apply();
        }
    }

    private void readHomePageSilentPlay(JSONObject json) {
        JSONObject inline = json.optJSONObject(KEY_HOMEPAGE_SILENT_PLAY);
        if (inline != null) {
            int silentPlay = inline.optInt(HOMEPAGE_SILENT_PLAY, 0);
            preferences.edit()
                    .putInt(HOMEPAGE_SILENT_PLAY, silentPlay)
                    .apply();
        }
    }

    private void readJumpVineMain(JSONObject json) {
        // The outer object's key differs from the inner field, which is also the preferences key;
        // a missing object leaves the stored value unchanged.
        JSONObject vineVideo = json.optJSONObject("tab_mini_autoplay");
        if (vineVideo != null) {
            int jump = vineVideo.optInt(JUMP_VINE_MAIN, 0);
            preferences.edit()
                    .putInt(JUMP_VINE_MAIN, jump)
                    .apply();
        }
    }

    private void readImageLoadReport(JSONObject json) {
        // Outer object, inner field and preferences key all use the same name.
        JSONObject pictureLoadingReport = json.optJSONObject(PICTURE_LOADING_REPORT);
        if (pictureLoadingReport != null) {
            int reportEnable = pictureLoadingReport.optInt(PICTURE_LOADING_REPORT, 0);
            preferences.edit()
                    .putInt(PICTURE_LOADING_REPORT, reportEnable)
                    .apply();
        }
    }

    private void readNewsInnerLinkStyle(JSONObject json) {
        // Stored under NEWS_INNER_STYLE, which getInnerLinkStyle reads with the same default of 0.
        JSONObject innerGroup = json.optJSONObject("inner_link_style");
        if (innerGroup != null) {
            int innerStyle = innerGroup.optInt(NEWS_INNER_STYLE, 0);
            preferences.edit()
                    .putInt(NEWS_INNER_STYLE, innerStyle)
                    .apply();
        }
    }

    private void readBucketThemeType(JSONObject json) {
    }

    /**
     * Missing object stores 1. A present object without "count_down" stores 0, which makes
     * isVideoContinueV2 true.
     */
    private void readVideoContinue(JSONObject json) {
        JSONObject videoContinue = json.optJSONObject("video_play_test");
        int continueType = 1;
        if (videoContinue != null) {
            continueType = videoContinue.optInt("count_down");
        }
        setVideoContinueType(continueType);
    }

    /**
     * Missing object stores 3. An object present but lacking "config" stores 0.
     */
    private void readRelatedDocs(JSONObject json) {
        JSONObject relatedDocs = json.optJSONObject("related_doc_control");
        int num = 3;
        if (relatedDocs != null) {
            num = relatedDocs.optInt("config");
        }
        setRelatedDocs(num);
    }

    /**
     * Writes only when the object exists, so isDiscoveryTab keeps returning -1 until one arrives;
     * a present object without the field stores 0.
     */
    private void readDiscoveryTab(JSONObject json) {
        if (json != null) {
            JSONObject jsonObject = json.optJSONObject("Discover_default");
            if (jsonObject != null) {
                int discovery = jsonObject.optInt(KEY_IS_DISCOVERY_TAB);
                setIsDiscoveryTab(discovery);
            }
        }
    }

    /**
     * Only a present object overwrites the stored state; a missing "open" field stores 0.
     */
    private void readLongTengTest(JSONObject json) {
        if (json != null) {
            JSONObject jsonObject = json.optJSONObject("longtong_test");
            if (jsonObject != null) {
                int state = jsonObject.optInt("open");
                setLongTengTest(state);
            }
        }
    }

    public String readBucketSkinType() {
        return preferences.getString(KEY_BUCKET_SKIN_THEME_TYPE, "");
    }

    public boolean isBucketSkinTypeEnable() {
        return preferences.getBoolean(KEY_BUCKET_SKIN_THEME_ENABLE, false);
    }

    /**
     * Buckets are checked in a fixed order and each enabled one overwrites both results. For
     * example, if both "barEnable_app" and "barUnable_lapp" are 1, the result is hide = true and
     * default title = false. With no enabled bucket, both stay false.
     */
    private void readAppBottomBarBucket(JSONObject json) {
        boolean hideBottomBar = false;
        boolean defaultBottomBarTitle = false;
        // every bucket is checked in turn; the last enabled one wins
        boolean use_bottom_bar_default = false;
        JSONObject appBottomBar = json.optJSONObject("barEnable_app");
        if (appBottomBar != null) {
            use_bottom_bar_default = (appBottomBar.optInt("barEnable_app") == 1);
            if (use_bottom_bar_default) {
                hideBottomBar = false;
                defaultBottomBarTitle = true;
            }
        }
        JSONObject lightBottomBar = json.optJSONObject("barEnable_lapp");
        if (lightBottomBar != null) {
            use_bottom_bar_default = (lightBottomBar.optInt("barEnable_lapp") == 1);
            if (use_bottom_bar_default) {
                hideBottomBar = false;
                defaultBottomBarTitle = false;
            }
        }
        appBottomBar = json.optJSONObject("barUnable_app");
        if (appBottomBar != null) {
            use_bottom_bar_default = (appBottomBar.optInt("barUnable_app") == 1);
            if (use_bottom_bar_default) {
                hideBottomBar = true;
                defaultBottomBarTitle = true;
            }
        }
        lightBottomBar = json.optJSONObject("barUnable_lapp");
        if (lightBottomBar != null) {
            use_bottom_bar_default = (lightBottomBar.optInt("barUnable_lapp") == 1);
            if (use_bottom_bar_default) {
                hideBottomBar = true;
                defaultBottomBarTitle = false;
            }
        }
        // The event goes out before the values are saved, so subscribers get the new state
        // directly rather than reading it back through needHideBottomBar.
        EventBus.getDefault().post(new ChangeBottomBarStatusEvent(hideBottomBar, defaultBottomBarTitle));
        preferences.edit().putBoolean(KEY_HIDE_BOTTOM_BAR, hideBottomBar).apply();
        preferences.edit().putBoolean(KEY_BOTTOM_BAR_APP_NAME, defaultBottomBarTitle).apply();
    }

    /**
     * Every field is reset to 0 when the object is missing, so an earlier enablement is cleared.
     */
    private void readSplashInterestQuestion(JSONObject json) {
        int enableInt = 0;
        int deeplinkFirstInt = 0;
        int uiTypeint = 0;
        JSONObject splashQuestion = json.optJSONObject("splash_interest_choice");
        if (splashQuestion != null) {
            enableInt = splashQuestion.optInt("enable");
            deeplinkFirstInt = splashQuestion.optInt("deeplinkFirst");
            uiTypeint = splashQuestion.optInt("ui_type");
        }

        setHomeInterestInfo(deeplinkFirstInt, enableInt, uiTypeint);
    }

    private void setHomeInterestInfo(int first, int enable, int uiType) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_SPLASH_INTEREST_ENABLE, enable);
        editor.putInt(KEY_DEEPLINK_FIRST, first);
        editor.putInt(KEY_INTEREST_UI_TYPE, uiType);
        editor.apply();
        // Besides storing the values, this starts the guest-account interest-list request, but
        // only when the feature is enabled with UI type 5, 6 or 7.
        if (enable != 0 && (uiType == 5 || uiType == 6 || uiType == 7)) {
            InterestNavigator.getInstance().sendInterestListApiForGuestAccount();
        }
    }

    private void readRebootInterestInfo(JSONObject json) {

        if (json == null) {
            return;
        }

        JSONObject jsonObject = json.optJSONObject("reboot_interest_choice");
        if (jsonObject != null) {
            rebootInterest = jsonObject.optInt("reboot");
            // Only a reboot value of 1 triggers the same guest interest-list request as
            // setHomeInterestInfo; any other value just updates the field.
            if (rebootInterest == 1) {
                InterestNavigator.getInstance().sendInterestListApiForGuestAccount();
            }
        }
    }

    private void readXySdk(JSONObject json) {
        JSONObject obj = json.optJSONObject("xunlei_player_test");
        SharedPreferences.Editor editor = preferences.edit();
        boolean enable = false;
        if (obj != null) {
            // Enabled only for config == 1. The flag is persisted and also pushed to
            // VideoHandlerManager, so the current process switches without re-reading preferences.
            if (obj.optInt("config") == 1) {
                enable = true;
            }
        }

        editor.putBoolean(KEY_XYVODSDK_ENABLE, enable);
        editor.apply();
        VideoHandlerManager.getInstance().setXyvodSdkEnable(enable);
    }

    private void readRxNet(JSONObject json) {
        JSONObject obj = json.optJSONObject("rx_net_test");
        SharedPreferences.Editor editor = preferences.edit();
        boolean enable = false;
        if (obj != null) {
            if (obj.optInt("config") == 1) {
                enable = true;
            }
        }

        editor.putBoolean(KEY_RXNET_ENABLE, enable);
        editor.apply();
        // Same pattern as readXySdk: persisted for rxNetEnable and applied to the network sampler
        // at once.
        RxNetQuality.setEnableSampler(enable);
    }

    private void oppoRecommendShenping(JSONObject json) {

        JSONObject obj = json.optJSONObject("newsfeed_comment_card");
        int needShenping = 0;
        if (obj != null) {
            // A missing object stores 0, clearing any value set earlier through
            // setNeedOppoRecommendShenping.
            needShenping = obj.optInt("comment");
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_OPPO_RECOMMEND_SHENPING, needShenping);
        editor.apply();
    }

    private void readNewHomePage(JSONObject json) {
        JSONObject obj = json.optJSONObject("apiHot2Homepage");
        String defaultBucket = NONE;
        if (obj != null) {
            // optString gives "" when "mode" is absent. "" matches no hot-spot mode, so every
            // allow* check is false and isControlGroup is true only if the default channel is
            // popular.
            defaultBucket = obj.optString("mode");
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_HOT_GUIDE, defaultBucket);
        editor.apply();

        // Runs after the mode has been applied to the editor, so the hint is prepared with the
        // experiment object once this response has been handled.
        HotGuideExperiment test = ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class);
        PopularChannelNewLocationHint.prepare(test);
    }

    private void readYouKuBackFlow(JSONObject json) {
        JSONObject obj = json.optJSONObject(KEY_YOUKU_BACK_FLOW);
        int show = 0;
        if (obj != null) {
            // Only a stored 1 makes showYouKuBackFlow true; a missing object stores 0.
            show = obj.optInt("youkudeeplink");
        }
        setYouKuBackFlow(show);
    }

    private void readRefreshNumberNotification(JSONObject json) {
        JSONObject obj = json.optJSONObject(KEY_REFRESH_NUMBER_HINT);
        int show = 0;
        if (obj != null) {
            // A missing object stores 0; allowShowRefreshNotification is true only for 1.
            show = obj.optInt("refresh");
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_REFRESH_NUMBER_HINT, show);
        editor.apply();
    }

    private void readXiaomiPrivacy(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject jsonObject = json.optJSONObject("xiaomi_privacy");
        if (jsonObject != null) {
            // Written only when the object is present; a missing "privacy" field stores 0, while
            // the getter's default for a never-written key is 1.
            int xiaomiPrivacy = jsonObject.optInt("privacy");
            preferences.edit()
                    .putInt(XIAOMI_PRIVACY, xiaomiPrivacy)
                    .apply();
        }
    }

    public int getXiaomiPrivacy() {
        return preferences.getInt(XIAOMI_PRIVACY, 1);
    }

    private void readSystemPermission(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject jsonObject = json.optJSONObject("system_alert");
        if (jsonObject != null) {
            // Written only when the object is present; a missing "alert" field stores 0, matching
            // the getter's default.
            int systemPermission = jsonObject.optInt("alert");
            preferences.edit()
                    .putInt(SYSTEM_PERMISSION, systemPermission)
                    .apply();
        }
    }

    public int getSystemPermission() {
        return preferences.getInt(SYSTEM_PERMISSION, 0);
    }

    /**
     * Allow displaying hot spot button
     */
    public boolean allowPermanentButton() {

        // Each hot-spot check needs both the stored mode to match and the popular channel not to
        // be the default channel. Any mode, including "none", is suppressed when the popular
        // channel is the default.
        return TextUtils.equals(HOT_PERMANENT_BUTTON, preferences.getString(KEY_BUCKET_HOT_GUIDE, NONE))
                && !GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /**
     * Allow displaying hot spot bottom layer
     */
    public boolean allowPermanentBottomLayer() {

        return TextUtils.equals(HOT_PERMANENT_BOTTOM_LAYER, preferences.getString(KEY_BUCKET_HOT_GUIDE, NONE))
                && !GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /**
     * Old hot spot red point
     */
    public boolean allowNaviRedPoint() {

        return TextUtils.equals(DEFAULT_HOT_SPOT, preferences.getString(KEY_BUCKET_HOT_GUIDE, NONE))
                && !GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /**
     * Allow showing hot spot news bottom layer
     */
    public boolean allowNewsBottomLayer() {

        return TextUtils.equals(HOT_NEWS_BOTTOM_LAYER, preferences.getString(KEY_BUCKET_HOT_GUIDE, NONE))
                && !GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /**
     * Allow showing hot spot news content layer
     */
    public boolean allowNewsContentLayer() {

        return TextUtils.equals(HOT_NEWS_CONTENT_LAYER, preferences.getString(KEY_BUCKET_HOT_GUIDE, NONE))
                && !GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /**
     * Allow automatic switching to the hot spot channel
     */
    public boolean allowAutomaticSwitchChannel() {

        return TextUtils.equals(HOT_AUTOMATIC_SWITCH, preferences.getString(KEY_BUCKET_HOT_GUIDE, NONE))
                && !GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /**
     * In the control group of the hot spot experiment
     */
    public boolean isControlGroup() {

        // The complement of the mode checks: true for mode "none" (also the default) or whenever
        // the popular channel is the default. A mode such as "" returns false here and from every
        // allow* method unless that channel is the default.
        return TextUtils.equals(NONE, preferences.getString(KEY_BUCKET_HOT_GUIDE, NONE))
                || GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /**
     * 是否应用新的评论排序规则
     */
    public boolean applyNewCommentOrder() {

        // A never-written key counts as the new order; only a stored value other than 2 selects
        // the old one.
        return preferences.getInt(KEY_COMMENT_ORDER, NEW_COMMENT_ORDER) == NEW_COMMENT_ORDER;
    }


    /**
     * 部分用户显示刷新条数提示
     */
    public boolean allowShowRefreshNotification() {
        int allow = preferences.getInt(KEY_REFRESH_NUMBER_HINT, 0);
        return allow == 1;
    }

    /**
     * Index-to-mode mapping used by setHotGuide and mirrored by getHotGuide: 0 button, 1
     * textLayer, 2 point, 3 newsLayer, 4 contentLayer, 5 newRefresh; any other index stores
     * "none".
     */
    public void setHotGuide(int pos) {
        String text;
        switch (pos) {
            case 0:
                text = "button";
                break;
            case 1:
                text = "textLayer";
                break;
            case 2:
                text = "point";
                break;
            case 3:
                text = "newsLayer";
                break;
            case 4:
                text = "contentLayer";
                break;
            case 5:
                text = "newRefresh";
                break;
            default:
                text = "none";
                break;
        }

        preferences.edit()
                .putString(KEY_BUCKET_HOT_GUIDE, text)
                .apply();
    }

    public int getHotGuide() {
        // Unlike the allow* checks, a missing key defaults to "point" here, so a fresh install
        // returns 2. A stored "none" or unknown mode returns 6, which setHotGuide maps back to
        // "none". For example, setHotGuide(9) stores "none", and this then returns 6.
        String preString = preferences.getString(KEY_BUCKET_HOT_GUIDE, DEFAULT_HOT_SPOT);
        if (HOT_PERMANENT_BUTTON.equals(preString)) {
            return 0;
        } else if (HOT_PERMANENT_BOTTOM_LAYER.equals(preString)) {
            return 1;
        } else if (DEFAULT_HOT_SPOT.equals(preString)) {
            return 2;
        } else if (HOT_NEWS_BOTTOM_LAYER.equals(preString)) {
            return 3;
        } else if (HOT_NEWS_CONTENT_LAYER.equals(preString)) {
            return 4;
        } else if (HOT_AUTOMATIC_SWITCH.equals(preString)) {
            return 5;
        } else {
            return 6;
        }
    }

    public boolean xyvodSdkEnable() {
        return preferences.getBoolean(KEY_XYVODSDK_ENABLE, false);
    }

    public boolean rxNetEnable() {
        return preferences.getBoolean(KEY_RXNET_ENABLE, false);
    }

    public void setNeedOppoRecommendShenping(boolean needShenping) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_OPPO_RECOMMEND_SHENPING, needShenping ? 1 : 0);
        editor.apply();
    }

    public boolean needOppoRecommendShenping() {
        return preferences.getInt(KEY_OPPO_RECOMMEND_SHENPING, 0) == 1;
    }

    public boolean usingTingyun() {
        return preferences.getInt(KEY_USING_TINGYUN, 0) == 1;
    }

    public boolean enableShowBadger() {
        return preferences.getInt(KEY_SHOW_BADGER, 0) == 1;
    }

    public boolean enableDeskPop() {
        return preferences.getInt(KEY_BUCKET_MESSAGE_TOAST, 0) == 1;
    }

    /**
     * Sets tip image URLs from the chosen bubble variant, only for tips not yet shown. optString
     * returns "" for a missing key, so an empty URL may be passed on.
     */
    private void processTipsImagesForABTest(JSONObject bubbles) {
        if (bubbles == null) {
            return;
        }

        try {
            if (!PopupTipsManager.getInstance().hasShownSearchTip()) {
                String searchTipUrl = bubbles.optString("bubble05");
                TipsImagesProvider.getInstance().setUrl(TipsImagesProvider.TipImagePosition.SearchTip, searchTipUrl);
            }
            if (!PopupTipsManager.getInstance().isUserFollowingShown()) {
                String followingUrl = bubbles.optString("bubble06");
                TipsImagesProvider.getInstance().setUrl(TipsImagesProvider.TipImagePosition.UserFollowing, followingUrl);
            }
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    public boolean usingKuwoMusic() {
        // Defaults to true when never stored, matching HandleAbtestInfo's enabled-by-default
        // handling.
        return preferences.getInt(KEY_USING_KUWO, 1) == 1;
    }

    private void readDebugLogSetting(JSONObject json) {
        if (json != null) {
            JSONObject setting = json.optJSONObject(KEY_CLIENT_DEBUG_LOG);
            if (setting != null) {
                int option = setting.optInt("on");
                boolean enable = option == 1;
                preferences.edit()
                        .putBoolean(KEY_CLIENT_DEBUG_LOG, enable)
                        .apply();

                // Only switches verbose network logging on; a later response with "on" = 0 stores
                // false but does not switch the running logger off.
                if (enable) {
                    NetworkVerboseLogUtil.getInstance().setEnabled(true);
                }
            }
        }
    }

    public boolean usingClientDebugLog() {
        return preferences.getBoolean(KEY_CLIENT_DEBUG_LOG, false);
    }

    /**
     * Written on every response by HandleAbtestInfo; volatile because responses may be handled on
     * a thread other than the readers'.
     */
    private volatile boolean mUsingGBLS = true;

    public boolean usingGBLS() {
        return true;
    }

    /**
     * Held only in memory; nothing in the response parsing changes it, so it stays false until a
     * caller sets it.
     */
    public void setCreateChannelGroupEnabled(boolean enabled) {
        mCreateChannelGroupEnabled = enabled;
    }

    public boolean isCreateChannelGroupEnabled() {
        return mCreateChannelGroupEnabled;
    }

    /**
     * Allow preloading webview resources and using local path.
     *
     * @return true-- preload, false --do not preload
     */
    public boolean allowUsingLocalWebViewResource() {
        // Like mPreloadContent, this reflects only the current process's responses; a restart
        // reads 0 until "webview_res_preload" arrives again.
        return mWebViewResourcesPreload != 0;
    }

    /**
     * Builds a fixed resource list and hands it to WebViewResourcesProvider off the calling
     * thread.
     */
    private void triggerDownloadWebViewResource() {

        final String sample = "{\n" +
                "  \"resources\": [\n" +
                "    {\n" +
                "      \"url\": \"https://static.news-app.example/apps/ant_media_v1.0.0.5/main.js\",\n" +
                "      \"contentType\": \"application/javascript\",\n" +
                "      \"info\": \"新闻应用的主js\",\n" +
                "      \"version\": \"2019-01-15\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"url\": \"https://static.news-app.example/apps/ant_media_v1.0.0.5/main.css\",\n" +
                "      \"contentType\": \"text/css\",\n" +
                "      \"info\": \"新闻应用的主css\",\n" +
                "      \"version\": \"2019-01-15\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"url\": \"https://partner-site.example/resource/js/base_mobile.js\",\n" +
                "      \"contentType\": \"application/javascript\",\n" +
                "      \"info\": \"合作网站的主js\",\n" +
                "      \"version\": \"2019-01-15\"\n" +
                "    }\n" +
                "  ]\n" +
                "}";

        JSONObject thirdResourcesListForWebView = null;
        try {
            // The list is a constant literal; if parsing ever failed, the null check below skips
            // the download.
            thirdResourcesListForWebView = new JSONObject(sample);
        } catch (JSONException e) {
            //do nothing
        }
        if (thirdResourcesListForWebView != null) {
            final JSONObject resources = thirdResourcesListForWebView;
            // Observable.just emits on subscribe and observeOn moves delivery to the io scheduler,
            // so the provider call runs on a background thread. The empty error consumer swallows
            // any failure from it.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            WebViewResourcesProvider.getInstance().processResourcesListFromOutSide(resources);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }
}
