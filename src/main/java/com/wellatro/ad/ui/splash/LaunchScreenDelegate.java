/*
 * Runs the launch splash-ad flow for an activity by carrying out the steps a
 * LaunchScreenStateHandler asks for and reporting results back to it. processCheckSplashState
 * dispatches the splash API and arms a time limit; the API listener first posts the configs to the
 * handler, then on a background thread refreshes the other ad features, records exposures and
 * reports bad configs to the module's ISplashStateListener. Image downloads report back through a
 * weakly held listener that moves the handler to a new state. processShowSplashScreenState picks a
 * display duration by template and commits a SplashScreenFragment. After destroy the handler is
 * null, so the fire methods do nothing.
 */
package com.wellatro.ad.ui.splash;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.R;
import com.wellatro.ad.api.misc.GetLaunchSplashAdsApi;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.db.AdExposeDbUtil;
import com.wellatro.ad.db.PTRDbORMUtil;
import com.wellatro.ad.db.SplashDbORMUtil;
import com.wellatro.ad.ui.blossoms.BlossomHelper;
import com.wellatro.ad.ui.feed.IconAdHelper;
import com.wellatro.ad.ui.floating.FloatingAdHelper;
import com.wellatro.ad.ui.ptr.PTRHelper;
import com.wellatro.ad.util.AdImageDownloadUtil;
import com.wellatro.ad.util.ScaleViewUtil;
import com.wellatro.ad.util.SplashScreenDbUtil;
import com.wellatro.ad.util.SplashTimeRecordUtil;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.TimeCountUtil;
import com.wellatro.news.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the actions of the state machine; the handler decides when each process method runs
 * and receives every event fired from here.
 */
public class LaunchScreenDelegate implements LaunchScreenStateMachine {
    private static final String TAG = LaunchScreenDelegate.class.getSimpleName();
    private final FragmentActivity mContext;
    /**
     * Set to null by destroy; every fire method checks for null before use.
     */
    private LaunchScreenStateHandler mStateHanlder;
    private LaunchScreenFinishListener mLaunchScreenFinishListener;
    private final ISplashStateListener mSplashStateListener;
    private static final int DEFAULT_SPLASH_SCREEN_DURATION = 2000;
    /**
     * Stays 2000 unless processShowSplashScreenState runs with a time limit and replaces it with
     * the config's duration.
     */
    private int mLaunchScreenDuration = DEFAULT_SPLASH_SCREEN_DURATION;
    /**
     * Value 3 makes processShowLocalSplashState pick slide splash screens instead of normal ones.
     */
    private int mSessionType = 1;
    /**
     * Kept so destroy can clear the listener of the request in flight.
     */
    private GetLaunchSplashAdsApi api;
    private boolean isPushSplash;

    /**
     * SplashScreenDbUtil.init runs for each delegate created and is matched by
     * SplashScreenDbUtil.destroy in destroy.
     */
    public LaunchScreenDelegate(FragmentActivity context, LaunchScreenStateHandler stateHandler) {
        mContext = context;
        mStateHanlder = stateHandler;
        mSplashStateListener = AdvertisementModule.getInstance().getSplashStateListener();
        SplashScreenDbUtil.init();
    }

    public interface LaunchScreenFinishListener {
        void onSplashFinished();
    }

    private static void preloadHybridImage(SplashScreenConfig[] splashs) {
        if (splashs == null || splashs.length == 0) {
            return;
        }
        for (SplashScreenConfig splash : splashs) {
            AdImageDownloadUtil.downloadHybridAdImage(splash);
        }
    }

