/*
 * Hosts the app's main screen: a bottom tab bar with its fragments, a float view for list videos,
 * a mini audio-player entry and a left-edge drawer that can show a slide splash ad. onCreate
 * builds the tab and fragment controllers, then schedules start-up work in stages: one post right
 * away, one at 3 s, one at 5 s, and a runnable on the logic thread. The first stage ends by
 * handing the launching intent to processData, and onNewIntent sends later intents there too.
 * Other screens reach this activity through the static launchTo* helpers, which encode the target
 * as an intent action plus extras that processData decodes. EventBus subscriptions drive the
 * login, ad, permission and deep-link reactions, and onDestroy unregisters the package receiver,
 * the EventBus subscription and the player and app-state listeners, and drops pending handler
 * callbacks.
 */
package com.wellatro.news.ui.navibar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.inter.FMCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.ireader.ireadersdk.IreaderApi;
import com.qihoo360.replugin.RePlugin;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.wellatro.account.api.AccountApi;
import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.download.AdDownloadUtil;
import com.wellatro.ad.ui.event.AdAiwanOpenEvent;
import com.wellatro.ad.ui.event.AdScaleShowEvent;
import com.wellatro.ad.ui.event.AdTemplateEvent;
import com.wellatro.ad.ui.event.CheckInstallEvent;
import com.wellatro.ad.ui.splash.LaunchScreenDelegate;
import com.wellatro.ad.ui.splash.LaunchScreenStateHandler;
import com.wellatro.ad.ui.splash.SplashScreenFragment;
import com.wellatro.ad.util.ScaleViewUtil;
import com.wellatro.ad.util.SplashMonitor;
import com.wellatro.ad.util.SplashScreenDbUtil;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.HipuApplication;
import com.wellatro.news.HipuConstants;
import com.wellatro.news.HipuService;
import com.wellatro.news.R;
import com.wellatro.news.YdImageLoader;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.badger.ShortCutRedBadgeUtil;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.common.util.FtueManager;
import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.config.ImageConfig;
import com.wellatro.news.config.OnlineConfigManager;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.db.CityDbUtil;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.deeplink.DeepLinkRouter;
import com.wellatro.news.deeplink.DeepShareManager;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.SessionExpireEvent;
import com.wellatro.news.event.ShowImageDialogEvent;
import com.wellatro.news.event.channel.DeferredRefreshEventForDeepLink;
import com.wellatro.news.event.login.LoginEvent;
import com.wellatro.news.event.login.OppoLoginPluginPrepared;
import com.wellatro.news.event.oppo.badge.OppoBadgeEvent;
import com.wellatro.news.event.push.MIUI9NotificationDialogEvent;
import com.wellatro.news.event.system.ExitEvent;
import com.wellatro.news.event.ui.ConfigurationChangedEvent;
import com.wellatro.news.event.ui.ExpanablePlayerExtendOrShrinkEvent;
import com.wellatro.news.event.ui.JiliEnableChangeEvent;
import com.wellatro.news.event.ui.MessageCountUpdateEvent;
import com.wellatro.news.event.ui.NewsToHomeEvent;
import com.wellatro.news.event.ui.PermissionChangedEvent;
import com.wellatro.news.event.ui.SlideSplashShowEvent;
import com.wellatro.news.event.ui.VisitGroupEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.HotGuideExperiment;
import com.wellatro.news.experiment.NotificationResidentExperiment;
import com.wellatro.news.extensions.audio.event.AudioNotificationClickEvent;
import com.wellatro.news.lockscreen.base.LockScreenManager;
import com.wellatro.news.lockscreen.permission.LockScreenOverlayUtil;
import com.wellatro.news.lockscreen.permission.PermissionSettingUtil;
import com.wellatro.news.plugin.QrUtils;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.push.PushGuideDialog;
import com.wellatro.news.push.PushTemplateHelper;
import com.wellatro.news.push.notification.NotificationReport;
import com.wellatro.news.push.popup.PushPopupEnable;
import com.wellatro.news.receiver.AppReceiver;
import com.wellatro.news.report.BottomTabTimeUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.IBackHandler;
import com.wellatro.news.ui.IFragmentBackHandler;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.app.AppPreviewActivity;
import com.wellatro.news.ui.comment.utils.TemplateCommentsManager;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.guide.GuestAccountUtil;
import com.wellatro.news.ui.guide.JVerificationLoginHelper;
import com.wellatro.news.ui.guide.JVerifyLaunchLoginRequest;
import com.wellatro.news.ui.guide.LoginContract;
import com.wellatro.news.ui.guide.LoginPresenter;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.guide.newVersion.NewVersionUpdatedDialog;
import com.wellatro.news.ui.guide.newuser.PrivacyDialog;
import com.wellatro.news.ui.guide.privacy.PrivacyUtil;
import com.wellatro.news.ui.guide.welcomFragment.EnterAppHelper;
import com.wellatro.news.ui.guide.welcomFragment.PrivacyPermissionHelper;
import com.wellatro.news.ui.huodong.jili.JiliFloatView;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.lovereward.event.PermissionCalendarEvent;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.message.presentation.ui.MessageUpdateTipsDialog;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.navibar.appfragments.NaviChannelFragment;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.view.BaseBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.ChannelBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.GroupBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.HomeBottomTabViewV3;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.ui.navibar.novel.guide.NovelGuideLayer;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.newstructure.xima.authorize.XmAuthorize;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaAudioPlayerEntry;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.XimaLeaderBoardDataHelper;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newthememode.utils.ThemeActionTraceUtil;
import com.wellatro.news.ui.settings.ScreenShotListenHelper;
import com.wellatro.news.ui.settings.SensorManagerHelper;
import com.wellatro.news.ui.settings.SettingSensorEvent;
import com.wellatro.news.ui.settings.city.data.CityLocalDataSource;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.widgets.dialog.LockScreenTipDialog;
import com.wellatro.news.ui.widgets.dialog.LoginTipDialog;
import com.wellatro.news.ui.widgets.dialog.MIUI9PushTipDialog;
import com.wellatro.news.util.AiwanAdHelper;
import com.wellatro.news.util.AntiSpamUtil;
import com.wellatro.news.util.AppCheckService;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.BackSupport;
import com.wellatro.news.util.BroadcastReceiverUtil;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.CheckAvailableUpdateUtil;
import com.wellatro.news.util.ClipboardMonitor;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageModuleUtils;
import com.wellatro.news.util.ImageStatisticsInfoReport;
import com.wellatro.news.util.LocationUtils;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.MobileLoginCardManager;
import com.wellatro.news.util.NoneWifiPromptUtil;
import com.wellatro.news.util.PhoneUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.news.util.RomUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.util.TimeCountUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.news.util.activitylifecycle.activitycounter.ActivityCounter;
import com.wellatro.news.util.activitylifecycle.activityrecycle.ActivityType;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.news.util.activitylifecycle.appstate.IAppStateListener;
import com.wellatro.report.OnlineReport;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.signal.RxNetQuality;
import com.wellatro.video.VideoManager;
import com.wellatro.video.view.FloatView;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.util.VideoEventReportUtil;
import com.wellatro.news.video.VideoUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import wellatro.data.rawlog.online.nano.OnlineUserActionReport;

/**
 * Also serves as the host that AppBaseFragment fragments call back into (setSelectedFragment,
 * getBottomBarAsView, showBottomBar). It hears GroupDataManager group-list changes only between
 * onStart and onStop.
 */
