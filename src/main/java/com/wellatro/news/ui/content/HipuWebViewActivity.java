/*
 * Hosts a web page in an activity. It configures the embedded YdWebViewFragment from the launch
 * intent's extras and picks the toolbar, back buttons and status bar handling from one toolbar
 * type string. onCreate reads the intent through initData and binds the views, and for hot-event
 * cards it adds a floating comment panel; initComponent then sets up the chrome and initFragment
 * loads the URL. The activity reaches the page by running JavaScript for font size, Wi-Fi state,
 * comments and close notices, and the fragment's listeners call back into onPageLoadFinished.
 * Closing goes through mPageAction: back actions record it, and setResult finishes only once the
 * screen is in portrait.
 */
package com.wellatro.news.ui.content;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.HybridAdImageDbORMUtil;
import com.wellatro.ad.ui.splash.SplashEnable;
import com.wellatro.ad.util.AdImageDownloadUtil;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.api.push.PushClearUnreadApi;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.OnDownloadListenerWrapper;
import com.wellatro.news.tasks.YdImageFileDownLoadHelper;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.comment.utils.CommentHelper;
import com.wellatro.news.ui.content.video.vine.comment.FloatCommentController;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.lovereward.event.TacitUpdateEvent;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.yidianhao.WeMediaAccountApplyUtil;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DisplayUtils;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NotchScreenUtil;
import com.wellatro.news.util.RomUtil;
import com.wellatro.news.util.RunningTaskUtil;
import com.wellatro.news.util.SimpleNetMonitor;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.activitylifecycle.IPageTimeEventExtraParams;
import com.wellatro.news.util.activitylifecycle.activityrecycle.ActivityType;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.notchtools.NotchTools;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/m/webview")
@ActivityType(ActivityType.ActivityContentType.NEWS_CONTENT_ACTIVITY)
public class HipuWebViewActivity extends HipuBasedCommentActivity implements YdWebViewFragment.PageLoadListener,
        YdWebViewFragment.PagePreloadListener, SplashEnable, SimpleNetMonitor.OnWifiCallBackListener, FontUtil.OnFontSizeChangeListener, IPageTimeEventExtraParams {
    private static final String TAG = HipuWebViewActivity.class.getSimpleName();

    /**
     * These strings arrive as the "webview_toolbar_type" extra. They drive the toolbar layout
     * choice, back button visibility, the progress bar and full screen handling across the
     * activity.
     */
    public static final String TOOLBAR_TYPE_IMMERSIVE = "immersive";
    public static final String TOOLBAR_TYPE_TOP = "top";
    public static final String TOOLBAR_TYPE_TRANSPARENT = "transparent";
    public static final String TOOLBAR_TYPE_FULLSCREEN = "fullscreen";
    public static final String TOOLBAR_TYPE_NONE = "none";
    public static final String WEBVIEW_BAD_PAGE_WIDTH = "BadPageWidth";

    /**
     * Only these four are accepted from the intent. "immersive" is not among them, so
     * checkToolbarType turns it into "top".
     */
    public static final String[] SUPPORTED_TOOLBAR_TYPE = {
            TOOLBAR_TYPE_TOP, TOOLBAR_TYPE_TRANSPARENT, TOOLBAR_TYPE_FULLSCREEN, TOOLBAR_TYPE_NONE
    };

    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            TOOLBAR_TYPE_IMMERSIVE,
            TOOLBAR_TYPE_TOP,
            TOOLBAR_TYPE_TRANSPARENT,
            TOOLBAR_TYPE_FULLSCREEN,
            TOOLBAR_TYPE_NONE
    })
    public @interface ToolbarType {
    }

    /**
     * After initData this is always one of the supported values, because checkToolbarType maps
     * null or unknown strings to "top".
     */
    @ToolbarType
    protected String mToolbarType = TOOLBAR_TYPE_TOP;  // top bar type, default is the old top
    protected String mBgImage;

    /**
     * Color.WHITE also means "not set": initComponent then uses the white_bgd resource instead. An
     * explicit white bg_color therefore gives the same result as none.
     */
    protected int mBgColor = Color.WHITE;

    /**
     * Stays null here because parseAdCard is empty. When it is non-null, appendFontSize adds no
     * font parameter to the URL.
     */
    @Nullable
    protected AdvertisementCard mAdCard;

    long mCid;
    protected boolean mCanShare;
    /**
     * appendFontSize may rewrite this with a font parameter before initFragment loads it.
     */
    String mPageURL;
    private String from;
    private String mDocId;
    private String meta;
    private String impid;
    /**
     * Records which back path asked to close, so setResult knows whether to call finish or
     * super.onBackPressed. PAGE_NO_FINISH makes setResult return at once, which lets a plain
     * rotation to portrait leave the page open.
     */
    private int mPageAction = PAGE_NO_FINISH;
    private static final int PAGE_NO_FINISH = -1;
    private static final int PAGE_ON_BACK_FINISH = 1;
    private static final int PAGE_ON_BACK_PRESSED_FINISH = 2;
    private View mRootView;
    private View mToolBar;
    private String mGroupId;
    private String mGroupFromId;
    private String mTitle;
    private ProgressBar mProgressBar;
    private TextView mRightTextView;
    private ImageView mAdLogo;
    private View mWebHeader;
    protected YdWebViewFragment mWebFragment;
    private TextView mTxtTitle;
    private View maskView;
    private FloatCommentController floatCommentController;
    /**
     * Set by setThemeColor. While true, a setHeader call without a header image keeps the custom
     * toolbar colors instead of resetting them.
     */
    public boolean isSetTopColor;
    private BroadcastReceiver mNightReceiver;
    private ImageButton mBackButton;
    private ImageButton mCloseButton;
    private ImageView mMoreClickBtn;
    private FrameLayout mBackContainer;
    private View mDividerYidianhao;
    protected ImageButton mHybridShareButton;
    private ImageButton mTransparentBackBtn;
    private ImageButton mHybridBackBtn;
    private boolean mFromNewsContent;
    public PushMeta mPushMeta;
    public ContentValues mReportContentValues;
    public int mSourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check stops a second register call from failing when this instance is already
        // subscribed. onDestroy unregisters under the same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intent = getIntent();
        // initData runs first because the full screen check just below and the toolbar overrides
        // all read mToolbarType, which it sets.
        initData(intent);
        setContentView(R.layout.hipu_web_view_layout);
        // Only the fullscreen toolbar type takes this notch full screen path, and
        // onWindowFocusChanged reapplies it later.
        if (canFullScreenForPage()) {
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this);
        }
        mWebFragment = (YdWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webFragment);
        mRootView = findViewById(R.id.root_view);
        mBackButton = (ImageButton) findViewById(R.id.backBtn);
        mCloseButton = (ImageButton) findViewById(R.id.closeBtn);
        mTransparentBackBtn = (ImageButton) findViewById(R.id.btnBack);
        mHybridBackBtn = (ImageButton) findViewById(R.id.h5_fullscreen_back);
        mHybridShareButton = (ImageButton) findViewById(R.id.h5_fullscreen_share);
        mMoreClickBtn = (ImageView) findViewById(R.id.more_button);
        mDividerYidianhao = findViewById(R.id.yidianhao_divider);
        // Each button is optional in the layout, so listeners go only to those found. The top bar
        // back button walks web history through goBack, while the close and other back buttons
        // leave the page through onBack.
        if (mBackButton != null) {
            mBackButton.setOnClickListener(mGoBackClickListener);
        }
        if (mCloseButton != null) {
            mCloseButton.setOnClickListener(mOnBackClickListener);
        }
        if (mHybridBackBtn != null) {
            mHybridBackBtn.setOnClickListener(mOnBackClickListener);
        }
        if (mTransparentBackBtn != null) {
            mTransparentBackBtn.setOnClickListener(mOnBackClickListener);
        }
        if (mHybridShareButton != null) {
            mHybridShareButton.setOnClickListener(mOnShareClickListener);
        }
        // The more button and the full screen share button both run onShare.
        if (mMoreClickBtn != null) {
            mMoreClickBtn.setOnClickListener(mOnShareClickListener);
        }
        mBackContainer = (FrameLayout) findViewById(R.id.btnBackContainer);
        maskView = findViewById(R.id.mask);
        mAdLogo = (ImageView) findViewById(R.id.adLogo);
        mRightTextView = (TextView) findViewById(R.id.adRightTextView);
        mTxtTitle = (TextView) findViewById(R.id.txtTitle);
        mWebHeader = findViewById(R.id.webHeader);
        mToolBar = findViewById(R.id.toolbar_container);
        // The top bar's loading line, else the page's own: the web fragment brings one of the same id
        View barLine = mToolBar == null ? null : mToolBar.findViewById(R.id.progressBar);
        mProgressBar = (ProgressBar) (barLine != null ? barLine
                : ((ConstraintLayout) mRootView.getParent()).getViewById(R.id.progressBar));
        StayReportElement stayElement;
        // Only hotevent and hot_tracking cards get a floating comment panel. For every other page
        // floatCommentController stays null, so showComment, showWriteComment and the night mode
        // receiver leave the panel alone.
        if ((mCard != null) && (mCard.cTypeIs("hotevent") || mCard.cTypeIs("hot_tracking"))) {
            if (mRootView.getParent() != null && mRootView.getParent().getParent() != null) {
                // A full-size container, padded below the status bar, is added to the root view's
                // grandparent and brought to front so the comment panel draws over the page. Its
                // id is the host id passed to the controller.
                YdFrameLayout mContainer = new YdFrameLayout(this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mContainer.setLayoutParams(layoutParams);
                int statusBarHeight = SystemBarUtils.getStatusBarHeight();
                mContainer.setPadding(0, statusBarHeight, 0, 0);
                mContainer.setId(R.id.comment_container_id);
                ((ViewGroup) (mRootView.getParent().getParent())).addView(mContainer);
                mContainer.bringToFront();
                floatCommentController = new FloatCommentController(this, null,
                        R.id.comment_container_id, 2);
            } else {
                // Without a grandparent the panel is hosted in R.id.container instead.
                floatCommentController = new FloatCommentController(HipuWebViewActivity.this, null,
                        R.id.container, 2);
            }

            // The second argument is true only for source types 26, 35 and 11.
            floatCommentController.setFragmentParams(mCard, mSourceType == 26 || mSourceType == 35 || mSourceType == 11, getCommentDetailHelper());
            floatCommentController.setBackgroundResourceId(NightModeConfig.getInstance().getNightMode()
                    ? R.color.panel_bg_nt : R.color.panel_bg);
            floatCommentController.setFullSreen(true);
            // Stay reports for hot-event cards carry the card's ids; any other page uses builder
            // code 32 with only push data. In both cases actionSrc is 7 when the page was opened
            // with push metadata and 0 otherwise.
            stayElement = StayReportElement.newBuilder(22)
                    .pageId(mCard.id)
                    .impId(mCard.impId)
                    .cType(mCard.cType)
                    .groupId(mCard.groupId)
                    .groupFromId(mCard.groupFromId)
                    .fromId(mCard.channelFromId)
                    .pushMeta(mPushMeta)
                    .actionSrc(mPushMeta == null ? 0 : 7)
                    .build();
        } else {
            stayElement = StayReportElement.newBuilder(32)
                    .pushMeta(mPushMeta)
                    .actionSrc(mPushMeta == null ? 0 : 7)
                    .build();
        }
        this.stayElement = stayElement;
        // The receiver keeps the comment panel background in step when night mode changes while
        // the page is open. onDestroy unregisters it.
        mNightReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(this, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (floatCommentController != null) {
                    floatCommentController.setBackgroundResourceId(NightModeConfig.getInstance()
                            .getNightMode() ? R.color.panel_bg_nt : R.color.panel_bg);
                }
            }
        });
        // initComponent runs first, so the external progress bar and the layout margin are in
        // place before initFragment starts loading the URL.
        initComponent();
        initFragment();
        // Guarded by the window.wellatro checks, so a page without that object raises no script
        // error.
        mWebFragment.runJavaScriptAfterPageLoaded("javascript:window.wellatro && window.wellatro.HB_sendLog && window.wellatro.HB_sendLog('view')");
        // The enter report is held back while a network warning is due. autoReportEnter returns
        // false, so the base class sends none of its own.
        if (!CommonBusinessModule.getInstance().needShowNetworkWarning()) {
            reportEnterPage();
        }

        // 27 here is the same page id that getPageEnumId returns.
        new Report.Builder(2301)
                .page(27)
                .extraParams(mReportContentValues)
                .submit();
        DisplayUtils.init(this);

        // Both listeners are removed again in onDestroy.
        SimpleNetMonitor.getInstance().registerWifiCallbackListener(this);
        FontUtil.addFontSizeChangeListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A back action in landscape only requests portrait. The switch back to portrait lands
        // here, and setResult then completes the close that mPageAction recorded.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setResult();
        }

    }

    @Override
    public String getActionSrc() {
        return "";
    }

    /**
     * Configures the fragment fully before the single loadUrl at the end. Orientation, card,
     * group, listeners, doc info and the font parameter all apply to the first load.
     */
    protected void initFragment() {
        setOrientation();
        setCard();
        // The group is set and the fragment mask shown only when the id resolves in the user's
        // cached data. An unknown id is ignored.
        if (!TextUtils.isEmpty(mGroupId)) {
            Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(mGroupId);
            if (group != null) {
                mWebFragment.setGroup(group);
                mWebFragment.showMask();
            }
        }
        mWebFragment.setActionSrc(getPageName());
        mWebFragment.setPagePreloadListner(this);
        mWebFragment.setPageLoadListener(this);
        mWebFragment.setDocInfo(mDocId, meta, impid);
        mWebFragment.setFromNewsContent(mFromNewsContent);

        appendFontSize();

        mWebFragment.loadUrl(mPageURL);
    }

    /**
     * Rewrites mPageURL in place, so it has to run before loadUrl in initFragment to affect the
     * load.
     */
    private void appendFontSize() {
        if (mAdCard == null && !TextUtils.isEmpty(mPageURL)) {  // only append font-size, when mAdCard == null
            // This is a plain substring match anywhere in the URL, so a wellatro_fs parameter is
            // never appended a second time.
            if (mPageURL.contains("wellatro_fs")) {
                return;
            }
            try {
                int fontSize = FontUtil.getFontSize();
                Uri uri = Uri.parse(mPageURL);
                // The page receives the font index plus one, so index 2 becomes wellatro_fs=3. On
                // any parse failure mPageURL is left unchanged.
                uri = uri.buildUpon().appendQueryParameter("wellatro_fs", String.valueOf(fontSize + 1)).build();
                mPageURL = uri.toString();
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
    }

    /**
     * Locks the page to portrait. It is protected, so subclasses can override it, and the back
     * paths treat portrait as the state in which the page may close.
     */
    protected void setOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mWebFragment.setMediaPlaybackRequiresUserGesture(false);  // permit auto play all media
    }

    /**
     * A null card leaves the fragment without one. The method is protected so subclasses can
     * supply their card differently.
     */
    protected void setCard() {
        if (mCard != null) {
            mWebFragment.setCard(mCard);
        }
    }

    @Override
    public int getPageEnumId() {
        return 27;
    }

    @Override
    protected boolean autoReportEnter() {
        return false;
    }

    /**
     * Uses the transparent theme for source types 11 and 30.
     */
    private void updateThemeAccordingToSourceType() {
        Intent intent = getIntent();
        mSourceType = intent.getIntExtra("source_type", 0);
        if (mSourceType == 11
                || mSourceType == 30) {
            setTheme(R.style.WellatroTransparentTheme);
        }
    }

    @Override
    protected boolean allowSwipeBack() {
        // Swipe back is turned off for source types 11 and 30.
        return mSourceType != 11 && mSourceType != 30;
    }

    private void initComponent() {
        // Full screen hides both system bars and the fragment's own progress, matching the
        // activity's progress bar being hidden further down.
        if (TOOLBAR_TYPE_FULLSCREEN.equals(mToolbarType)) {
            SystemBarUtils.hideStatusBarAndNavigationBar(this, false);
            mWebFragment.setHideProgress();
        }
        String imagePath = getImagePath();

        // A decodable background image takes precedence over the color. Otherwise the bg_color
        // extra is used unless it equals white, the unset marker.
        if (!TextUtils.isEmpty(imagePath)) {
            mRootView.setBackground(Drawable.createFromPath(imagePath));
        } else {
            mRootView.setBackgroundColor(mBgColor != Color.WHITE ? mBgColor :
                    getResources().getColor(R.color.white_bgd));
        }
        updateToolbarComponentVisibilities();
        initShareButton();

        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
        // For every type but fullscreen, the activity's bar becomes the fragment's external
        // progress indicator.
        if (TOOLBAR_TYPE_FULLSCREEN.equals(mToolbarType)) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mWebFragment.setExternalProgress(mProgressBar);
        }
        if (!TOOLBAR_TYPE_TOP.equals(mToolbarType)) {
            // Only the top bar lies over the page's top; under the other types the page takes the whole screen.
            ((ViewGroup.MarginLayoutParams) mWebFragment.getView().getLayoutParams()).topMargin = 0;
        }

        // The title extra shows only for the top type, since setHeader returns early for the
        // others.
        if(!TextUtils.isEmpty(mTitle)) {
            setHeader(mTitle, null, null);
        }
    }

    /**
     * Looks up the local file for mBgImage, first in the in-memory map and then in the database.
     * The path is returned only if BitmapFactory decodes it to a bitmap, so initComponent never
     * builds a background from an undecodable file.
     */
    private String getImagePath() {
        if (TextUtils.isEmpty(mBgImage)) {
            return null;
        }
        String imagePath = AdImageDownloadUtil.hybridAdImageMap.get(mBgImage);
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = HybridAdImageDbORMUtil.getHybridImagePath(mBgImage);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            return null;
        }
        return imagePath;
    }


    @Override
    protected void onNightModeChanged(boolean night) {
        super.onNightModeChanged(night);

        if(!TextUtils.isEmpty(mTitle)) {
            setHeader(mTitle, null, null);
        }
    }

    protected void initShareButton(){
        if(mHybridShareButton !=null){
            mHybridShareButton.setVisibility(View.GONE);
            mHybridShareButton.setEnabled(false);
        }
    }

    /**
     * By type: "none" hides the back container and both back buttons. "fullscreen" shows the
     * hybrid back and hides the transparent one. "transparent" leaves the layout's visibilities as
     * they are. "top" hides only the back container.
     */
    private void updateToolbarComponentVisibilities() {
        if (TOOLBAR_TYPE_NONE.equals(mToolbarType)) {
            mBackContainer.setVisibility(View.GONE);
            mTransparentBackBtn.setVisibility(View.GONE);
            mHybridBackBtn.setVisibility(View.GONE);
        } else if (TOOLBAR_TYPE_FULLSCREEN.equals(mToolbarType)) {
            mTransparentBackBtn.setVisibility(View.GONE);
            mHybridBackBtn.setVisibility(View.VISIBLE);
        } else if (!TOOLBAR_TYPE_TRANSPARENT.equals(mToolbarType)) {
            mBackContainer.setVisibility(View.GONE);
        }
    }

    protected void initData(Intent intent) {

        // Extras absent from the intent leave the matching fields null, except cid (-1),
        // from_news_content (false) and source_type (0).
        mReportContentValues = intent.getParcelableExtra("report_page");
        mPageURL = intent.getStringExtra("url");
        mCid = intent.getLongExtra("cid", -1);
        from = intent.getStringExtra("from");
        mDocId = intent.getStringExtra("docid");
        meta = intent.getStringExtra("logmeta");
        impid = intent.getStringExtra("impid");
        mTitle = intent.getStringExtra("title");
        mGroupId = intent.getStringExtra("group_id");
        mGroupFromId = intent.getStringExtra("group_from_id");
        // mCard keeps any value it already has when no card extra is present.
        if (intent.getSerializableExtra("card") != null) {
            mCard = (Card) intent.getSerializableExtra("card");
        }
        mFromNewsContent = intent.getBooleanExtra("from_news_content", false);

        String toolbarType = intent.getStringExtra("webview_toolbar_type");
        mToolbarType = checkToolbarType(toolbarType);
        // The bg_color extra is converted with white as the fallback argument, which initComponent
        // treats as unset.
        mBgColor = ColorUtil.getIntColor(intent.getStringExtra("bg_color"), Color.WHITE);

        // parseAdCard is an empty hook here. It runs on the same intent before the push handling,
        // so a subclass can fill mAdCard from it.
        parseAdCard(intent);
        // flag forbid back by Intent
        mSourceType = intent.getIntExtra("source_type", 0);
        // add report push log
        if (intent.getSerializableExtra("push_meta") != null) {
            mPushMeta = (PushMeta) intent.getSerializableExtra("push_meta");
            reportPushLog();
        }
    }

    private void reportPushLog() {
        // When neither global group id is set, both they and this activity's copies are set to
        // "g181" before anything is reported.
        if (CommonBusinessModule.getInstance().currentGroupId == null
                && CommonBusinessModule.getInstance().currentGroupFromId == null) {
            CommonBusinessModule.getInstance().currentGroupId = "g181";
            CommonBusinessModule.getInstance().currentGroupFromId = "g181";
            currentGroupId = "g181";
            currentGroupFromId = "g181";
        }
        // Source type 26 reports as a push topic and switches the subtype to clickPushTopicDoc.
        // Type 17 reports as a plain push and also dispatches the clear-unread request. Any other
        // type keeps clickPushUrl.
        String onlineSubtype = "clickPushUrl";
        if (mSourceType == 26) {
            new Report.Builder(3124)
                    .submit();
            ReportProxy.logEvent(this, "openByPushTopic");
            onlineSubtype = "clickPushTopicDoc";
        } else if (mSourceType == 17) {
            new Report.Builder(3018).submit();
            ReportProxy.logEvent(this, "openByPush");
            PushClearUnreadApi pushApi = new PushClearUnreadApi(null);
            pushApi.dispatch();
        }
        // The click is reported twice: online through ReadDocReportApi and offline through
        // YdReportHelper, both with the same subtype.
        if (mPushMeta != null) {
            ReadDocReportApi reportApi = new ReadDocReportApi(null);
            reportApi.reportClickPushNotification(mDocId, mPushMeta, onlineSubtype, null);
            reportApi.dispatch();
            YdReportHelper.reportClickPushNotification(getPageEnumId(), mDocId, onlineSubtype, mPushMeta, null, null, TimeUtil.getCurrentTimeForLog());
            ReportProxy.logEvent(this, "clickPushDoc");
        }
    }

    protected void parseAdCard(Intent intent) {}

    /**
     * Returns the matching constant from SUPPORTED_TOOLBAR_TYPE. Null, an unknown string and
     * "immersive" all give "top".
     */
    private static String checkToolbarType(String toolbarType) {
        if (toolbarType != null) {
            for (String type : SUPPORTED_TOOLBAR_TYPE) {
                if (type.equals(toolbarType)) {
                    return type;
                }
            }
        }
        return TOOLBAR_TYPE_TOP;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        // Layout choice: a notch device in fullscreen gets the black status bar layout, top gets
        // the default web view toolbar, and transparent gets the main background layout.
        // Fullscreen on a device without a notch, and none, keep the navibar layout.
        boolean isNotchDevice = NotchScreenUtil.isNotchDevice(this);
        int resId = R.layout.toolbar_navibar_bg_status_bar_layout;
        if (isNotchDevice && TOOLBAR_TYPE_FULLSCREEN.equals(mToolbarType)) {
            resId = R.layout.ad_toolbar_black_status_bar_layout;
        } else if (TOOLBAR_TYPE_TOP.equals(mToolbarType)) {
            resId = R.layout.toolbar_webview_default_layout;
        } else if (TOOLBAR_TYPE_TRANSPARENT.equals(mToolbarType)) {
            resId = R.layout.toolbar_main_bg_status_bar_layout;
        }
        return resId;
    }

    @Override
    protected boolean setStatusBarTransparentBaseOnBaseActivity() {
        return !canFullScreenForPage();
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        // The early return covers the fullscreen type, so the method returns false for fullscreen
        // and true for every other type.
        if (canFullScreenForPage()) {
            return false;
        }
        return !TOOLBAR_TYPE_FULLSCREEN.equals(mToolbarType) ||
                (NotchScreenUtil.isNotchDevice(this) && RomUtil.isOppo());
    }

    private boolean canFullScreenForPage() {
        if (TOOLBAR_TYPE_FULLSCREEN.equals(mToolbarType)) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        // Black status bar text is used in day mode except on a notch device in fullscreen.
        return !NotchScreenUtil.isNotchDevice(this) || !TOOLBAR_TYPE_FULLSCREEN.equals(mToolbarType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mask is hidden each time the page returns to the foreground.
        maskView.setVisibility(View.GONE);
        // The sub-channel callback runs only when the title equals the we_media string, and it is
        // queued until the page has loaded.
        if (TextUtils.equals(mTitle, getResources().getText(R.string.we_media))) {
            mWebFragment.runJavaScriptAfterPageLoaded("javascript:window.wellatro.subChannelCallback();");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBack(View view) {
        // For these source types (17 is the one the push launch intent sets), leaving first brings
        // the app's existing task to front, or opens the home screen when no task is found. A null
        // task list skips both steps.
        if (mSourceType == 26 || mSourceType == 34
                || mSourceType == 17 || mSourceType == 35
                || mSourceType == 11) {
            if (RunningTaskUtil.getRunningTaskList(this) != null) {
                ActivityManager.RunningTaskInfo hipuTask = RunningTaskUtil.getRunningTaskInfo(this);
                if (null != hipuTask) {
                    RunningTaskUtil.moveTaskToFront(this, hipuTask);
                } else {
                    NavibarHomeActivity.launchToGroup(this, null, null, false);
                }
            }
        }
        // The close itself waits for portrait. In landscape only an orientation request is made,
        // and onConfigurationChanged later calls setResult to finish.
        mPageAction = PAGE_ON_BACK_FINISH;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setResult();
        }
        // A group close event is sent only when a group id or group from id came with the intent
        // and no network warning is due.
        if (!CommonBusinessModule.getInstance().needShowNetworkWarning() && (mGroupId != null || mGroupFromId != null)) {
            YdReportHelper.reportGroupCloseEvent(1105, mGroupId, mGroupFromId, 27);
        }

    }

    @Override
    public void onRefresh(View view) {
        mWebFragment.reload();
    }

    /**
     * The toolbar back button steps through web history first. Only on the first page does it
     * leave, and it then also tells the page that the view is closing.
     */
    public void goBack(View view) {
        if (mWebFragment.canGoBack()) {
            mWebFragment.goBack();
        } else {
            onBack(view);
            mWebFragment.runJavaScriptAfterPageLoaded("javascript:window.wellatro && window.wellatro.HB_closeWebView && window.wellatro.HB_closeWebView();");
        }
    }

    public void onShare(View view) {
        // Cards of type hotevent, hot_tracking and hotlist use the base class more menu, and other
        // cards go to the normal share flow. Without a card, the ad share image is fetched before
        // the ad share click is handled.
        if (canShare()) {
            if (mCard != null) {
                if (mCard.cTypeIs("hotevent") || mCard.cTypeIs("hot_tracking") || mCard.cTypeIs("hotlist")) {
                    super.onMoreClicked(view);
                } else {
                    onShareClicked(mHybridShareButton, mCard);
                }
            } else {
                mWebFragment.downloadAdShareImage();
                mWebFragment.onAdShareClick();
            }
        } else {
            // When sharing is not allowed, the SCENARIO_WEB_VIEW_REFRESH_ONLY share sheet is shown, and any item
            // reloads the page.
            ShareFragment fragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder().scenario(ShareFragment.SCENARIO_WEB_VIEW_REFRESH_ONLY));
            fragment.show(getSupportFragmentManager(), null);
            fragment.setItemProcessor(new ShareFragment.Host() {
                @Override
                public void doCommand(int item) {
                    onRefresh(view);
                }
            });
        }
    }

    /**
     * Returns whether the page can be shared.
     */
    protected boolean canShare() {
        // showShareButton can allow sharing for any page. Otherwise only a card that is real
        // content can be shared.
        if (mCanShare) {
            return true;
        }
        return mCard != null && mCard.isRealContent();
    }

    @Override
    public void onBackPressed() {
        // Back is consumed in order: an open comment panel first, then web history. Only after
        // both is the page told it is closing and the activity left.
        if (floatCommentController != null && floatCommentController.onBackPressed()) {
            return;
        } else if (mWebFragment.canGoBack()) {
            mWebFragment.goBack();
            return;
        } else {
            mWebFragment.runJavaScriptAfterPageLoaded("javascript:window.wellatro.HB_closeWebView();");
        }
        if (mSourceType == 26 || mSourceType == 34
                || mSourceType == 17 || mSourceType == 35
                || mSourceType == 11) {
            if (RunningTaskUtil.getRunningTaskList(this) != null) {
                ActivityManager.RunningTaskInfo hipuTask = RunningTaskUtil.getRunningTaskInfo(this);
                if (null != hipuTask) {
                    RunningTaskUtil.moveTaskToFront(this, hipuTask);
                } else {
                    NavibarHomeActivity.launchToGroup(this, null, null, false);
                }
            }
        }
        try {
            // Same close flow as onBack, except that setResult ends in super.onBackPressed rather
            // than finish.
            mPageAction = PAGE_ON_BACK_PRESSED_FINISH;
            // ignores java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setResult();
            }
        } catch (IllegalStateException e) {
        }
        if (!CommonBusinessModule.getInstance().needShowNetworkWarning() && (mGroupId != null || mGroupFromId != null)) {
            YdReportHelper.reportGroupCloseEvent(1105, mGroupId, mGroupFromId, 27);
        }
    }

    private void setResult() {
        // Both back paths reach this, either at once in portrait or later from
        // onConfigurationChanged. With no back action recorded it returns immediately, so a
        // rotation alone never closes the page. RESULT_OK is set before closing, and the exit
        // slides the page out to the right.
        if (mPageAction == PAGE_NO_FINISH) {
            return;
        }
        setResult(RESULT_OK);
        if (mPageAction == PAGE_ON_BACK_FINISH) {
            finish();
        } else if (mPageAction == PAGE_ON_BACK_PRESSED_FINISH) {
            super.onBackPressed();
        }
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * just for push
     */
    public static Intent generateLaunchIntentForUrlPush(Context context, String url, String title) {
        // Push-launched pages use the top toolbar and source type 17, which onBack, onBackPressed
        // and reportPushLog all check.
        Intent intent = new Intent(context, HipuWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("webview_toolbar_type", TOOLBAR_TYPE_TOP);
        intent.putExtra("title", title);
        intent.putExtra("source_type", 17);
        return intent;
    }

    /**
     * Starts the page with the top toolbar and the given card. Unlike IntentBuilder, it adds no
     * FLAG_ACTIVITY_NEW_TASK for contexts that are not activities.
     */
    public static void launchUrlDoc(final Context context, Card card, final String url, final String title) {
        Intent intent = new Intent(context, HipuWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("card", card);
        intent.putExtra("title", title);
        intent.putExtra("webview_toolbar_type", TOOLBAR_TYPE_TOP);
        context.startActivity(intent);
    }

    /**
     * Fluent builder: each setter puts one extra into the intent and returns the builder, and
     * launch starts that intent from the stored context.
     */
    public static class IntentBuilder {
        protected Context context;
        protected Intent intent;

        /**
         * This form leaves context and intent null. Only the Context constructor gives a builder
         * that the setters and launch can use.
         */
        public IntentBuilder() {

        }

        public IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, HipuWebViewActivity.class);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, so it is added there.
            if (!(this.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        /**
         * Returns the same builder, since the intent is already complete once the setters have
         * run.
         */
        public IntentBuilder build() {
            return this;
        }

        public Intent getIntent() {
            return intent;
        }

        public IntentBuilder url(String url) {
            intent.putExtra("url", url);
            return this;
        }

        public IntentBuilder themeColor(String themeColor) {
            intent.putExtra("theme_color", themeColor);
            return this;
        }

        public IntentBuilder card(Card card) {
            intent.putExtra("card", card);
            return this;
        }

        public IntentBuilder title(String title) {
            intent.putExtra("title", title);
            return this;
        }

        public IntentBuilder toolbarType(@ToolbarType String toolbarType) {
            intent.putExtra("webview_toolbar_type", toolbarType);
            return this;
        }

        public IntentBuilder impId(String impId) {
            intent.putExtra("impid", impId);
            return this;
        }

        public IntentBuilder logMata(String logMeta) {
            intent.putExtra("logmeta", logMeta);
            return this;
        }

        public IntentBuilder fromExternal(boolean fromExternal) {
            intent.putExtra("fromExternal", fromExternal);
            return this;
        }

        public IntentBuilder deepMessage(String deepMessage) {
            intent.putExtra("deepMeassage", deepMessage);
            return this;
        }

        public IntentBuilder sourceType(int sourceType) {
            intent.putExtra("source_type", sourceType);
            return this;
        }

        public IntentBuilder groupId(String groupId) {
            intent.putExtra("group_id", groupId);
            return this;
        }

        public IntentBuilder groupFromId(String groupFromId) {
            intent.putExtra("group_from_id", groupFromId);
            return this;
        }

        public IntentBuilder fromNewsContent(boolean fromNewsContent) {
            intent.putExtra("from_news_content", fromNewsContent);
            return this;
        }

        public IntentBuilder pushMeta(PushMeta pushMeta) {
            intent.putExtra("push_meta", pushMeta);
            return this;
        }

        public IntentBuilder pageReportValue(ContentValues reportContent) {
            intent.putExtra("report_page", reportContent);
            return this;
        }
    }


    public static void launch(@NonNull IntentBuilder builder) {
        builder.context.startActivity(builder.intent);
    }

    /**
     * Changes the theme color and icon color of the custom toolbar.
     */
    public void setThemeColor(final String themeColor, final String iconColor) {
        // Without a custom toolbar nothing changes and isSetTopColor stays false.
        if (mToolBar == null) {
            return;
        }
        // Posting runs the update on the toolbar's UI thread. Each drawable is mutated before
        // tinting so the tint does not spread to other views that share its state. Both colors use
        // white as the fallback argument.
        mToolBar.post(new Runnable() {
            @Override
            public void run() {
                mToolBar.setBackgroundColor(ColorUtil.getIntColor(themeColor, Color.WHITE));
                Drawable drawableBack = mBackButton.getDrawable().mutate();
                mBackButton.setImageDrawable(ColorUtil.tintDrawable(drawableBack, ColorStateList.valueOf(ColorUtil.getIntColor(iconColor, Color.WHITE))));
                Drawable drawableMore = mMoreClickBtn.getDrawable().mutate();
                mMoreClickBtn.setImageDrawable(ColorUtil.tintDrawable(drawableMore, ColorStateList.valueOf(ColorUtil.getIntColor(iconColor, Color.WHITE))));
            }
        });
        // Set at once, before the posted update runs, so a setHeader call in between already keeps
        // the custom color.
        isSetTopColor = true;
    }

    @Override
    public void onPageLoadFinished() {
        // initShareButton disables this button, and it is enabled again only once a page has
        // finished loading.
        if (mHybridShareButton != null) {
            mHybridShareButton.setEnabled(true);
        }
        /**
         * 页面可以回退时显示关闭按钮
         */
        if (mWebFragment.canGoBack() && mCloseButton != null) {
            mCloseButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        // The listeners and the night receiver are released before super.onDestroy. The fragment
        // is then pointed at about:blank, and any exception from that is only logged.
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(this, mNightReceiver);
        SimpleNetMonitor.getInstance().unRegisterWifiCallbackListener(this);
        FontUtil.removeFontSizeChangeListener(this);
        super.onDestroy();

        try {
            mWebFragment.loadUrl("about:blank");
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void finish() {
        // closes 2.5s later when the fragment asks to wait before closing; a screen closed from
        // initData has no fragment yet
        if (mWebFragment != null && mWebFragment.onBeforeCloseActivity()) {
            // The Handler is bound to the calling thread's looper, so the delayed close runs there
            // after 2500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    _finish();
                }
            }, 2500);
        } else {
            super.finish();
            if (mWebFragment != null) {
                mWebFragment.clearWebView();
            }
        }

    }

    /**
     * Calls super.finish directly, so the delayed close does not ask the fragment again and cannot
     * be postponed a second time.
     */
    private void _finish() {
        super.finish();
    }

    @Override
    public void onPagePreload(String url) {

    }

    @Override
    public void onFontSizeChange() {
        // passes the current font size to the page as "f-<index + 1>"
        int fontSizeIndex = FontUtil.getFontSize();
        // For font index 0 the page receives "f-1", for index 3 it receives "f-4".
        String fontSize = "f-" + (fontSizeIndex + 1);

        // The script is sent only while the fragment is attached. Before the first load, the font
        // size reaches the page through the URL parameter added by appendFontSize.
        if ((mWebFragment != null) && mWebFragment.isAdded()) {
            mWebFragment.loadUrl("javascript:window.wellatro && " +
                    "window.wellatro.HB_setFontSize('" + fontSize + "');void(0);");
        }
    }

    public void setHeader(String title, String imageUrl, String logoImage) {
        // Only the top toolbar shows a header, so for other types the call changes nothing.
        if (!TOOLBAR_TYPE_TOP.equals(mToolbarType)) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            mTxtTitle.setText(title);
            mTxtTitle.setVisibility(View.VISIBLE);
        } else {
            mTxtTitle.setVisibility(View.GONE);
        }
        // A header image tints the back icon to the panel_bg color and turns the title white for
        // the current night mode, then loads the image as the header background. Without one, the
        // default colors return unless setThemeColor has already set custom ones.
        if (!TextUtils.isEmpty(imageUrl)) {

            Drawable drawable = mBackButton.getDrawable().mutate();
            mBackButton.setImageDrawable(ColorUtil.tintDrawable(drawable, getResources().getColorStateList(R.color.panel_bg)));

            downloadBackgroundImage(imageUrl);
            int color = NightModeConfig.getInstance().getNightMode() ?
                    getResources().getColor(R.color.text_white_nt) :
                    getResources().getColor(R.color.text_white);
            mTxtTitle.setTextColor(color);
        } else if (!isSetTopColor) {
            resetDefaultBackgroundColor();
        }

        // A logo image shows the logo view and loads it. Without one, the right text and logo are
        // cleared and hidden; on the we_media page the more button turns invisible, keeping its
        // space, and the divider appears.
        if (!TextUtils.isEmpty(logoImage)) {
            mAdLogo.setVisibility(View.VISIBLE);
            downloadLogoImage(logoImage);
        } else {
            mRightTextView.setVisibility(View.GONE);
            mAdLogo.setImageDrawable(null);
            mAdLogo.setVisibility(View.GONE);

            if (TextUtils.equals(title, getResources().getText(R.string.we_media))) {
                mMoreClickBtn.setVisibility(View.INVISIBLE);
                mDividerYidianhao.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyWemedia() {
        mRightTextView.setText(getResources().getText(R.string.apply_wedia));
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Report.Builder(801)
                        .page(0)
                        .actionId(NormalLoginPosition.WEBVIEW_WEMEDIA.getPosition())
                        .card(0)
                        .submit();
                WeMediaAccountApplyUtil applyUtil = new WeMediaAccountApplyUtil(HipuWebViewActivity.this);
                applyUtil.applyWemediaAccount(NormalLoginPosition.WEBVIEW_WEMEDIA);

            }
        });
    }

    private void downloadLogoImage(final String imageUrl) {
        // The cache path is derived from the URL, so a logo downloaded once is reused from disk
        // whenever the same URL comes again.
        final String localImagePath = StorageUtil.getCacheFileName(imageUrl, 0, null);
        File localFile = new File(localImagePath);
        if (localFile.exists()) {
            setLogoImage(localImagePath);
        } else {
            // The download writes to the same cache path that the existence check above tests.
            YdImageFileDownLoadHelper.downloadImageFile(imageUrl, localImagePath,
                    new OnDownloadListenerWrapper() {
                        @Override
                        public void onFinish(String uri, File file) {
                            super.onFinish(uri, file);
                            if (file.exists()) {
                                setLogoImage(localImagePath);
                            } else {
                                // A missing file hides the logo, as onError below does.
                                mAdLogo.setVisibility(View.GONE);
                                Log.e(TAG, "Download file error." + imageUrl);
                            }
                        }

                        @Override
                        public void onError(String uri, String cause) {
                            super.onError(uri, cause);
                            mAdLogo.setVisibility(View.GONE);
                            Log.e(TAG, "Download file error." + imageUrl);
                        }
                    });
        }
    }

    /**
     * Scales the logo by density squared over three. At density 3 the ratio is 1, so a
     * 40-pixel-high drawable becomes 120 pixels; at density 2 the ratio is 2/3, giving 53. An
     * empty path clears the logo. A null drawable from an unreadable file throws, and the failure
     * is logged with the logo left as it was.
     */
    private void setLogoImage(String path) {
        Drawable logoDrawable = null;
        try {
            if (!TextUtils.isEmpty(path)) {
                logoDrawable = Drawable.createFromPath(path);

                float density = getResources().getDisplayMetrics().density;
                float ratio = density / 3;
                ViewGroup.LayoutParams params = mAdLogo.getLayoutParams();
                params.height = (int) (logoDrawable.getIntrinsicHeight() * ratio * density);
                params.width = (int) (logoDrawable.getIntrinsicWidth() * ratio * density);
                mAdLogo.setLayoutParams(params);
            }
            mAdLogo.setImageDrawable(logoDrawable);
        } catch (Throwable e) {
            LogUtils.printStackTrace(e);
            Log.e(TAG,"Serious error occurred.");
        }
    }

    /**
     * Same cache and download flow as downloadLogoImage, except that a failed download restores
     * the default header colors instead of hiding a view.
     */
    private void downloadBackgroundImage(final String imageUrl) {
        final String localImagePath = StorageUtil.getCacheFileName(imageUrl, 0, null);
        File localFile = new File(localImagePath);
        if (localFile.exists()) {
            setBackground(localImagePath);
        } else {
            YdImageFileDownLoadHelper.downloadImageFile(imageUrl, localImagePath, new OnDownloadListenerWrapper() {
                @Override
                public void onFinish(String uri, File file) {
                    super.onFinish(uri, file);
                    if (file.exists()) {
                        setBackground(localImagePath);
                    } else {
                        resetDefaultBackgroundColor();
                        Log.e(TAG, "Download file error." + imageUrl);
                    }
                }

                @Override
                public void onError(String uri, String cause) {
                    super.onError(uri, cause);
                    resetDefaultBackgroundColor();
                    Log.e(TAG,"Download file error."+ imageUrl);
                }
            });
        }
    }

    /**
     * An empty path sets a null background, clearing the header image. setBackground needs API 16,
     * so older versions use setBackgroundDrawable.
     */
    private void setBackground(String path) {
        Drawable backgroundDrawable = null;
        try {
            if (!TextUtils.isEmpty(path)) {
                backgroundDrawable = Drawable.createFromPath(path);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mWebHeader.setBackground(backgroundDrawable);
            } else {
                mWebHeader.setBackgroundDrawable(backgroundDrawable);
            }
        } catch (Throwable e) {
            LogUtils.printStackTrace(e);
            Log.e(TAG, "Serious error occurred.");
        }
    }

    private void resetDefaultBackgroundColor() {

        Resources resource = getResources();
        int navi_bar_bg, title_text;
        // Restores the header, title and back icon for the current night mode; the logo is left
        // as it is. This also undoes the tint that setHeader applies to the back icon.
        if (NightModeConfig.getInstance().getNightMode()) {
            navi_bar_bg = resource.getColor(R.color.navi_bar_bg_nt);
            title_text = resource.getColor(R.color.title_text_nt);
        } else {
            navi_bar_bg = resource.getColor(R.color.navi_bar_bg);
            title_text = resource.getColor(R.color.title_text);
        }
        mWebHeader.setBackgroundColor(navi_bar_bg);
        mTxtTitle.setTextColor(title_text);

        mBackButton.setImageResource(NightModeConfig.getInstance().getNightMode() ?
                R.drawable.selector_big_back_black_button_nt :
                R.drawable.selector_big_back_black_button);
    }

    /**
     * These listeners are created with the activity instance, so they already exist when onCreate
     * wires them to the buttons.
     */
    private final View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBack(v);
        }
    };

    private final View.OnClickListener mGoBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goBack(v);
        }
    };

    private final View.OnClickListener mOnShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onShare(v);
        }
    };


    /**
     * An empty title is ignored, so the current text stays.
     */
    public void setWebViewTitle(String title) {
        if (!TextUtils.isEmpty(title) && mTxtTitle != null) {
            mTxtTitle.setText(title);
        }
    }

    /**
     * This flag also drives canShare, so hiding the button turns the share action into the
     * refresh-only sheet.
     */
    public void showShareButton(boolean display) {
        mCanShare = display;
        if (mHybridShareButton != null) {
            mHybridShareButton.setVisibility(display ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onWifiChange(boolean isWifi) {
        // isWifi is written into the script as the literal true or false, and the script waits
        // until the page has loaded.
        mWebFragment.runJavaScriptAfterPageLoaded("javascript:window.wellatro.HB_onWifiChange(" + isWifi + ");void(0);");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TacitUpdateEvent event) {
        // The subscription mode delivers this on the main thread. The change value is written into
        // the script through its string form.
        mWebFragment.runJavaScriptAfterPageLoaded("javascript:window.refreshProgress(" + event.tacitChange + ");void(0);");
    }

    /**
     * 弹出评论
     */
    public void showComment() {
        // Does something only when onCreate built a floating comment controller for a hot-event
        // card.
        if (floatCommentController != null) {
            floatCommentController.showComment();
        }
    }

    /**
     * 打开评论框
     */
    public void showWriteComment(final String callback) {
        if (floatCommentController != null) {
            // Once written, the comment text is passed to the page function named by callback. A
            // failed write sends nothing to the page.
            floatCommentController.writeComment(true, new CommentHelper.WriteCommentCompleteListener() {
                @Override
                public void onWriteSuccess(Comment comment) {
                    // the callback name and the comment text are quoted so they stay plain string literals in the script
                    mWebFragment.runJavaScript("window.wellatro[" + JSONObject.quote(callback) + "](" + JSONObject.quote(comment.comment) + ")");
                }

                @Override
                public void onWriteFail() {

                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full screen is reapplied each time the window regains focus, and only for the fullscreen
        // type.
        if (hasFocus && canFullScreenForPage()) {
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForOnWindowFocusChanged(this);
        }
    }

    @Override
    public void addOfflineEventParams(Report.Builder builder) {
        // Offline events get the page report values from the intent when there are any.
        if (mReportContentValues != null) {
            builder.extraParams(mReportContentValues);
        }
    }

    @Override
    public void addOnlineEventParams(ReadDocReportApi readDocReportApi) {
    }
}
