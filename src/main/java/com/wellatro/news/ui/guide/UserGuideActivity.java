/*
 * Entry screen that decides where a start goes. It may finish at once when relaunched from the
 * launcher over an existing task, or when a push or shortcut intent is redirected; otherwise it
 * hosts a welcome strategy fragment, may show a startup splash, makes sure a guest account exists
 * and then opens the home screen. Going home is gated by canGoHomeScreen (account or strategy
 * readiness, splash finished, activity not stopped) and by the privacy dialog. The launch is
 * retried by a one-second poll on mHandler, by onResume and by the splash and activity-result
 * callbacks. The hasLaunch flag lets launchHomeActivity navigate once, after which the activity
 * finishes and clears pending handler work. Guest creation reports back through the
 * ICreateGuestView callbacks, while reporting, location binding and version bookkeeping are posted
 * to the logic thread through ThreadUtils.post2Logic.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.ad.ui.splash.LaunchScreenDelegate;
import com.wellatro.ad.ui.splash.LaunchScreenStateHandler;
import com.wellatro.ad.ui.splash.SplashActivity;
import com.wellatro.ad.ui.splash.SplashScreenFragment;
import com.wellatro.ad.util.SplashTimeRecordUtil;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.HipuApplication;
import com.wellatro.news.HipuService;
import com.wellatro.news.R;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.api.coin.CoinAccountApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.data.PushData;
import com.wellatro.news.dynamic.DynamicResourceManager;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.shuwei.SendBindLocationHelper;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.IFragmentBackHandler;
import com.wellatro.news.ui.guide.newuser.PrivacyDialog;
import com.wellatro.news.ui.guide.newuser.guestAccout.ICreateGuestPresenter;
import com.wellatro.news.ui.guide.privacy.PrivacyUtil;
import com.wellatro.news.ui.guide.welcomFragment.EnterAppHelper;
import com.wellatro.news.ui.guide.welcomFragment.WelcomeFragment;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.settings.city.data.CityLocalDataSource;
import com.wellatro.news.ui.skin.SkinLoaderManager;
import com.wellatro.news.util.BackSupport;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.HipuAccountUtil;
import com.wellatro.news.util.LocationUtils;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.RedPointManager;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.news.util.RomUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.util.TimeCountUtil;
import com.wellatro.news.util.YdInitService;
import com.wellatro.news.util.activitylifecycle.activitycounter.IAppEntry;
import com.wellatro.notchtools.NotchTools;
import com.wellatro.report.LogOfflineFile;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import org.json.JSONObject;

/**
 * Acts both as the view for guest creation and as an app-entry source; the entry name it reports
 * is the same guest-login position it sends when creating a guest.
 */
public class UserGuideActivity extends HipuBaseAppCompatActivity implements ICreateGuestPresenter.ICreateGuestView, IAppEntry {

    /**
     * Passed as the retry limit in the single guest LoginRequest built by createGuestAccount.
     */
    private static final int LOGIN_MAX_COUNT = 5;
    private final String TAG2 = "UserGuideActivityLog";
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so posted runnables run on the UI thread; launch retries go through it and it
     * is cleared when the activity leaves.
     */
    private final Handler mHandler = new Handler();
    /**
     * 判断是不是小米push跳转过来的.
     */
    private boolean mbActivedByXiaomi;
    /**
     * Filled from the docid field of the payload JSON; stays null if the payload does not parse.
     */
    private String mDocId;
    /**
     * This initializer is replaced in onCreate by the strategy from EnterAppHelper, which may be
     * null; each use below checks for null first.
     */
    private IWelComeStrategy mWelcomeStrategy = new WelcomeFragment();
    private PrivacyDialog mDialog;
    /**
     * Keeps the privacy dialog from being shown twice; reset to false only when show throws and
     * dismiss then succeeds.
     */
    private boolean privacyDialogShowed;
    /**
     * Non-null only after checkSplash ran; while it reports it cannot go to the next screen, home
     * launch is held back.
     */
    private LaunchScreenStateHandler mLaunchScreenHelper;
    /**
     * True between onStop and the next onResume; canGoHomeScreen refuses to launch while it is
     * set, and onResume retries.
     */
    private boolean mbActivityStopped;
    private boolean mHasReportOpenAppEvent;
    /**
     * Decides in onBackPressed whether back leaves or only shows the exit prompt.
     */
    private final BackSupport mBackSupport = new BackSupport();


