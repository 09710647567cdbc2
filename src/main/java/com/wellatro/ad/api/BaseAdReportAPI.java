/*
 * Builds one JSON report of an ad event (view, click, video progress, app download, dislike,
 * share, landing page, splash timing or failure, SDK request) and posts it zipped to the event URL
 * given to the constructor. Each public set method fills the shared mRequestObj: setBaseParam
 * writes network, device and location fields, and setAdInputs adds the card's ids, template,
 * position and event-specific monitor URLs. Most set methods replace mRequestObj with a new object
 * first, so exactly one of them should be called per report, followed by any
 * addCustomizedParameters or addAudioSourceParameter calls. writePostContent serializes whatever
 * mRequestObj holds when the body is written, and parseResponseContent keeps the parsed reply for
 * getApiResult.
 */
package com.wellatro.ad.api;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.ContentAdType;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.util.AdMonitorHelper;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.DeviceHelper;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.LocationUtils;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里上报的数据,主要是用于监测广告效果
 */
abstract public class BaseAdReportAPI extends BaseAPITask {

    /**
     * Keys written by setSdkApiEvent for the SDK type, show type and slot position.
     */
    public static final String SDK_SHOW_TYPE = "showType";
    public static final String SDK_TYPE = "sdktype";
    public static final String SDK_POSITION = "position";

    //一次请求响应的广告数量
    public static final String SDK_RESPONSE_NUM = "ads_num";
    public static final String SDK_RESPONSE_CODE = "responseCode";

    /**
     * Event names. Each is stored under the "event" key by setBaseParam, and several of them also
     * pick which card fields and monitor URL lists setAdInputs adds.
     */
    public static final String EVENT_VIEW = "view";
    public static final String EVENT_CLICK = "click";
    /**
     * For this event setAdInputs also sends the card's viewedNum and allNum as "num" and "allnum".
     */
    public static final String EVENT_PICTURE_GALLERY_VIEW = "viewnum"; //刊热/图集
    public static final String EVENT_DISLIKE = "dislike";
    public static final String EVENT_APP_DOWNLOAD_SUCCESS = "app_download_success";
    /**
     * view_ns and view_original are treated like view: they get viewno for non-splash cards and
     * the card's view monitor URLs.
     */
    public static final String EVENT_VIEW_NS = "view_ns";

    public static final String EVENT_VIEW_ORIGINAL = "view_original";

    /**
     * These events, together with the launch events below, make up DOWNLOAD_EVENTS. For them
     * setAdInputs prefers the startAppStore status recorded on the card.
     */
    public static final String EVENT_APP_DOWNLOAD_PAUSE = "app_download_pause";
    public static final String EVENT_APP_INSTALL_SUCCESS = "app_install_success";
    public static final String EVENT_APP_DOWNLOAD_CANCEL = "app_download_cancel";
    public static final String EVENT_DOWNLOAD_FAIL = "app_download_fail";
    public static final String EVENT_APP_START_INSTALL = "app_start_install";
    public static final String EVENT_APP_START_DOWNLOAD = "app_start_download";

    // 发起强制拉回打开
    public static final String EVENT_APP_LAUNCH_START = "app_launch_start";
    // 强制拉回打开成功
    public static final String EVENT_APP_LAUNCH_SUCCESS = "app_launch_success";
    // 强制拉回打开失败
    public static final String EVENT_APP_LAUNCH_FAIL = "app_launch_fail";

    //预约
    public static final String EVENT_RESERVE = "reserve";

    //下载配置弹窗
    public static final String EVENT_APP_INSTALL_POPUP = "app_install_popup";

    /**
     * setBackEvent writes the literal "back", which equals this value.
     */
    public static final String EVENT_BACK = "back";

    /**
     * Extra keys added by setAppStartInstall, setAppDownloadEvent, setBackEvent and
     * setAppInstallPopupEvent.
     */
    public static final String APP_INSTALL_SOURCE = "app_install_source";
    public static final String APP_DOWNLOAD_SOURCE = "app_download_source";
    public static final String BACK_SOURCE = "back_source";
    public static final String DOC_SOURCE = "doc_source";
    public static final String DIRECTION = "direction";

    /**
     * SDK lifecycle events, sent through setSdkApiEvent without any card fields.
     */
    public static final String EVENT_SDK_REQUEST = "sdk_request";
    public static final String EVENT_SDK_RESPONSE = "sdk_response";
    public static final String EVENT_SDK_CUSTOM_VIEW = "sdk_custom_view";
    public static final String EVENT_SDK_CUSTOM_CLICK = "sdk_custom_click";
    public static final String SHARE_SOURCE = "share_source";

    //Splash 相关（加载，请求时间等）
    public static final String EVENT_LOADING_SUCCESS = "loading_success";
    public static final String LOADING_TIME = "loading_time";

    public static final String EVENT_LANDING_PAGE = "landing_page";
    public static final String EVENT_LANDING_PAGE_STAY = "stay";
    public static final String EVENT_SHARE = "share";
    public static final String STAY_TIME = "stay_time";
    public static final String EVENT_CLOSE = "close";
    public static final String SN_MONITOR = "N";
    public static final String EVENT_ADS_PREVIEW = "ads_preview";