    /**
     * A null array is ignored, but an empty one reports code 8. Each config can report several
     * codes, and after the loop codes 5, 6 and 7 cover the whole list. For example, one config
     * whose start time is in the future and whose probability is 0 reports 3, then 5, 6 and 7.
     */
    private void checkSplashValidity(SplashScreenConfig[] splashs) {
        if (splashs == null) {
            return;
        }

        if (splashs.length <= 0) {
            if (mSplashStateListener != null)
                mSplashStateListener.onApiReturnInvalidData(8);
            return;
        }

        // Config times are compared in server time, so the local clock is shifted by TimeUtil
        // first.
        long currentTimeStamp = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
        boolean isProbExist = false;
        boolean invalidCorrelatedAd = false;
        ArrayList<SplashScreenConfig> validList = new ArrayList<>();

        for (SplashScreenConfig c : splashs) {
            if (c == null) {
                if (mSplashStateListener != null)
                    mSplashStateListener.onApiReturnInvalidData(0);
                continue;
            }

            // Flag is set only by a live realtime config of screen type 0 or 1 with a usable image
            // URL; if no config meets this, code 6 is reported. The literal text "null" counts as
            // a missing URL.
            if (c.getStartTime() <= currentTimeStamp &&
                    c.getEndTime() >= currentTimeStamp &&
                    c.getDisplayType() == SplashScreenConfig.DISPLAY_TYPE_REALTIME &&
                    (c.getScreenType() == 0 || c.getScreenType() == 1) &&
                    !TextUtils.isEmpty(c.getImageUrl()) && !"null".equalsIgnoreCase(c.getImageUrl())) {
                invalidCorrelatedAd = true;
            }

            // Same test without the display type, so configs of other display types still count as
            // valid.
            if (c.getStartTime() <= currentTimeStamp &&
                    c.getEndTime() >= currentTimeStamp &&
                    (c.getScreenType() == 0 || c.getScreenType() == 1) &&
                    !TextUtils.isEmpty(c.getImageUrl()) && !"null".equalsIgnoreCase(c.getImageUrl())) {
                validList.add(c);
            }

            if (c.getDisplayProbability() > 0) {
                isProbExist = true;
            }

            if (TextUtils.isEmpty(c.getImageUrl()) || "null".equalsIgnoreCase(c.getImageUrl())) {
                if (mSplashStateListener != null)
                    mSplashStateListener.onApiReturnInvalidData(1);
            }

            // Only one code is reported here: a future start gives 3 even if the end time has also
            // passed.
            if (c.getEndTime() < currentTimeStamp || c.getStartTime() > currentTimeStamp) {
                if (c.getStartTime() > currentTimeStamp) {
                    if (mSplashStateListener != null)
                        mSplashStateListener.onApiReturnInvalidData(3);
                } else if (c.getEndTime() < currentTimeStamp && mSplashStateListener != null) {
                    mSplashStateListener.onApiReturnInvalidData(2);
                }
            }

            // Screen type 2 is reported as code 4 and can never enter validList, which accepts
            // only types 0 and 1.
            if (c.getScreenType() == 2 && mSplashStateListener != null)
                mSplashStateListener.onApiReturnInvalidData(4);
        }

        if (!isProbExist && mSplashStateListener != null)
            mSplashStateListener.onApiReturnInvalidData(5);

        if (!invalidCorrelatedAd && mSplashStateListener != null)
            mSplashStateListener.onApiReturnInvalidData(6);

        if (!validList.isEmpty()) {
            checkSplashProbability(validList);
        } else {
            if (mSplashStateListener != null)
                mSplashStateListener.onApiReturnInvalidData(7);
        }
    }

    private static void checkSplashProbability(ArrayList<SplashScreenConfig> validList) {
    }