    /**
     * Sent in the guest LoginRequest; retryCreateGuest sets it to false and nothing sets it back
     * to true.
     */
    private boolean autoLogin = true;
    /**
     * Token attached to the delayed launch runnable, so removeAllCallback can drop those posts
     * without touching other messages on mHandler.
     */
    private static final String RUNNABLE_TOKEN = "launchToken";
    /**
     * Set once by launchHomeActivity; after that, tryToLanchHomeActivity and launchHomeActivity
     * return early, so home opens at most once.
     */
    private boolean hasLaunch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //是否隐私没同意而闪退
        if (PrivacyUtil.verifyCloseApp(this)) {
            // Returns before super.onCreate when the privacy check closes the app, so none of the
            // startup below runs.
            return;
        }
        TimeCountUtil.end("app_oncreate2");
        TimeCountUtil.start("UserGuideActivity");
        SplashTimeRecordUtil.setOpenAppTime(System.currentTimeMillis());
        // A stored code of 0 means none was written; for example 55000 marks an upgrade, while 0
        // or 55600 does not.
        int oldVersion = SettingsUtil.readInt("oldVersionCode");
        UserConfig.getInstance().setUpgrade(oldVersion != 0 && oldVersion < 55600);
        allowSetStatusBar = false;
        mbCanShowNetworkChange = false;
        super.onCreate(savedInstanceState);
        TimeCountUtil.start("STARTUP_PAGE");
        // Replaces the default strategy before initUI adds it as a fragment, so the fragment shown
        // is the one from EnterAppHelper.
        mWelcomeStrategy = EnterAppHelper.getInstance().getWelComeStrategy();
        Intent intent = getIntent();
        // Redirected starts finish here, before any layout is inflated or any account work begins.
        if (canFinish(intent)) {
            finish();
            return;
        }
        setContentView(R.layout.guide_layout);
        initUI();

        // With an account, the splash and background tasks start now; without one only the version
        // code is recorded, and a guest is created later by checkAccounts or by the push path.
        if (GlobalDataCache.getInstance().hasAccount()) {//登录状态下
            HipuAccountUtil.initForbidOppoAutoLogin();
            if (needShowSplashScreen()) {//检查开屏
                checkSplash();
            }
            handleTaskIfHasAccount();
        } else {//没有登录状态 即创建游客成功就进入主界面
            updateVersionCode();
        }
        //重置频道进入状态
        ChannelEnterManager.getInstance().reset();
        // A push payload takes over the flow, having already chosen between the article, guest
        // creation or checkAccounts, so the interest request and checkAccounts below are skipped
        // while the open-app report is still scheduled.
        if (handleActiveByXiaomi(intent)) {
            scheduleReport();//打开app的话发送
            return;
        }
        // 为游客账号拉取感兴趣的频道.
        InterestNavigator.getInstance().sendInterestListApiForGuestAccount();
        // Either starts the launch poll or creates a guest.
        checkAccounts();