    //Splash 相关
    public static final String EVENT_SPLASH_FAIL = "fail";
    public static final String SPLASH_FAIL_REASON = "fail_reason";
    public static final String SPLASH_TYPE = "splash_type";
    public static final String SPLASH_SHOW_TYPE = "show_splash";
    public static final String EVENT_SPLASH_SLIDE = "slide";
    public static final String EVENT_SPLASH_TIME = "splashtime";

    public static final String EVENT_SPLASH_SKIP = "skip";   //splash 跳过事件
    public static final String SKIP_TIME = "skip_time";      //splash 跳过时长

    //载体相关
    public static final String VIEW_TYPE = "view_type";
    public static final String IMAGE_URLS = "image_urls";   //用户反馈图文列表
    public static final String OPEN_TYPE = "otype"; //跳转方式
    public static final String OPEN_LINK_TYPE = "open_link_type"; //打开链接的方式

    /**
     * 屏幕的点击位置
     */
    public static final String DOWN_X = "__DOWN_X__";
    public static final String DOWN_Y = "__DOWN_Y__";
    public static final String UP_X = "__UP_X__";
    public static final String UP_Y = "__UP_Y__";

    /**
     * 控件的位置
     */
    public static final String OFFSET_X = "__OFFSET_X__";
    public static final String OFFSET_Y = "__OFFSET_Y__";
    public static final String WIDTH = "__WIDTH__";
    public static final String HEIGHT = "__HEIGHT__";

    public static final String VIDEO_BEHAVIOR = "__BEHAVIOR__";

    public static final String VIDEO_TYPE = "__TYPE__";
    public static final String VIDEO_SCENE = "__SCENE__";

    public static final String VIDEO_STATUS = "__STATUS__";
    public static final String VIDEO_BEGIN_TIME = "__BEGIN_TIME__";
    public static final String VIDEO_END_TIME = "__END_TIME__";

    //是否播放到第一帧 / 最后一帧
    public static final String VIDEO_PLAY_FIRST_FRAME = "__PLAY_FIRST_FRAME__";
    public static final String VIDEO_PLAY_LAST_FRAME = "__PLAY_LAST_FRAME__";
    public static final String VIDEO_TIME = "__VIDEO_TIME__";

    public static final String CLICK_ID = "clickid";
    public static final String CLIENT_NAME = "clientname";
    public static final String CLIENT_PHONE = "clientphone";
    /**
     * setDislikeEvent stores the reason text under "dr" and the reason code under "reason".
     */
    public static final String DISLIKE_REASONS = "dr";
    public static final String DISLIKE_REASONS_CODE = "reason";

    /**
     * Video events. Only the ones listed in VIDEO_EVENTS get duration, playtime and monitor URLs;
     * video_resume, video_loading and video_click do not.
     */
    public static final String EVENT_VIDEO_START = "video_start";
    public static final String EVENT_VIDEO_FINISH = "video_finish";
    public static final String EVENT_VIDEO_PAUSE = "video_pause";
    public static final String EVENT_VIDEO_RESUME = "video_resume";
    /**
     * Private, and appears only in the VideoEvent annotation. No report method in this class sends
     * it.
     */
    private static final String EVENT_VIDEO_FORWARD = "video_forward";
    public static final String EVENT_VIDEO_FIRST_QUARTILE = "first_quartile";
    public static final String EVENT_VIDEO_MIDPOINT = "midpoint";
    public static final String EVENT_VIDEO_THIRD_QUARTILE = "third_quartile";
    public static final String EVENT_VIDEO_END = "video_end";
    public static final String EVENT_VIDEO_FAIL = "video_fail";
    public static final String EVENT_VIDEO_LOADING = "video_loading";

    /**
     * sN is not in VIDEO_EVENTS, so it gets no video fields. s5, s15 and s30 each map to their own
     * monitor URL list in setVideoMonitorUrls.
     */
    public static final String EVENT_VIDEO_SN = "sN";
    public static final String EVENT_VIDEO_S5 = "s5";
    public static final String EVENT_VIDEO_S15 = "s15";
    public static final String EVENT_VIDEO_S30 = "s30";
    public static final String EVENT_VIDEO_CLICK = "video_click";

    /**
     * Key for the URL-encoded deeplink that setAdInputs adds to click-type events.
     */
    private static final String DEEPLINK_URL = "deeplinkUrl";

    /**
     * Keys of the map passed to setSplashTime. Every one of them must be present and hold an
     * integer string, or that method sends no timing fields.
     */
    public static final String SPLASH_REQUEST_TIME = "splash_request_time";//启动页请求时间
    public static final String SPLASH_DOWNLOAD_TIME = "splash_download_time";//启动页下载时间
    public static final String SPLASH_PRESENT_TIME = "splash_present_time";//启动页渲染时间
    public static final String SPLASH_OPEN_TIME = "splash_open_time";//启动页开关时间
    public static final String SPLASH_NOAD_TIME = "splash_noad_time";//启动页无广告时间
    public static final String SPLASH_TOTAL_TIME = "splash_total_time";//启动页等待耗时
    public static final String SPLASH_IS_CACHE = "is_cache";//广告缓存
    public static final String SPLASH_IS_REALTIME = "is_realtime";//实时请求

