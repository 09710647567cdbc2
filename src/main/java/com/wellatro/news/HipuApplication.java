package com.wellatro.news;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.ui.splash.AdSplashScreenUIData;
import com.wellatro.beehive.LifecycleModuleManager;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.common_business.api.ProfileApiService;
import com.wellatro.common_business.api.SkinApiService;
import com.wellatro.news.ui.skin.SkinLoaderManager;
import com.wellatro.chameleon.Chameleon;
import com.wellatro.jayray.crashcatcher.CrashCatcherApplication;
import com.wellatro.jayray.crashcatcher.IReport;
import com.wellatro.news.api.APITaskUtils;
import com.wellatro.news.api.misc.OpenAppLogApi;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.bugly.BuglyManager;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.data.UserGroupParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.process.TemplateActionImpl;
import com.wellatro.news.api.misc.PendingOperationApi;
import com.wellatro.news.data.PendingOperation;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.dynamic.DynamicResourceManager;
import com.wellatro.news.opi.ProcessInfo;
import com.wellatro.news.ui.HipuBaseAppCompatActivityListenerProviderImpl;
import com.wellatro.news.report.TmpGroupInfoApiService;
import com.wellatro.news.report.YdOfflineLogUploader;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.ad.BuoyAdReportListener;
import com.wellatro.news.report.ad.SplashReportListener;
import com.wellatro.news.report.ad.YdGenericAdReportListener;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.share2.business.ShareApiServiceImpl;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.news.util.activitylifecycle.ActivityLifeCycleObserver;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.protocal.chameleon.ChameleonJsAdapter;
import com.wellatro.report.ReportModule;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.share2.api.ShareApiService;
import com.wellatro.video.VideoManager;
import com.wellatro.yddownload.download.YDDownloadManager;

import java.util.List;

/**
 * The app's own application logic. WellatroApplication (a TinkerApplication) creates it by name
 * and hands its lifecycle on to it; the rest of the app reaches it through {@link #getInstance()}.
 */
public class HipuApplication extends DefaultApplicationLike {

    private static HipuApplication instance;

    private LifecycleModuleManager lifecycleModuleManager;

    private Chameleon chameleon;

    public HipuApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime,
                           Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
        instance = this;
    }

    public static HipuApplication getInstance() {
        return instance;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        lifecycleModuleManager = DaggerAppComponent.builder()
                .application(getApplication())
                .debug(BuildConfig.DEBUG)
                .build()
                .lifecycleModuleManager();
        lifecycleModuleManager.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessInfo.init(getApplication());
        CrashCatcherApplication.init(getApplication(), BuildConfig.DEBUG, new IReport() {
            @Override
            public void reportError(String content) {
                ReportProxy.reportError(content);
            }

            @Override
            public String getExtraTrace() {
                return null;
            }
        });
        BuglyManager.init(getApplication());
        lifecycleModuleManager.onCreate();
        lifecycleModuleManager.onCreateOnMainProcess();
        CommonModule.init(getApplication());
        CommonModule.setHipuBaseAppCompatActivityListenerProvider(new HipuBaseAppCompatActivityListenerProviderImpl());
        NightModeUtil.setContext(getApplication());
        NewNetworkUtil.registerNetworkStatus(getApplication(), null);
        CommonBusinessModule.getInstance().init(getApplication(), true);
        CommonBusinessModule.getInstance().setUserGroupParser(new UserGroupParser());
        CommonBusinessModule.getInstance().setAccountChangeListener(new OnAccountChangeListenerImpl());
        CommonBusinessModule.getInstance().setTemplateRouter(new TemplateActionImpl());
        APITaskUtils.getInstance().init();
        YdImageLoader.init(getApplication());
        YdShare.init(getApplication());
        YdShare.getInstance().setConfiguration(new YdShareConfiguration.Builder()
                .imageServer(ImageUtil.HIPU_IMAGE_SERVER)
                .shareLogo(R.drawable.ic_launcher)
                .appFullLogo(R.drawable.ic_launcher)
                .wechatAppId("YOUR_WECHAT_APP_ID")
                .cachePath(getApplication().getCacheDir().getPath())
                .build());
        ARouterWrapper.getInstance().init(getApplication(), BuildConfig.DEBUG);
        ReportModule.getInstance().init(YdOfflineLogUploader.getInstance(),
                YdReportHelper.getLogMetaInfoProvider(), false, getApplication());
        AdvertisementModule.getInstance().init(CommonBusinessModule.getInstance(),
                SplashReportListener.getInstance(), BuoyAdReportListener.getInstance(),
                YdGenericAdReportListener.getInstance(), false, new AdSplashScreenUIData(), "YOUR_WECHAT_APP_ID");
        chameleon = new Chameleon.Builder()
                .assetPath("chameleon")
                .chameleonDownload(DynamicResourceManager.getInstance().getChameleonResourceDownload())
                .setJsNativeBridgeService(new ChameleonJsAdapter())
                .appVersion(BuildConfig.VERSION_NAME)
                .build();
        chameleon.init(getApplication());
        ActivityLifeCycleObserver.init(this);
        ApiServiceManager.register(AppApiService.class, new AppApiServiceImpl());
        ApiServiceManager.register(ProfileApiService.class, new ProfileApiServiceImpl());
        ApiServiceManager.register(SkinApiService.class, new SkinApiServiceImpl());
        SkinLoaderManager.getInstance().init();
        ApiServiceManager.register(TmpGroupInfoApiService.class, new TmpGroupInfoApiServiceImpl());
        ApiServiceManager.register(ShareApiService.class, new ShareApiServiceImpl());
        VideoManager.init(getApplication());
        YDDownloadManager.Companion.init(getApplication());
    }

    public Chameleon getChameleon() {
        return chameleon;
    }

    /**
     * Sends the app-open log, which also brings back the server time and update flags.
     */
    public void reportOpenApp() {
        new OpenAppLogApi(null).dispatch();
    }

    /**
     * Sends again the requests that failed before (likes, deletes, logs saved as pending
     * operations): a sent one is deleted, a failed one counts one more retry.
     */
    public void handlePendingOperations() {
        List<PendingOperation> ops = HipuDBUtil.readPendingOpList();
        for (final PendingOperation op : ops) {
            new PendingOperationApi(op, new BaseTaskListener() {
                @Override
                public void onAllFinish(BaseTask task) {
                    PendingOperationApi api = (PendingOperationApi) task;
                    if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                        HipuDBUtil.deletePendingOperation(op.recordId);
                    } else {
                        HipuDBUtil.increasePendingOpRetryCount(op.recordId);
                    }
                }

                @Override
                public void onCancel() {
                }
            }).dispatch();
        }
    }

    /**
     * Wakes HipuReceiver every hour to send the offline log.
     */
    public void scheduleSendOfflineLogAlarm() {
        Intent intent = new Intent("com.hipu.wellatro.sendOfflineLog");
        intent.setClass(getApplication(), HipuReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(getApplication(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) getApplication().getSystemService(Context.ALARM_SERVICE);
        alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, pending);
    }
}