@ActivityType(ActivityType.ActivityContentType.NAVI_HOME_ACTIVITY)
public class NavibarHomeActivity extends HipuBaseAppCompatActivity implements
        AppBaseFragment.HostActivityRequirement,
        IBackHandler,
        GroupDataManager.GroupListChangeListener, PushPopupEnable {
    /**
     * Intent actions read by processData. SET_TO_CHANNEL and SET_TO_GROUP carry "group_id" and
     * "channelid" extras. PRESET_GEN_ACTION and TEMPLATE_ACTION have no branch in processData;
     * DeepLinkHandler routes them to DeepLinkRouter after its delay.
     */
    public static final String ACTION_SET_TO_CHANNEL = "com.wellatro.action.SET_TO_CHANNEL";
    public static final String ACTION_SET_TO_GROUP = "com.wellatro.action.SET_TO_GROUP";
    public static final String ACTION_SET_TO_YIDIANHAO = "com.wellatro.action.SET_TO_YIDIANHAO";
    public static final String ACTION_SCROLL_TO_GROUP = "com.wellatro.action.SCROLL_TO_GROUP";
    public static final String ACTION_SET_TO_TAB = "com.wellatro.action.SET_TO_TAB";
    public static final String ACTION_PRESET_GEN_ACTION = "com.wellatro.action.PRESET_GEN_ACTION";
    public final static String ACTION_TEMPLATE_ACTION = "com.wellatro.action.TEMPLATE_ACTION";
    /**
     * When a result comes back with this request code, onActivityResult starts the mobile login
     * flow through MobileLoginCardManager.
     */
    public static final int NEW_USER_GUIDE_FOR_RESULT = 1003;
    /**
     * Extra key whose integer value tells HipuService which job to run. This class sends 120 from
     * the background runnable, and 20 or 30 from onDestroy.
     */
    public static final String SERVICE_TYPE = "service_type";
    private static final String TAG = NavibarHomeActivity.class.getSimpleName();
    private static final int DELAY_INIT = 300;
    /**
     * Delay that DeepLinkHandler uses for intents handled during creation. Deep links on a cold
     * start therefore wait 2 s, while intents that come in through onNewIntent run with no delay.
     */
    private static final int DELAY_INIT_2000 = 2000;
    /**
     * Delays for delayInitShortTime (3 s) and delayInitLongTime (5 s). Both are posted on
     * mUIHandler, so onDestroy cancels any stage that has not run yet.
     */
    private static final int DELAY_INIT_SHORT = 3000;
    private static final int DELAY_INIT_LONG = 5000;
    /**
     * onActivityResult passes results with this code to LockScreenOverlayUtil, and its success or
     * failure callback turns the lock-screen setting in UserConfig on or off.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    /**
     * Request code for the batch held in permissionsNeedToApply. The PermissionSuccess and
     * PermissionFail annotations bind it to onRequestPhoneSuccess and onRequestPhoneFail, and both
     * of those report the batch and then clear it.
     */
    static final int REQUEST_PERMISSION = 4006;
    /**
     * 跳到TAB的Intent参数
     */
    private static final String TAB_NAME = "tab_name";
    /**
     * Optional URL passed to the tab controller along with the tab type. TAB_NAME holds a
     * BottomTabType ordinal, so the order of that enum is part of the intent format shared by
     * launchToTab and processData.
     */
    private static final String TAB_URL = "tab_url";
    /**
     * onBackPressed finishes the activity only when canBeBack() returns true. Otherwise it shows
     * the exit prompt, refreshes the current fragment and stays.
     */
    private final BackSupport mBackSupport = new BackSupport();
    /**
     * Set from the sticky DeferredRefreshEventForDeepLink and read in the FMAgent callback. A
     * one-character value is parsed as the deeplink type and then cleared; a longer value is sent
     * as the docid with type 3.
     */
    String mDeepMessage;
    /**
     * Filled from the "is_channel_changed" extra. When true, processData makes GroupDataManager
     * notify its listeners before the channel jump is set up.
     */
    boolean isChannelChanged;
    /**
     * Both controllers are built in onCreate before any staged init runs. The guide layers,
     * processData and the back handling all dereference them without null checks.
     */
    private HomeBottomTabController homeBottomTabController;
    private HomeFragmentController homeFragmentController;
    private boolean isHasScreenShotListener = false;
    /**
     * Main-thread handler that runs the staged start-up. onDestroy removes all of its callbacks
     * and messages.
     */
    private final Handler mUIHandler = new Handler();
    private AppReceiver appReceiver;
    /**
     * Set by a LoginEvent. toggleLoginTip then dismisses a LoginTipDialog that is already shown,
     * and togglePushGuideDialog stays quiet while the flag is true.
     */
    private boolean mLoginTipAndLogin;
    LoginContract.Presenter mLoginPresenter;
    private View mMask;
    //是否已显示过锁屏提示
    private boolean lockScreenDlgHasShow;
    //是否已显示MIUI9推送设置提示
    private boolean showMIUI9Dialog;
    /**
     * togglePushGuideDialog sets this to true when it shows the guide; setPushGuideDialogShowing
     * lets the dialog side set it back.
     */
    public boolean isPushGuideDialogShowing;
    private FrameLayout slideSplash;
    private DrawerLayout slideSplashContainer;
    /**
     * True from the first slide movement of a visible drawer until the drawer closes or settles
     * back at offset 0. It keeps the splash setup in onDrawerSlide to one run per opening.
     */
    private boolean showing;
    private View scaleBg;
    /**
     * True only until the first onResume. Later resumes tell ScaleViewUtil that this is no longer
     * the first resume, which can change whether the scale ad is inserted.
     */
    private boolean firstResume = true;
    private static final int PERMISSION_SETTING_FOR_RESULT = 1002;
    private static final int REQUEST_PERMISSION_FOR_IMEI = 4007;
    private boolean privacyDialogShowed;
    private Runnable logicRunnable;
    /**
     * Guards reportLaunch so that reportFullyDrawn is attempted once per instance, on the first
     * window focus.
     */
    private boolean firstShowToUser;
    /**
     * Read in onDestroy. While it is false and the clear-image-cache interval is due, service job
     * 20 is started.
     */
    private boolean mbSignOff;
    private boolean mbHasResponseRichmanEvent;
    private PrivacyDialog mDialog;

    /**
     * The most recent DeepLinkHandler, kept so that onDestroy can remove its pending runnable.
     * Each processData call replaces it.
     */
    private DeepLinkHandler deepLinkHandler;
    /**
     * Starts false. Only the first AdTemplateEvent can be delayed (by 2 s, and only when its
     * action is "bottom_tab"); every later event runs at once.
     */
    private boolean adTemplateDelay;
    /**
     * Set before FMAgent initialisation so that the agent is started only once per activity
     * instance.
     */
    private boolean fmagentLogin;
    /**
     * Created in onCreate before doTaskOnThread, because the FMAgent callback started from that
     * runnable adds its request subscriptions here. onDestroy clears them.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * A new handler is created on each slide-splash opening. onDestroy removes the callbacks of
     * the last one.
     */
    private LaunchScreenStateHandler mLaunchScreenHelper;

    @Override
    public void setSelectedFragment(Fragment fragment) {
        mSelectedFragment = fragment;
    }

    private Fragment mSelectedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stops the start-up timer with this name, which TimeCountUtil started before this
        // activity; super.onCreate and the layout come after it.
        TimeCountUtil.end("start_NavibarHomeActivity");
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below for the float video view and
        // for scale_bg in initScaleSplashView.
        setContentView(R.layout.navibar_home);
        // The home lists play their videos in this float view, as a channel page does.
        VideoManager.getInstance().onActivityCreate(this, (FloatView) findViewById(R.id.float_video_view),
                VideoPresenterFactory.createVideoPresenter(VideoPresenterFactory.VIDEO_TYPE.NORMAL_VIDEO,
                        VideoEventReportUtil.generateVideoReportListener(getPageEnumId(), 0), VideoUtil.generateGlobalVideoPlayerListener()));
        ReportGuestFirstEnterOnlineUtils.reportFirstOpenAppOnlineEnterPage2(1);
        // Marks the user as not inside a functional tab when the home screen is created.
        ChannelEnterManager.getInstance().setIsInFunctionalTab(false);

        mCompositeDisposable = new CompositeDisposable();
        // With EventBus, registering delivers pending sticky events to the sticky subscribers
        // below on the spot. The isRegistered check avoids the exception EventBus throws on a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Unregistered in onDestroy.
        registerAppReceiver();
        // Presenter with no view and the UNKNOW login position. It is shared with the fragment
        // controller, receives login activity results in onActivityResult and is destroyed in
        // onDestroy.
        mLoginPresenter = new LoginPresenter(this, null,
                NormalLoginPosition.UNKNOW.getPosition());
        homeFragmentController = new HomeFragmentController(getSupportFragmentManager());
        homeBottomTabController = new HomeBottomTabController(this, homeFragmentController);
        homeFragmentController.setLoginPresenter(mLoginPresenter);
        // Must run before onResume, which reads scaleBg without a null check.
        initScaleSplashView();

        UserConfig.getInstance().setNavibarTimesOneDay();

        // Posted rather than called, so delayInit runs in a later main-thread message, after
        // onCreate has returned.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                delayInit();
            }
        });

        mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //3秒以后执行
                delayInitShortTime();
            }
        }, DELAY_INIT_SHORT);

        mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //5秒以后执行
                delayInitLongTime();
            }
        }, DELAY_INIT_LONG);

        // Paired with RxNetQuality.unRegister in onDestroy.
        RxNetQuality.register(getApplicationContext());

        // Puts the heavier start-up work (push, reports, location, player listener, FMAgent) on
        // the logic thread.
        doTaskOnThread();

        // Created last. startScreenShotListen does nothing while this field is still null.
        mScreenShotListenHelper = new ScreenShotListenHelper(this);
    }

    @Override
    public int getPageEnumId() {
        // Page id handed to the video report listener built in onCreate.
        return 17;
    }

    @Override
    protected boolean allowSwipeBack() {
        // Turns off the base class's swipe-back gesture for this screen.
        return false;
    }

    @Override
    protected int getCurrentTheme(boolean isTranslucent) {
        return SkinLoaderProvider.getInstance().getNavibarHomeTheme(isTranslucent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only a gain of focus counts, and reportLaunch itself ignores every gain after the first.
        if (hasFocus) {
            reportLaunch();
        }
    }

    private void registerAppReceiver() {
        appReceiver = new AppReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        mIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI. Without this scheme the filter would
        // match none of the three actions.
        mIntentFilter.addDataScheme("package");
        registerReceiver(appReceiver, mIntentFilter);
    }

    private void reportLaunch() {
        if (!firstShowToUser) {
            // The flag is set before the call, so a failed reportFullyDrawn is logged and not
            // retried. The SDK check matches the API level at which Activity.reportFullyDrawn was
            // added.
            firstShowToUser = true;
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    reportFullyDrawn();
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                }
            }
        }
    }

    private void delayInit() {
        // Sets the authorisation host and the theme before the UI work below.
        XmAuthorize.getInstance().setAuthorizeHost(this);
        FeedUiController.getInstance().updateCurNewTheme();
        initSlideSplash();
        PopularChannelNewLocationHint.prepare(ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class));
        PopularChannelNewLocationHint.bindActivity(this);
        // Checks the user's group data without forcing a refresh; onResume forces one when the
        // channel-list interval is due.
        GroupDataManager.getInstance().checkUserData(false);
        // Enter status 1 or 2 logs "first_launch2" with the name of the entry activity. The status
        // is then set to 0, so a later delayInit does not log again until something sets it again.
        if (EnterAppHelper.getInstance().getEnterStatus() == 1 || EnterAppHelper.getInstance().getEnterStatus() == 2) {
            ReportProxy.logEvent(this, "first_launch2", "navi_" + ActivityCounter.getInstance().getEnterActivityName());
            LogUtils.d(TAG, "navi");
        }
        EnterAppHelper.getInstance().updateEnterStatus(0);
        showNewVersionUpdatedGuide();
        showTabFMGuide();
        showTabNovelGuide();//显示小说浮层
        initMiniFmState();
        // Runs last, so that a tab switch requested by the launching intent comes after the guides
        // and the group check. isCreated true gives deep links the 2 s delay.
        processData(getIntent(), true);
    }

    private void initScaleSplashView() {
        scaleBg = findViewById(R.id.scale_bg);
        ScaleViewUtil.newInstance().firstResume(true);
        // Tells ScaleViewUtil whether GroupDataManager treats channel "-999" as the home page,
        // before it decides whether the scale ad can go into the list.
        ScaleViewUtil.newInstance().setPopularChannel(GroupDataManager.getInstance().isChannelHomePage("-999"));
        if (ScaleViewUtil.newInstance().adCanInsertToList()) {
            // When the ad can be inserted, scaleBg stays visible and onResume hides it later.
            // Otherwise it is hidden here.
            ScaleViewUtil.newInstance().initScaleVideoView(this);
        } else {
            scaleBg.setVisibility(View.GONE);
        }
    }

    private boolean handleSpecialChannelJumpAction() {
        // User has not logged in.
        if (!GlobalDataCache.getInstance().hasAccount()) {
            return false;
        }

        // Deep link from channel name is handled only once.
        if (GlobalConfig.getInstance().getDeeplinkFromChannelName()) {
            return false;
        }

        // Mark deep link from channel name is done
        GlobalConfig.getInstance().setDeepLinkFromChannelName(true);

        return DeepLinkRouter.handleSpecialChannelJumpAction(this);
    }

    private void initMiniFmState() {
        // Brings the mini player entry in line with the player at start-up. Playing gives
        // SHOW_PLAYING. Paused gives SHOW_PAUSED only when the player is not powered off.
        // iXmPlayerStatusListener keeps it in line afterwards.
        if (XimaPlayerHelper.getInstance().isPlaying()) {
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_PLAYING);
        }
        if (XimaPlayerHelper.getInstance().isPause()&&!XimaPlayerHelper.getInstance().getPowerOff()) {
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_PAUSED);
        }
    }

    private void showNewVersionUpdatedGuide() {
        NewVersionUpdatedDialog dialog = new NewVersionUpdatedDialog();
        // The dialog gets the stored update-popup data and decides for itself whether to appear.
        dialog.onBind(UpdateFlagsUtil.getInstance().getUpdatePopupData(), this);
    }

    //显示TabFM浮层
    private void showTabFMGuide() {
        // A position of -1 means there is no FM tab. Even with one, the guide needs the config
        // flag, a HomeBottomTabViewV3 bar, and a ChannelBottomTabView at child index 2 of the tab
        // row.
        if (BottomTabDataProvider.getInstance().getFMPosition() != -1) {
            if (!GlobalConfig.getInstance().needShowTabFMGuide()) return;
            View view = homeBottomTabController.getBottomBarAsView();
            if (!(view instanceof HomeBottomTabViewV3)) return;

            View fmView = ((HomeBottomTabViewV3) view).getTabParentView().getChildAt(2);
            if (!(fmView instanceof ChannelBottomTabView)) return;
            // Tapping the guide layer switches to the FM tab.
            new FMGuideLayer(fmView).tryShowFMGuideLayer(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeBottomTabController.switchToBottomTabWith(BottomTabType.FM);
                }
            });
        }
    }

    /**
     * 在小说TAB上方显示浮层
     */
    private void showTabNovelGuide() {
        if (!GlobalConfig.getInstance().needShowNovelGuideLayer()) {
            return;
        }
        View view = homeBottomTabController.getBottomBarAsView();
        if (!(view instanceof HomeBottomTabViewV3)) {
            return;
        }
        LinearLayout tabParentView = ((HomeBottomTabViewV3) view).getTabParentView();
        int count = tabParentView.getChildCount();
        View vNovel = null;
        // Takes the first GroupBottomTabView whose item id is NOVEL. If no tab matches, no layer
        // is shown.
        for (int i = 0; i < count; i++) {
            View child = tabParentView.getChildAt(i);
            if (child instanceof GroupBottomTabView) {
                GroupBottomTabView bottomTabView = ((GroupBottomTabView) child);
                if (bottomTabView.mItemData.id == BottomTabType.NOVEL) {
                    vNovel = child;
                    break;
                }
            }
        }
        if (vNovel == null) {
            return;
        }
        NovelGuideLayer.tryShowGuideLayer(vNovel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeBottomTabController.switchToBottomTabWith(BottomTabType.NOVEL);
            }
        });
    }

    private void showPrivacyDialog() {
        // No dialog is shown for an activity that is finishing.
        if (ContextUtil.isActivityFinish(this)) {
            return;
        }
        privacyDialogShowed = true;
        PrivacyDialog dialog = PrivacyDialog.newInstance();
        dialog.setDialogListener(new PrivacyDialog.DialogListener() {
            // Both buttons go on to the interest dialog. When no channel preset id is stored, the
            // left button first asks for the storage permissions and the right button for the
            // necessary set.
            @Override
            public void onBtnLeftClick() {
                if (TextUtils.isEmpty(GlobalConfig.getInstance().getChannelPresetId())) {
                    requestNecessaryPermissions(true);
                }
                showInterestDialog();
            }

            @Override
            public void onBtnRightClick() {
                if (TextUtils.isEmpty(GlobalConfig.getInstance().getChannelPresetId())) {
                    requestNecessaryPermissions(false);
                }
                showInterestDialog();
            }
        });
        dialog.show(this);
    }

    private void popUserPermissionDlg() {
        if (PrivacyPermissionHelper.getInstance().canPopPermissionDlg())
            showPrivacyDialog();
    }

    /**
     * 延迟3秒执行的操作，请放在这个方法
     */
    private void delayInitShortTime() {
        // The system permission request is made only when no channel preset id is stored and the
        // privacy helper allows it.
        if (TextUtils.isEmpty(GlobalConfig.getInstance().getChannelPresetId()) && PrivacyPermissionHelper.getInstance().canPopSystemPermissionDlg()) {
            requestNecessaryPermissions(false);
        }
        openLockScreenTipDlg();
        XimaLeaderBoardDataHelper.getInstance().getData(null);
        // The clipboard is read only when the special channel jump was not handled.
        if (!handleSpecialChannelJumpAction()) {
            handleClipboardText();
        }
        //读取剪贴板只需要在冷启时做就可以了，以后不需要再做
        GlobalConfig.getInstance().setDeeplinkFromClipboard(true);
    }

    private void handleClipboardText() {
        // Release builds skip the clipboard once the cold-start flag is set or when a deep message
        // is already reserved in the metadata. Debug builds always read it.
        if (!BuildConfig.DEBUG) {
            if (GlobalConfig.getInstance().getDeeplinkFromClipboard()) {
                return;
            }

            String deepMsg = DeepShareManager.getInstance().getReservedInfoFromMeta();
            if (!TextUtils.isEmpty(deepMsg)) {
                return;
            }
        }

        CharSequence copyText = YdUtil.getCopyText();
        if (copyText != null && copyText.length() > 0) {
            String clipboardText = String.valueOf(copyText);
            if (clipboardText.startsWith("wellatro://deeplink?deep_data=")) {
                try {
                    Uri uri = Uri.parse(clipboardText);
                    String deepData = uri.getQueryParameter("deep_data");
                    if (!TextUtils.isEmpty(deepData)) {
                        DeepLinkRouter.parseDeepLinkJson(this, deepData);
                    }
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                }
                // Any matching text is cleared from the clipboard, even when parsing failed, so it
                // is not read again.
                YdUtil.setCopyText(null);
            }
        }
    }

    /**
     * 延迟5秒要执行的操作，请放在这个方法
     */
    private void delayInitLongTime() {
        // Clears the launcher badge five seconds after creation.
        ShortCutRedBadgeUtil.hideRedBadge(this);
        // The update check runs only when UpdateFlagsUtil reports a newer client version.
        if (UpdateFlagsUtil.getInstance().hasNewClientVersion())
            launchUpdateCheck();
        //自动登录
        tryOppoAutoLogin();
    }

    private void doTaskOnThread() {
        logicRunnable = new Runnable() {
            public void run() {
                // 系统推送初始化超过5分钟仍没有拿到push key，重新拿一次
                if (GlobalConfig.getInstance().getSysPushInitTime() != 0
                        && System.currentTimeMillis() - GlobalConfig.getInstance().getSysPushInitTime() > 5 * 60 * 1000
                        && TextUtils.isEmpty(IPushDelegate.getInstance().getPushKey())) {
                    PushHelper.getInstance().initSystemPush();
                }

                //顶飞推送
                if (GlobalConfig.getInstance().isTopNewsEnabled() && ExperimentManager.getInstance().getExperiment(NotificationResidentExperiment.class).getTopNewsGroup() == 1) {
                    Intent i = new Intent(NavibarHomeActivity.this, HipuService.class);
                    i.putExtra(SERVICE_TYPE, 120);
                    HipuService.launchService(NavibarHomeActivity.this, i);
                }

                // create database
                CityDbUtil.createDatabase();
                // Report 3036 is sent only when checkNumber returns a non-empty value. The device
                // identifiers in it go through PhoneUtil.encrypt first.
                String newEncrypyNum = PhoneUtil.checkNumber();
                if (!TextUtils.isEmpty(newEncrypyNum)) {
                    ContentValues params = new ContentValues();
                    params.put("pn", newEncrypyNum);
                    new Report.Builder(3036).extraParams(params).
                            meta(YdReportHelper.getStringFromContentValues(params, "logmeta")).
                            isEmulator(AntiSpamUtil.isEmulator(CommonBusinessModule.getInstance().getApplicationContext())).
                            isExistXposed(AntiSpamUtil.isExistXposed()).
                            isRoot(AntiSpamUtil.isRoot()).
                            cpuArchitecture(PhoneUtil.encrypt(AntiSpamUtil.getCpuInfo())).
                            macId(PhoneUtil.encrypt(DeviceInfoUtil.getMacAddress())).
                            imei(PhoneUtil.encrypt(DeviceInfoUtil.getRealIMEI())).
                            androidId(PhoneUtil.encrypt(DeviceInfoUtil.getAndroidId())).
                            did(CommonBusinessModule.getInstance().getShuzlimDid()).submit();
                }
                // Each location fix asks for the local channel at that longitude and latitude,
                // with no completion callback.
                LocationUtils.tryToGetLocation(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        CityLocalDataSource dataSource = new CityLocalDataSource();
                        dataSource.fetchLocalChannel(aMapLocation.getLongitude(), aMapLocation.getLatitude(), null);
                    }
                });
                // Registers the app-state listener from the logic thread; onDestroy unregisters
                // it.
                bindLocation();
                //每次冷启动都startCheckInstallStatus
                AdDownloadUtil.startCheckInstallStatus(null);

                // Removed again in onDestroy.
                XimaPlayerHelper.getInstance().addPlayerStatusListener(iXmPlayerStatusListener);
                XmAuthorize.getInstance().manualAuthorize(NavibarHomeActivity.this);

                // Runs last in the runnable, after mCompositeDisposable already exists.
                attemptFMAgentLogin();
            }
        };
        ThreadUtils.post2Logic(this, logicRunnable);
    }

    private IAppStateListener iAppStateListener;

    private void bindLocation() {
        // Only the foreground callback does any work. Each return of the app to the foreground
        // binds the location again, and the call after registration covers the current session.
        iAppStateListener = new IAppStateListener() {
            @Override
            public void onAppStart() {

            }

            @Override
            public void onAppForeground() {
                _bindLocation();
            }

            @Override
            public void onAppBackground() {

            }
        };

        AppStateObservable.getInstance().register(iAppStateListener);
        _bindLocation();

    }

    private void _bindLocation() {
        // Binding waits until the privacy prompt is no longer needed, and RefreshControlUtil
        // limits how often the BIND_LOCATION_API call goes out.
        if (!PrivacyUtil.needShowPrivacy() && RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.BIND_LOCATION_API, true)) {
            APIExecutor.Bind_Location(false);
        }
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean changeStatusBarTextColorBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so group-list callbacks reach this activity only
        // while it is started.
        GroupDataManager.getInstance().registerGroupListChangeLisener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoManager.getInstance().onActivityResume(this);
        // The first resume leaves ScaleViewUtil's first-resume flag as initScaleSplashView set it.
        // Each later resume clears it.
        if (firstResume) {
            firstResume = false;
        } else {
            ScaleViewUtil.newInstance().firstResume(false);
        }
        // While the scale ad can be inserted, the background shows for 2 s with the status and
        // navigation bars hidden.
        if (ScaleViewUtil.newInstance().adCanInsertToList()) {
            scaleBg.setVisibility(View.VISIBLE);
            SystemBarUtils.initPreUiOption(this);
            SystemBarUtils.hideStatusBarAndNavigationBar(this, false);
            ThreadUtils.postDelayed2UI(new Runnable() {
                @Override
                public void run() {
                    scaleBg.setVisibility(View.GONE);
                }
            }, 2000);
        } else {
            scaleBg.setVisibility(View.GONE);
        }
        TimeCountUtil.start("launch_totaltime");
        FontUtil.readSystemFontScale();
        removeMask();
        // checkUserData(false) returns false, then a forced check runs only when the channel-list
        // update interval is due.
        if (!GroupDataManager.getInstance().checkUserData(false)) {
            if (RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.CHN_LIST_UPDATE, false)) {
                GroupDataManager.getInstance().checkUserData(true);
            }
        }
        // Order matters here: the login and message tips run first because togglePushGuideDialog
        // reads mLoginTipAndLogin and isMessageUpdateTipsShowing.
        toggleLoginTip();
        toggleMessageUpdateTip();
        togglePushGuideDialog();
        VideoManager.getInstance().addActivityTopView(this, getBaseToolbarContainer());
        if (getBottomTabController() != null) {
            getBottomTabController().onResume();
        }
        tryConnectPushAgain();
        TimeCountUtil.end("launch_totaltime", "onresume");
        JiliFloatView.tryShow(this);
        // When the last theme action came from the news screen, NewsToHomeEvent lets listeners
        // react to the return home.
        if (ThemeActionTraceUtil.SRC_NEWS.equals(ThemeActionTraceUtil.getInstance().getLastValue())) {
            EventBus.getDefault().post(new NewsToHomeEvent());
        }
        // Location is fetched when the user is back from the app settings screen (flag set in
        // onActivityResult) or when UserConfig reports the location authorize card.
        applyPermissionsToGetLocation(isApplyPermissionsFromSetting || UserConfig.getInstance().getLocationAuthorizeCardShow());
        // The screenshot and shake listeners run only while the test UI is enabled and are stopped
        // on each resume otherwise.
        if (CommonModule.isTestUIEnabled()) {
            startScreenShotListen();
            startSensorListener();
        } else {
            stopScreenShotListen();
            stopSensorListener();
        }

        ThreadUtils.post2Logic(this, () -> TemplateCommentsManager.getInstance().requestTemplateCommentList(null));
    }

    private boolean isApplyPermissionsFromSetting;

    private void applyPermissionsToGetLocation(boolean isApplyPermissionsFromSetting) {
        // Runs only with the fine-location permission group granted. The fix feeds
        // fetchLocalChannel, and its completion clears the settings flag, marks the card in
        // UserConfig and posts NewsToHomeEvent. When a city code exists, it also refreshes the
        // current fragment through runOnUiThread.
        if (isApplyPermissionsFromSetting && PermissionUtil.hasPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationUtils.tryToGetLocation(aMapLocation -> new CityLocalDataSource().fetchLocalChannel(aMapLocation.getLongitude(), aMapLocation.getLatitude(), () -> {
                this.isApplyPermissionsFromSetting = false;
                UserConfig.getInstance().setLocationAuthorizeCardShow();
                EventBus.getDefault().post(new NewsToHomeEvent("PermissionsToGetLocation"));
                if (!TextUtils.isEmpty(LocationUtils.getCityCode())) {
                    runOnUiThread(() -> homeFragmentController.refreshCurrentFragment());
                }
            }));
        }
    }

    private boolean canShowLockScreenTipDlg() {
        // Needs both this instance's flag and LockScreenManager's own rule for the home screen.
        return !lockScreenDlgHasShow && LockScreenManager.getInstance().canShowLockScreenTipDlgInNaviBarHome();
    }

    /**
     * 判断是否弹出锁屏提示
     */
    private void openLockScreenTipDlg() {
        if (!canShowLockScreenTipDlg()) {
            return;
        }
        // The shown state goes into the field and UserConfig before the dialog opens, so a
        // dismissed dialog still counts as shown.
        lockScreenDlgHasShow = true;

        PopupTipsManager.getInstance().timeMarkForHomeActivity();
        UserConfig.getInstance().setNavibarLockScreenTipShown(true);
        HashMap<String, String> map = new HashMap<>();
        LockScreenTipDialog lockScreenTipDialog = new LockScreenTipDialog.LockScreenTipsDialogBuilder().setClickListener(new LockScreenTipDialog.ClickListener() {
            @Override
            public void onBtnOkClick(Dialog dialog) {
                // Confirming turns on the lock screen only on the two ROMs that RomUtil checks
                // here; on others the button changes nothing.
                if (RomUtil.isXiaomi() || RomUtil.isVivo()) {
                    UserConfig.getInstance().setEnableLockScreen(true);
                }
            }

            @Override
            public void onBtnCloseClick(Dialog dialog) {

            }
        }).createDialog(this);
        lockScreenTipDialog.show();
    }

    public void setPushGuideDialogShowing(boolean pushGuideDialogShowing) {
        isPushGuideDialogShowing = pushGuideDialogShowing;
    }

    private void togglePushGuideDialog() {
        final PushGuideDialog dialog = PushGuideDialog.newInstance();
        String tag = "PushGuideDialog";
        // Skipped while a login tip or message tip is active. Otherwise the dialog shows only when
        // none with the tag exists, PushGuideDialog.canShow() agrees and it has been closed fewer
        // than 3 times (a count of 2 may show, 3 never does).
        if (mLoginTipAndLogin || isMessageUpdateTipsShowing) {
            return;
        } else if (dialog != null && getFragmentManager().findFragmentByTag(tag) == null && PushGuideDialog.canShow() && UserConfig.getInstance().getClosePushDialogTime() < 3) {
            dialog.show(getFragmentManager(), tag);
            //如果在规定时间未点击，取消此dialog
            ThreadUtils.postDelayed2UI(this, new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.getMDIalogVisibilyty() && dialog.canShow() && dialog.getDialog() != null) {
                        dialog.getDialog().dismiss();
                    }
                }
            }, 5000);
            isPushGuideDialogShowing = true;
        } else {
            return;
        }
    }


    private void tryOppoAutoLogin() {
        // Runs an async login task with the shared presenter. It is called from the 5 s stage and
        // again on each OppoLoginPluginPrepared event.
        new YdNormalLoginUtil.oppoAutoLoginAsyncTask(mLoginPresenter).execute();
    }

    private void tryConnectPushAgain() {
        // Checked on every resume, off the UI thread. It reconnects push only on the ROM RomUtil
        // tests, with the named plugin installed, and while the push key is empty; exceptions are
        // logged.
        ThreadUtils.post2Logic(this, new Runnable() {
            @Override
            public void run() {
                try {
                    // 华为推送没有拿到 token 时，重新连接一次
                    if (RomUtil.isHuawei() && RePlugin.isPluginInstalled("huaweiplug") && TextUtils.isEmpty(IPushDelegate.getInstance().getPushKey())) {
                        IPushDelegate.getInstance().connectPush();
                    }
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape closes the location hint popup and hides the mini player. Portrait resumes the
        // hint timer and restores the player state, where a paused player shows SHOW_PAUSED
        // without the power-off check that initMiniFmState makes.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PopularChannelNewLocationHint.closePushPopup();
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_NOTHING);
        } else {
            PopularChannelNewLocationHint.resumeTimer();
            if (XimaPlayerHelper.getInstance().isPlaying()) {
                ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_PLAYING);
            }
            if (XimaPlayerHelper.getInstance().isPause()) {
                ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_PAUSED);
            }
        }
        // Density is reset before the event is posted, so subscribers measure with the new
        // configuration.
        DensityUtil.resetDensity(getApplication());
        DensityUtil.setConfiguration(newConfig);
        EventBus.getDefault().post(new ConfigurationChangedEvent());
    }

    private void initSlideSplash() {
        slideSplashContainer = (DrawerLayout) findViewById(R.id.slide_splash_container);

        // Without a valid slide splash config the drawer is locked closed and no listener is
        // attached.
        if (!hasAdSplash()) {
            slideSplashContainer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
            return;
        }

        slideSplash = (FrameLayout) slideSplashContainer.findViewById(R.id.fragment_container1);
        Point point = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(point);
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) slideSplash.getLayoutParams();
        // Makes the drawer as wide as the screen (for example 1080 px on a 1080-pixel-wide
        // display), so the opened splash covers the whole width.
        layoutParams.width = point.x;
        slideSplash.setLayoutParams(layoutParams);
        final HashMap<String, String> params = new HashMap<>();
        slideSplashContainer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View tempView, float v) {
                // The first slide movement of a visible drawer hides the bottom popup and the
                // video, creates a fresh LaunchScreenStateHandler with splash type 3, and reports
                // "slide_start". When that splash finishes, closeSlideSplash(true) runs.
                if (tempView.isShown() && !showing) {
                    showing = true;
                    //隐藏底部弹窗
                    Fragment fragment = homeFragmentController.getCurrentFragment();
                    if (fragment instanceof NaviChannelFragment) {
                        ((NaviChannelFragment) fragment).closePopupWindowOnBottom();
                    }
                    SystemBarUtils.initPreUiOption(NavibarHomeActivity.this);
                    PopupTipsManager.getInstance().setSlideIsShowing(true);
                    VideoManager.getInstance().hideAndReleaseVideoView();
                    mLaunchScreenHelper = new LaunchScreenStateHandler(NavibarHomeActivity.this);
                    mLaunchScreenHelper.setLaunchScreenFinishListener(new LaunchScreenDelegate.LaunchScreenFinishListener() {
                        @Override
                        public void onSplashFinished() {
                            closeSlideSplash(true);
                        }
                    });
                    mLaunchScreenHelper.setSplashType(3);
                    mLaunchScreenHelper.checkLaunchScreenForSlideSplash();
                    EventBus.getDefault().post(new SlideSplashShowEvent(true));
                    params.put("slide_status", "slide_start");
                    ReportProxy.logEvent(NavibarHomeActivity.this, "slideSplashOpen", params);
                }
                // An offset of 0 means the drawer is back to closed: the fragment is removed and
                // the status bar shown. showing is cleared 300 ms later, and only if the drawer
                // view is hidden by then.
                if (v == 0) {
                    removeSlideFragment(false);
                    PopupTipsManager.getInstance().setSlideIsShowing(false);
                    SystemBarUtils.showStatusBar(NavibarHomeActivity.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!tempView.isShown()) {
                                showing = false;
                            }
                        }
                    }, 300);
                }
            }

            @Override
            public void onDrawerOpened(View view) {
                params.put("slide_status", "slide_opened");
                ReportProxy.logEvent(NavibarHomeActivity.this, "slideSplashOpen", params);
                SystemBarUtils.hideStatusBarAndNavigationBar(NavibarHomeActivity.this, false);
            }

            @Override
            public void onDrawerClosed(View view) {
                showing = false;
            }

            @Override
            public void onDrawerStateChanged(int i) {
                // An idle drawer is unlocked. A drag or settle that starts while
                // canSlideSplashShow() is false locks the drawer closed, which cancels that
                // gesture, and the next idle state unlocks it again.
                if (i == DrawerLayout.STATE_IDLE) {
                    slideSplashContainer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
                } else {
                    if (!canSlideSplashShow()) {
                        slideSplashContainer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
                    }
                }
            }
        });
        findViewById(R.id.slide_splash_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSlideSplash(false);
            }
        });
        ((ImageView) findViewById(R.id.logoImage)).setImageResource(R.drawable.ad_splash_logo);
    }

    private boolean canSlideSplashShow() {
        // The drawer may open only when this is not the ZIXUN_VERSION build, the current group
        // from-id is "g181", and the NaviChannelFragment is on item 0 and not refreshing. A
        // startup slide config must also exist.
        SplashScreenConfig[] configs = SplashScreenDbUtil.getValidSlideSplashScreens();
        SplashScreenConfig slideConfig = SplashScreenDbUtil.getSlideSplashScreenForStartUp(configs);
        Fragment fragment = homeFragmentController.getCurrentFragment();
        if (fragment instanceof NaviChannelFragment) {
            NaviChannelFragment naviChannelFragment = (NaviChannelFragment) fragment;
            if (!HipuConstants.ZIXUN_VERSION && "g181".equals(CommonBusinessModule.getInstance().currentGroupFromId)
                    && naviChannelFragment.getCurrentItem() == 0
                      && !naviChannelFragment.isRefreshing() && slideConfig != null) {
                return true;
            }
        }
        return false;
    }

    private boolean hasAdSplash() {
        // Any valid slide splash config turns the drawer on. Whether it may open at a given moment
        // is decided later by canSlideSplashShow.
        SplashScreenConfig[] configs = SplashScreenDbUtil.getValidSlideSplashScreens();
        if (configs != null && configs.length > 0) {
            return true;
        }
        return false;
    }

    public void closeSlideSplash(boolean isFinished) {
        // Removes the splash fragment first, then closes the drawer without animation if it is
        // visible. Called on back, in onStop, from the back view and when the splash finishes.
        removeSlideFragment(isFinished);
        if (slideSplashContainer != null && slideSplashContainer.isDrawerVisible(Gravity.LEFT)) {
            slideSplashContainer.closeDrawer(Gravity.LEFT, false);
        }
    }

    private void removeSlideFragment(boolean isFinished) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("slide");
        if (fragment != null) {
            SplashScreenFragment splashScreenFragment = ((SplashScreenFragment) fragment);
            splashScreenFragment.slideFinish(isFinished);
            // The commitNowAllowingStateLoss commit runs at once and is allowed after state
            // saving, which the onStop path needs.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    public static void launchToChannel(Activity activity, String channelId,
                                       boolean bChannelUpdated) {
        // Defaults: no channel-list refresh, no edit flag, no slide animation.
        launchToChannel(activity, channelId, bChannelUpdated, false, false, false);
    }

    public static void launchToChannelRefreshNow(Activity activity, String channelId,
                                                 boolean bChannelUpdated) {
        launchToChannel(activity, channelId, bChannelUpdated, true, false, false);
    }

    public static void launchToChannel(Activity activity, String channelId,
                                       boolean bChannelUpdated, boolean refreshChanelList,
                                       boolean channelEditNeedFlag, boolean slideFromLeft) {
        // A null or finishing caller starts nothing.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (channelId == null) {
            // A null channel id falls back to ChannelEnterManager's default home channel.
            channelId = ChannelEnterManager.getInstance().getDefaultChannelIdForShouYe(false);
        }

        // 注意这里 id 和 fromId
        String groupId = null;
        String groupFromId = null;
        // The channel's own group decides the target. When the channel is in no group, the current
        // group id and from-id are used.
        Group belongedGroup = GroupDataManager.getInstance().findGroupByChannel(channelId);
        if (belongedGroup != null) {
            groupId = belongedGroup.id;
            groupFromId = belongedGroup.fromId;
        }
        if (TextUtils.isEmpty(groupId)) {
            groupId = CommonBusinessModule.getInstance().currentGroupId;
            groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        }
        Intent intent;
        // Preset groups open this activity with its flags. Other groups open AppPreviewActivity
        // with the group from-id. Both get ACTION_SET_TO_CHANNEL, group_id and channelid.
        if (GlobalDataCache.getInstance().getDefaultUserData()
                .isPresetGroup(groupId, groupFromId)) {
            intent = new Intent(activity, NavibarHomeActivity.class);
            intent.putExtra("is_channel_changed", bChannelUpdated);
            intent.putExtra("from_push", refreshChanelList);
            intent.putExtra("channel_edit_need_flag", channelEditNeedFlag);
            intent.putExtra("internal_launch", true);
        } else {
            intent = new Intent(activity, AppPreviewActivity.class);
            intent.putExtra("group_from_id", groupFromId);
        }
        intent.setAction(ACTION_SET_TO_CHANNEL);
        intent.putExtra("group_id", groupId);
        intent.putExtra("channelid", channelId);
        activity.startActivity(intent);
        // slideFromLeft plays the stay/slide-out-right pair; every other launch has no transition.
        if (slideFromLeft) {
            activity.overridePendingTransition(
                    R.anim.stay, R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(0, 0);
        }
    }

    public static void launchToChannel(Activity activity, String channelId,
                                       boolean bChannelUpdated, boolean channelEditNeedFlag) {
        launchToChannel(activity, channelId, bChannelUpdated, false, channelEditNeedFlag, false);
    }

    /**
     * 切换到首页Tab
     *
     * @param activity
     */
    public static void launchHomeTab(Activity activity) {
        // refresh true and from_push false, so processData calls switchTabToHome(true).
        launchToGroup(activity, "g181", "-999", false);
    }

    /**
     * 从推送切换到首页Tab
     *
     * @param activity
     */
    public static void launchHomeTabFromPush(Activity activity) {
        // refresh false and from_push true, so processData calls switchTabToHome(false).
        launchToGroup(activity, "g181", "-999", false, false, true);
    }

    /**
     * 切换到视频Tab
     *
     * @param activity
     */
    public static void launchVideoTab(Activity activity) {
        launchToGroup(activity, "g184");
    }

    private static void launchToGroup(Activity activity, String groupFromId) {
        // Uses the first channel of the group, or null when the group is missing or has no
        // channels.
        Group group = GlobalDataCache.getInstance().getDefaultUserData()
                .getGroupById(groupFromId);
        String channelId = null;
        if (group != null && !group.channels.isEmpty()) {
            channelId = group.channels.get(0).id;
        }
        launchToGroup(activity, groupFromId, channelId, false);
    }

    public static void launchToGroup(Activity activity, String groupId, String channelId,
                                     boolean slideFromLeft) {
        launchToGroup(activity, groupId, channelId, slideFromLeft, true, false);
    }

    public static void launchToGroup(Activity activity, String groupId, String channelId,
                                     boolean slideFromLeft, boolean refresh, boolean slide2Top) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // An empty group id falls back to "g181".
        if (TextUtils.isEmpty(groupId)) {
            groupId = "g181";
        }
        Intent intent = new Intent(activity, NavibarHomeActivity.class);
        intent.setAction(ACTION_SET_TO_GROUP);
        intent.putExtra("group_id", groupId);
        intent.putExtra("channelid", channelId);
        intent.putExtra("refresh", refresh);
        // slide2Top travels as "from_push", which processData inverts into the argument of
        // switchTabToHome.
        intent.putExtra("from_push", slide2Top);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public static void launchWellaTroHaoGroup(Activity activity) {
        Intent intent = new Intent(activity, NavibarHomeActivity.class);
        intent.setAction(ACTION_SET_TO_YIDIANHAO);
        // processData acts only on this intent's action (a switch to the FOLLOW tab); it does not
        // read this extra.
        intent.putExtra("need_refresh_wellaTroHao_fragment", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public static void launchToTab(Activity activity, BottomTabType bottomType) {
        Intent intent = new Intent(activity, NavibarHomeActivity.class);
        intent.setAction(ACTION_SET_TO_TAB);
        // The enum ordinal is what travels; processData turns it back into a BottomTabType.
        intent.putExtra(TAB_NAME, bottomType.ordinal());
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public static void launchToTab(Activity activity, BottomTabType bottomType, String tabUrl) {
        Intent intent = new Intent(activity, NavibarHomeActivity.class);
        intent.setAction(ACTION_SET_TO_TAB);
        intent.putExtra(TAB_NAME, bottomType.ordinal());
        intent.putExtra(TAB_URL, tabUrl);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public void switchToBottomTabWith(BottomTabType bottomType) {
        homeBottomTabController.switchToBottomTabWith(bottomType);
    }

    public void switchToBottomTabWith(BottomTabType bottomType, String tabUrl) {
        homeBottomTabController.switchToBottomTabWith(bottomType, tabUrl);
    }

    private void toggleLoginTip() {
        final LoginTipDialog dialog = LoginTipDialog.newInstance(true);
        String tag = "LoginTipDialog";
        // Shows a new tip when none with the tag exists. If one exists and a login has happened
        // since, it is dismissed and the login flag is reset.
        if (dialog != null && getFragmentManager().findFragmentByTag(tag) == null) {
            dialog.show(getFragmentManager(), tag);
        } else if (mLoginTipAndLogin
                && getFragmentManager().findFragmentByTag(tag) != null) {
            mLoginTipAndLogin = false;
            LoginTipDialog loginTipDialog = (LoginTipDialog) getFragmentManager().findFragmentByTag(tag);
            loginTipDialog.dismiss();
        }
    }

    private boolean isMessageUpdateTipsShowing;

    public void setMessageUpdateTipsActive(boolean active) {
        this.isMessageUpdateTipsShowing = active;
    }

    /**
     * 显示消息更新的提示Tips
     */
    private void toggleMessageUpdateTip() {
        final MessageUpdateTipsDialog dialog = MessageUpdateTipsDialog.newInstance();
        String tag = "MessageUpdateTipDialog";
        // Shows the tip once: only when it was never shown, none with the tag exists and this is
        // not the first launch (onDestroy clears that flag). Showing marks it as shown for good.
        if (dialog != null && !UpdateFlagsUtil.getInstance().messageUpdateHasShown() && getFragmentManager().findFragmentByTag(tag) == null && !UserConfig.getInstance().getIsFirst()) {
            dialog.show(getFragmentManager(), tag);
            isMessageUpdateTipsShowing = true;
            UpdateFlagsUtil.getInstance().setMessageUpdateHasShown();
        } else if (getFragmentManager().findFragmentByTag(tag) != null && !isMessageUpdateTipsShowing) {
            MessageUpdateTipsDialog messageUpdateTipsDialog = (MessageUpdateTipsDialog) getFragmentManager().findFragmentByTag(tag);
            messageUpdateTipsDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoManager.getInstance().onActivityPause(this);
        if (sensorManagerHelper != null) {
            sensorManagerHelper.stop();
        }
        // Clearing the flag before toggleMessageUpdateTip makes the call dismiss a visible tip
        // when the activity pauses.
        isMessageUpdateTipsShowing = false;
        toggleMessageUpdateTip();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.d("AdvertisementLog", "onNewIntent");
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent.
        setIntent(intent);
        // isCreated false: deep links run without delay, and SET_TO_GROUP does not reset the
        // channel.
        processData(intent, false);
    }

    String from;

    private void processData(Intent intent, boolean isCreated) {
        if (intent == null) {
            return;
        }
        from = intent.getStringExtra("DeepLinkToNavibarHome");

        String action = intent.getAction();
        // With no action there are no tab changes and no DeepLinkHandler either.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(ACTION_SET_TO_CHANNEL)) {
            // 注意此处的 id 和 fromId
            String channelId = intent.getStringExtra("channelid");
            // Intents from launchToChannel that target this activity carry no "group_from_id", so
            // the current group's from-id is used below.
            String groupFromId = intent.getStringExtra("group_from_id");
            isChannelChanged = intent.getBooleanExtra("is_channel_changed", false);
            boolean tabGoToStart = intent.getBooleanExtra("tab_go_to_start", false);//Tab列表是否回到第一页
            Fragment fragment = homeFragmentController.getFragment(BottomTabType.HOME_PAGE);
            if (fragment instanceof NaviChannelFragment) {
                ((NaviChannelFragment) fragment).mTabScrolToStart = tabGoToStart;
            }
            boolean channelEditNeedFlag = intent.getBooleanExtra("channel_edit_need_flag", false);
            CacheUtil.setChannelEditBtnNeedFlag(channelEditNeedFlag);
            if (isChannelChanged) {
                GroupDataManager.getInstance().notifyGroupChanged();
            }
            if (TextUtils.isEmpty(groupFromId)) {
                groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
            }
            ChannelEnterManager.getInstance().setJumpToChannel(groupFromId, channelId);
            // The home enters the channel now if its tabs have it (a warm intent too: the channel
            // list may have come before it), else with the next channel list.
            ChannelEnterManager.getInstance().resetChannel(groupFromId);
        } else if (action.equals(ACTION_SET_TO_GROUP)) {
            String groupId = intent.getStringExtra("group_id");
            String channelId = intent.getStringExtra("channelid");
            ChannelEnterManager.getInstance().setJumpToChannel(groupId, channelId);
            // Only a cold start resets the group's channel here; a later intent only records the
            // jump target.
            if (isCreated) {
                ChannelEnterManager.getInstance().resetChannel(groupId);
            }
            Group group = GlobalDataCache.getInstance().getDefaultUserData()
                    .getGroupById(groupId);
            // "g184" or "g245" as the group id, or as the found group's from-id, selects the video
            // or vine tab. Vine reads "refresh" with a default of true. Any other group goes home,
            // refreshing unless "from_push" is set.
            if (TextUtils.equals(groupId, "g184")
                    || (group != null && TextUtils.equals(group.fromId, "g184"))) {
                homeBottomTabController.switchTabToVideo();
            } else if (TextUtils.equals(groupId, "g245")
                    || (group != null && TextUtils.equals(group.fromId, "g245"))) {
                homeBottomTabController.switchTabToVine(intent.getBooleanExtra("refresh", true));
            } else {
                boolean fromPush = intent.getBooleanExtra("from_push", false);
                homeBottomTabController.switchTabToHome(!fromPush);
            }
        } else if (action.equals(ACTION_SET_TO_YIDIANHAO)) {
            switchToBottomTabWith(BottomTabType.FOLLOW);
        } else if (action.equals(ACTION_SET_TO_TAB)) {
            int intTabName = intent.getIntExtra(TAB_NAME, BottomTabType.HOME_PAGE.ordinal());
            String tabUrl = intent.getStringExtra(TAB_URL);
            // An ordinal outside BottomTabType makes values() throw
            // ArrayIndexOutOfBoundsException, and the default picks HOME_PAGE.
            switchToBottomTabWith(BottomTabType.values()[intTabName], tabUrl);
        } else if (action.equalsIgnoreCase("wellatro.shortcut.action_hot")) {
            //短链接：进入第三Tab
            boolean gotoTheme = BottomTabDataProvider.getInstance().thirdTabIsTheme();
            // The third tab is THEME or REBOOT, depending on the tab provider.
            switchToBottomTabWith(gotoTheme ? BottomTabType.THEME : BottomTabType.REBOOT);
            ReportProxy.logEvent(null, "shortcutClick", "thirdTab");
        } else if (action.equalsIgnoreCase("wellatro.shortcut.action_hot_v")) {
            //短链接：短视频
            launchToGroup(this, Group.FROMID_SHORTVIDEO, Group.FROMID_SHORTVIDEO, false, false, false);
            ReportProxy.logEvent(null, "shortcutClick", "shortVideo");
        } else if (action.equalsIgnoreCase("wellatro.shortcut.action_today")) {
            //短链接：回到今日热点
            switchToBottomTabWith(BottomTabType.HOME_PAGE);
            // Switches to the home tab first, then sends an ACTION_SET_TO_CHANNEL intent for
            // channel "-998".
            launchToChannel(this, "-998", false);
            ReportProxy.logEvent(null, "shortcutClick", "hotChannel");
        } else if (action.equalsIgnoreCase("from_notification_recommend")) {
            //点击了常驻推送
            boolean isFromNotification = intent.getBooleanExtra("from_notification_recommend", false);
            if (isFromNotification) {
                LogUtils.d(TAG, "reportNotificationRecommendEvent:more_news");
                NotificationReport.reportNotificationRecommendEvent("more_news");
            }
        }
        // Created for every non-empty action, after the branches above. Only the preset, template
        // and push-card actions do anything inside it.
        deepLinkHandler = new DeepLinkHandler(this, action, intent);
        deepLinkHandler.postDelay(isCreated);
    }

    private static class DeepLinkHandler extends Handler {
        /**
         * Static with a weak reference, so a pending deep-link runnable does not keep a destroyed
         * activity reachable. The no-argument Handler constructor binds it to the looper of the
         * calling (main) thread.
         */
        private WeakReference<Activity> weakReference;
        private String action;
        private Intent intent;

        public DeepLinkHandler(Activity activity, String action, Intent intent) {
            weakReference = new WeakReference<>(activity);
            this.action = action;
            this.intent = intent;
        }

        public void postDelay(boolean needOpenSplash) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Context context = weakReference.get();
                    // Nothing runs once the activity has been collected.
                    if (context == null) {
                        return;
                    }

                    if (action.equalsIgnoreCase(ACTION_PRESET_GEN_ACTION) || action.equalsIgnoreCase(ACTION_TEMPLATE_ACTION)) {
                        DeepLinkRouter.handleDeepLinkAction(context, intent);
                    } else if (action.equalsIgnoreCase("push_common_card_action_key")) {
                        PushTemplateHelper.launch(context, intent);
                    }
                }
            }, needOpenSplash ? DELAY_INIT_2000 : 0);
        }
    }

    private void handleAdTemplate(AdvertisementCard card, String action, String actionParamString) {
        // Both the action and its parameter string must be non-empty to reach the router.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (TextUtils.isEmpty(actionParamString)) {
            return;
        }
        DeepLinkRouter.handleAdTemplateAction(this, card, action, actionParamString);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open slide splash, then leaves full-screen video, then stops a
        // playing scale animation. Each of these uses up the press.
        if (slideSplashContainer != null && slideSplash != null && slideSplashContainer.isDrawerVisible(slideSplash)) {
            closeSlideSplash(false);
            return;
        } else if (VideoManager.getInstance().isFullScreen()) {
            VideoManager.getInstance().disableFullScreen();
            return;
        } else if (ScaleViewUtil.newInstance().isAnimationPlaying()) {
            ScaleViewUtil.newInstance().stopAnimation(ScaleViewUtil.STOP_BACK_PRESS);
            return;
        }

        if (mSelectedFragment instanceof IFragmentBackHandler && ((IFragmentBackHandler) mSelectedFragment).onFragmentBackPressed()) {
            return;
        }
        // While BackSupport does not yet allow leaving, the press refreshes the current fragment,
        // shows the exit prompt, clears the debug city and sends report 801.
        if (!mBackSupport.canBeBack()) {
            homeFragmentController.quitAppRefreshCurrentFragment();
            CustomizedToastUtil.showPrompt(R.string.exit_confirm, false);
            LocationUtils.setDebugCityName("");
            new Report.Builder(801)
                    .actionId("back_key").submit();
            return;
        }
        // Leaving resets the channel manager, clears the badges and posts ExitEvent before super
        // finishes the activity.
        ChannelEnterManager.getInstance().reset();
        ReportProxy.logEvent(this, "stopApp","backKey");

        ShortCutRedBadgeUtil.hideRedBadge(this);
        EventBus.getDefault().post(new OppoBadgeEvent(false));

        FtueManager.getInstance().setXiaomiLoginShowing(false);
        broadcastExitEvent();
        super.onBackPressed();
    }

    public boolean switchTabToHome(boolean sameRefresh) {
        return getBottomTabController().switchTabToHome(sameRefresh);
    }

    private void broadcastExitEvent() {
        EventBus.getDefault().post(new ExitEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the first-launch flag lets toggleMessageUpdateTip show its tip on later
        // launches.
        UserConfig.getInstance().setIsFirst(false);
        ScaleViewUtil.reset();
        if (YdImageLoader.getSettings().getOnImageReportCallback() != null) {
            ImageStatisticsInfoReport.submitSuccessAndFailedCount();
        }
        if (OnlineConfigManager.getInstance().getConfig(ImageConfig.class).canClearImageCache()) {
            ImageModuleUtils.clearImageDiskCache();
        }
        unregisterReceiver(appReceiver);
        RxNetQuality.unRegister();

        if (mLoginPresenter != null) {
            mLoginPresenter.onDestroy();
            mLoginPresenter = null;
        }
        VideoManager.getInstance().setListenVideoEvenNoWifi(false);
        VideoManager.getInstance().removeAllTopViews();
        VideoManager.getInstance().removeAllBottomViews();
        EventBus.getDefault().unregister(this);
        mUIHandler.removeCallbacksAndMessages(null);
        if (deepLinkHandler != null) {
            deepLinkHandler.removeCallbacksAndMessages(null);
        }
        if (mLaunchScreenHelper != null) {
            mLaunchScreenHelper.removeCallbacksAndMessages(null);
        }
        homeBottomTabController.onDestroy();
        // Job 20 is started only for a user not signed off and when the clear-image-cache interval
        // is due.
        if (!mbSignOff && RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.CLEAR_IMAGE_CACHE, false)) {
            Intent intent = new Intent(this, HipuService.class);
            intent.putExtra(SERVICE_TYPE, 20);
            HipuService.launchService(this, intent);
        }
        // Job 30 runs when the splash screen has not been updated, and the module then marks it as
        // updated, so this fires once until the flag is cleared.
        if (AdvertisementModule.getInstance().hasNoUpdateSplashScreen()) {
            Intent intent = new Intent(this, HipuService.class);
            intent.putExtra(SERVICE_TYPE, 30);
            HipuService.launchService(this, intent);
            AdvertisementModule.getInstance().setHasUpdateSplashScreen();
        }
        FtueManager.getInstance().setNewUser(false);
        if (mScreenOffReceiver != null) {
            try {
                BroadcastReceiverUtil.unRegister(this, mScreenOffReceiver);
            } catch (Exception e) {
            }
            mScreenOffReceiver = null;
        }
        HipuApplication.getInstance().handlePendingOperations();
        // -1 tells SplashMonitor that the activity is gone.
        SplashMonitor.getInstance().mActivityLastDisapperTime = -1;
        CardExposeReporter.getInstance().clear();
        VideoManager.getInstance().onActivityDestroy(this);

        PopularChannelNewLocationHint.destroy();
        // Paired with the registration in the background runnable.
        XimaPlayerHelper.getInstance().removePlayerStatusListener(iXmPlayerStatusListener);

        BottomTabTimeUtil.getInstance().reportOffline();
        AppStateObservable.getInstance().unregister(iAppStateListener);
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        stopScreenShotListen();
    }

    public void removeMask() {
        // Takes an overlay view off the window decor view once and clears the field, so repeated
        // calls do nothing.
        if (mMask != null) {
            ((ViewManager) getWindow().getDecorView()).removeView(mMask);
            mMask = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // True only for a return from the app settings screen; any other result sets it back to
        // false. The next onResume reads it.
        isApplyPermissionsFromSetting = (PERMISSION_SETTING_FOR_RESULT == requestCode);
        if (mLoginPresenter != null)
            mLoginPresenter.onActivityForResult(requestCode, resultCode, data);

        QrUtils.onActivityResult(this, requestCode, resultCode, data);
        IreaderApi.onActivityResult(requestCode, resultCode, data);
        // Lock-screen results go to LockScreenOverlayUtil. The new-user guide result starts the
        // mobile login with the "exp4" tag.
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            LockScreenOverlayUtil.onActivityResult(this, requestCode, resultCode,
                    new LockScreenOverlayUtil.OnLockScreenOpenListener() {
                        @Override
                        public void onSuccess() {
                            UserConfig.getInstance().setEnableLockScreen(true);
                        }

                        @Override
                        public void onFailure() {
                            UserConfig.getInstance().setEnableLockScreen(false);
                        }
                    });
        } else if (requestCode == NEW_USER_GUIDE_FOR_RESULT) {
            MobileLoginCardManager.getInstance().authAndLoginWithJiGuang(this, "exp4");
        }
    }

    private void launchUpdateCheck() {
        boolean bFirstLaunch = SettingsUtil.readBoolean(
                "firstLaunch", true);
        // When no check is due and this is not the first launch, a pending update is downloaded
        // or, failing that, installed, as the stored flags say. Otherwise the first-launch flag is
        // cleared and a full update check runs.
        if (!RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.CHECK_UPDATE, false) &&
                !bFirstLaunch) {
            if (SettingsUtil.readBoolean(
                    "client_update_pkg_download_available", false)) {
                CheckAvailableUpdateUtil util = new CheckAvailableUpdateUtil(this, null, false, false);
                util.downloadUpdateAvailableProcess();
            } else if (SettingsUtil.readBoolean(
                    "client_update_pkg_install_available", false)) {
                CheckAvailableUpdateUtil util = new CheckAvailableUpdateUtil(this, null, false, false);
                util.installUpdateAvailableProcess();
            }
        } else {
            SettingsUtil.writeBoolean("firstLaunch", false); //标志第一次启动
            CheckAvailableUpdateUtil util = new CheckAvailableUpdateUtil(this, null, false, false);
            util.checkUpdate();
        }
    }

    @Override
    public void showBottomBar(boolean show) {
    }

    @Override
    public View getBottomBarAsView() {
        return homeBottomTabController.getBottomBarAsView();
    }

    @Override
    public void onGroupListChanged() {
        Log.i(TAG, "GroupListChange");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof LoginEvent) {
            mLoginTipAndLogin = true;
            // The login tip is updated at once only while the activity is active; otherwise the
            // flag waits for onResume.
            if (isActive) {
                toggleLoginTip();
            }
            XmAuthorize.getInstance().manualAuthorize(this);
        }
        if (event instanceof ExpanablePlayerExtendOrShrinkEvent && (ximaAudioPlayerEntry != null)) {
            ximaAudioPlayerEntry.shrinkPlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SettingSensorEvent event) {
        if (event.isSensor()) {
            startScreenShotListen();
            startSensorListener();
        } else {
            stopScreenShotListen();
            stopSensorListener();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdScaleShowEvent event) {
        // When the scale ad ends or does not show, the status bar comes back and the background
        // hides at once. Any other state hides the background 1 s later.
        if (event.showType == AdScaleShowEvent.SHOW_END || event.showType == AdScaleShowEvent.SHOW_NONE) {
            SystemBarUtils.showStatusBar(this);
            scaleBg.setVisibility(View.GONE);
        } else {
            ThreadUtils.postDelayed2UI(new Runnable() {
                @Override
                public void run() {
                    scaleBg.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdAiwanOpenEvent event) {
        // The ad card is stored first for the helper. An account with accountType 0 logs in first
        // and continues on success; a cancelled login stops here.
        AiwanAdHelper.sAdCard = event.mCard;
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        if (account.accountType == 0) {
            JVerifyLaunchLoginRequest request = new JVerifyLaunchLoginRequest.Builder(this,
                    NormalLoginPosition.UNKNOW)
                    .loginStateListener(new OnLoginStateListener() {
                        @Override
                        public void onLoginSuccess(Intent intent) {
                            registerOrOpenLinkForAiwan(GlobalDataCache.getInstance().getActiveAccount().utk);
                        }

                        @Override
                        public void onLoginCancel() {
                        }
                    }).build();
            JVerificationLoginHelper.newInstance().authAndLogin(request);
        } else {
            registerOrOpenLinkForAiwan(account.utk);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdTemplateEvent event) {
        // The sticky event is removed so that later registrations do not replay it.
        EventBus.getDefault().removeStickyEvent(event);
        // For example, the first event with action "bottom_tab" waits 2000 ms. A first event with
        // another action, or any event after the first, runs after 0 ms.
        int delayTime = adTemplateDelay || !TextUtils.equals("bottom_tab", event.action) ? 0 : 2000;
        adTemplateDelay = true;
        ThreadUtils.postDelayed2UI(this, new Runnable() {
            @Override
            public void run() {
                handleAdTemplate(event.adCard, event.action, event.actionParams);
            }
        }, delayTime);

    }

    private void registerOrOpenLinkForAiwan(String utk) {
        // A user who still needs registering is asked for the phone-state permission, and
        // onRequestPhoneStateSuccess registers; otherwise the link opens straight away.
        if (AiwanAdHelper.needRegistration(utk)) {
            checkPermission(REQUEST_PERMISSION_FOR_IMEI, Manifest.permission.READ_PHONE_STATE);
        } else {
            AiwanAdHelper.openLinkForAiwan(this, utk);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckInstallEvent event) {
        // The install tip shows only when PopupTipsManager allows popups on the home screen. This
        // sticky event is not removed here.
        if (event.adCard != null && PopupTipsManager.getInstance().homeBaseAllowed()) {
            AdDownloadUtil.showAdInstallTip(this, event.adCard);
        }
    }

    /**
     * 提示MIUI9用户设置推送
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MIUI9NotificationDialogEvent event) {
        // While the activity is not active the flag just stays set; showMIUI9Dialog is called from
        // nowhere else in this class.
        showMIUI9Dialog = true;
        EventBus.getDefault().removeStickyEvent(event);
        if (isActive) {
            showMIUI9Dialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OppoLoginPluginPrepared event) {
        // Retries the login once the plugin reports ready.
        tryOppoAutoLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageCountUpdateEvent event) {
        // Re-evaluates the message tip each time the count changes.
        toggleMessageUpdateTip();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JiliEnableChangeEvent event) {
        if (event.enable) {
            // Only enabling shows the view; disabling is not handled here.
            JiliFloatView.tryShow(this);
        }
    }

    /**
     * 显示MIUI9推送设置提示
     */
    private void showMIUI9Dialog() {
        if (showMIUI9Dialog) {
            showMIUI9Dialog = false;
            MIUI9PushTipDialog dialog = MIUI9PushTipDialog.newInstance(true);
            String tag = "MIUI9Dialog";
            if (getFragmentManager() == null) {
                return;
            }
            if (dialog != null && getFragmentManager().findFragmentByTag(tag) == null) {
                dialog.show(getFragmentManager(), tag);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitGroupEvent(VisitGroupEvent event) {
        // An empty group id is ignored.
        if (TextUtils.isEmpty(event.gid)) {
            return;
        }
        // The intent has no action, so processData returns at once. The group switch is done
        // directly through the controller.
        startActivity(new Intent(this, this.getClass()));
        Group g = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(event.gid);
        if (g != null) {
            homeBottomTabController.visitGroup(g);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeepShareManager.DeepLinkEvent event) {
        Log.i(TAG, "DeepShareEvent");
        EventBus.getDefault().removeStickyEvent(event);
        String cgFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        // Runs only when the current group from-id is empty or "g181". A pending first-login deep
        // link counts as handled without parsing, and that flag is always cleared afterwards.
        if (TextUtils.isEmpty(cgFromId) || TextUtils.equals(cgFromId, "g181")) {
            boolean success = false;
            DeepShareManager dsm = DeepShareManager.getInstance();
            if (CacheUtil.isFirstLoginDeepLinkDeal()) {
                success = true;
            } else if (event.jsonObject != null) {
                success = dsm.dealDeepLinkInfo(this, event.jsonObject, event.info);
            } else {
                success = dsm.dealMetaInfo(this, event.info);
            }
            CacheUtil.setFirstLoginDeepLinkDeal(false);
            // A handled deep link marks the splash interest info as loaded.
            if (success) {
                InterestNavigator.getInstance().setSplashInterestInfoLoaded();
            }
        }
    }

    private void showInterestDialog() {
        InterestNavigator.getInstance().showInterestDialog(this, homeBottomTabController);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // start AppCheckService to send app list
        if (RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.SEND_APP_LIST, true)) {
            AppCheckService.launchService(this, new Intent(this, AppCheckService.class));
            RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.SEND_APP_LIST);
        }
    }

    @Override
    protected boolean needSendAssistNMBroadcast() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the group-list subscription made in onStart.
        GroupDataManager.getInstance().unRegisterGroupListChangeListener(this);
        closeSlideSplash(false);
        // The cache is saved and old news purged on the logic thread, each time the activity
        // stops.
        ThreadUtils.post2Logic(this, new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "onStop saveToCacheFile");
                GlobalDataCache.getInstance().saveToCacheFile(false);
                HipuDBUtil.purgeNewsData();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PermissionChangedEvent event) {
        if (event == null) {
            return;
        }
        // shouldShowRequestPermissionRationale returns false both before the first request and
        // after the user chose not to be asked again. In both cases the user is sent to the app
        // settings screen, whose result code sets isApplyPermissionsFromSetting.
        boolean showTip = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (showTip) {
            permissionsNeedToApply = event.getPermissionsNeedToApply();
            requestNecessaryPermissions();
        } else {
            PermissionSettingUtil.openAppDetailSetting(this, PERMISSION_SETTING_FOR_RESULT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 is handled here; every other code goes to the superclass.
        if (requestCode != 100) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A denial shows a short toast.
        Toast.makeText(this, "GET_ACCOUNTS Denied", Toast.LENGTH_SHORT).show();
    }

    private String[] permissionsNeedToApply;

    private void requestNecessaryPermissions(boolean forStorage) {
        // Picks the storage set or the necessary set. The array is stored even when no request
        // follows, so the permission callbacks later report it.
        permissionsNeedToApply = forStorage ? PermissionUtil.getStoragePermissions() : PermissionUtil.getNecessaryPermissions();
        // Requests only while GlobalConfig still allows the permission tips, then calls
        // setShowPermissionTips.
        if (GlobalConfig.getInstance().isShowPermissionTips()) {
            requestNecessaryPermissions();
            GlobalConfig.getInstance().setShowPermissionTips();
        }
    }

    private void requestNecessaryPermissions() {
        // A null or empty batch makes no request and sends no report.
        if (permissionsNeedToApply == null || permissionsNeedToApply.length < 1) {
            return;
        }

        checkPermission(REQUEST_PERMISSION, permissionsNeedToApply);
        ReportGuestFirstEnterOnlineUtils.needShowAuthorizations(permissionsNeedToApply);
        PermissionUtil.reportGrantPermissionShow(permissionsNeedToApply);
    }

    @PermissionSuccess(requestCode = REQUEST_PERMISSION_FOR_IMEI)
    public void onRequestPhoneStateSuccess() {
        // With the phone-state group granted, the user is registered through AiwanAdHelper.
        if (PermissionUtil.hasPermissionGroup(Manifest.permission.READ_PHONE_STATE)) {
            AiwanAdHelper.registerForAiwan(this);
        }
    }


    @Override
    @PermissionSuccess(requestCode = 1222)
    public void onRequestPermissionSuccess() {
        // Request code 1222 turns the permission result into a PermissionCalendarEvent for other
        // listeners.
        EventBus.getDefault().post(new PermissionCalendarEvent(true));
    }

    @PermissionFail(requestCode = 1222)
    public void onRequestPermissionFailed() {
        EventBus.getDefault().post(new PermissionCalendarEvent(false));
    }


    @PermissionSuccess(requestCode = REQUEST_PERMISSION)
    public void onRequestPhoneSuccess() {
        // With phone-state granted, sensitive info is loaded and two reports run on a pool thread.
        if (PermissionUtil.hasPermissionGroup(Manifest.permission.READ_PHONE_STATE)) {
            AntiSpamUtil.loadSensitiveInfo(this);
            ThreadUtils.exec(new Runnable() {

                @Override
                public void run() {
                    OnlineUserActionReport actionReport = new OnlineReport.UserActionReportBuilder().action(40).build();
                    new OnlineReport.Builder(17).OnlineUserActionReport(actionReport).submit();

                    ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                    readDocReportApi.reportDeviceEvent("imei_authorization_succeeded");
                    readDocReportApi.dispatch();
                }
            });
        }
        // The location fetch runs only if fine location was part of the requested batch; the batch
        // is then reported and cleared.
        boolean note = false;
        if (permissionsNeedToApply != null) {
            for (String aPermissionsNeedToApply : permissionsNeedToApply) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(aPermissionsNeedToApply)) {
                    note = true;
                    break;
                }
            }
        }
        applyPermissionsToGetLocation(note);

        PermissionUtil.reportGrantPermissionResult(permissionsNeedToApply);
        permissionsNeedToApply = null;
    }

    @PermissionFail(requestCode = REQUEST_PERMISSION)
    public void onRequestPhoneFail() {
        // A failed request reports the batch and clears it, like the success path.
        PermissionUtil.reportGrantPermissionResult(permissionsNeedToApply);
        permissionsNeedToApply = null;
    }

    public HomeBottomTabController getBottomTabController() {
        return homeBottomTabController;
    }

    //点击跳转通知栏新闻activity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStartNewsActivity(AudioNotificationClickEvent event) {
        // Intents without extras are ignored, and a second click within 1000 ms is dropped.
        if (event.targetIntent == null || event.targetIntent.getExtras() == null) {
            return;
        }

        if (TimeUtil.isFastClick(1000)) {
            return;
        }
        Intent intentActivity = new Intent(this, NewsActivity.class);
        intentActivity.putExtras(event.targetIntent.getExtras());
        startActivity(intentActivity);
    }

    /**
     * Static, so the 1 s limit holds across instances. For example, expiries at 10000 ms and 10500
     * ms give one login, while 11000 ms would give a second.
     */
    private static long lastAuthTime;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SessionExpireEvent event) {
        // Removed first, so a dropped expiry is not replayed to later registrations.
        EventBus.getDefault().removeStickyEvent(event);
        long now = System.currentTimeMillis();
        if (now - lastAuthTime < 1000) {
            return;
        }

        lastAuthTime = now;
        JVerificationLoginHelper helper = JVerificationLoginHelper.newInstance();
        helper.authAndLogin(this, NormalLoginPosition.COOKIE_FRFRESH);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowImageDialogEvent event) {
        // Only the top activity shows the dialog, and only while the base class's
        // mbCanShowNetworkChange allows it.
        if (AppStateObservable.getInstance().getTopActivity() != this)//网络状态切换时非栈顶的Activity不再弹窗
            return;

        if (!mbCanShowNetworkChange)
            return;
        NoneWifiPromptUtil.alertUserChangeDownloadSetting(this);
    }

    private void attemptFMAgentLogin() {
        // The flag is set before init, so a repeated call does nothing even before the callback
        // arrives.
        if (fmagentLogin) {
            return;
        }
        fmagentLogin = true;
        // Debug builds use the sandbox environment.
        FMAgent.initWithCallback(this,BuildConfig.DEBUG? FMAgent.ENV_SANDBOX: FMAgent.ENV_PRODUCTION,new FMCallback() {
            @Override
            public void onEvent(final String tdBlackbox) {
                LogUtils.d(TAG, "FMAgent blackbox:" + tdBlackbox);
                // The token is stored and reported before the clipboard monitor starts on the UI
                // thread.
                AntiSpamUtil.setFMAgentToken(tdBlackbox);
                YdReportHelper.reportOnlineAntiSpam("activation", 0.0d);
                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        ClipboardMonitor.getInstance().onNavibarHomeActivityCreate();
                    }
                });
                if (!TextUtils.isEmpty(mDeepMessage)) {
                    int deeplinkType;
                    // For example, "7" gives deeplinkType 7 and is cleared before the map is
                    // built, so docid is sent empty. "abc123" gives deeplinkType 3 with docid
                    // "abc123".
                    if (mDeepMessage.length() > 1) {
                        deeplinkType = 3;
                    } else {
                        deeplinkType = Integer.parseInt(mDeepMessage);
                        mDeepMessage = "";
                    }

                    QueryMap map = QueryMap.newInstance();
                    map.putSafety("appid", AppInfoUtil.getOEMAppId());
                    map.putSafety("userid", String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
                    map.putSafety("opt", "active");
                    map.putSafety("fmAgentToken", tdBlackbox);
                    map.putSafety("distributionChannel", ReportVersionUtil.getChannelName());
                    map.putSafety("docid", mDeepMessage);
                    map.putSafety("deeplinkType", deeplinkType);
                    Disposable disposable = ApiGenerator.createApi(AccountApi.class).
                            sendFraudmetrix(map).
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Consumer<JSONObject>() {
                                @Override
                                public void accept(JSONObject jsonObject) throws Exception {
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    LogUtils.printStackTrace(throwable);
                                }
                            });
                    // The subscription is kept so that onDestroy can clear it.
                    mCompositeDisposable.add(disposable);
                } else if (GuestAccountUtil.readGuestFreshUser()) {
                    QueryMap map = QueryMap.newInstance();
                    map.putSafety("appid", AppInfoUtil.getOEMAppId());
                    map.putSafety("userid", String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
                    map.putSafety("opt", "freshuser");
                    map.putSafety("fmAgentToken", tdBlackbox);
                    map.putSafety("distributionChannel", ReportVersionUtil.getChannelName());
                    Disposable disposable = ApiGenerator.createApi(AccountApi.class).
                            sendFraudmetrix(map).
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Consumer<JSONObject>() {
                                          @Override
                                          public void accept(JSONObject jsonObject) throws Exception {
                                          }
                                      }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    LogUtils.printStackTrace(throwable);
                                }
                            });
                    mCompositeDisposable.add(disposable);
                }
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeferredRefreshEventForDeepLink event) {
        // Stored for the FMAgent callback; the sticky event is removed so it is read once.
        mDeepMessage = event.deepMessage;
        EventBus.getDefault().removeStickyEvent(event);
    }

    private SensorManagerHelper sensorManagerHelper;

    private void startSensorListener() {
        // Each call builds a new helper. onPause and stopSensorListener stop the current one.
        sensorManagerHelper = new SensorManagerHelper(this);
        sensorManagerHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
            @Override
            public void onShake() {
                String finalString = "https://support.example/app/feedback";

                Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // A shake vibrates for 1 s and opens the feedback page. Without a vibrator
                // service, nothing happens.
                if (vib != null) {
                    vib.vibrate(1000);
                    HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(NavibarHomeActivity.this)
                            .url(finalString)
                            .toolbarType("top")
                            .title(""));
                }
            }
        });
    }

    private void stopSensorListener() {
        if (sensorManagerHelper != null) {
            sensorManagerHelper.stop();
        }
    }

    private ScreenShotListenHelper mScreenShotListenHelper;

    private void startScreenShotListen() {
        // The flag keeps a second start from adding a new listener. Each screenshot opens the
        // feedback page from the base context.
        if (!isHasScreenShotListener && mScreenShotListenHelper != null) {
            mScreenShotListenHelper.setListener(new ScreenShotListenHelper.OnScreenShotListener() {
                @Override
                public void onShot(String imagePath) {
                    String finalString = "https://support.example/app/feedback";

                    HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getBaseContext())
                            .url(finalString)
                            .toolbarType("top")
                            .title(""));
                }
            });
            mScreenShotListenHelper.startListen();
            isHasScreenShotListener = true;
        }
    }

    private void stopScreenShotListen() {
        if (isHasScreenShotListener && mScreenShotListenHelper != null) {
            mScreenShotListenHelper.stopListen();
            isHasScreenShotListener = false;
        }
    }

    private BroadcastReceiver mScreenOffReceiver;

    /**
     * Maps player states to the mini entry. Start gives SHOW_PLAYING, pause, completion and errors
     * give SHOW_PAUSED, and stop gives SHOW_NOTHING. Returning false from onError leaves error
     * handling to the player.
     */
    private IXmPlayerStatusListener iXmPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_PLAYING);
        }

        @Override
        public void onPlayPause() {
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_PAUSED);
        }

        @Override
        public void onPlayStop() {
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_NOTHING);
        }

        @Override
        public void onSoundPlayComplete() {
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_PAUSED);
            LogUtils.d(TAG, "onComplete");
        }

        @Override
        public void onSoundPrepared() {
            LogUtils.d(TAG, "onPrepared");
        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            LogUtils.d(TAG, "onSwitch");
        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int i) {
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {

        }

        @Override
        public boolean onError(XmPlayerException e) {
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_PAUSED);
            return false;
        }
    };

    /**
     * Places the mini audio player in R.id.float_wnd_content and ties it to this activity.
     */
    XimaAudioPlayerEntry ximaAudioPlayerEntry = new XimaAudioPlayerEntry() {
        @Override
        public Context getContext() {
            return NavibarHomeActivity.this;
        }

        @Override
        public int getInsertedFrameLayoutResourceId() {
            return R.id.float_wnd_content;
        }

        @Override
        public Activity getAudioRunActivity() {
            return NavibarHomeActivity.this;
        }
    };

}