    public static final String SPLASH_REQUEST_STATUS = "request_status";//请求状态
    public static final String SPLASH_DOWNLOAD_STATUS = "download_status";//下载状态

    /**
     * Package-private flag. When it is true, setBaseParam also adds user agent, model, Android
     * version, Android id and GPS. It must be set before the set method that builds the report.
     */
    boolean addExtendsDeviceParams = false;
    /**
     * The report body under construction. It starts empty, is replaced by most set methods, and is
     * read by writePostContent.
     */
    private JSONObject mRequestObj;
    /**
     * Parsed reply of the last request; it stays null until parseResponseContent runs.
     */
    private JSONObject mResult;
    /**
     * Key "audio_src"; it is the only name the CUSTOMIZED_PARAMETERS annotation allows.
     */
    private static final String ACTION_SRC = "audio_src";
    /**
     * Events for which a card's own startAppStoreStatus is used instead of getStartAppStore().
     * Checked by isDownloadRelatedEvent.
     */
    private static final String[] DOWNLOAD_EVENTS = new String[]{EVENT_APP_START_DOWNLOAD,
            EVENT_APP_DOWNLOAD_SUCCESS, EVENT_APP_DOWNLOAD_PAUSE, EVENT_APP_INSTALL_SUCCESS,
            EVENT_APP_DOWNLOAD_CANCEL, EVENT_DOWNLOAD_FAIL, EVENT_APP_START_INSTALL,
            EVENT_APP_LAUNCH_START, EVENT_APP_LAUNCH_SUCCESS, EVENT_APP_LAUNCH_FAIL

    };

    /**
     * Events that add duration, playtime and per-event monitor URLs. It differs from the
     * VideoEvent annotation set: it includes s5 but leaves out resume, forward and loading.
     */
    private static final String[] VIDEO_EVENTS = new String[]{EVENT_VIDEO_FAIL,
            EVENT_VIDEO_START, EVENT_VIDEO_PAUSE, EVENT_VIDEO_FINISH,
            EVENT_VIDEO_END, EVENT_VIDEO_FIRST_QUARTILE, EVENT_VIDEO_MIDPOINT, EVENT_VIDEO_THIRD_QUARTILE,
            EVENT_VIDEO_S5, EVENT_VIDEO_S15, EVENT_VIDEO_S30};


    /**
     * Source-retention StringDef, so the name restriction on addCustomizedParameters is checked
     * only by lint and nothing stops other strings at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ACTION_SRC})
    public @interface CUSTOMIZED_PARAMETERS {

    }

    /**
     * Lint-only set of video event names for annotated parameters. It has no effect on which
     * events setAdInputs treats as video events.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({EVENT_VIDEO_FIRST_QUARTILE, EVENT_VIDEO_MIDPOINT, EVENT_VIDEO_PAUSE,
            EVENT_VIDEO_RESUME, EVENT_VIDEO_FORWARD, EVENT_VIDEO_THIRD_QUARTILE, EVENT_VIDEO_START,
            EVENT_VIDEO_FINISH, EVENT_VIDEO_END, EVENT_VIDEO_FAIL, EVENT_VIDEO_S15, EVENT_VIDEO_S30, EVENT_VIDEO_LOADING})
    public @interface VideoEvent {

    }

    /**
     * Package-private, so only subclasses in this package create reports. Every report is a POST
     * with zipped content to eventUrl.
     */
    BaseAdReportAPI(String eventUrl, BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest(eventUrl, true);
        mApiName = "adReport";
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        // Marks the task as having a body, which is produced by writePostContent.
        mHasContentToPost = true;
        // Starts with an empty object so that setSdkApiEvent and addCustomizedParameters, which do
        // not reset it, have something to write into.
        mRequestObj = new JSONObject();
    }

