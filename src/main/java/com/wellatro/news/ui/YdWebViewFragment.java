/*
 * Shows a web page inside a fragment: onCreateView configures the WebView and attaches a custom
 * WebViewClient, WebChromeClient and DownloadListener, then loads the URL from the arguments
 * through startShowContent and loadUrl. On API 19 and lower that first load waits until the
 * fragment is visible. Navigations the client intercepts either load in place, open in a new web
 * activity, or go to other apps for payment, dialing and app schemes. When an advertisement card
 * is attached, downloads use the ad download flow, back navigation stops at the landing page,
 * hybrid ad data is pushed into the page, and load timings are reported. Reading time, counted
 * between onResume and onPause, and scroll depth are reported in onDestroyView. File upload,
 * location prompts, fullscreen video, night mode, EventBus events and reward-video results are
 * passed back to the page through javascript: URLs.
 */
package com.wellatro.news.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.download.AdDownloadUtil;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.thirdad.chuanshanjia.rewardvideo.TouTiaoRewardVideoAdDataManager;
import com.wellatro.ad.ui.event.TouTiaoRewardAdEvent;
import com.wellatro.ad.util.AdImageDownloadUtil;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.event.channel.ChannelGroupCreateEvent;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.Animate.WebLoadingAnimate;
import com.wellatro.news.ui.app.AppPreviewActivity;
import com.wellatro.news.ui.content.ObservableWebView;
import com.wellatro.news.ui.content.YdWebViewActivity;
import com.wellatro.news.ui.content.web.IWebPageView;
import com.wellatro.news.ui.content.web.WebFullscreenContainer;
import com.wellatro.news.ui.content.web.WebViewCard;
import com.wellatro.news.ui.content.web.WebViewContext;
import com.wellatro.news.ui.content.web.YdContentWebView;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.IRefreshableNewsList;
import com.wellatro.news.ui.newslist.data.FendaCard;
import com.wellatro.news.ui.newslist.data.HotEventCard;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.ui.share.WeiboEditActivity;
import com.wellatro.news.ui.share2.business.DefaultShareListener;
import com.wellatro.news.ui.share2.business.OnWebShareListener;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.stock.StockThirdPartyInfoActivity;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.ui.widgets.dialog.SimpleLoadingDialog;
import com.wellatro.news.util.ApkDownloadUtil;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DownloadUtil;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.news.util.ProviderUtil;
import com.wellatro.news.util.ScanAppUtil;
import com.wellatro.news.util.SchemeUtil;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.news.webapp.BaseWellatroChromeClient;
import com.wellatro.news.webapp.WebAppManager;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.YdSocialMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As an IRefreshableNewsList, a host list can trigger loading through refreshData and
 * startShowContent. Scroll callbacks feed the reading-depth fields. The IWebPageView methods near
 * the end of the class handle fullscreen video for the chrome client.
 */
public class YdWebViewFragment extends HipuBaseFragment implements IRefreshableNewsList, ObservableWebView.OnWebviewVerticalScrollListener, IWebPageView {
    /**
     * Sent as the status value of channelSlide by viewPagerSlide.
     */
    public static final String SLIDE_IN = "in"; //H5滑入
    public static final String SLIDE_OUT = "out";//H5滑出
    private static final String TAG = YdWebViewFragment.class.getSimpleName();
    /**
     * Request code for the API 21+ file chooser; onActivityResult matches it against the pending
     * uploadMessage.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Request code used by the older openFileChooser overloads, which deliver a single Uri through
     * mUploadMessage.
     */
    private static final int FILECHOOSER_RESULTCODE = 997;

    /**
     * Both reward prefixes are compared with startsWith, so a URL that only adds a path or query
     * still matches.
     */
    public static final String REWARD_ZHUANPAN_URL = "http://rewards.example/pan";
    public static final String REWARD_51_URL = "https://promo.example/app/promotion";

    /**
     * Pending API 21+ upload callback. onShowFileChooser cancels any earlier callback with null
     * before storing a new one, and onActivityResult always answers it and clears it.
     */
    public ValueCallback<Uri[]> uploadMessage;

    /**
     * Plays only audio elements that are paused, so audio the page never started is not touched;
     * onResume runs it only when onPause paused the audio.
     */
    private static final String RESUMED_ALL_SOUND = "javascript:Array.prototype.map.call(document.getElementsByTagName('audio'), " +
            "function(v){if(v.paused){v.play();}});void(0);";
    private static final String PAUSED_ALL_SOUND = "javascript:Array.prototype.map.call(document.getElementsByTagName('audio'), " +
            "function(v){if(v){v.pause();}});void(0);";
    /**
     * Reads the first text node of four element ids for title, content, URL and image, falls back
     * to the first img src when the image is empty, and passes the four values to yidian._onData.
     */
    private static final String GET_SHARE_INFO_SCRIPT = "javascript:(function()" +
            "{var e=['wellatro_share_title','wellatro_share_content','wellatro_share_url','wellatro_share_imageurl']" +
            ".map(function(e){var a=document.getElementById(e);return a&&a.childNodes&&a.childNodes[0]&&a.childNodes[0].nodeValue||''});" +
            "e[3]||(e[3]=document.getElementsByTagName('img')[0]&&document.getElementsByTagName('img')[0].src||'')," +
            "yidian._onData(e[0],e[1],e[2],e[3])})();";
    /**
     * Reads the share image URL from its element, or the first img src when that element is
     * absent, and hands it to wellatro._onDownloadImage.
     */
    private static final String LOAD_AD_SHARE_IMAGE = "javascript:(function(){" +
            "var e=document.getElementById(\"wellatro_share_imageurl\");" +
            "if(e){" +
            "var a=e.childNodes[0].nodeValue;" +
            "wellatro._onDownloadImage(a)" +
            "}else{" +
            "var n=document.getElementsByTagName('img')[0].src;" +
            "n&&wellatro._onDownloadImage(n)" +
            "}})();void(0);";
    /**
     * Ad channel id passed to reportLandingPageEvent in onPageFinished.
     */
    long mCid;
    /**
     * URL of the first finished page; the hybrid ad reload listener reloads it.
     */
    String mPageURL;
    /**
     * One-shot guard so mPageURL keeps the first finished URL and not later ones.
     */
    boolean mPageFirstLoad;
    /**
     * Initial URL from the "url" argument; refreshData and startShowContent load it.
     */
    String mURL;
    String mDocId;
    /**
     * Enables the two app-scheme branches in shouldOverrideUrlLoading that apply only to pages
     * opened from news content.
     */
    boolean mFromNewsContent;
    /**
     * Set to null in onDestroy, which is why almost every method checks it first.
     */
    @Nullable
    private YdContentWebView mWebView;
    /**
     * Created in getCoverView; showMask returns early while it is null.
     */
    WebLoadingAnimate mask;
    private Group mGroup;
    /**
     * When set, onPageStarted and onProgressChanged leave the progress bar alone.
     */
    private boolean mHideProgressBar;
    /**
     * Either the bar passed to setExternalProgress or the layout's own bar.
     */
    private ProgressBar mProgress;
    private ProgressBar mDefaultProgress;
    private int mSourceType;
    private String mActionSrc = "";
    /**
     * True from onCreateView until onDestroyView; getWebView returns null outside that window.
     */
    private boolean mIsWebViewAvailable;
    /**
     * True while the loading mask is on screen; showMask and hideMask both check it, so each runs
     * once per showing.
     */
    private boolean maskShown;
    private Date maskshowTime;
    private View mRootView;
    private boolean mShowMaskWhenCreate;
    private boolean isCreated;
    private PageLoadListener mPageLoadedListener;
    private PagePreloadListener mPagePreloadListerner;
    /**
     * Zero until onPageFinished has run, so getWebPageLoadData treats zero as "page never
     * finished".
     */
    long pageLoadDuration;
    private boolean mLoadingFinish;
    private long mStartTime;
    /**
     * True until the first onPageFinished. It lets the first navigation load in place and marks
     * that first page as an ad landing page.
     */
    private boolean mIsFirstLoadUrl = true;
    /**
     * Cleared after startShowContent actually loads, so that method loads mURL at most once.
     */
    private boolean mIsFirstLoadContent = true;
    /**
     * True on API 19 and lower, where loading waits for pageVisible.
     */
    private final boolean mIsAndroid4_4 = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    /**
     * Read from the "toolbar_height" argument and passed to the loading mask.
     */
    private int toolbarHeight;

    AdvertisementCard mAdCard;

    /**
     * Reading time is the sum of resume-to-pause spans; for example, resume at 1000 ms and pause
     * at 6000 ms adds 5000 to mReadTime.
     */
    private long mReadStart;
    private long mReadTime;
    private String mChannelId;
    private boolean mIsFromNewsFeed;