    /**
     * Posting at the front of the queue lets the handler process the fetch result ahead of
     * messages already queued, on the handler's own thread.
     */
    @Override
    public void fireGetSplashEvent(final SplashScreenConfig[] configs, final boolean fetchSuccess) {
        if (mStateHanlder != null) {
            mStateHanlder.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    mStateHanlder.fireGetSplashEvent(configs, fetchSuccess);
                }
            });
        }
    }

    /**
     * Static and holding the delegate weakly, so a pending download does not keep the delegate and
     * its activity alive; if the delegate is gone the result is dropped.
     */
    private static final class SplashImageDownloaderListener implements SplashScreenDbUtil.SplashImageDownloadListener {

        private final SplashScreenConfig mConfig;
        private final WeakReference<LaunchScreenDelegate> mDelegateRef;

        private SplashImageDownloaderListener(@NonNull final SplashScreenConfig config, final LaunchScreenDelegate delegate) {
            this.mConfig = config;
            this.mDelegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void onDownloadFinished() {
            if (mDelegateRef.get() != null) {
                mDelegateRef.get().fireDownloadSplashEvent(mConfig);
            }
        }

        @Override
        public void onDownloadFailed() {
            // A failed download is reported as the same event with a null config.
            if (mDelegateRef.get() != null) {
                mDelegateRef.get().fireDownloadSplashEvent(null);
            }
        }
    }

    @Override
    public void fireDownloadSplashEvent(SplashScreenConfig config) {
        if (mStateHanlder != null) {
            mStateHanlder.transToState(10005, config, 0L);
        }
    }

    @Override
    public void fireExceedTimeEvent(int param, long time2Recall) {
        if (mStateHanlder != null) {
            mStateHanlder.transToState(param, time2Recall);
        }
    }

    @Override
    public void processCheckSplashState(long splashFetchTime) {
        SplashScreenDbUtil.clearCurrentConfigs();
        api = new GetLaunchSplashAdsApi(listener);
        api.setParams();
        api.setSplashType(1);
        api.setHandler(SplashScreenDbUtil.getDBOpHanlder());
        api.dispatch();
        long timeStamp = System.currentTimeMillis();
        SplashTimeRecordUtil.setSplashApiStartTime(timeStamp);
        Log.e("AdvertisementLog", "start check splash info at " + timeStamp + " exceed time limit at " + (timeStamp + splashFetchTime));
        fireExceedTimeEvent(10000, splashFetchTime);
        SplashScreenDbUtil.loadImageCacheInfo();
    }

    /**
     * Built as a field initializer, so it exists before the constructor body runs and before
     * processCheckSplashState can dispatch.
     */
    private final BaseTaskListener<GetLaunchSplashAdsApi> listener = new BaseTaskListener<GetLaunchSplashAdsApi>() {
        @Override
        public void onAllFinish(final GetLaunchSplashAdsApi api) {
            TimeCountUtil.end("launch_totaltime", "api return");
            TimeCountUtil.start("launch_totaltime");

            // On failure the handler still gets an event, with an empty array and fetchSuccess
            // false.
            SplashScreenConfig[] configs = new SplashScreenConfig[0];
            boolean fetchSuccess = false;

            // Both the request result and the API result must report success for the configs to be
            // used.
            if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                fetchSuccess = true;
                configs = api.getResults();
            }

            // record splash api finish time
            SplashTimeRecordUtil.setSplashApiEndTime(System.currentTimeMillis(),
                    fetchSuccess ? 1 : 2);
            // The handler is told before the background work below starts; that work checks
            // success again on its own.
            fireGetSplashEvent(configs, fetchSuccess);
            // The remaining work runs through ThreadUtils.exec, so PTR, floating, blossom and icon
            // ad updates do not hold up the caller.
            ThreadUtils.exec(new Runnable() {
                @Override
                public void run() {
                    boolean hasCallIconShowAd = false;
                    boolean hasApiResult = false;
                    if (api.getResult().isSuccessful() && api.getAPIResult() != null && api.getAPIResult().isSuccessful()) {
                        hasApiResult = true;
                        PTRHelper.initPTRMeta(api.getPtrList());
                        FloatingAdHelper.loadFloatingAds(api.getFloatingAds());
                        BlossomHelper.updateBlossomConfig(api.getBlosoomConfigs());
                        hasCallIconShowAd = IconAdHelper.loadIconAd(api.getIconAds());
                        SplashScreenConfig[] configs = api.getResults();
                        // Wrapped in a new ArrayList so the exposure records get a resizable list
                        // rather than a fixed view of the array.
                        List<SplashScreenConfig> screenConfigList = new ArrayList<>(Arrays.asList(configs));
                        AdExposeDbUtil.insertSplashExposeDataList(screenConfigList);
                        // The validity check only reports to the listener; it does not change the
                        // configs already sent to the handler.
                        checkSplashValidity(configs);
                        preloadHybridImage(configs);
                    }
                    // Without a usable API result, floating ads come from the locally stored set
                    // and all PTR data is dropped.
                    if (!hasApiResult) {
                        FloatingAdHelper.loadFloatingAdsCouldShow();
                        PTRDbORMUtil.dropAllData();
                    }

                    // Local icon ads are loaded when the API failed or when loadIconAd returned
                    // false.
                    if (!(hasApiResult && hasCallIconShowAd)) {
                        IconAdHelper.loadLocalIconAd();
                    }
                }
            });
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Restores the last saved server-time difference into the cache; processShowSplashScreenState
     * reads it back as mServerTimeOffset.
     */
    public static void loadServerOffset() {
        GlobalDataCache.getInstance().mServerTimeOffset = GlobalDataCache.readLastServerDiffTime();
    }

    /**
     * Only the first extra argument is used as a format argument. The message is always logged,
     * and any exception from the toast is caught and logged.
     */
    public void showDebugMessage(int strId, Object... obj) {
        Context appContext = AdvertisementModule.getApplicationContext();
        String msg = mContext.getString(strId);
        if (obj != null && obj.length > 0) {
            msg = mContext.getString(strId, obj[0]);
        }
        Log.v("AdvertisementLog", msg);

        if (shouldShowToast()) {
            try {
                ToastUtils.showShort(appContext, msg);
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        }
    }

    private static boolean shouldShowToast() {
        return false;
    }

    @Nullable
    public static SplashScreenConfig getRealTimeSplash(@NonNull SplashScreenConfig[] adArray) {
        for (SplashScreenConfig adItem : adArray) {
            if (adItem == null) continue;
            if (adItem.getDisplayType() == SplashScreenConfig.DISPLAY_TYPE_REALTIME &&
                    (adItem.getScreenType() == 0 || adItem.getScreenType() == 1) &&
                    SplashScreenDbUtil.isSplashDateValid(adItem)) {
                return adItem;
            }
        }
        return null;
    }

    @Override
    public void processFetchSplashImage(@NonNull SplashScreenConfig splashInfo, long downloadTime) {
        long timeStamp = System.currentTimeMillis();
        Log.e("AdvertisementLog", "start fetch splash image at " + timeStamp + " exceed time limit at " + (timeStamp + downloadTime));
        SplashTimeRecordUtil.setSplashImageDownloadStartTime(System.currentTimeMillis());
        SplashScreenDbUtil.SplashImageDownloader downloader = new SplashScreenDbUtil.SplashImageDownloader(splashInfo, new SplashImageDownloaderListener(splashInfo, this));
        downloader.downloadSplashImage();
        fireExceedTimeEvent(10001, downloadTime);
    }

    @Override
    public boolean processShowSplashScreenState(@NonNull SplashScreenConfig splashInfo, long downloadSplashDataTime, long fectConfigTime, long updateConfigTime, long waitingTime, long menuDownloadTime) {
        try {
            if (mContext == null || mContext.isFinishing()) {
                return false;
            }
            // Template 36 is always shown full screen.
            if (splashInfo.getTemplate() == 36) {
                splashInfo.setFullScreen(1);
            }
            boolean hasTimeLimit = mStateHanlder.getHasTimeLimit();
            if (hasTimeLimit) {
                long timeSpend = System.currentTimeMillis() - downloadSplashDataTime;
                // Templates 16, 86 and 106 use the splash duration. Template 36 uses it only when
                // a local video path exists and uses the image duration otherwise; all other
                // templates use the image duration. For example, template 36 with no local video
                // shows for getImageDuration.
                mLaunchScreenDuration = splashInfo.getTemplate() == 16 || splashInfo.getTemplate() == 86 || splashInfo.getTemplate() == 106 ? splashInfo.getSplashDuration() : splashInfo.getTemplate() == 36 ? TextUtils.isEmpty(splashInfo.getVideoLocalPath()) ? splashInfo.getImageDuration() : splashInfo.getSplashDuration() : splashInfo.getImageDuration();

                // With a correlated ad, the config is parsed as a scale ad and passed to
                // ScaleViewUtil with the chosen duration, and no fragment is committed. This
                // happens only under a time limit.
                if (!TextUtils.isEmpty(splashInfo.getCorrelatedAd())) {
                    SplashScreenConfig.parseScaleAd(splashInfo, splashInfo.getCorrelatedAd());
                    ScaleViewUtil.newInstance().setScaleSplashConfig(splashInfo, mLaunchScreenDuration);
                    return false;
                }
            }
            showSplash(hasTimeLimit, splashInfo);

            // Media still missing after showing is fetched with no listener, so finishing it fires
            // no state event. For example, template 86 with three video URLs but two local paths
            // starts a download.
            if ((splashInfo.getTemplate() == 36 && TextUtils.isEmpty(splashInfo.getVideoLocalPath()))
                    || (splashInfo.getTemplate() == 86 && splashInfo.multiVideoLocalPath.size() < splashInfo.getMultiVideoUrl().size())
            ) {
                SplashScreenDbUtil.SplashImageDownloader downloader = new SplashScreenDbUtil.SplashImageDownloader(splashInfo, null);
                downloader.downloadSplashImage();
            }
            // A failure while reporting is logged here and does not change the true result.
            try {
                long splashShownTime = System.currentTimeMillis() - downloadSplashDataTime;
                long startTime = splashInfo.getStartTime();
                long endTime = splashInfo.getEndTime();
                long displayTime = System.currentTimeMillis();
                // Uses the device clock directly; the server offset is passed beside it so the
                // listener can compare.
                boolean isTimeValid = displayTime >= startTime && displayTime <= endTime ? true : false;
                long serverTimeOffset = GlobalDataCache.getInstance().mServerTimeOffset;
                if (mSplashStateListener != null) {
                    mSplashStateListener.showSplash(splashInfo.getAid(), startTime, endTime, displayTime, isTimeValid, serverTimeOffset, fectConfigTime, updateConfigTime, waitingTime, menuDownloadTime, splashShownTime);
                }
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return false;
    }

    /**
     * With a time limit, the fragment gets the duration and, except for template 86, state 10002
     * is armed to fire after it. Without one, the fragment is tagged "slide" and no timer is set.
     * The commit runs at once, and a thrown IllegalStateException is caught by the caller.
     */
    private void showSplash(boolean hasTimeLimit, SplashScreenConfig splashInfo) throws IllegalStateException {
        if (hasTimeLimit) {
            SplashScreenFragment splashFragment = SplashScreenFragment.newInstance(splashInfo, mStateHanlder, mLaunchScreenDuration);
            if (splashInfo.getTemplate() != 86) {
                fireExceedTimeEvent(10002, mLaunchScreenDuration);
            }
            mContext.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container1, splashFragment)
                    .commitNowAllowingStateLoss();
        } else {
            SplashScreenFragment splashFragment = SplashScreenFragment.newInstance(splashInfo, mStateHanlder);
            mContext.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container1, splashFragment, "slide")
                    .commitNowAllowingStateLoss();
        }
    }

    public LaunchScreenFinishListener getLaunchScreenFinishListener() {
        return mLaunchScreenFinishListener;
    }

    @Override
    @Nullable
    public SplashScreenConfig processShowLocalSplashState() {
        SplashScreenConfig[] splashConfigArray;
        if (mSessionType == 3) {
            splashConfigArray = SplashScreenDbUtil.getValidSlideSplashScreens();
        } else {
            splashConfigArray = SplashScreenDbUtil.getNormalSplashScreens();
        }
        SplashScreenConfig curConfig;
        if (splashConfigArray != null && splashConfigArray.length >= 1) {
            curConfig = mSessionType == 3 ?
                    SplashScreenDbUtil.getSlideSplashScreenForStartUp(splashConfigArray) :
                    SplashScreenDbUtil.getSplashScreenForStartUp(splashConfigArray);
            if (null != curConfig && curConfig.getTemplate() == 86 && curConfig.multiVideoLocalPath.size() == 0) {
                SplashDbORMUtil.setMultiVideoPath(curConfig);
            }
            if (null == curConfig) {
                mStateHanlder.addSplashFailReason("no_ad");
            }
        } else {
            mStateHanlder.addSplashFailReason("invalid");
            return null;
        }

        return curConfig;
    }

    @Override
    public void processDropSplashData() {
        SplashScreenDbUtil.dropAllSplashData();
    }

    @Override
    public void processDeleteProblematicMateriel(String imagePath) {
        SplashScreenDbUtil.deleteSpecificMateriel(imagePath);
    }

    @Override
    public void processUpdateSplashState(SplashScreenConfig[] configs) {
        SplashScreenDbUtil.updateSplashScreenDB(configs);
        SplashScreenDbUtil.addToCurrentConfigs(configs);
    }

    public int getLaunchScreenDuration() {
        return mLaunchScreenDuration;
    }

    public void setLaunchScreenFinishListener(LaunchScreenFinishListener launchScreenFinishListener) {
        mLaunchScreenFinishListener = launchScreenFinishListener;
    }

    /**
     * Must be set before processShowLocalSplashState runs for slide splashes to be chosen.
     */
    public void setSplashType(int sessionType) {
        mSessionType = sessionType;
    }

    public int getSplashType() {
        return mSessionType;
    }

    public void setIsPushSplash(boolean isPushSplash) {
        this.isPushSplash = isPushSplash;
    }

    public boolean getIsPushSplash() {
        return isPushSplash;
    }

    /**
     * Clears the API listener, removes every pending handler message and nulls the handler so
     * later fire calls are ignored, and then releases what the constructor's
     * SplashScreenDbUtil.init set up.
     */
    public void destroy() {
        if (api != null) {
            api.setListener(null);
        }
        if (mStateHanlder != null) {
            mStateHanlder.removeCallbacksAndMessages(null);
            mStateHanlder = null;
        }
        SplashScreenDbUtil.destroy();
    }
}