    /**
     * Writes the common fields into the current mRequestObj without clearing it. Callers that need
     * a fresh report create the new object before calling this.
     */
    private void setBaseParam(String event) {
        try {
            mRequestObj.put("net", NetworkUtil.getNetworkConnectionType());
            mRequestObj.put("imei", "");
            mRequestObj.put("imeiMd5", DeviceInfoUtil.getMD5RealIMEI());
            mRequestObj.put("imei_2", DeviceInfoUtil.getMD5IMEIWithFake());
            mRequestObj.put("mac", DeviceInfoUtil.getMacAddress());
            mRequestObj.put("event", event);
            String cityName = LocationUtils.getCityName();
            mRequestObj.put("region", cityName);
            mRequestObj.put("cityCode", (LocationUtils.getCityCode()));

            // The client IP is added only once AdvertisementUtil.mClientIp is non-empty; otherwise
            // the key is left out.
            String ip  = AdvertisementUtil.mClientIp;
            if (!TextUtils.isEmpty(ip)){
                mRequestObj.put("ip",ip);
            }

            // The extended device fields are opt-in through addExtendsDeviceParams. The user agent
            // is added only when it is non-empty.
            if (addExtendsDeviceParams) {
                if (!TextUtils.isEmpty(DeviceHelper.getInstance().getUserAgent())){
                    mRequestObj.put("UA", DeviceHelper.getInstance().getUserAgent());
                }
                mRequestObj.put("model", Build.MODEL);
                mRequestObj.put("androidVersion", Build.VERSION.RELEASE);
                mRequestObj.put("androidId", DeviceInfoUtil.getAndroidId());
                mRequestObj.put("GPS", LocationUtils.getGPS());
            }

        } catch (JSONException e) {
            // A failure part way through leaves the keys written so far in place. The report is
            // still sent, just with fewer base fields.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main builder for card-based reports. It resets the body, adds the base fields for the event,
     * then adds the card's identity, placement and the event-specific fields. Several set methods
     * call this first and then append their own keys.
     */
    public void setAdInputs(AdvertisementCard advertisementCard, String event, String uuid) {
        // Discards everything added earlier, including custom parameters, so
        // addCustomizedParameters must be called after this method.
        mRequestObj = new JSONObject();
        try {
            setBaseParam(event);
            mRequestObj.put("view_id", advertisementCard.viewId);
            mRequestObj.put("aid", advertisementCard.getAid());
            mRequestObj.put("eid", advertisementCard.getEid());
            mRequestObj.put("tid", advertisementCard.getTid());
            // Video events get duration and current play position plus monitor URLs. video_loading
            // is not in VIDEO_EVENTS, so it reaches the else branch and sends only the loading
            // time.
            if (isVideoEvent(event)) {
                mRequestObj.put("duration", advertisementCard.videoDuration);
                mRequestObj.put("playtime", advertisementCard.currentPosition);
                setVideoMonitorUrls(advertisementCard, event);
            } else if (EVENT_VIDEO_LOADING.equals(event)) {
                mRequestObj.put("loading", advertisementCard.loadingTime);
            }

            if (EVENT_PICTURE_GALLERY_VIEW.equals(event)) {
                mRequestObj.put("num", advertisementCard.viewedNum);
                mRequestObj.put("allnum", advertisementCard.allNum);
            }

            mRequestObj.put("template", advertisementCard.getTemplate());
            mRequestObj.put("ex", advertisementCard.getEx());
            mRequestObj.put("pos", advertisementCard.getPosition());
            mRequestObj.put("dsp", advertisementCard.getDspName());
            mRequestObj.put("impId", advertisementCard.impId);
            mRequestObj.put("pageId", advertisementCard.pageId);
            mRequestObj.put("pn", advertisementCard.getPackageName());
            // A non-positive expire time is left out rather than sent as zero or negative.
            if (advertisementCard.getExpireTime() > 0) {
                mRequestObj.put("expireTime", advertisementCard.getExpireTime());
            }
            if (!TextUtils.isEmpty(advertisementCard.mContentDocId)) {
                mRequestObj.put("docId", advertisementCard.mContentDocId);
            }
            mRequestObj.put("adsfrom", advertisementCard.getAdsFrom());
            if (!TextUtils.isEmpty(uuid)) {
                mRequestObj.put("uuid", uuid);
            }

            // Splash cards do not get from_id. Other cards send their pageId twice, as "pageId"
            // and "from_id".
            if (!(advertisementCard instanceof SplashScreenConfig)) {
                mRequestObj.put("from_id", advertisementCard.pageId);
            }
            // Cards whose template equals AD_TP_107's template also get "position": 1, separate
            // from the "pos" value.
            if (ContentAdType.AD_TP_107.template == advertisementCard.getTemplate()) {
                mRequestObj.put("position", 1);
            }
            if (!TextUtils.isEmpty(advertisementCard.wemediaId)) {
                mRequestObj.put("wemediaid", advertisementCard.wemediaId);
            }

            // When real-time user id is enabled, the active account's userid is attached.
            if (IsRealTimeUserIdEnabled()) {
                HipuAccount hipuAccount = GlobalDataCache.getInstance().getActiveAccount();
                mRequestObj.put("userid", hipuAccount.userid);
            }

            // Splash cards always carry their session as splash_type. Only view, click, skip and
            // video_click events add the target and experiment details below.
            if (advertisementCard instanceof SplashScreenConfig) {
                mRequestObj.put("splash_type", ((SplashScreenConfig) advertisementCard).session);
                if (EVENT_VIEW.equals(event) || EVENT_CLICK.equals(event)
                        || EVENT_SPLASH_SKIP.equals(event) || EVENT_VIDEO_CLICK.equals(event)) {
                    // An exception from any getter or URLEncoder.encode, such as a null URL, stops
                    // the remaining fields of this block, but the rest of the report is still
                    // built.
                    try {
                        SplashScreenConfig splashScreenConfig = (SplashScreenConfig) advertisementCard;
                        // The splash type picks the target fields: 0 sends the encoded click URL,
                        // 1 the encoded channel name and channel id, 2 the doc id. Other types add
                        // no target field.
                        switch (splashScreenConfig.getType()) {
                            case 0://落地页广告
                                mRequestObj.put("click_url", URLEncoder.encode(splashScreenConfig.getClickUrl(), "utf-8"));
                                break;
                            case 1: //频道
                                mRequestObj.put("channel_name", URLEncoder.encode(splashScreenConfig.getAdChannelName(), "utf-8"));
                                mRequestObj.put("channel_id", splashScreenConfig.getAdChannelId());
                                break;
                            case 2: //文章
                                mRequestObj.put("doc_id", splashScreenConfig.getDocId());
                                break;
                            default:
                                break;
                        }
                        mRequestObj.put("image_url", URLEncoder.encode(splashScreenConfig.getImageUrl(), "utf-8"));
                        mRequestObj.put("type", splashScreenConfig.getType());
                        mRequestObj.put("display_type", String.valueOf(splashScreenConfig.getDisplayType()));
                    } catch (Exception ignore) {
                    }
                    // Session 1 sends no session fields. For example, a view event on a session 2
                    // push splash gets session, the push probability, push bucket (only if
                    // non-empty) and push session time, and also session_time.
                    if (advertisementCard.session != 1) {
                        mRequestObj.put("session", advertisementCard.session);

                        //条件：打点为 view 事件
                        if (EVENT_VIEW.equals(event)) {
                            AdExperimentConfig config = AdExperimentConfig.getInstance();

                            if (((SplashScreenConfig) advertisementCard).isPushSplash) {

                                mRequestObj.put("push_splash_pb", config.getPushProbability());

                                String pushBucket = config.getPushBucket();

                                if (!TextUtils.isEmpty(pushBucket)) {
                                    mRequestObj.put("push_splash_bucket", pushBucket);
                                }

                                mRequestObj.put("push_splash_session_time", config.getPushSessionTime());

                            }


                            //条件：session 为二次开屏
                            if (advertisementCard.session == 2) {
                                mRequestObj.put("session_time", config.getSplashSessionTime());
                            }
                        }

                    }
                }

            } else if (EVENT_VIEW.equals(event) || EVENT_VIEW_NS.equals(event) || EVENT_VIEW_ORIGINAL.equals(event)) {
                mRequestObj.put("viewno", advertisementCard.viewno);
            }
            if (EVENT_VIEW.equals(event) || EVENT_VIEW_NS.equals(event) || EVENT_VIEW_ORIGINAL.equals(event)) {
                if ((advertisementCard.viewMonitorUrls != null && advertisementCard.viewMonitorUrls.length > 0)) {
                    JSONArray viewMonitorArray = new JSONArray();
                    for (String viewMonitor : advertisementCard.viewMonitorUrls) {
                        // Third-party ads send their view monitor URLs unchanged. Other ads pass
                        // each URL through getUrlWithMacro with the card's aid.
                        if (ThirdAdData.isThirdAd(advertisementCard)) {
                            viewMonitorArray.put(viewMonitor);
                        } else {
                            viewMonitorArray.put(AdMonitorHelper.getUrlWithMacro(viewMonitor, String.valueOf(advertisementCard.getAid()), true));
                        }
                    }
                    mRequestObj.put("viewmonitor_urls", viewMonitorArray);
                }
            } else if (EVENT_CLICK.equals(event) || EVENT_RESERVE.equals(event) || EVENT_VIDEO_CLICK.equals(event)) {
                if (advertisementCard.clickMonitorUrls != null && advertisementCard.clickMonitorUrls.length > 0) {
                    JSONArray clickMonitorArray = new JSONArray();
                    for (String clickMonitor : advertisementCard.clickMonitorUrls) {
                        clickMonitorArray.put(AdMonitorHelper.getUrlWithMacro(clickMonitor, String.valueOf(advertisementCard.getAid()), true));
                    }
                    mRequestObj.put("clickmonitor_urls", clickMonitorArray);
                }

                // The deeplink is sent for non-splash cards, and for splash cards only in a zixun
                // build. A failed encode drops just this key.
                if (!TextUtils.isEmpty(advertisementCard.getDeeplinkUrl())
                        && (!(advertisementCard instanceof SplashScreenConfig) || AdvertisementModule.getInstance().isZixunBuild())) {
                    try {
                        mRequestObj.put(DEEPLINK_URL, URLEncoder.encode(advertisementCard.getDeeplinkUrl(), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }


            // Only cards that support download send startAppStore. For a download-related event, a
            // recorded startAppStoreStatus wins unless it is -1. For example, a status of 2 sends
            // 2, while -1 falls back to getStartAppStore(). Other events always use
            // getStartAppStore().
            if (AdvertisementUtil.supportDownload(advertisementCard)) {
                int startAppStoreStatus;
                if (isDownloadRelatedEvent(event)) {
                    if (advertisementCard.startAppStoreStatus == -1) {
                        startAppStoreStatus = advertisementCard.getStartAppStore();
                    } else {
                        startAppStoreStatus = advertisementCard.startAppStoreStatus;
                    }
                } else {

                    startAppStoreStatus = advertisementCard.getStartAppStore();
                }

                mRequestObj.put("startAppStore", startAppStoreStatus);
            }

        } catch (JSONException e) {
            // A failed put leaves mRequestObj partly filled and the report is still sent.
            e.printStackTrace();
        }
    }

    /**
     * Linear scan over DOWNLOAD_EVENTS. A null event returns false, because equals(null) is false.
     */
    private static boolean isDownloadRelatedEvent(String event) {
        for (String downloadEvent : DOWNLOAD_EVENTS) {
            if (downloadEvent.equals(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan over VIDEO_EVENTS. It decides whether setAdInputs adds duration, playtime and
     * monitor URLs.
     */
    private static boolean isVideoEvent(String event) {
        for (String videoEvent : VIDEO_EVENTS) {
            if (videoEvent.equals(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps each video event to its card URL list and JSON key. For example, first_quartile copies
     * firstMonitorUrls into "firstMonitorUrls", with each URL passed through getUrlWithMacro with
     * the aid. video_fail, video_pause and video_end have no branch and add nothing. A null or
     * empty list also adds nothing.
     */
    private void setVideoMonitorUrls(AdvertisementCard advertisementCard, String event) {
        try {
            if (EVENT_VIDEO_START.equals(event)) {
                if ((advertisementCard.playMonitorUrls != null && advertisementCard.playMonitorUrls.length > 0)) {
                    JSONArray playMonitorArray = new JSONArray();
                    for (String viewMonitor : advertisementCard.playMonitorUrls) {
                        playMonitorArray.put(AdMonitorHelper.getUrlWithMacro(viewMonitor, String.valueOf(advertisementCard.getAid()), true));
                    }
                    mRequestObj.put("playMonitorUrls", playMonitorArray);
                }
            } else if (EVENT_VIDEO_FINISH.equals(event)) {
                if ((advertisementCard.finishMonitorUrls != null && advertisementCard.finishMonitorUrls.length > 0)) {
                    JSONArray finishMonitorArray = new JSONArray();
                    for (String viewMonitor : advertisementCard.finishMonitorUrls) {
                        finishMonitorArray.put(AdMonitorHelper.getUrlWithMacro(viewMonitor, String.valueOf(advertisementCard.getAid()), true));
                    }
                    mRequestObj.put("finishMonitorUrls", finishMonitorArray);
                }
            } else if (EVENT_VIDEO_FIRST_QUARTILE.equals(event)) {
                if ((advertisementCard.firstMonitorUrls != null && advertisementCard.firstMonitorUrls.length > 0)) {
                    JSONArray firstMonitorArray = new JSONArray();
                    for (String viewMonitor : advertisementCard.firstMonitorUrls) {
                        firstMonitorArray.put(AdMonitorHelper.getUrlWithMacro(viewMonitor, String.valueOf(advertisementCard.getAid()), true));
                    }
                    mRequestObj.put("firstMonitorUrls", firstMonitorArray);
                }
            } else if (EVENT_VIDEO_MIDPOINT.equals(event)) {
                if ((advertisementCard.midMonitorUrls != null && advertisementCard.midMonitorUrls.length > 0)) {
                    JSONArray midMonitorArray = new JSONArray();
                    for (String viewMonitor : advertisementCard.midMonitorUrls) {
                        midMonitorArray.put(AdMonitorHelper.getUrlWithMacro(viewMonitor, String.valueOf(advertisementCard.getAid()), true));
                    }
                    mRequestObj.put("midMonitorUrls", midMonitorArray);
                }
            } else if (EVENT_VIDEO_THIRD_QUARTILE.equals(event)) {
                if ((advertisementCard.thirdMonitorUrls != null && advertisementCard.thirdMonitorUrls.length > 0)) {
                    JSONArray thirdMonitorArray = new JSONArray();
                    for (String viewMonitor : advertisementCard.thirdMonitorUrls) {
                        thirdMonitorArray.put(AdMonitorHelper.getUrlWithMacro(viewMonitor, String.valueOf(advertisementCard.getAid()), true));
                    }
                    mRequestObj.put("thirdMonitorUrls", thirdMonitorArray);
                }
            } else if (EVENT_VIDEO_S5.equals(event)) {
                if ((advertisementCard.s5MonitorUrls != null && advertisementCard.s5MonitorUrls.length > 0)) {
                    JSONArray s5MonitorArray = new JSONArray();
                    for (String viewMonitor : advertisementCard.s5MonitorUrls) {
                        s5MonitorArray.put(AdMonitorHelper.getUrlWithMacro(viewMonitor, String.valueOf(advertisementCard.getAid()), true));
                    }
                    mRequestObj.put("s5MonitorUrls", s5MonitorArray);
                }
            } else if (EVENT_VIDEO_S15.equals(event)) {
                if ((advertisementCard.s15MonitorUrls != null && advertisementCard.s15MonitorUrls.length > 0)) {
                    JSONArray s15MonitorArray = new JSONArray();
                    for (String viewMonitor : advertisementCard.s15MonitorUrls) {
                        s15MonitorArray.put(AdMonitorHelper.getUrlWithMacro(viewMonitor, String.valueOf(advertisementCard.getAid()), true));
                    }
                    mRequestObj.put("s15MonitorUrls", s15MonitorArray);
                }
            } else if (EVENT_VIDEO_S30.equals(event)) {
                if ((advertisementCard.s30MonitorUrls != null && advertisementCard.s30MonitorUrls.length > 0)) {
                    JSONArray s30MonitorArray = new JSONArray();
                    for (String viewMonitor : advertisementCard.s30MonitorUrls) {
                        s30MonitorArray.put(AdMonitorHelper.getUrlWithMacro(viewMonitor, String.valueOf(advertisementCard.getAid()), true));
                    }
                    mRequestObj.put("s30MonitorUrls", s30MonitorArray);
                }
            }

        } catch (Exception e) {
            // Any failure leaves only that event's monitor list missing, because setAdInputs
            // continues after this call.
            e.printStackTrace();
        }
    }

    /**
     * Builds the card report for landing_page, then appends the cid and the UTF-8 URL-encoded page
     * URL.
     */
    public void setLandingPageEvent(AdvertisementCard card, long cid, String url, String uuid) {
        setAdInputs(card, EVENT_LANDING_PAGE, uuid);
        try {
            mRequestObj.put("cid", cid);
            mRequestObj.put("url", URLEncoder.encode(url, "UTF-8"));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like setLandingPageEvent, but for the share event. It also sends the share source.
     */
    public void setShareEvent(AdvertisementCard card, long cid, String url, String uuid, int share_source) {
        setAdInputs(card, EVENT_SHARE, uuid);
        try {
            mRequestObj.put("cid", cid);
            mRequestObj.put("url", URLEncoder.encode(url, "UTF-8"));
            mRequestObj.put(SHARE_SOURCE, share_source);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds audio_src only when the card has a non-empty audioSrc. It must run after the set
     * method, which would otherwise wipe it.
     */
    public void addAudioSourceParameter(AdvertisementCard adCard) {
        if (!TextUtils.isEmpty(adCard.audioSrc)) {
            addCustomizedParameters(ACTION_SRC, adCard.audioSrc);
        }
    }

    /**
     * Card report for dislike plus the reason text, the reason code and the card's image URLs
     * joined into one string.
     */
    public void setDislikeEvent(AdvertisementCard card, String uuid, String disLikeReasons, String dislikeReasonCode) {
        setAdInputs(card, EVENT_DISLIKE, uuid);
        try {
            mRequestObj.put(DISLIKE_REASONS, disLikeReasons);
            mRequestObj.put(DISLIKE_REASONS_CODE, dislikeReasonCode);
            mRequestObj.put(IMAGE_URLS, getImageUrls(card));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins image URLs with commas and no trailing comma. For example, ["a","b","c"] becomes
     * "a,b,c". A null card or a null or empty array gives an empty string.
     */
    private String getImageUrls(AdvertisementCard card) {
        if (card == null || card.image_urls == null || card.image_urls.length == 0) {
            return "";
        }
        StringBuilder imageUrlsString = new StringBuilder();
        for (int i = 0; i < card.image_urls.length; i++) {
            imageUrlsString.append(card.image_urls[i]);
            if (i < card.image_urls.length - 1) {
                imageUrlsString.append(",");
            }
        }
        return imageUrlsString.toString();
    }


    /**
     * Splash failure report without card fields. type must be an integer string. If it is not,
     * Integer.valueOf throws, the generic catch swallows the error, and the report is sent with
     * fail_reason but no splash_type.
     */
    public void setSplashFailedReasons(String failReason, String type, String uuid) {
        mRequestObj = new JSONObject();
        try {
            setBaseParam(EVENT_SPLASH_FAIL);
            if (!TextUtils.isEmpty(uuid)) {
                mRequestObj.put("uuid", uuid);
            }
            mRequestObj.put(SPLASH_FAIL_REASON, failReason);
            mRequestObj.put(SPLASH_TYPE, Integer.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the body and sends only the base fields plus back_source.
     */
    public void setBackEvent(@NonNull String back_source) {
        mRequestObj = new JSONObject();
        try {
            setBaseParam("back");
            mRequestObj.put(BACK_SOURCE, back_source);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splash timing report. With a card it builds the full card report for splashtime; without one
     * it sends the base fields and uuid. All ten map values are parsed before any of them is
     * written, so one missing or non-numeric entry throws and no timing fields are sent.
     */
    public void setSplashTime(AdvertisementCard card, Map<String, String> spashMap, String uuid) {
        mRequestObj = new JSONObject();
        try {
            if (card != null) {
                setAdInputs(card, EVENT_SPLASH_TIME, uuid);
            } else {
                setBaseParam(EVENT_SPLASH_TIME);
                if (!TextUtils.isEmpty(uuid)) {
                    mRequestObj.put("uuid", uuid);
                }
            }

            int splash_open_time = Integer.valueOf(spashMap.get(SPLASH_OPEN_TIME));
            int splash_request_time = Integer.valueOf(spashMap.get(SPLASH_REQUEST_TIME));
            int splash_download_time = Integer.valueOf(spashMap.get(SPLASH_DOWNLOAD_TIME));
            int splash_present_time = Integer.valueOf(spashMap.get(SPLASH_PRESENT_TIME));
            int splash_total_time = Integer.valueOf(spashMap.get(SPLASH_TOTAL_TIME));
            int splash_noad_time = Integer.valueOf(spashMap.get(SPLASH_NOAD_TIME));
            int is_cache = Integer.valueOf(spashMap.get(SPLASH_IS_CACHE));
            int is_realtime = Integer.valueOf(spashMap.get(SPLASH_IS_REALTIME));
            int request_status = Integer.valueOf(spashMap.get(SPLASH_REQUEST_STATUS));
            int download_status = Integer.valueOf(spashMap.get(SPLASH_DOWNLOAD_STATUS));

            // Times are sent only when they are positive. Each status is sent only with its time
            // and only when it is not -1. For example, request time 120 with status -1 sends
            // splash_request_time 120 and no request_status.
            if (splash_open_time > 0) {
                mRequestObj.put("splash_open_time", splash_open_time);
            }
            if (splash_request_time > 0) {
                mRequestObj.put("splash_request_time", splash_request_time);
                if (request_status != -1) {
                    mRequestObj.put("request_status", request_status);
                }
            }
            if (splash_download_time > 0) {
                mRequestObj.put("splash_download_time", splash_download_time);
                if (download_status != -1) {
                    mRequestObj.put("download_status", download_status);
                }
            }

            // -1 means "unknown" for the cache and realtime flags, and the key is left out.
            if (is_cache != -1) {
                mRequestObj.put("is_cache", is_cache);
            }

            if (is_realtime != -1) {
                mRequestObj.put("is_realtime", is_realtime);
            }

            if (splash_present_time > 0) {
                mRequestObj.put("splash_present_time", splash_present_time);
            }
            if (splash_total_time > 0) {
                mRequestObj.put("splash_total_time", splash_total_time);
            }

            if (splash_noad_time > 0) {
                mRequestObj.put("splash_noad_time", splash_noad_time);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Card report for any download event name, plus the download source. Whether startAppStore
     * uses the card's recorded status depends on the event being in DOWNLOAD_EVENTS.
     */
    public void setAppDownloadEvent(String event, AdvertisementCard card, int downloadSource, String uuid) {
        setAdInputs(card, event, uuid);
        try {
            mRequestObj.put(APP_DOWNLOAD_SOURCE, downloadSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Card report for app_start_install plus the install source.
     */
    public void setAppStartInstall(AdvertisementCard card, int installSource, String uuid) {
        setAdInputs(card, EVENT_APP_START_INSTALL, uuid);
        try {
            mRequestObj.put(APP_INSTALL_SOURCE, installSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Card report for the install popup plus the direction string.
     */
    public void setAppInstallPopupEvent(AdvertisementCard card, String installDirection, String uuid) {
        setAdInputs(card, EVENT_APP_INSTALL_POPUP, uuid);
        try {
            mRequestObj.put(DIRECTION, installDirection);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other set methods, this one does not replace mRequestObj. The base and SDK fields
     * are added to whatever the object already holds, and keys with the same name are overwritten.
     */
    public void setSdkApiEvent(String event, int sdktype, int showType, int position) {
        setBaseParam(event);
        try {
            mRequestObj.put(SDK_TYPE, sdktype);
            mRequestObj.put(SDK_SHOW_TYPE, showType);
            mRequestObj.put(SDK_POSITION, position);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Sets one extra key on the current body and replaces any earlier value for it. Call it only
     * after the set method that builds the report.
     */
    public void addCustomizedParameters(@CUSTOMIZED_PARAMETERS String parameterName, String parameterValue) {
        try {
            mRequestObj.put(parameterName, parameterValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Integer variant of addCustomizedParameters, with the same ordering rule.
     */
    public void addCustomizedParameters(@CUSTOMIZED_PARAMETERS String parameterName, int parameterValue) {
        try {
            mRequestObj.put(parameterName, parameterValue);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Returns null until a response has been parsed.
     */
    public JSONObject getApiResult() {
        return mResult;
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
        // Keeps the parsed reply as is, with no validation.
        mResult = jsonObject;
    }

    /**
     * Returns the live object, so changes made by the caller go into the body that will be posted.
     */
    public JSONObject getRequestObj() {
        return mRequestObj;
    }

    /**
     * Serializes mRequestObj at the moment the body is written and passes the bytes to
     * postZippedContent. It returns 0 when there is no body. getBytes() uses the platform default
     * charset.
     */
    @Override
    protected int writePostContent(OutputStream outputStream) {
        int ret = 0;
        if (mRequestObj != null) {
            String requestContent = mRequestObj.toString();
            ret = postZippedContent(outputStream, (requestContent.getBytes()));
            // The uncompressed JSON is logged only when report logging is enabled.
            if (AdvertisementUtil.reportLogEnabled) {
                Log.d("YdLogAdvertisement", requestContent);
            }
        }
        return ret;
    }
}