    /**
     * Set only when onPause paused the page audio, so onResume replays audio and resumes the
     * hybrid ad only in that case.
     */
    private boolean mPauseAudio;
    /**
     * When true, http(s) navigations always stay in this WebView.
     */
    private boolean embed;

    private Card mCard;

    long mPageStartTime;

    String impid;
    String meta;
    String pageId;

    private WebViewContext mWebViewContext;
    private SimpleLoadingDialog mLoadingDialog;
    /**
     * Pre-API 21 upload callback, filled by the openFileChooser overloads and answered once for
     * FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Path of the photo file the camera intent writes to. Each createCameraIntent call replaces
     * it, and onActivityResult uses it when the result carries no intent.
     */
    private String mCameraFilePath;

    /**
     * Fullscreen video view and its callback. Non-null between onShowCustomView and
     * onHideCustomView, and a second view is refused while one is showing.
     */
    private View mXCustomView;
    private View mXProgressVideo;
    private WebChromeClient.CustomViewCallback mXCustomViewCallback;

    private BroadcastReceiver mNightReceiver;

    private boolean mIsMaoyan;

    /**
     * Page that back navigation must not go past. It is the first finished page of an ad, or the
     * game list page; toggleNightMode rewrites its query.
     */
    private String mLandingPageUrl;

    /**
     * 进入第三方应用过程中禁用下载事件，一段时间后恢复
     */
    private boolean mDisableDownload;
    /**
     * Created in onCreateView; mask timeouts and download re-enabling are posted to it.
     */
    private Handler mHandler;
    /**
     * Milliseconds that downloads stay disabled after leaving for another app.
     */
    private final static long PAUSE_DOWNLOAD_DURATION = 3000L;

    /**
     * 阅读进度条
     */
    private int mTotalContentHeight;
    /**
     * Largest bottom edge reached while scrolling; the hot-event report sends it with
     * mTotalContentHeight.
     */
    private int mMaxReadHeight;

    /**
     * New container created by each fullViewAddView call and added to the window's decor view.
     */
    private WebFullscreenContainer videoFullView;
    /**
     * Screen-bright lock held during fullscreen video; released in onHideCustomView and
     * onDestroyView.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * "url" and "embed" are stored only for a non-empty url. An empty url leaves an empty bundle,
     * so mURL is null and loadUrl returns without loading.
     */
    public static YdWebViewFragment newInstance(String url, boolean embed) {
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            args.putString("url", url);
            args.putBoolean("embed", embed);
        }

