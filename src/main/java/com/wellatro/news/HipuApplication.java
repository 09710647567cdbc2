package com.wellatro.news;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.wellatro.jayray.crashcatcher.CrashCatcherApplication;
import com.wellatro.jayray.crashcatcher.IReport;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.opi.ProcessInfo;
import com.wellatro.news.ui.HipuBaseAppCompatActivityListenerProviderImpl;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.yddownload.download.YDDownloadManager;

/**
 * The app's own application logic. WellatroApplication (a TinkerApplication) creates it by name
 * and hands its lifecycle on to it; the rest of the app reaches it through {@link #getInstance()}.
 */
public class HipuApplication extends DefaultApplicationLike {

    private static HipuApplication instance;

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
    public void onCreate() {
        super.onCreate();
        ContextUtil.init(getApplication());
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
        CommonModule.init(getApplication());
        CommonModule.setHipuBaseAppCompatActivityListenerProvider(new HipuBaseAppCompatActivityListenerProviderImpl());
        NightModeUtil.setContext(getApplication());
        YdImageLoader.init(getApplication());
        YdShare.init(getApplication());
        YdShare.getInstance().setConfiguration(new YdShareConfiguration.Builder()
                .shareLogo(R.drawable.ic_launcher)
                .appFullLogo(R.drawable.ic_launcher)
                .wechatAppId("YOUR_WECHAT_APP_ID")
                .cachePath(getApplication().getCacheDir().getPath())
                .build());
        ARouterWrapper.getInstance().init(getApplication(), BuildConfig.DEBUG);
        YDDownloadManager.Companion.init(getApplication());
        NewNetworkUtil.registerNetworkStatus(getApplication(), null);
    }
}
