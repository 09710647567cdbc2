/*
 * Process-wide registry for the advertising code. init stores the host's business module, the
 * splash, buoy and related-ad listeners, the splash UI data, the build flag and the app id string.
 * It then starts the ad experiment settings and the resource download manager. Other code reads
 * these back through the getters. init must run before getCommonBusinessModule, which throws
 * otherwise; until then the other getters return null or false. The bottom-tab sizes and the
 * splash-update flag are set separately and start at zero.
 */
package com.wellatro.ad;

import android.content.Context;
import android.support.annotation.NonNull;

import com.wellatro.ad.buoy.IBuoyAdStatusListener;
import com.wellatro.ad.ui.AdResourceDownloadManager;
import com.wellatro.ad.ui.splash.AdSplashScreenUIData;
import com.wellatro.ad.ui.splash.ISplashStateListener;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.util.IAdRelatedStatusListener;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.util.ContextUtil;

public final class AdvertisementModule {
    /**
     * Volatile for the double-checked locking in getInstance, so a thread never sees a half-built
     * module.
     */
    private static volatile AdvertisementModule sInstance = null;

    private ISplashStateListener mSplashStateListener;
    private IBuoyAdStatusListener mBuoyStateListener;
    private IAdRelatedStatusListener mAdRelatedStateListener;
    private AdSplashScreenUIData mAdSplashScreenUIData;

    private CommonBusinessModule mModule;
    private boolean mIsZixuBuild;
    /**
     * Used as a flag: 0 means no splash update has been recorded, and setHasUpdateSplashScreen
     * sets it to 1.
     */
    private int hasUpdateSplashScreen;
    private String mWeixinAppId;

    /**
     * Bottom-tab width, padding and height, stored here for the ad code to read; all three stay 0
     * until setBottomTabData runs.
     */
    private int bottomTabItemWidth;
    private int bottomTabPadding;
    private int bottomTabHeight;

    private AdvertisementModule() {
    }

    public void init(@NonNull CommonBusinessModule module,
                     ISplashStateListener splashStateListener,
                     IBuoyAdStatusListener buoyStatusListener,
                     IAdRelatedStatusListener adRelatedStatusListener,
                     boolean isZixuBuild,
                     @NonNull AdSplashScreenUIData adSplashScreenUIData,
                     String mWeixinAppId) {
        mModule = module;
        mSplashStateListener = splashStateListener;
        mBuoyStateListener = buoyStatusListener;
        mAdRelatedStateListener = adRelatedStatusListener;
        mIsZixuBuild = isZixuBuild;
        mAdSplashScreenUIData = adSplashScreenUIData;
        this.mWeixinAppId = mWeixinAppId;
        // The fields are assigned before these two calls, so anything they read back from this
        // module already sees the new values.
        AdExperimentConfig.getInstance().loadAdSettings();
        AdResourceDownloadManager.getInstance().init();
    }

    public static AdvertisementModule getInstance() {
        if (sInstance == null) {
            synchronized (AdvertisementModule.class) {
                if (sInstance == null) {
                    sInstance = new AdvertisementModule();
                }
            }
        }

        return sInstance;
    }

    /**
     * Static and independent of init, so it works before the module is set up; AdGlobalConfig uses
     * it to open its preferences.
     */
    public static Context getApplicationContext() {
        return ContextUtil.getContext();
    }

    public ISplashStateListener getSplashStateListener() {
        return mSplashStateListener;
    }

    public IBuoyAdStatusListener getBuoyStatusListener() {
        return mBuoyStateListener;
    }

    public IAdRelatedStatusListener getAdRelatedStateListener() {
        return mAdRelatedStateListener;
    }

    public CommonBusinessModule getCommonBusinessModule() {
        // Fails fast with a clear message instead of handing out null when init has not run.
        if (mModule == null) {
            throw new IllegalStateException("Initialization error. AdvertisementModule should call init method first!");
        }

        return mModule;
    }

    public boolean isZixunBuild() {
        return mIsZixuBuild;
    }

    public boolean hasNoUpdateSplashScreen() {
        // True until setHasUpdateSplashScreen runs, and true again after
        // resetHasUpdateSplashScreen.
        return hasUpdateSplashScreen == 0;
    }

    public void resetHasUpdateSplashScreen() {
        hasUpdateSplashScreen = 0;
    }

    public void setHasUpdateSplashScreen() {
        hasUpdateSplashScreen = 1;
    }

    public AdSplashScreenUIData getSplashUIData() {
        return mAdSplashScreenUIData;
    }


    public String getweixinAppId() {
        return mWeixinAppId;
    }

    public int getBottomTabItemWidth() {
        return bottomTabItemWidth;
    }

    public int getBottomTabPadding() {
        return bottomTabPadding;
    }

    public int getBottomTabHeight() {
        return bottomTabHeight;
    }

    /**
     * All three values are replaced together. Until the first call, each getter returns 0.
     */
    public void setBottomTabData(int bottomTabItemWidth, int bottomTabPadding, int bottomTabHeight) {
        this.bottomTabItemWidth = bottomTabItemWidth;
        this.bottomTabPadding = bottomTabPadding;
        this.bottomTabHeight = bottomTabHeight;
    }
}