        YdWebViewFragment fragment = new YdWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setStatusBarTextColor(boolean isOnResume) {
        super.setStatusBarTextColor(isOnResume);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // startShowContent does nothing until this is set, because setUserVisibleHint can call it
        // before the view exists.
        isCreated = true;
        SearchActionTraceUtil.getInstance().addEventId(this);

        // A missing "toolbar_height" key yields 0.
        if (getArguments() != null) {
            toolbarHeight = getArguments().getInt("toolbar_height");
        }
        mRootView = inflateView(inflater, container, R.layout.fragment_yd_web_view);
        mDefaultProgress = getInternalProgressBar(mRootView);
        // A bar passed to setExternalProgress before this point wins, and the layout's own bar is
        // hidden.
        if (mProgress == null) {
            mProgress = mDefaultProgress;
            mDefaultProgress.setVisibility(View.VISIBLE);
        } else {
            mDefaultProgress.setVisibility(View.GONE);
        }
        mWebView = (YdContentWebView) mRootView.findViewById(R.id.webView);
        // Transparent background, so the page's own background or the fragment's shows through.
        mWebView.setBackgroundColor(0);
        mIsWebViewAvailable = true;
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(mWebViewClient);
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("actionSrc"))) {
            mActionSrc = getArguments().getString("actionSrc");
        }
        // The context is built with mActionSrc as it stands now, so an actionSrc must be in the
        // arguments or set before this point to reach it.
        mWebViewContext = new WebViewContext(mWebView, getActivity(), mActionSrc);
        mWebViewContext.configWebView();
        // mCard may still be null here; setCard forwards a later card to the context.
        mWebViewContext.setCard(mCard);
        mWebView.setOnWebviewVerticalScrollListener(this);

        final WebSettings settings = mWebView.getSettings();
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Minimum initial scale together with overview mode and wide viewport below makes pages
        // fit the screen width.
        mWebView.setInitialScale(1);

        mWebView.setDownloadListener(mDownloadListener);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // setAllowUniversalAccessFromFileURLs exists only from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // From API 21 mixed content is blocked by default; compatibility mode lets some http
        // resources load on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mHandler = new Handler();
        // Three seconds after creation the mask is forced off, even if the page has not finished
        // loading.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (maskShown) {
                    hideMask(true);
                }
            }
        }, 3000);

        // After one second the mask hides only if the page has already finished, because
        // hideMask(false) requires mLoadingFinish.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMask(false);
            }
        }, 1000);
        // from must be set through setUserAgent before the view is created. "stock" replaces the
        // whole user agent; every other value keeps the default and appends a marker.
        if (from != null && TextUtils.equals("stock", from)) {//股票页面使用专用UA
            settings.setUserAgentString("ydzxApp");
        } else {
            String userAgent = settings.getUserAgentString();
            settings.setUserAgentString(userAgent + " WellatroZixun");
        }
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        settings.setAllowContentAccess(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mURL = bundle.getString("url");
            mChannelId = bundle.getString("channelid");
            mIsFromNewsFeed = bundle.getBoolean("from_news_feeds", false);
            // Both calls read mURL, so it must be assigned first. The plugin preload runs on a
            // background thread and does not block the load.
            preLoadTvlive();
            startShowContent();
        }

        // showMask does nothing if the mask has not been created.
        if (mShowMaskWhenCreate) {
            showMask();
        }

        if (getArguments() != null) {
            // embed is read after loading has begun. It is only consulted when
            // shouldOverrideUrlLoading intercepts a navigation, and the first navigation stays in
            // place anyway through mIsFirstLoadUrl.
            embed = getArguments().getBoolean("embed", false);
        }

        return mRootView;
    }

    /**
     * Preloads the plugin only when the URL contains the tvlive path and the plugin is installed
     * but not yet used.
     */
    private void preLoadTvlive() {
        // tvlive优化
        if (!TextUtils.isEmpty(mURL) && mURL.contains("app/tvlive") &&
                RePlugin.isPluginInstalled("tvlive") && !RePlugin.isPluginUsed("tvlive")) {
            ThreadUtils.exec(new Runnable() {
                @Override
                public void run() {
                    RePlugin.preload("tvlive");
                }
            });
        }
    }

    /**
     * Must be called before loading starts to keep the progress bar from appearing.
     */
    public void setHideProgress() {
        mHideProgressBar = true;
    }

    /**
     * The mask starts hidden; showMask and hideMask switch its visibility.
     */
    @Override
    protected View getCoverView() {
        mask = new WebLoadingAnimate(getContext(), mGroup, toolbarHeight);
        mask.setVisibility(View.GONE);
        return mask;
    }

    private ProgressBar getInternalProgressBar(View rootView) {
        return (ProgressBar) rootView.findViewById(R.id.progressBar);
    }

    /**
     * Null restores the built-in bar. If this runs before onCreateView, mDefaultProgress is still
     * null, so only mProgress changes and onCreateView later hides the built-in bar.
     */
    public void setExternalProgress(ProgressBar progressBar) {
        if (progressBar == null) {
            mProgress = mDefaultProgress;
            if (mDefaultProgress == null) {
                return;
            }
            mDefaultProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress = progressBar;
            if (mDefaultProgress == null) {
                return;
            }
            mDefaultProgress.setVisibility(View.GONE);
        }
    }

    public void setActionSrc(String actionSrc) {
        mActionSrc = actionSrc;
    }

    public void setSourceType(int sourceType) {
        mSourceType = sourceType;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Pauses every audio element, tells a hybrid ad it became hidden with 0, pauses the WebView,
     * then adds the time since mReadStart to mReadTime.
     */
    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.runJavaScriptAfterPageLoaded(PAUSED_ALL_SOUND);
            mPauseAudio = true;
            //pause hybrid ad
            if (mAdCard != null && !TextUtils.isEmpty(mAdCard.getHybridContentString())) {
                mWebView.runJavaScriptAfterPageLoaded("javascript:window.adsVisibilityChange && window.adsVisibilityChange(0);void(0);");
            }
            if (mWebView != null) {
                mWebView.onPause();
            }
        }
        super.onPause();
        mReadTime += System.currentTimeMillis() - mReadStart;
    }

    /**
     * Replays audio and signals visibility 1 only if onPause paused them. It restarts the reading
     * clock and installs a share listener bound to this page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            if (mPauseAudio) {
                mWebView.runJavaScriptAfterPageLoaded(RESUMED_ALL_SOUND);
                mPauseAudio = false;
                //resume hybrid ad
                if (mAdCard != null && !TextUtils.isEmpty(mAdCard.getHybridContentString())) {
                    mWebView.runJavaScriptAfterPageLoaded("javascript:window.adsVisibilityChange && window.adsVisibilityChange(1);void(0);");
                }
            }
            mWebView.onResume();
        }
        mReadStart = System.currentTimeMillis();
        // The listener is stored in a static field, so it holds the activity and WebView through
        // weak references.
        DefaultShareListener.webShareListener = new MyOnWebShareListener(getActivity(), mWebView);
    }

    /**
     * The gallery report runs before the WebView's view is torn down. It sends the viewed-picture
     * count from the page with impid, pageId, meta, docId, source type and reading time in
     * milliseconds.
     */
    @Override
    public void onDestroyView() {
        //上报图集浏览数据
        if ("WebGallery".equals(mActionSrc)) {
            runJavaScriptAfterPageLoaded("javascript:container._reportPictureViewEvent(" +
                    "window.wellatro.HB_PictureGalleryViewedNum(),'" +

                    impid + "','" +
                    pageId + "','" +
                    meta + "','" +
                    mDocId + "'," +
                    mSourceType + "," +
                    "'WebGallery'," +
                    mReadTime + ");void(0);");
        }
        // From here on getWebView returns null.
        mIsWebViewAvailable = false;
        if (mWebView != null) {
            mWebView.onDestroyView();
        }
        releaseWakeLock();
        super.onDestroyView();
        // Reading reports are sent only when no network warning needs to be shown.
        if (!CommonBusinessModule.getInstance().needShowNetworkWarning()) {
            ReadDocReportApi api = new ReadDocReportApi(null);
            if (mCard != null) {
                if (mCard instanceof FendaCard) {
                    // The card-type report gets reading time in seconds, for example 12500 ms
                    // becomes 12; the other reports get milliseconds.
                    api.setParamForFenda(mCard.id, mCard.channelFromId, pageId, meta, mReadTime / 1000, impid,
                            mCard.refreshStatus);
                } else if (mCard instanceof HotEventCard || mCard.cTypeIs("hot_tracking")) {
                    // Hot event cards also report load success, load durations and scroll depth
                    // against total content height.
                    WebViewCard.WebPageData webData = getWebPageLoadData();
                    api.reportDocDuration( mCard.id, mCard, mSourceType, "contentView", null, mReadTime, webData.pageLoadSuccessful, webData.jsLoadDuration, webData.pageLoadDuration, null, mCard.title_sn, mMaxReadHeight, mTotalContentHeight);
                } else {
                    api.reportWebDocDuration(mDocId, "externalDoc", meta, mReadTime, impid);
                }
            } else {
                api.reportWebDocDuration(mDocId, "externalDoc", meta, mReadTime, impid);
            }
            api.dispatch();

            ((ReportPage) getActivity()).getPageEnumId();
            ContentValues cv = new ContentValues();
            cv.put("timeElapsed", String.valueOf(mReadTime / 1000));
            ReportProxy.reportReadDoc(getActivity(), "externalDoc");
        }
        // Drops the share listener so share results no longer reach this page.
        DefaultShareListener.webShareListener = null;
    }

    /**
     * Success means onPageFinished ran. For example, if loading started at 10000 ms, the page
     * never finished and now is 14000 ms, the result is unsuccessful with load duration 4000. The
     * JS duration falls back the same way when jsLoadDuration is 0.
     */
    public WebViewCard.WebPageData getWebPageLoadData() {
        boolean isSuccessful = false;
        long loadDuration = 0L;
        long jsDuration = 0L;
        if (pageLoadDuration == 0) {//没有onPageFinished回调表示网页没有加载完成
            isSuccessful = false;
        } else {
            isSuccessful = true;
        }
        if (pageLoadDuration != 0) {
            loadDuration = pageLoadDuration;
        } else {
            loadDuration = System.currentTimeMillis() - mWebViewContext.startLoadingTime;
        }
        if (mWebViewContext.jsLoadDuration != 0) {
            jsDuration = mWebViewContext.jsLoadDuration;
        } else {
            jsDuration = System.currentTimeMillis() - mWebViewContext.startLoadingTime;
        }

        WebViewCard.WebPageData data = new WebViewCard.WebPageData(isSuccessful, loadDuration, jsDuration);
        return data;
    }

    /**
     * Clears the asked-URL set, sets RESULT_OK on the host activity, then destroys the WebView and
     * sets it to null so later calls do nothing.
     */
    @Override
    public void onDestroy() {
        hasAsked.clear();
        getActivity().setResult(Activity.RESULT_OK);
        if (mWebView != null) {
            mWebView.onDestroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    public void setNeedReload(boolean needReload) {
        if (mWebView != null) {
            mWebView.setNeedReload(needReload);
        }
    }

    /**
     * Loads a blank page to stop the current content. freeMemory is called only for ads that play
     * sound, and its failures are ignored.
     */
    public void clearWebView() {
        if (mWebView != null) {
            try {
                mWebView.loadUrl("about:blank");
                if (mAdCard != null && mAdCard.getPlaySound() == 1) {//只有播放声音的广告才调用freeMemory()方法，以停止播放声音
                    try {
                        mWebView.freeMemory();
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理页面链接
     *
     * @param url 页面链接地址
     */
    private String convertUrl(String url) {
        // Adds a userid query parameter for a signed-in account on the reward prefix only; for
        // example "…/pan?a=1" becomes "…/pan?a=1&userid=42". Guest accounts, other URLs and null
        // pass through unchanged.
        if (url != null && url.startsWith(REWARD_ZHUANPAN_URL)) {
            HipuAccount activeAccount = GlobalDataCache.getInstance().getActiveAccount();
            if (!activeAccount.isGuestAccount()) {
                Uri uri = Uri.parse(url);
                return uri.buildUpon()
                        .appendQueryParameter("userid", String.valueOf(activeAccount.userid))
                        .build().toString();
            }
        }

        return url;
    }

    /**
     * 预处理西瓜视频激励广告相关链接
     *
     * @param url
     */
    private void preProcessForRewardUrl(String url) {
        // Starts preloading a reward video ad with type 0 or 1 for the matching prefix. The url
        // must be non-null; loadUrl guarantees this.
        if (url.startsWith(REWARD_ZHUANPAN_URL)) {
            TouTiaoRewardVideoAdDataManager.getInstance().requestTouTiaoAd(true, 0);
        } else if (url.startsWith(REWARD_51_URL)) {
            TouTiaoRewardVideoAdDataManager.getInstance().requestTouTiaoAd(true, 1);
        }
    }

    /**
     * Empty URLs are ignored. Steps run in order: rewrite the URL, preload the reward ad, notify
     * the preload listener, load, then queue the hybrid ad data. mIsMaoyan is set last and only
     * affects later navigations in shouldOverrideUrlLoading.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url))
            return;
        String realUrl = convertUrl(url);
        preProcessForRewardUrl(realUrl);
        if (mPagePreloadListerner != null) {
            mPagePreloadListerner.onPagePreload(realUrl);
        }
        if (mWebView != null) {
            mWebView.loadUrl(realUrl);
            // Fixes text zoom at 100 percent for this path, so the system font scale does not
            // resize that page.
            if (realUrl.contains("m.news.example/mp/discover")) {
                mWebView.getSettings().setTextZoom(100);
            }
        }

        //向hybrid广告页面注入广告信息
        setHybridAdInfo();

        mIsMaoyan = YdWebConstants.isMaoyan(realUrl);

    }

    public void runJavaScriptAfterPageLoaded(String script) {
        if (mWebView != null) {
            mWebView.runJavaScriptAfterPageLoaded(script);
        }
    }

    /**
     * Wraps the script as "javascript:<script>;void(0);" so evaluating it never replaces the page
     * with the result. For example "a()" becomes "javascript:a();void(0);". Empty scripts are
     * ignored.
     */
    public void runJavaScript(String script) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        String scriptStr = "javascript:" + script + ";void(0);";
        if (Log.getLogLevel() <= android.util.Log.VERBOSE) {
            Log.v(TAG, "Run script = " + scriptStr);
        }

        if (mWebView != null) {
            mWebView.loadUrl(scriptStr);
        }
    }

    /**
     * Without an ad card, this follows the WebView's history. With an ad card, back is refused
     * when no landing page is known or when the current URL equals the landing page, so the user
     * leaves instead of going back past the ad.
     */
    public boolean canGoBack() {

        boolean goBack = true;

        //若当前的页面正是广告落地页则不响应返回键，直接退出网页
        //落地页地址与当前webview的地址不同时，可以返回
        if (mAdCard != null) {

            //落地页为空，则不支持返回
            if (TextUtils.isEmpty(mLandingPageUrl)) {
                goBack = false;
            } else {
                //若有落地页地址，并且与当前webiew地址相同，也不支持
                if (mWebView != null) {
                    if (TextUtils.equals(mLandingPageUrl, mWebView.getUrl())) {
                        goBack = false;
                    }
                }
            }

        }
        return mWebView != null && mWebView.canGoBack() && goBack;
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Goes through canGoBack, so the ad landing-page rule also applies here.
     */
    public void goBack() {
        if (mWebView != null && canGoBack()) {
            mWebView.goBack();
        }
    }

    public void goForward() {
        if (mWebView != null && mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    public boolean canGoForward() {
        if (mWebView == null)
            return false;

        return mWebView.canGoForward();
    }

    /**
     * Shows the bar with 5 percent progress.
     */
    private void resetProgress() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setProgress(5);
    }

    /**
     * Returns null between onDestroyView and the next onCreateView, even if the WebView object
     * still exists.
     */
    @Nullable
    public WebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }

    /**
     * On API 21+ only REQUEST_SELECT_FILE with a pending callback is handled here. Cancel gives
     * null, a camera shot with no intent gives the file URI of mCameraFilePath, and anything else
     * uses parseResult. The callback is always answered once and cleared; other requests go to
     * super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE && uploadMessage != null) {
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK) {
                    // The camera returns without an intent because it writes directly to the
                    // EXTRA_OUTPUT file.
                    if (intent == null) {
                        //拍照返回时没有intent，使用拍照文件
                        if (mCameraFilePath != null) {
                            results = new Uri[]{Uri.parse("file://" + mCameraFilePath)};
                        }
                    } else {
                        results = WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, intent);
                    }
                }
                uploadMessage.onReceiveValue(results);
                uploadMessage = null;
                return;
            }
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        // Older WebView path. It answers mUploadMessage exactly once and returns quietly when
        // nothing is pending.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null) {
                return;
            }
            Uri result;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            } else {
                result = null;
            }
            // A camera result has no intent, so the photo file is used if it exists, and the media
            // scanner is told about it.
            if (result == null && intent == null && resultCode == Activity.RESULT_OK && mCameraFilePath != null) {
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    //通知媒体库扫描新拍的照片
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // Content URIs are turned into file URIs before being handed to the page.
            result = convertToFilePath(getActivity(), result);
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * Returns null for a null input. Non-content URIs are returned as they are. A content URI is
     * looked up by its "_data" column; a missing cursor, missing column or empty result gives
     * null. The cursor is closed on every path after it is opened.
     */
    private Uri convertToFilePath(@NonNull Activity activity, @Nullable Uri selectedImageUri) {
        Uri path = null;
        if (selectedImageUri == null) {
            return path;
        }
        if (!selectedImageUri.toString().startsWith("content://")) {
            path = selectedImageUri;
            return path;
        }
        String[] projection = {"_data"};
        Cursor cursor = activity.getContentResolver().query(selectedImageUri, projection, null, null, null);
        if (cursor == null) {
            return path;
        }
        int columnIndex = cursor.getColumnIndex("_data");
        if (columnIndex == -1) {
            cursor.close();
            return path;
        }
        if (cursor.moveToFirst()) {
            try {
                path = Uri.parse("file://" + cursor.getString(columnIndex));
            } catch (Exception e) {
            }
        }
        cursor.close();
        return path;
    }

    /**
     * Does nothing if the activity is finishing. Without an ad card, the file goes to the general
     * download helper, which shows a start toast, and each download id is kept in CacheUtil.
     */
    private void downloadFile(String url, String mimeType) {
        if (ContextUtil.isActivityFinish(getContext())) {
            return;
        }
        String downloadToast = getContext().getResources().getString(R.string.begin_download);
        if (mAdCard == null) {
            DownloadUtil.downloadFile(getContext(), url, mimeType, true, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownload(long downLoadId) {
                    CacheUtil.addDownloadId(downLoadId);
                }
            }, downloadToast);
            return;
        }
        //广告页面的下载走广告下载流程
        if (!TextUtils.equals(url, mAdCard.actionUrl)) {
            mAdCard.actionUrl = url;
        }
        // A click is reported only for ads whose ThirdAdData type is 0.
        if (ThirdAdData.getAdType(mAdCard) == 0) {
            AdvertisementUtil.reportClickEvent(mAdCard, true, null);
        }
        AdDownloadUtil.downloadAd(getActivity(), mAdCard, 2, null);
        Log.v(TAG, "Start download " + mAdCard.actionUrl);
    }

    /**
     * Each call posts its own reset, so downloads come back 3000 ms after the earliest pending
     * call, not the latest.
     */
    private void disableDownloadForAWhile() {
        mDisableDownload = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDisableDownload = false;
            }
        }, PAUSE_DOWNLOAD_DURATION);
    }

    /**
     * Ignores downloads while mDisableDownload is set, and skips URLs whose target app is already
     * installed; all others go to downloadFile.
     */
    private final DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            if (mDisableDownload) {
                Log.v(TAG, "Disable download for " + PAUSE_DOWNLOAD_DURATION + " seconds because of switching to other app.");
                return;
            }

            if (Log.getLogLevel() == android.util.Log.VERBOSE) {
                Log.v(TAG, "url = " + url + ", userAgent = " + userAgent
                        + ", contentDisposition =, mimeType = " + contentDisposition + ", " + "contentLength = " + contentLength);
            }
            if (SchemeUtil.hasAppInstalled(url))//已安装对应app则不下载
                return;
            downloadFile(url, mimeType);
        }
    };

    /**
     * Navigation and loading hooks for the WebView; each override calls super first where it does,
     * so the base client's handling comes before this code.
     */
    private final WebViewClient mWebViewClient = new YdSecureWebViewClient() {
        // The open-in-app confirmation dialog; while it is showing, further requests are dropped.
        private SimpleDialog oppInAppOrNotDialog;
        // True while the WebView's JavaScript timers are paused for the open-in-app dialog; every
        // path that closes or skips the dialog resumes them.
        private boolean mWebViewOnPause;
        private boolean hasFirstPageFinishedEvent;


        // Decision on the certificate error is left to the base client; this override only logs
        // it.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            Log.e(TAG, "onReceivedSslError...");
            Log.e(TAG, "Error: " + error);
        }

        // Unsupported-scheme errors are ignored, since intercepted app links cause them; any other
        // error replaces the page with the bundled offline page.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
            switch (errorCode) {
                case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                    break;
                default:
                    showErrorPage(view);
                    break;
            }
        }

        public void showErrorPage(WebView webView) {
            if (webView != null) {
                webView.stopLoading();   // 停止加载
                webView.clearView();      // 清除当前页面
                webView.loadUrl("file:///android_asset/offline.html");  // 加载自定义页面
            }
        }

        // Lower-casing is used only for the scheme checks, except where noted. For http(s), the
        // WebView is kept when embedded, on the first load, or when the host is not the home
        // activity or the page is hidden, but not in the preview activity unless embedded or first
        // load. The stock activity always opens a new web activity.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Log.getLogLevel() == android.util.Log.VERBOSE) {
                Log.v(TAG, "Checking url:" + url);
            }
            if (!TextUtils.isEmpty(url)) {
                final String _url = url.toLowerCase();
                if (_url.startsWith("http://") || _url.startsWith("https://")) {
                    if ((embed || mIsFirstLoadUrl || (!(getActivity() instanceof NavibarHomeActivity)
                            || !pageVisible) && !(getActivity() instanceof AppPreviewActivity))
                            && !(getActivity() instanceof StockThirdPartyInfoActivity)) {
                        // When mIsMaoyan is set and YdWebConstants returns a non-empty rewritten
                        // URL, that URL is loaded and the original navigation is cancelled.
                        if (mIsMaoyan) {
                            String finalUrl = YdWebConstants.addMerCodeForMaoyanUrl(url);

                            if (!TextUtils.isEmpty(finalUrl)) {
                                if (view == null)
                                    return false;
                                view.loadUrl(finalUrl);
                                return true;
                            }
                        }
                        return false;
                    }
                    // Opens the URL in a new web activity, then stops this WebView and clears its
                    // cache, form data, history and find matches. Downloads are disabled for a
                    // while so one started by the same link is ignored.
                    Log.d(TAG, "launchWebActivity");
                    YdWebViewActivity.launchActivity(getActivity(), "", true, url);
                    view.stopLoading();
                    view.clearCache(true);
                    view.clearFormData();
                    view.clearHistory();
                    view.clearMatches();
                    disableDownloadForAWhile();
                    return true;
                } else if (_url.startsWith("intent://")) {
                    // intent:// 链接不做处理，直接拦截
                } else if (SchemeUtil.isPayScheme(url)) {//支付宝、微信支付
                    return SchemeUtil.openAppWithUrl(getContext(), url);
                } else if (mFromNewsContent && SchemeUtil.isZhiHuScheme(_url)) {
                    boolean isZhihuOpen = false;
                    if (SchemeUtil.openAppWithUrl(view.getContext(), SchemeUtil.appendReturnScheme(_url, "com.hipu.wellatro.debug"))) {
                        disableDownloadForAWhile();
                        isZhihuOpen = true;
                    } else {
                        mDisableDownload = false;
                    }
                    ContentValues value = new ContentValues();
                    value.put("from", "zhihu");
                    new Report.Builder(601).page(34).
                            docId(mDocId).extraParams(value).actionId(isZhihuOpen ? "OpenApp" : "DownLoad").submit();
                    CacheUtil.setLastTimeBeforeToZhihu(System.currentTimeMillis());
                } else if (mFromNewsContent && SchemeUtil.isDianPingScheme(_url)) {//大众点评
                    SchemeUtil.openAppWithUrl(view.getContext(), _url);
                    ContentValues value = new ContentValues();
                    value.put("app_name", "dazhongdianping");
                    new Report.Builder(601).page(34).docId(mDocId).extraParams(value).submit();
                } else if (SchemeUtil.isECommerceScheme(url) && SchemeUtil.hasAppInstalled(url) && pageVisible) {
                    openInAppOrNot(url);
                } else if (SchemeUtil.isDialScheme(url)) {//打电话
                    SchemeUtil.openDialWithUrl(getContext(), url);
                } else if (SchemeUtil.isHapAppScheme(url)) {
                    String appName = SchemeUtil.openHapAppWithUrl(getContext(), url);
                    if (!TextUtils.isEmpty(appName)) {
                        ContentValues value = new ContentValues();
                        value.put("app_name", appName);
                        new Report.Builder(601).page(34).docId(mDocId).extraParams(value).submit();
                    }
                } else if (SchemeUtil.isAiwanScheme(url)) {
                    downloadOrOpenAppForAiwan(url);
                }
            }
            return true;
        }

        // Acts only on action GameTaskStart with a package name: it opens the app if installed,
        // otherwise downloads the APK from downLoadUrl.
        private void downloadOrOpenAppForAiwan(String url) {
            Uri uri = Uri.parse(url);
            String action = uri.getQueryParameter("action");
            if ("GameTaskStart".equals(action)) {
                String packageName = uri.getQueryParameter("appPackageName");
                if (!TextUtils.isEmpty(packageName)) {
                    if (ScanAppUtil.isPackageInstalled(packageName)) {
                        SchemeUtil.openAppWithPackage(getContext(), packageName);
                    } else {
                        String downLoadUrl = uri.getQueryParameter("downLoadUrl");
                        ApkDownloadUtil.downloadFile(getActivity(), downLoadUrl, 2);
                    }
                }
            }
        }


        // For schemes with downloads, page timers are paused while asking. The dialog is skipped
        // if one is showing, or if the URL was already asked about, except for schemeOnButton
        // schemes, which are asked every time. Each skip or dismiss resumes the timers.
        private void openInAppOrNot(@NonNull final String url) {
            if (schemeWithDownload(url)) {
                //弹框期间暂停页面计时器
                try {
                    mWebView.pauseTimers();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mWebViewOnPause = true;
                }
            }
            final String scheme = Uri.parse(url).getScheme();

            final String appName = SchemeUtil.getAppName(scheme);
            SimpleDialog.SimpleListener simpleListener = new SimpleDialog.SimpleListener() {
                @Override
                public void onBtnLeftClick(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onBtnRightClick(Dialog dialog) {
                    String status = "h5_app_install_yes";
                    HashMap<String, String> params = new HashMap<>();
                    if (!SchemeUtil.openAppWithUrl(getContext(), url)) {
                        CustomizedToastUtil.showPrompt("抱歉，" + appName + "客户端打开失败", false);
                        status = "h5_app_install_no";
                    }
                    params.put("status", status);
                    params.put("btn", "ok");
                    ReportProxy.logEvent(null, "H5OpenApp", params);
                    dialog.dismiss();
                }
            };
            String commonMessage = "是否用%s客户端打开？";
            String message = String.format(commonMessage, appName);

            // && binds tighter than ||: the test is "a dialog is showing" or "already asked and
            // not a schemeOnButton scheme".
            if (oppInAppOrNotDialog != null && oppInAppOrNotDialog.isShowing()
                    || hasAsked.contains(url) && !schemeOnButton(url)) {
                if (mWebViewOnPause) {
                    try {
                        mWebView.resumeTimers();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mWebViewOnPause = false;
                    }
                }
                return;
            }
            oppInAppOrNotDialog = new SimpleDialog.SimpleDialogBuilder().setLeftBtnStr("取消").setRightBtnStr("确定")
                    .setMessage(message).setSimpleListener(simpleListener).createDialog(getActivity());
            oppInAppOrNotDialog.show();
            oppInAppOrNotDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mWebViewOnPause) {
                        try {
                            mWebView.resumeTimers();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mWebViewOnPause = false;
                        }
                    }
                }
            });
            // Remembered until onDestroy clears the set.
            hasAsked.add(url);
        }

        // Looks only at the part from the last slash on; for example "/dl/app.apk?v=2" gives true,
        // while ".apk" in an earlier path segment does not count.
        private boolean containApkSuffix(String url) {
            boolean containApkSuffix = false;
            if (!TextUtils.isEmpty(url)) {
                int idx = url.lastIndexOf('/');
                if (idx != -1) {
                    String str = url.substring(idx, url.length());
                    if (str.contains(".apk")) {
                        containApkSuffix = true;
                    }
                }
            }

            return containApkSuffix;
        }

        // The base client answers first. Next, a cached hybrid ad image served from local storage
        // with MIME type "image/<type>". Returning null lets the WebView load from the network.
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = super.shouldInterceptRequest(view, url);
            //父类已返回结果
            if (response != null) {
                return response;
            }
            //hybrid广告图片优先读本地缓存
            String filePath = AdImageDownloadUtil.getHybridAdImageFilePath(url);
            if (AdImageDownloadUtil.imageInLocalPathIsValid(filePath)) {
                File file = null;
                InputStream isBm = null;
                try {
                    file = new File(filePath);
                    isBm = new FileInputStream(file);
                    String fileType = FileUtil.getFileType(filePath);
                    if (!TextUtils.isEmpty(fileType)) {
                        // The WebView takes over the open stream and reads from it, so it is not
                        // closed on this path.
                        WebResourceResponse responseNew = new WebResourceResponse("image/" + fileType, "", isBm);
                        return responseNew;
                    }
                    // Closed here only when the file type is unknown and the network is used
                    // instead.
                    isBm.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            //本地没有有效图片，交由网络加载
            return null;
        }

        // Records the start time of the latest page, which onPageFinished uses for
        // pageLoadDuration.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mPageStartTime = System.currentTimeMillis();
            LogUtils.v(TAG, "onPageStarted: " + url);
            if (!mHideProgressBar) {
                mProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.v(TAG, "onPageFinished: " + url);
            Activity activity = getActivity();
            if (activity instanceof YdWebViewActivity) {
                YdWebViewActivity ydactivity = (YdWebViewActivity) activity;
                ydactivity.setWebViewTitle(view.getTitle());
            }
            hasFirstPageFinishedEvent = true;
            // Measured from the most recent onPageStarted; for example a start at 1000 ms and a
            // finish at 1700 ms gives 700.
            pageLoadDuration = System.currentTimeMillis() - mPageStartTime;
            mLoadingFinish = true;
            // The first finished page of an ad reports its load time and becomes the landing page
            // unless one is already known.
            if (mIsFirstLoadUrl && mAdCard != null) {
                AdvertisementUtil.reportPageLoadDuration(mAdCard, String.valueOf(pageLoadDuration));
                if (TextUtils.isEmpty(mLandingPageUrl)) {
                    mLandingPageUrl = url;
                }
            }
            mIsFirstLoadUrl = false;
            // Landing-page events are reported only for loads slower than 500 ms, and never for
            // about:blank or an empty URL.
            if (pageLoadDuration > 500) {
                if (LogUtils.isDebug()) {
                    LogUtils.d(TAG, (System.currentTimeMillis() - mStartTime) + "ms loaded page:" + url);
                }
                if (mAdCard != null && !TextUtils.isEmpty(url) && !"about:blank".equals(url)) {
                    AdvertisementUtil.reportLandingPageEvent(mAdCard, mCid, url);
                }
            }


            // The game list page becomes the back stop when no landing page is known yet.
            if (url.startsWith("http://games.example/GameList/GameAllList") && TextUtils.isEmpty(mLandingPageUrl)) {
                mLandingPageUrl = url;
            }

            if (mPageLoadedListener != null) {
                mPageLoadedListener.onPageLoadFinished();
            }
            // Keeps the first finished URL for the hybrid ad reload listener.
            if (!mPageFirstLoad) {
                mPageFirstLoad = true;
                mPageURL = url;
            }
            if (mWebView != null) {
                mWebView.onPageLoadFinished();
            }

            // On ad pages, wraps history.go and history.back so going back from the URL seen at
            // injection time closes the container instead.
            if (view != null && mAdCard != null) {
                //在落地页返回时关闭容器
                String adLlemJs = "javascript:!function(){if('undefined'!=typeof container){var a=window.history.go,b=window.history.back,c=window.location.href;window.history.go=function(b){window.location.href==c&&container.close(),a.apply(window.history,[b])},window.history.back=function(){window.location.href==c&&container.close(),b.apply(window.history,[])}}}();void(0);";
                view.loadUrl(adLlemJs);
            }

            // Third-party scripts are injected only on external sites; injectJavaScript also skips
            // ad pages.
            if (!WebAppManager.getInstance().getThirdPartyManager().isInternalSite(mWebViewContext)) {
                injectJavaScript();
            }

        }

    };


    /**
     * The matching schemes are asked about on every tap, not just once per URL.
     */
    private boolean schemeOnButton(String url) {
        String scheme = Uri.parse(url).getScheme();
        switch (scheme) {
            case "suning":
            case "openapp.jdmobile":
                return true;
            default:
                return false;
        }
    }

    /**
     * Schemes for which page timers are paused while the open-in-app dialog is showing.
     */
    private boolean schemeWithDownload(String url) {
        String scheme = Uri.parse(url).getScheme();
        switch (scheme) {
            case "suning":
            case "openapp.jdmobile":
            case "yhd":
                return true;
            default:
                return false;
        }
    }

    /**
     * URLs already offered in the open-in-app dialog, so each is asked about at most once, apart
     * from schemeOnButton schemes.
     */
    private final Set<String> hasAsked = new HashSet<>();

    /**
     * Handles file upload, progress, location prompts and fullscreen video for the WebView.
     */
    private final WebChromeClient mWebChromeClient = new BaseWellatroChromeClient(TAG) {
        // Older WebView upload hook. It offers image pickers through a chooser whose initial
        // option is the camera, answered through FILECHOOSER_RESULTCODE.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            Intent cameraIntent = createCameraIntent();
            Intent chooser = createChooserIntent(cameraIntent);
            chooser.putExtra(Intent.EXTRA_INTENT, i);
            startActivityForResult(chooser, FILECHOOSER_RESULTCODE);
        }

        // Same as the image variant but accepts any file type; acceptType is ignored.
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            Intent cameraIntent = createCameraIntent();
            Intent chooser = createChooserIntent(cameraIntent);
            chooser.putExtra(Intent.EXTRA_INTENT, i);
            startActivityForResult(chooser, FILECHOOSER_RESULTCODE);
        }

        // Always limits the picker to images, whatever acceptType and capture say.
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");

            Intent cameraIntent = createCameraIntent();
            Intent chooser = createChooserIntent(cameraIntent);
            chooser.putExtra(Intent.EXTRA_INTENT, i);
            startActivityForResult(chooser, FILECHOOSER_RESULTCODE);
        }

        // The chooser wraps the content picker and offers the given intents, here the camera, as
        // extra options under a localized title.
        private Intent createChooserIntent(Intent... intents) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_operation));
            return chooser;
        }

        // Each call creates the DCIM/browser-photos folder if needed and points mCameraFilePath at
        // a new timestamped .jpg. Up to API 23 a file URI is used; above that a FileProvider
        // content URI with read and write grants, because file URIs cannot be shared between apps
        // there.
        private Intent createCameraIntent() {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
            cameraDataDir.mkdirs();
            mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            File takeImageFile = new File(mCameraFilePath);
            Uri uri;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                uri = Uri.fromFile(takeImageFile);
            } else {
                uri = FileProvider.getUriForFile(getContext(), ProviderUtil.getFileProviderName(getContext(), "ImagePickerProvider"), takeImageFile);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            return cameraIntent;
        }

        // Returning false after a failed launch tells the WebView the chooser was not shown; the
        // stored callback is dropped so it is never answered twice.
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only one upload can be pending; the previous one is cancelled with null so the
            // page's input does not hang.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;
            Intent cameraIntent = createCameraIntent();
            Intent chooser = createChooserIntent(cameraIntent);
            chooser.putExtra(Intent.EXTRA_INTENT, fileChooserParams.createIntent());
            try {
                startActivityForResult(chooser, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                ToastUtils.showLong(getActivity(), getString(R.string.select_operation_failed));
                return false;
            }
            return true;
        }

        // Values above 98, that is 99 and 100, hide the bar.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mHideProgressBar) {
                return;

            }
            mProgress.setProgress(newProgress);
            if (newProgress > 98) {
                mProgress.setVisibility(View.GONE);
            }
        }

        // Denies at once if the activity is gone or finishing. Otherwise the user decides in a
        // dialog, and retain is always false so the choice is not remembered.
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                callback.invoke(origin, false, false);
                return;
            }
            SimpleDialog.SimpleListener geoListener = new SimpleDialog.SimpleListener() {
                @Override
                public void onBtnLeftClick(Dialog dialog) {
                    callback.invoke(origin, false, false);
                    dialog.dismiss();
                }

                @Override
                public void onBtnRightClick(Dialog dialog) {
                    callback.invoke(origin, true, false);
                    dialog.dismiss();
                }
            };
            String message = String.format("是否允许%s获取您的位置？", origin);
            SimpleDialog geoDialog = new SimpleDialog.SimpleDialogBuilder().setLeftBtnStr("取消").setRightBtnStr("确定")
                    .setMessage(message).setSimpleListener(geoListener).createDialog(activity);
            geoDialog.show();
        }


        // Landscape, wake lock, hidden system bars and the hidden WebView are applied before the
        // duplicate check. A second view while one is showing is refused through its callback.
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            //全屏播放时保持屏幕常亮
            acquireWakeLock();
            //隐藏状态栏
            SystemBarUtils.hideStatusBarAndNavigationBar(getActivity(), true);
            hindWebView();

            // if a view already exists then immediately terminate the new one
            if (mXCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            fullViewAddView(view);
            mXCustomView = view;
            mXCustomViewCallback = callback;
            showVideoFullView();
        }

        // Undoes onShowCustomView in reverse: portrait, wake lock released, status bar shown, the
        // view removed and the container hidden; the WebView is shown again after the callback.
        @Override
        public void onHideCustomView() {
            if (mXCustomView == null)
                return;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            releaseWakeLock();
            SystemBarUtils.showStatusBar(getActivity());
            mXCustomView.setVisibility(View.GONE);
            if (getVideoFullView() != null)
                getVideoFullView().removeView(mXCustomView);
            mXCustomView = null;
            hindVideoFullView();
            mXCustomViewCallback.onCustomViewHidden();
            showWebView();
        }

        // Inflated once and then reused for later video loads.
        @Nullable
        @Override
        public View getVideoLoadingProgressView() {
            if (mXProgressVideo == null) {
                mXProgressVideo = YdWebViewFragment.this.getVideoLoadingProgressView();
            }
            return mXProgressVideo;
        }
    };

    /**
     * 阅读进度条
     */
    @Override
    public void onWebviewVerticalScroll(int offset, int screenHeight, int totalHeight) {
        // Records the largest bottom edge reached; for example offset 1200 with screen 800 gives
        // 2000 if that exceeds the old maximum. Values above total height plus one are ignored.
        mTotalContentHeight = totalHeight;
        int curReadHeight = offset + screenHeight;
        if (curReadHeight > mMaxReadHeight && curReadHeight <= totalHeight + 1) {
            mMaxReadHeight = curReadHeight;
        }
    }

    /**
     * Set by setUserVisibleHint; it controls deferred loading on API 19 and lower and some URL
     * interception choices.
     */
    private boolean pageVisible = true;
    /**
     * When false, night-mode broadcasts are ignored.
     */
    private boolean mAllowNightModeSwitch = true;


    @Override
    public void showWebView() {
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindWebView() {
        mWebView.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call builds a new container and adds it to the window's decor view; onHideCustomView
     * only removes the video view and hides the container.
     */
    @Override
    public void fullViewAddView(View view) {
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        videoFullView = new WebFullscreenContainer(getContext());
        videoFullView.addView(view);
        decor.addView(videoFullView);
    }

    @Override
    public void showVideoFullView() {
        videoFullView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindVideoFullView() {
        videoFullView.setVisibility(View.GONE);
    }

    /**
     * Despite the parameter name, any orientation constant is passed to the host activity.
     */
    @Override
    public void setRequestedOrientation(int screenOrientationPortrait) {
        getActivity().setRequestedOrientation(screenOrientationPortrait);
    }

    @Override
    public FrameLayout getVideoFullView() {
        return videoFullView;
    }

    /**
     * Inflated with no parent; the chrome client caches the result.
     */
    @Override
    public View getVideoLoadingProgressView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.webvideo_loading_progress, null);
    }

    /**
     * The lock is created lazily, with the screen kept bright and ON_AFTER_RELEASE, and taken only
     * if not already held. It has no timeout, so it stays held until releaseWakeLock.
     */
    public void acquireWakeLock() {
        if (mWakeLock == null) {
            try {
                PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "VideoLive");
            } catch (Exception e) {
            }
        }
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    /**
     * Release failures are ignored. The field is set to null so the next acquire creates a new
     * lock.
     */
    public void releaseWakeLock() {
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                try {
                    mWakeLock.release();
                } catch (Throwable th) {
                }
            }
            mWakeLock = null;
        }
    }

    /**
     * Any existing loading dialog is dismissed first, so at most one is shown.
     */
    private void showLoadingDialog() {
        dismissLoadingDialog();
        mLoadingDialog = new SimpleLoadingDialog(getActivity(), R.style.SimpleLoadingDialog);
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public void setPageLoadListener(PageLoadListener listener) {
        mPageLoadedListener = listener;
    }

    public void setPagePreloadListner(PagePreloadListener listner) {
        mPagePreloadListerner = listner;
    }

    /**
     * Injects the third-party script only when no ad card is attached; failures are logged and
     * ignored.
     */
    private void injectJavaScript() {
        //广告页面不注入第三方脚本
        if (mAdCard == null && mWebView != null) {
            try {
                String script = WebAppManager.getInstance().getThirdPartyManager().getInjectScript();
                if (!TextUtils.isEmpty(script)) {
                    mWebView.loadUrl(script);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setPageMovingStatus(int movingStatus) {

    }

    /**
     * A high-priority refresh reloads mURL every time, on API 19 and lower only if visible, and
     * leaves the one-shot flag alone. A normal refresh uses the one-shot startShowContent.
     */
    @Override
    public void refreshData(boolean isHighPriority) {
        if (isHighPriority) {
            if (!mIsAndroid4_4) {
                loadUrl(mURL);
            } else if (pageVisible) {
                loadUrl(mURL);
            }
        } else {
            startShowContent();
        }
    }

    @Override
    public void startToRecord() {

    }

    /**
     * Loads mURL at most once and only after onCreateView. On API 19 and lower it waits until the
     * page is visible; setUserVisibleHint calls it again for that reason.
     */
    @Override
    public void startShowContent() {
        if (!mIsFirstLoadContent) {
            return;
        }
        if (!isCreated) {
            return;
        }
        if (!mIsAndroid4_4) {
            loadUrl(mURL);
            mIsFirstLoadContent = false;
        } else if (pageVisible) {
            loadUrl(mURL);
            mIsFirstLoadContent = false;
        }
    }

    @Override
    public String getCurrentChannelId() {
        return mChannelId;
    }

    public interface PageLoadListener {
        void onPageLoadFinished();
    }

    public interface PagePreloadListener {
        void onPagePreload(String url);
    }

    /**
     * Needs mWebViewContext, so it must run after onCreateView. For hybrid ads, the WebView's
     * reload hook reloads the first finished URL and sends the ad data again 300 ms later, after
     * the reload has started.
     */
    public void setAdCid(AdvertisementCard card, long cid) {
        mAdCard = card;
        mCid = cid;
        if (mWebView != null && mAdCard != null && !TextUtils.isEmpty(mAdCard.getHybridContentString())) {//若为hybridad则开启前后台状态的监听
            mWebView.setIsHybridAdPage(true);
            mWebView.setReloadUrlListener(new YdContentWebView.ReloadUrlListener() {
                @Override
                public boolean reloadUrl() {
                    mWebView.loadUrl(mPageURL);
                    ThreadUtils.postDelayed2UI(new Runnable() {
                        @Override
                        public void run() {
                            setHybridAdInfo();
                        }
                    }, 300);
                    return true;
                }

                @Override
                public void onWebContentSizeChange() {

                }
            });
        }
        mWebViewContext.setAdCard(mAdCard);
    }

    /**
     * Only for hybrid ads. Without a network connection the page's error handler runs instead;
     * otherwise the ad JSON, or an empty argument when it is null, goes to window.setAdInfo after
     * the page loads.
     */
    private void setHybridAdInfo() {
        if (mWebView != null && mAdCard != null) {
            if (TextUtils.isEmpty(mAdCard.getHybridContentString())) return;//若为非hybridad则不调用
            if (!NetworkUtil.isNetworkAvailable()) {//若无网络则播放断网页
                mWebView.runJavaScriptAfterPageLoaded("javascript:window.networkErr && window.networkErr();void(0);");
                return;
            }
            StringBuilder script = new StringBuilder();
            script.append("javascript:window.setAdInfo && window.setAdInfo(");
            script.append(mAdCard.toHybridAdJSON() == null ? "" : mAdCard.toHybridAdJSON().toString());
            script.append(");void(0);");
            String jsScript = script.toString();
            mWebView.runJavaScriptAfterPageLoaded(jsScript);
        }
    }

    public void setCard(Card card) {
        mCard = card;
        if (mWebViewContext != null) {
            mWebViewContext.setCard(card);
        }
    }

    /**
     * setMediaPlaybackRequiresUserGesture exists from API 17, so older devices keep their default.
     */
    public void setMediaPlaybackRequiresUserGesture(boolean playMedia) {
        WebSettings webSettings;
        if (mWebView != null) {
            if (Build.VERSION.SDK_INT >= 17) {
                webSettings = mWebView.getSettings();
                webSettings.setMediaPlaybackRequiresUserGesture(playMedia);
            }
        }
    }

    String from;

    public void setUserAgent(String from) {
        this.from = from;
    }

    /**
     * The argument is a JavaScript call under window, for example "cb(1)" becomes
     * "javascript:window.cb(1);void(0)".
     */
    private void callbackJavaScript(final String url) {
        try {
            mWebView.loadUrl("javascript:window." + url + ";void(0)");
        } catch (Exception e) {
            Log.e(TAG, "javascript error.");
        }
    }

    /**
     * Needs mWebViewContext, so it must run after onCreateView.
     */
    public void setDocInfo(String docId, String meta, String impid) {
        this.mDocId = docId;
        this.meta = meta;
        this.impid = impid;

        mWebViewContext.setDocInfo(docId, meta, impid);
    }

    public void setFromNewsContent(boolean b) {
        mFromNewsContent = b;
    }

    /**
     * Delivered on the main thread while attached. A created group reports success or failure, the
     * channel id, an index and the group count; a booked channel reports status 1, otherwise 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof ChannelGroupCreateEvent) {
            ChannelGroupCreateEvent e = (ChannelGroupCreateEvent) event;
            String cid = e.getChnId();
            if (TextUtils.isEmpty(cid)) return;
            StringBuilder script = new StringBuilder()
                    .append("javascript:window.appGroupInstallCallback({status:")
                    .append(e.mbCreateSuccess ? "'success', id:'" : "'failed', id:'")
                    .append(cid)
                    .append("', index:");
            int groupCount = GlobalDataCache.getInstance().getDefaultUserData().getUserGroupsCount();
            // The index is capped at 2; for example 5 groups give index 2 and 1 group gives index
            // 1.
            int insertIndex = Math.min(groupCount, 2);
            script.append(insertIndex)
                    .append(", count:")
                    .append(groupCount)
                    .append("});void(0);");
            if (mWebView != null)
                try {
                    mWebView.loadUrl(script.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        } else if (event instanceof ChannelBookedEvent) {
            ChannelBookedEvent e = (ChannelBookedEvent) event;
            final String id = e.getChnId();
            if (TextUtils.isEmpty(id)) return;
            final int status = e.isBooked() ? 1 : 3;
            StringBuilder script = new StringBuilder()
                    .append("javascript:window.wellatro.subChannelCallback({status:")
                    .append(status + ",id:'")
                    .append(id)
                    .append("'});void(0);");
            if (mWebView != null)
                try {
                    mWebView.loadUrl(script.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
    }

    /**
     * Registered here and unregistered in onDetach, so events and night-mode broadcasts arrive
     * only while attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
        mNightReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getActivity(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!mAllowNightModeSwitch) {
                    return;
                }
                toggleNightMode();
            }
        });
    }

    /**
     * Results of preloads, where isForCacheRequest is true, are not shown. Code 5 plays a loaded
     * ad or else requests a fresh one with false where the preload calls pass true. Other codes
     * report the outcome to the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TouTiaoRewardAdEvent event) {
        TouTiaoRewardVideoAdDataManager mgr = TouTiaoRewardVideoAdDataManager.getInstance();
        boolean isForCache = mgr.isForCacheRequest();
        //广告类型
        int ttRewardType = event.mType;
        switch (event.mCode) {
            case 1: // 加载成功
                LogUtils.d(TAG, "reward video load success, isForCache: " + isForCache);
                if (!isForCache) {
                    showRewardVideo(mgr, ttRewardType);
                }
                break;
            case 5: // 请求播放
                if (mgr.hasRewardVideoAd()) {
                    showRewardVideo(mgr, ttRewardType);
                } else {
                    mgr.requestTouTiaoAd(false, ttRewardType);
                }
                break;
            case 4:
                LogUtils.i(TAG, "REWARD_SUCCESS");
                onRewardVideoFinish("REWARD_SUCCESS");
                break;
            case 3:
                LogUtils.i(TAG, "REWARD_ERROR");
                onRewardVideoFinish("REWARD_ERROR");
                break;
            case 2:
                onRewardVideoFinish("VIDEO_ERROR");
                break;
            case 6:
                onRewardVideoFinish("REWARD_CLOSE");
                break;
            case 0:
                if (!isForCache) {
                    onRewardVideoFinish("LOAD_ERROR");
                }
                break;
        }
    }

    /**
     * 给h5端播放视频结果的回调
     *
     * @param result
     */
    private void onRewardVideoFinish(String result) {
        // Passes the result string to the page's onVideoFinish if that function exists.
        runJavaScript("window.wellatro && window.wellatro.onVideoFinish('" + result + "')");
    }

    /**
     * 播放西瓜激励广告
     *
     * @param mgr
     * @param ttRewardType
     */
    private void showRewardVideo(TouTiaoRewardVideoAdDataManager mgr, int ttRewardType) {
        // Without a network connection the page is told NETWORK_UNAVAILABLE. Otherwise the ad is
        // shown and the next one is preloaded at once.
        if (NewNetworkUtil.isNetworkAvailable()) {
            mgr.showRewardVideoAd(getActivity());
            //每次播放西瓜激励广告后，自动加载下一个广告物料
            mgr.requestTouTiaoAd(true, ttRewardType);
        } else {
            onRewardVideoFinish("NETWORK_UNAVAILABLE");
            LogUtils.d(TAG, "play reward video: network unavailable");
        }
    }

    /**
     * Does nothing without a landing page. It adds or removes night=1 and appends theme_type with
     * the current skin value; for example "page?x=1" in night mode becomes
     * "page?x=1&night=1&theme_type=<type>".
     */
    private void modifyNightModeParaInUrl() {
        if (TextUtils.isEmpty(mLandingPageUrl)) {
            return;
        }

        if (NightModeConfig.getInstance().getNightMode()) {
            if (mLandingPageUrl.lastIndexOf("night=1") != -1) {
                return;
            }
            if (mLandingPageUrl.lastIndexOf('?') != -1) {
                mLandingPageUrl = mLandingPageUrl + "&night=1";
            } else {
                mLandingPageUrl = mLandingPageUrl + "?night=1";
            }
        } else {
            mLandingPageUrl = mLandingPageUrl.replace("&night=1", "");
            mLandingPageUrl = mLandingPageUrl.replace("?night=1", "");
        }

        // A "?" already present means the new parameter is joined with "&".
        if (mLandingPageUrl.lastIndexOf('?') != -1) {
            mLandingPageUrl = mLandingPageUrl + "&theme_type=";
        } else {
            mLandingPageUrl = mLandingPageUrl + "?theme_type=";
        }

        mLandingPageUrl = mLandingPageUrl +
                SkinLoaderProvider.getInstance().getSkinThemeTypeForH5();
    }

    /**
     * The landing-page URL is updated first, then the WebView reloads the URL it originally
     * opened.
     */
    private void toggleNightMode() {
        modifyNightModeParaInUrl();
        if (mWebView != null) {
            mWebView.loadUrl(mWebView.getOpenedOriginalUrl());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getActivity(), mNightReceiver);
    }

    /**
     * Must be called before onCreateView, which reads the flag once.
     */
    public void showMaskWhenCreate() {
        mShowMaskWhenCreate = true;
    }

    /**
     * Records the start time used by the slow-load debug log and shows the mask only if it is not
     * already on and the activity is running.
     */
    public void showMask() {
        if (mask == null) {
            return;
        }
        hideMask(false);
        mStartTime = System.currentTimeMillis();

        Activity activity = getActivity();

        if (activity != null && !activity.isFinishing() && !maskShown) {
            maskShown = true;
            maskshowTime = new Date(System.currentTimeMillis());
            mask.setVisibility(View.VISIBLE);
            mask.startLoading();
        }
    }

    /**
     * Hides only a mask that is showing, and only when forced or when the page has finished
     * loading.
     */
    private void hideMask(boolean forceClose) {
        Activity activity = getActivity();

        if (activity != null && !activity.isFinishing() && maskshowTime != null && maskShown
                && (forceClose || mLoadingFinish)) {
            maskShown = false;
            mask.finishLoading();
            mask.setVisibility(View.GONE);
        }
    }

    public boolean onBeforeCloseActivity() {
        return mWebViewContext.onBeforeCloseActivity();
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * Software rendering for this WebView only.
     */
    public void disableWebViewHardwareAccelerated() {
        if (mWebView != null) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Posted to the UI thread, so callers on any thread can use it.
     */
    public void viewPagerSlide(final boolean slideOut) {
        LogUtils.i(TAG, "viewPagerSlide");
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                StringBuilder script = new StringBuilder()
                        .append("javascript:window.wellatro.channelSlide({status:'")
                        .append(slideOut ? SLIDE_OUT : SLIDE_IN)
                        .append("'});void(0);");
                if (mWebView != null)
                    try {
                        mWebView.loadUrl(script.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
            }
        });

    }

    public void allowNightModeSwitch(boolean allow) {
        mAllowNightModeSwitch = allow;
    }

    /**
     * The script sends the share fields back through the page bridge's _onData.
     */
    public void onAdShareClick(){
        if(mWebView!=null){
            mWebView.runJavaScriptAfterPageLoaded(GET_SHARE_INFO_SCRIPT);
        }
    }

    public void downloadAdShareImage(){
        if(mWebView!=null){
            mWebView.runJavaScriptAfterPageLoaded(LOAD_AD_SHARE_IMAGE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissLoadingDialog();
    }

    /**
     * Updates pageVisible before startShowContent, so a page deferred on API 19 and lower loads
     * when it becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        pageVisible = isVisibleToUser;
        startShowContent();
    }

    /**
     * Forwarded to the mask only if it exists.
     */
    public void setGroup(Group group) {
        mGroup = group;
        if (mask != null) { //YdWebViewFragment不一定有mask
            mask.setGroup(group);
        }
    }

    /**
     * 把分享结果回调给h5页面
     */
    private static class MyOnWebShareListener implements OnWebShareListener {
        /**
         * Weak references, so the static listener in DefaultShareListener does not keep the
         * activity or WebView alive.
         */
        private final WeakReference<Activity> activityRef;
        private final WeakReference<WebView> webRef;

        MyOnWebShareListener(Activity activity, WebView webView) {
            activityRef = new WeakReference<>(activity);
            webRef = new WeakReference<>(webView);
        }

        @Override
        public void onSuccess(YdSocialMedia socialMedia) {
            exe("javascript:window.wellatro.HB_ShareComplete(" + getType(socialMedia) + ",'success')");
        }

        @Override
        public void onFail(YdSocialMedia socialMedia) {
            exe("javascript:window.wellatro.HB_ShareComplete(" + getType(socialMedia) + ",'failed')");
        }

        @Override
        public void onCancel(YdSocialMedia socialMedia) {
            exe("javascript:window.wellatro.HB_ShareComplete(" + getType(socialMedia) + ",'cancel')");
        }

        /**
         * Delivers the result when the activity is alive and the top activity is unknown, the same
         * activity, outside the app's package prefix, or WeiboEditActivity. Otherwise the global
         * listener is cleared.
         */
        private void exe(String script) {
            Activity activity = activityRef.get();
            Activity topActivity = AppStateObservable.getInstance().getTopActivity();
            if (activity != null && (topActivity == null || topActivity == activity
                    || !topActivity.getClass().getName().startsWith("com.wellatro")
                    || topActivity.getClass().getName().equals(WeiboEditActivity.class.getName()))) {
                WebView webView = webRef.get();
                if (webView == null) {
                    return;
                }
                if (!TextUtils.isEmpty(script)) {
                    try {
                        webView.loadUrl(script);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            //页面已不在前台，不再接收分享回调
            DefaultShareListener.webShareListener = null;
        }

        /**
         * Maps share targets to the codes the page expects, 0 to 7; null and any other target give
         * 8.
         */
        private static int getType(YdSocialMedia socialMedia) {
            if (socialMedia != null) {
                switch (socialMedia) {
                    case WEIXIN:
                        return 0;
                    case PENGYOUQUAN:
                        return 1;
                    case QQ:
                        return 2;
                    case QZONE:
                        return 3;
                    case SINA_WEIBO:
                        return 4;
                    case DINGDING:
                        return 5;
                    case COPY_TO_CLIPBOARD:
                        return 6;
                    case SYS_SHARE:
                        return 7;
                    default:
                        break;
                }
            }
            return 8;
        }
    }
}