        scheduleReport();

    }

    private void updateVersionCode() {
        // Runs on the logic thread and writes only when the stored code differs, so repeated
        // starts without an account do no write.
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                int oldVersionCode = SettingsUtil.readInt("oldVersionCode");
                //未登录app重新安装处理
                if (55600 != oldVersionCode) {
                    SettingsUtil.writeInt("oldVersionCode", 55600);
                }
            }
        });
    }

    /**
     * A null strategy means the splash is shown; otherwise the strategy decides, unless launch
     * test mode is on. Since the literal starts with "a3", the first test reduces to
     * isLaunchTestMode.
     */
    private boolean needShowSplashScreen() {
        //测试环境且开启了启动测试模式时不显示开屏
        if (("a3.api.example".startsWith("a3")
                && GlobalConfig.getInstance().isLaunchTestMode())) {
            return false;
        }

        //没有欢迎页策略时需要显示
        if (mWelcomeStrategy == null) {
            return true;
        }
        return mWelcomeStrategy.canShowSplashScreen();
    }

    @Override
    public int getPageEnumId() {
        // The same id is reported by scheduleReport as the entered page.
        return 6;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //不处理新的Intent
    }

    @Override
    protected void onResume() {
        super.onResume();
        mbActivityStopped = false;
        // Covers a launch refused while the activity was stopped: once it is visible again and the
        // other conditions hold, home opens.
        if (canGoHomeScreen()) {
            launchHomeActivity();
        }
    }

    @Override
    protected void onStop() {
        mbActivityStopped = true;
        super.onStop();
        LogUtils.d(TAG2, "onstop", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(TAG2, "onpause", true);
    }

    /**
     * 只用于闪屏跳转首页的跳转页面的回调，所以如果activity里面有用startActivityForResult,那么执行到这里就需要注意了.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 ends the splash the same way the splash finish listener does.
        if (requestCode == 1) {
            splashFinish();
        }

        //取消返回时隐藏进度
        if (resultCode == Activity.RESULT_CANCELED) {
            if (mWelcomeStrategy != null) {
                mWelcomeStrategy.showProgress(false);
            }
            return;
        }

        // Only RESULT_OK for request 304 launches directly; the privacy gate and hasLaunch still
        // apply inside launchHomeActivity.
        if (requestCode == 304) {
            if (resultCode == Activity.RESULT_OK) {
                Log.v("AdvertisementLog", "come back user guide activity.");

                launchHomeActivity();
            }
        }
    }

    private void splashFinish() {
        // Both splash completion paths arrive here; the launch is tried first, then the splash end
        // time is recorded off the main thread.
        tryToLanchHomeActivity();
        reportSplashTime(); //上报闪屏时间.

    }

    /**
     * Splash页面上报时间
     */
    private void reportSplashTime() {
        ThreadUtils.post2Logic(this, new Runnable() {
            @Override
            public void run() {
                // The time is taken when the logic thread runs this, not at the exact moment the
                // splash ended.
                long tempTime = System.currentTimeMillis();
                //闪屏页面展现结束时间.
                SplashTimeRecordUtil.setSplashShowEndTime(tempTime);
                //闪屏页面展现时间上报日志.
                SplashTimeRecordUtil.reportSplashTime();
            }
        });
    }

    public void tryToLanchHomeActivity() {
        // When the conditions are not met yet it reposts itself through launchHomeRunnable every
        // 1000 ms; the chain ends when hasLaunch is set, when home becomes reachable, or when
        // mHandler is cleared.
        if (hasLaunch) {
            return;
        }
        if (canGoHomeScreen()) {
            LogUtils.d(TAG2, "tryToLanchHomeActivity --->launchHomeActivity", true);
            launchHomeActivity();
        } else {
            LogUtils.d(TAG2, "tryToLanchHomeActivity ---> postDelayed launchHomeRunnable 1000", true);
            postDelayed(launchHomeRunnable, 1000L);
        }
    }

    //账号就绪、开屏结束且页面未停止时才能进入首页
    private boolean canGoHomeScreen() {
        boolean flag = GlobalDataCache.getInstance().hasAccount();
        // A non-null strategy overrides the account check entirely; for example, a strategy
        // returning false blocks the launch even when an account exists.
        if (mWelcomeStrategy != null) {
            flag = mWelcomeStrategy.canLaunchHomeScreen();
        }
        boolean isLaunchScreenFinished = true;
        // Without a splash helper the splash counts as finished.
        if (mLaunchScreenHelper != null && !mLaunchScreenHelper.canGoNextScreen()) {
            isLaunchScreenFinished = false;
        }
        return flag && isLaunchScreenFinished && !mbActivityStopped;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every message also drops the delayed launch poll, so it cannot run against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        removeAllCallback();
        if (mLaunchScreenHelper != null) {
            mLaunchScreenHelper.destoryAllHandlerAndMessages();
        }
        LogUtils.v(TAG2, "UserGuide--ondestroy");
    }

    /**
     * Self-rescheduling step of the launch poll started by tryToLanchHomeActivity.
     */
    private final Runnable launchHomeRunnable = new Runnable() {
        @Override
        public void run() {
            tryToLanchHomeActivity();
        }
    };

    private void postDelayed(Runnable runnable, long time) {
        // Uses postAtTime with RUNNABLE_TOKEN so the post can be removed by token; the target is
        // current uptime plus the delay, e.g. 1000 ms later.
        mHandler.postAtTime(runnable, RUNNABLE_TOKEN, SystemClock.uptimeMillis() + time);
    }

    public void removeAllCallback() {
        mHandler.removeCallbacksAndMessages(RUNNABLE_TOKEN);
    }

    private boolean showPrivacyDialog() {
        // Returns true while the privacy agreement is still needed, which makes launchHomeActivity
        // stop; the dialog is built once and its buttons drive the next step.
        if (!PrivacyUtil.needShowPrivacy()) {
            return false;
        }
        if (mDialog == null) {
            mDialog = PrivacyDialog.newInstance();
            // The left button finishes the activity; the right one records consent, starts the
            // init job and calls launchHomeActivity again, which goes on only if needShowPrivacy
            // now reports false.
            mDialog.setDialogListener(new PrivacyDialog.DialogListener() {
                @Override
                public void onBtnLeftClick() {
                    finish();
                }

                @Override
                public void onBtnRightClick() {
                    //只有 在已同意隐私协议的情况下 才可以去申请权限
                    GlobalConfig.getInstance().setAllowGxbPermission(true);
                    YdInitService.initJob(getApplication(), true);
                    launchHomeActivity();
                }
            });
        }
        // A later call after the dialog was shown still reports true, so the launch stays blocked
        // without showing it again.
        if (privacyDialogShowed) {
            return true;
        }
        privacyDialogShowed = true;
        // Shows only when no dialog window exists yet or the existing one is hidden.
        if (mDialog != null && (mDialog.getDialog() == null || !mDialog.getDialog().isShowing())) {
            try {
                mDialog.show(this);
            } catch (Exception e) {
                // If showing fails, the dialog is discarded and the flag reset, so the next launch
                // attempt builds and shows a fresh one.
                try {
                    mDialog.dismiss();
                    mDialog = null;
                    privacyDialogShowed = false;
                } catch (Exception e1) {
                    launchHomeActivity();
                }

            }
        }
        return true;
    }

    private void launchHomeActivity() {
        // The privacy gate runs before the hasLaunch check, so each call while privacy is pending
        // only deals with the dialog.
        if (showPrivacyDialog()) {
            return;
        }
        if (hasLaunch) {
            return;
        }
        // Set before any navigation so re-entrant calls from callbacks return early.
        hasLaunch = true;

        SkinLoaderManager.getInstance().updateSkin(true, UpdateFlagsUtil.getInstance().getFestivalSkinName());//设置皮肤
        ApiServiceManager.get(AccountApiService.class).resetReloginStatusInBackgrounPresenter(); //重置mReloginStatus
        // Contacts are included in the app info upload only when no privacy prompt is needed.
        boolean isUploadContacts = !PrivacyUtil.needShowPrivacy();
        ApiServiceManager.get(AppApiService.class).sendAppInfo(isUploadContacts);  //上传app信息
        // The interest screen takes precedence; home is started only when it was not shown, and
        // this screen finishes either way.
        if (!InterestNavigator.getInstance().showInterestActivitySuccess(this)) {
            Intent i = new Intent(this, NavibarHomeActivity.class);
            // CLEAR_TOP brings an existing home instance to the top, dropping activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(0, R.anim.fade_out);
        }
        finish();
        // Pending launch polls and other posts are cleared after finishing.
        mHandler.removeCallbacksAndMessages(null);
        TimeCountUtil.end("UserGuideActivity");
        TimeCountUtil.start("start_NavibarHomeActivity");
    }

    /**
     * * 判断是不是小米push启动的.
     *
     * @return 是的话处理了.
     */
    private boolean handleActiveByXiaomi(Intent intent) {
        // Any non-empty payload counts as handled, even without a docid; then the normal account
        // check runs instead of opening an article.
        String payload = intent.getStringExtra("payload");
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject json = new JSONObject(payload);
                // optString yields an empty string when docid is absent; a parse failure leaves
                // mDocId as it was.
                mDocId = json.optString("docid");
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }

            if (TextUtils.isEmpty(mDocId)) {
                mbActivedByXiaomi = false;
                checkAccounts();
            } else {
                mbActivedByXiaomi = true;
                // Without an account the article waits for createGuestSuccessView, which reads the
                // push flag and mDocId.
                if (GlobalDataCache.getInstance().hasAccount()) {
                    launchNewsActivity(mDocId);
                } else {
                    createGuestAccount();
                }
            }

            // The push activation report is sent for every payload, with or without a docid.
            ThreadUtils.post2Logic(this, new Runnable() {

                @Override
                public void run() {
                    ReportProxy.logEvent(null, "activeByPush");
                    new Report.Builder(1804).submit();
                }
            });

            return true;

        }
        return false;
    }

    private void createGuestAccount() {
        // The activity itself is passed as the view, so progress and result arrive through
        // createGuestStartView, createGuestFailedView and createGuestSuccessView.
        ApiServiceManager.get(AccountApiService.class).createGuest(new LoginRequest(autoLogin, "", LOGIN_MAX_COUNT, GuestLoginPosition.USEGUIDE.getPosition()), this, null);
    }

    /**
     * 检查是否有游客或登录账号<br>
     * 如果有，直接跳转到首页<br>
     */
    private void checkAccounts() {
        // Clears all pending posts first so an older launch poll does not run alongside the new
        // attempt.
        mHandler.removeCallbacksAndMessages(null);
        if (GlobalDataCache.getInstance().hasAccount()) {
            tryToLanchHomeActivity();
        } else {
            createGuestAndLaunchHome();
        }
    }

    /**
     * 创建游客并进入首页
     */
    private void createGuestAndLaunchHome() {
        createGuestAccount();
        // Home is tried at once only if canGoHomeScreen already holds; otherwise this path starts
        // no poll, and later progress depends on the guest callbacks, onResume or the splash.
        if (canGoHomeScreen()) {
            launchHomeActivity();
        }
    }

    private void initUI() {
        // The full-screen mode differs by ROM and is reapplied in onWindowFocusChanged.
        if (!RomUtil.isSamsung()) {
            NotchTools.getFullScreenTools().fullScreenUseStatus(this);
        } else {
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this);
        }

        FragmentManager manager = getSupportFragmentManager();
        // Only fragment strategies are shown; commitNowAllowingStateLoss adds the fragment
        // synchronously, and an IllegalStateException is logged while startup continues.
        if (mWelcomeStrategy instanceof Fragment) {
            try {
                manager.beginTransaction().add(R.id.fragment_container1, (Fragment) mWelcomeStrategy).commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                LogUtils.printStackTrace(e);
            }
        }
    }

    private void checkAppUpdateForOldAccount() {
        // Runs on the logic thread for accounts: a version mismatch forces a full user-data check
        // and records 55600; with a matching version, groups are refetched only when the default
        // user has no groups or the cached list is invalid.
        int oldVersionCode = SettingsUtil.readInt("oldVersionCode");
        //已登录app重新安装处理
        if (55600 != oldVersionCode) {
            GroupDataManager.getInstance().checkUserData(true);
            SettingsUtil.writeInt("oldVersionCode", 55600);
        } else if ((GlobalDataCache.getInstance().getDefaultUserData().getUserGroupsCount() < 1)
                || !GroupDataManager.getInstance().checkGroupListInDataCacheValid()) {
            GroupDataManager.getInstance().updateGroupsFromServer();
        }
    }

    private void checkSplash() {
        // The returned helper is kept so canGoHomeScreen can wait on it; its finish listener calls
        // splashFinish.
        mLaunchScreenHelper = SplashActivity.launchSplashForStartup(this, new LaunchScreenDelegate.LaunchScreenFinishListener() {
            @Override
            public void onSplashFinished() {
                splashFinish();
            }
        });
    }

    private boolean canFinish(Intent intent) {
        if (intent == null) {
            return false;
        }
        // A launcher MAIN intent when this is not the task root means another activity of the task
        // sits below, so this extra screen closes.
        if (!isTaskRoot() && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction())) {
            return true;
        }
        // The push and shortcut handlers start their own target before canFinish returns true.
        if (handleUmengPush(intent)) {
            return true;
        }
        if (clickShortCut(intent)) {
            return true;
        }

        return false;
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean setStatusBarTransparentBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected int getCurrentTheme(boolean isDark) {
        return isDark ? R.style.Theme_Splash_Night : R.style.Theme_Splash_Day;
    }

    private boolean clickShortCut(Intent intent) {
        // Only a channelid extra combined with an existing account is handled; without an account
        // the start continues normally so a guest can be created.
        String shortCutChnId = intent.getStringExtra("channelid");
        if (TextUtils.isEmpty(shortCutChnId)) {
            return false;
        }
        if (GlobalDataCache.getInstance().hasAccount()) {
            NavibarHomeActivity.launchToGroup(this, shortCutChnId, null, false);
            ThreadUtils.post2Logic(UserGuideActivity.this, new Runnable() {
                @Override
                public void run() {
                    YdReportHelper.reportSimpleActionWithGroupInfo(3052, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
                    ReportProxy.logEvent(getApplicationContext(), "appShortLaunch");
                }
            });
            return true;
        } else {
            return false;
        }
    }

    private boolean handleUmengPush(Intent i) {
        // fromBundle gives null for extras that are not push data; a push whose launch intent is
        // null also falls back to the normal start.
        final PushData pushData = PushData.fromBundle(i.getExtras(), "umeng");
        if (pushData != null) {
            LogUtils.d("YdPushUtil", "handleUmengPush:" + pushData.toString());
            final Intent it = YdPushUtil.getLaunchIntent(this, pushData, 1);
            if (it != null) {

                // Only news pushes add group ids to their report; the other listed types only log
                // an event, and unknown types log nothing.
                if ("news".equals(pushData.rtype)) {
                    ContentValues values = new ContentValues();
                    values.put("groupId", currentGroupId);
                    values.put("groupFromId", currentGroupFromId);
                    YdReportHelper.reportSimpleActionWithContentValues(3122, values);
                    ReportProxy.logEvent(getApplicationContext(), "pushOpenAppNews");
                } else if ("topic".equals(pushData.rtype)) {
                    ReportProxy.logEvent(getApplicationContext(), "pushOpenAppNewsList");
                } else if ("url".equals(pushData.rtype)) {
                    ReportProxy.logEvent(getApplicationContext(), "pushOpenAppUrl");
                } else if ("channel".equals(pushData.rtype)) {
                    ReportProxy.logEvent(getApplicationContext(), "pushOpenAppChannel");
                } else if ("comment_reply".equals(pushData.rtype)) {
                    ReportProxy.logEvent(getApplicationContext(), "pushOpenAppComment");
                }
                startActivity(it);
                this.finish();
                return true;
            }
        }
        return false;
    }

    public void retryCreateGuest() {
        // Public entry for retrying after a failure; autoLogin stays false for this and every
        // later request from this activity.
        autoLogin = false;
        checkAccounts();
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment currentFragment = manager.findFragmentById(R.id.fragment_container1);
        // A splash fragment in the container handles back itself, cast to IFragmentBackHandler.
        if (currentFragment instanceof SplashScreenFragment) {
            ((IFragmentBackHandler) currentFragment).onFragmentBackPressed();
        } else {
            // Otherwise back leaves only when BackSupport allows it, and a prompt is shown
            // instead.
            if (mBackSupport.canBeBack()) {
                super.onBackPressed();
            } else {
                CustomizedToastUtil.showPrompt(R.string.exit_confirm, false);
            }
        }
    }

    private void launchNewsActivity(String docid) {
        // Opens the article with source_type 11 and closes this screen; pending posts are cleared
        // so no home launch follows.
        Intent i = new Intent(this, NewsActivity.class);
        i.putExtra("docid", docid);
        i.putExtra("source_type", 11);
        startActivity(i);
        this.finish();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void createGuestStartView() {
        // Posted through mHandler so the view updates run on the UI thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWelcomeStrategy != null) {
                    mWelcomeStrategy.showLoginState(getString(R.string.guest_login_in_progress), true);
                    mWelcomeStrategy.showProgress(true);
                }
            }
        });
    }

    @Override
    public void createGuestFailedView(final LoginResponse response) {
        // A null response keeps code -1 and falls to the strategy's default message; -5, -7 and -6
        // map to guest_login_ip_block, guest_login_tok_block and guest_login_block.
        int errorCode = -1;
        if (response != null) {
            errorCode = response.getErrcode();
        }
        if (mWelcomeStrategy != null) {
            mWelcomeStrategy.showProgress(false);
            final String tryManyTimeFailText;
            if (errorCode == -5) {
                tryManyTimeFailText = getString(R.string.guest_login_ip_block);
            } else if (errorCode == -7) {
                tryManyTimeFailText = getString(R.string.guest_login_tok_block);
            } else if (errorCode == -6) {
                tryManyTimeFailText = getString(R.string.guest_login_block);
            } else {
                tryManyTimeFailText = mWelcomeStrategy.tryManyTimesFailMsg();
            }
            mWelcomeStrategy.onCreateAccountFailed(tryManyTimeFailText);
        }
    }

    @Override
    public void createGuestSuccessView(LoginResponse loginResponse) {
        // A push with a docid goes straight to the article; otherwise the strategy is told, and
        // going home is left to its readiness and the launch checks.
        if (mbActivedByXiaomi) {
            launchNewsActivity(mDocId);
        } else {
            if (mWelcomeStrategy != null) {
                mWelcomeStrategy.showProgress(false);
                mWelcomeStrategy.onCreateAccountSuccess();
            }
        }
    }

    @Override
    public Context context() {
        return this;
    }

    private void handleTaskIfHasAccount() {

        // All account-only startup work runs in one logic-thread runnable, in the order written.
        ThreadUtils.post2Logic(this, new Runnable() {
            @Override
            public void run() {

                ExperimentManager.getInstance().getExperimentConfig();

                DynamicResourceManager.getInstance().checkChameleonTemplateUpdate();
                APIExecutor.Bind_Location(true);
                SendBindLocationHelper.sendBindWifiLocationApi();
                checkAppUpdateForOldAccount();
                // Location rebinding and lookup run only after privacy consent; the rebind also
                // requires RefreshControlUtil to report that WEATHER_ADDR needs updating.
                if (!PrivacyUtil.needShowPrivacy()) {
                    if (RefreshControlUtil
                            .checkNeedUpdate(RefreshControlUtil.OPERATION.WEATHER_ADDR, true)) {
                        LocationUtils.rebindLocation(getApplicationContext());
                    }
                    //获取地理位置数据
                    LocationUtils.tryToGetLocation(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        new CityLocalDataSource().fetchLocalChannel(aMapLocation.getLongitude(), aMapLocation.getLatitude(), null);
                    }
                    });
                }

                HipuApplication.getInstance().reportOpenApp();
                GroupDataManager.getInstance().checkUserData(true);//检验显示所有频道栏目与 group同步.
                ApiServiceManager.get(AccountApiService.class).queryBlackList();//获取屏蔽黑名单.
                //查询元宝数
                CoinAccountApi coinAccountApi = new CoinAccountApi(null);
                coinAccountApi.queryCoinAccount();
                coinAccountApi.dispatch();
                if (RefreshControlUtil
                        .checkNeedUpdate(RefreshControlUtil.OPERATION.APPX_UPDATED_CONFIG, false)) {
                    RedPointManager.getInstance().init();
                }

                // Starts HipuService with service_type 110.
                Intent antiSpamIntent = new Intent(UserGuideActivity.this, HipuService.class);
                antiSpamIntent.putExtra("service_type", 110);
                HipuService.launchService(UserGuideActivity.this, antiSpamIntent);

            }
        });

    }

    private void scheduleReport() {
        // Reached on both the push branch and the normal path of onCreate; reports page id 6 from
        // getPageEnumId.
        ThreadUtils.post2Logic(this, new Runnable() {
            @Override
            public void run() {

                HipuApplication.getInstance().scheduleSendOfflineLogAlarm();
                LogOfflineFile.sendNow();
                YdReportHelper.reportEnterPage(getPageEnumId(), null);
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "PageUserGuide");
            }
        });
    }

    @Override
    public String getEnterAppName() {
        // Reuses the guest-login position as the entry name.
        return GuestLoginPosition.USEGUIDE.getPosition();
    }

    @Override
    public int getOnlineOpenFrom() {
        // Defaults to 1; push data in the launch intent makes it 2, and any exception while
        // parsing keeps 1.
        int openAppFrom = 1;
        try {
            PushData pushData = PushData.fromBundle(getIntent().getExtras(), "umeng");
            if (pushData != null) {
                openAppFrom = 2;
            }
        } catch (Exception e) {
        }
        return openAppFrom;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen flags are reapplied each time focus returns, using the ROM-specific variant
        // for the focus case.
        if (hasFocus) {
            if (!RomUtil.isSamsung()) {
                NotchTools.getFullScreenTools().fullScreenUseStatus(this);
            } else {
                NotchTools.getFullScreenTools().fullScreenDontUseStatusForOnWindowFocusChanged(this);
            }
        }
    }


}
