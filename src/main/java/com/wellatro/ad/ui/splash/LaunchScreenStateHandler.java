/*
 * Runs the splash-ad launch flow as a state machine on the main thread. States and events arrive
 * as Handler messages, each step is handed to LaunchScreenDelegate, and a stack of entered states
 * and accepted event markers records how far the current run has got. A normal run starts with the
 * check step, after which either the API timeout or the API result wins. An accepted result picks
 * a real-time or random local splash, then shows it, fetches its image within the remaining
 * waiting time, or falls back to a local splash. Late timeouts and results are discarded by a
 * check of the stack top, so only the first of each racing pair acts, and fail reasons are
 * reported on the logic thread when a path gives up on a splash.
 */
package com.wellatro.ad.ui.splash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.R;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.db.SplashDbORMUtil;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.SplashScreenDbUtil;
import com.wellatro.ad.util.SplashTimeRecordUtil;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.TimeCountUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class LaunchScreenStateHandler extends Handler implements LaunchScreenStateMachine {

    /**
     * Public event codes in the 10000 range, apart from the 9000-range states; both kinds travel
     * as Message.what and several event codes are also pushed onto stateStack as markers, so the
     * two ranges must stay distinct.
     */
    public static final int HELPER_EXCEED_API_TIME = 10000;
    public static final int HELPER_EXCEED_DOWNLOAD_IMAGE_TIME = 10001;
    public static final int HELPER_EXCEED_SHOW_SPLASH_TIME = 10002;
    public static final int HELPER_DOWNLOAD_SPLASH_IMAGE_FINISHED = 10005;
    /**
     * Pushed by fireGetSplashEvent once an API result is accepted, so a later API timeout sees a
     * different top and is dropped; as a message, obj holds the config array and arg1 of 1 means
     * success.
     */
    private static final int HELPER_GET_SPLASH_API_RESULT = 10004;

    /**
     * State codes; each is pushed onto stateStack when its step runs, the two show states only
     * after their re-entry guards pass.
     */
    private static final int STATE_CHECK_SPLASH = 9001;
    private static final int STATE_SHOW_LOCAL_SPLASH = 9002;
    private static final int STATE_UPDATE_SPLASH = 9004;
    private static final int STATE_SHOW_SPLASH_SCREEN = 9006;
    private static final int STATE_DROP_SPLASH_DATA = 9007;
    private static final int STATE_FETCH_SPLASH_IMAGE = 9008;
    private static final int STATE_DELETE_PROBLEMATIC_MATERIEL = 9010;

    /**
     * Guards the download-timeout and download-success sections so that the top check, push and
     * download-time update of one don't interleave with the other.
     */
    private final Object LOCK = new Object();
    /**
     * History of the current run; its top decides whether a timeout or result still applies, and
     * it is cleared when each run starts.
     */
    private final Stack<Integer> stateStack = new Stack<>();

    private final LaunchScreenDelegate mDelegate;

    /**
     * Stay -1 until measured: mFetchTime is set when the API result is accepted,
     * mImageDownloadTime when a download finishes or to 0 when a local image is used.
     */
    private volatile long mFetchTime;
    private volatile long mImageDownloadTime;
    /**
     * True for a normal launch with the API check, false for the slide-splash path; exposed
     * through getHasTimeLimit.
     */
    private boolean mHasTimeLimit;

    private int mSessionType;
    private final long mSplashFetchTime;
    private final long mSplashWaitingTime;
    /**
     * Wall-clock start of the check step; the API fetch time and the remaining image-download
     * budget are both measured from it.
     */
    private long mStartTime;
    /**
     * False while a run is in progress; set back to true when a path ends without a splash, or
     * when a shown splash finishes unclicked or closes directly.
     */
    private volatile boolean mbCanGoNextScreen;
    private long mImageDownloadStartTime;
    /**
     * Read together with mCloseDirectly when the splash ends: a click that is not a direct close
     * leaves mbCanGoNextScreen as it is.
     */
    private boolean mbSplashScreenHasBeenClicked;
    private boolean mCloseDirectly;

    private final ISplashStateListener mSplashStateListener;

    /**
     * Reasons accumulate over the life of this handler and nothing here clears them, so each
     * report sends every reason added so far.
     */
    private final List<String> mFailedReasons;


    public LaunchScreenStateHandler(FragmentActivity activity) {
        // Bound to the main looper, so every state and event handled here runs on the main thread.
        super(Looper.getMainLooper());
        mDelegate = new LaunchScreenDelegate(activity, this);
        mFetchTime = -1;
        mImageDownloadTime = -1;
        mStartTime = -1;
        mbCanGoNextScreen = true;
        mImageDownloadStartTime = -1L;
        mbSplashScreenHasBeenClicked = false;
        mFailedReasons = new ArrayList<>();

        //get option from Ad Sdk setting
        mSplashFetchTime = AdExperimentConfig.getInstance().getFetchTime();
        // The waiting time is the whole budget from the check start to showing a fetched image;
        // see the delay computed for STATE_FETCH_SPLASH_IMAGE.
        mSplashWaitingTime = AdExperimentConfig.getInstance().getWaitingTime();
        // May be null; every use below checks it first.
        mSplashStateListener = AdvertisementModule.getInstance().getSplashStateListener();
        Log.i("AdvertisementLog", "---Start---\nSetting: Fetch time = " + mSplashFetchTime + "ms, waitingTime = " + mSplashWaitingTime + "ms");
    }

    public void setCanGoNextScreen(boolean bcancel) {
        Log.v("AdvertisementLog", "setCanGoNextScreen:" + bcancel);
        mbCanGoNextScreen = bcancel;
    }

    public boolean canGoNextScreen() {
        return mbCanGoNextScreen;
    }

    public void destoryAllHandlerAndMessages() {
        // A null token removes every pending message and callback on this handler, so queued
        // timeouts and states of this run no longer fire.
        removeCallbacksAndMessages(null);
        mDelegate.destroy();
    }

    public void setSplashType(int splashType) {
        mSessionType = splashType;
        mDelegate.setSplashType(splashType);
    }

    public void setIsPushSplash(boolean isPush) {
        mDelegate.setIsPushSplash(isPush);
    }

    public boolean getIsPushSplash() {
        return mDelegate.getIsPushSplash();
    }

    public int getSplashType() {
        return mDelegate.getSplashType();
    }

    public void setLaunchScreenFinishListener(LaunchScreenDelegate.LaunchScreenFinishListener listener) {
        mDelegate.setLaunchScreenFinishListener(listener);
    }

    public int getLaunchScreenDuration() {
        return mDelegate.getLaunchScreenDuration();
    }

    public void checkLaunchScreen() {
        // Each end/start pair closes the previous timing segment under a label and restarts the
        // count for the next one.
        TimeCountUtil.end("launch_totaltime", "checkLaunchScreen");
        TimeCountUtil.start("launch_totaltime");
        // Clearing first means markers from an earlier run can't make this run's timeouts or
        // results look stale.
        stateStack.clear();
        mHasTimeLimit = true;
        // STATE_CHECK_SPLASH is not posted; transToState runs it at once on the calling thread.
        transToState(STATE_CHECK_SPLASH);
    }

    public void checkLaunchScreenForSlideSplash() {
        stateStack.clear();
        // Skips the check step and the API timeout and goes straight to a local splash, posted
        // rather than run inline.
        mHasTimeLimit = false;
        transToState(STATE_SHOW_LOCAL_SPLASH);
    }

    public boolean getHasTimeLimit() {
        return mHasTimeLimit;
    }

    public void finishShowingSplashScreen() {
        mbSplashScreenHasBeenClicked = false;
        mCloseDirectly = false;
        // Both overloads only set the click flags and post HELPER_EXCEED_SHOW_SPLASH_TIME;
        // fireExceedTimeEvent reads the flags when that message runs.
        sendEmptyMessage(HELPER_EXCEED_SHOW_SPLASH_TIME);
    }

    public void finishShowingSplashScreen(boolean splashHasBeenClicked, boolean closeDirectly) {
        mbSplashScreenHasBeenClicked = splashHasBeenClicked;
        mCloseDirectly = closeDirectly;
        sendEmptyMessage(HELPER_EXCEED_SHOW_SPLASH_TIME);
    }

    public void setSplashScreenHasBeenClicked(boolean splashHasBeenClicked) {
        mbSplashScreenHasBeenClicked = splashHasBeenClicked;
        // Resetting mCloseDirectly means a click alone keeps mbCanGoNextScreen unchanged when the
        // splash ends.
        mCloseDirectly = false;
    }

    public void deleteProblematicMateriel(String localPath) {
        deleteProblematicMateriel(localPath, true);
    }

    public void deleteProblematicMateriel(String localPath, boolean goToHome) {
        // With goToHome the deletion runs as a posted state that also releases the next screen and
        // reports fail reasons; without it only the delegate deletes the file.
        if (goToHome) {
            // the handler reads the path from msg.obj
            sendMessage(obtainMessage(STATE_DELETE_PROBLEMATIC_MATERIEL, localPath));
        } else {
            mDelegate.processDeleteProblematicMateriel(localPath);
        }
    }

    void transToState(int state, Object object, long delay) {
        // Only the check state runs synchronously and is pushed here; every other state is posted
        // with the given delay.
        switch (state) {
            case STATE_CHECK_SPLASH:
                stateStack.push(STATE_CHECK_SPLASH);
                processCheckSplashState(mSplashFetchTime);
                break;
            default:
                Message msg = obtainMessage();
                msg.what = state;
                if (object != null) {
                    msg.obj = object;
                }
                sendMessageDelayed(msg, delay);
        }
    }

    void transToState(int state, long delay) {
        transToState(state, null, delay);
    }

    private void transToState(int state) {
        transToState(state, null, 0);
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg == null) {
            return;
        }
        Log.d("AdvertisementLog", "need to handle message : " + msg.what + " at thread : " + ThreadUtils.getThreadName() + " at timestamp : " + System.currentTimeMillis());
        switch (msg.what) {
            case STATE_CHECK_SPLASH:
                stateStack.push(STATE_CHECK_SPLASH);
                processCheckSplashState(mSplashFetchTime);
                break;
            case STATE_SHOW_LOCAL_SPLASH:
                processShowLocalSplashState();
                break;
            case STATE_UPDATE_SPLASH:
                processUpdateSplash(msg.obj);
                break;
            case STATE_SHOW_SPLASH_SCREEN:
                SplashScreenConfig showSplashScreenConfig = (SplashScreenConfig) msg.obj;
                // Passes the timing fields as they stand, -1 for any step not measured in this
                // run.
                processShowSplashScreenState(showSplashScreenConfig, mStartTime, mSplashFetchTime, mSplashWaitingTime, mFetchTime, mImageDownloadTime);
                break;
            case STATE_FETCH_SPLASH_IMAGE:
                stateStack.push(STATE_FETCH_SPLASH_IMAGE);
                SplashScreenConfig fetchConfig = (SplashScreenConfig) msg.obj;
                // Remaining share of the waiting budget; with 3000 ms waiting time and a check
                // started 1200 ms ago, 3000 - 1200 = 1800 ms, and past the budget the value is
                // negative.
                long delay = mSplashWaitingTime - System.currentTimeMillis() + mStartTime;
                processFetchSplashImage(fetchConfig, delay);
                break;
            case STATE_DELETE_PROBLEMATIC_MATERIEL:
                stateStack.push(STATE_DELETE_PROBLEMATIC_MATERIEL);
                String filePath = (String) msg.obj;
                processDeleteProblematicMateriel(filePath);
                break;
            case STATE_DROP_SPLASH_DATA:
                stateStack.push(STATE_DROP_SPLASH_DATA);
                processDropSplashData();
                break;
            case HELPER_EXCEED_API_TIME:
            case HELPER_EXCEED_DOWNLOAD_IMAGE_TIME:
            case HELPER_EXCEED_SHOW_SPLASH_TIME:
                // The three events share one entry; fireExceedTimeEvent tells them apart by the
                // code.
                fireExceedTimeEvent(msg.what, 0);
                break;
            case HELPER_DOWNLOAD_SPLASH_IMAGE_FINISHED:
                // An obj that is not a config is treated as a failed download.
                if ((msg.obj instanceof SplashScreenConfig)) {
                    fireDownloadSplashEvent((SplashScreenConfig) msg.obj);
                } else {
                    fireDownloadSplashEvent(null);
                }
                break;
            case HELPER_GET_SPLASH_API_RESULT:
                // arg1 of 1 marks a successful API call; any other value takes the failure path.
                fireGetSplashEvent((SplashScreenConfig[]) msg.obj, msg.arg1 == 1);
                break;
        }
    }

    private void processUpdateSplash(Object obj) {
        stateStack.push(STATE_UPDATE_SPLASH);
        // A payload that is not a config array is passed on as null, which leads to dropping all
        // splash data.
        processUpdateSplashState(obj instanceof SplashScreenConfig[] ? (SplashScreenConfig[]) obj : null);
    }

    @Override
    public void processCheckSplashState(final long fetchTime) {
        Log.v("AdvertisementLog", "checkLaunchScreen. Time counter started");
        // Blocks the next screen until a later step releases it.
        mbCanGoNextScreen = false;
        //sync server time when every launch screen
        LaunchScreenDelegate.loadServerOffset();

        // Recorded before the delegate call, so the fetch time and the download budget both count
        // from here.
        mStartTime = System.currentTimeMillis();
        mDelegate.processCheckSplashState(fetchTime);

        TimeCountUtil.end("launch_totaltime", "processCheckSplashState");
        TimeCountUtil.start("launch_totaltime");
    }

    @Nullable
    @Override
    public SplashScreenConfig processShowLocalSplashState() {
        // Re-entry guard: while either show state is on top, a further local-show request is
        // ignored.
        if (!stateStack.isEmpty()
                && (stateStack.peek() == STATE_SHOW_LOCAL_SPLASH || stateStack.peek() == STATE_SHOW_SPLASH_SCREEN)) {
            Log.v("AdvertisementLog", "Already enter " + stateStack.peek());
            return null;
        }
        Log.v("AdvertisementLog", "showLocalSplashScreens");
        stateStack.push(STATE_SHOW_LOCAL_SPLASH);
        SplashScreenConfig config = mDelegate.processShowLocalSplashState();
        if (config != null) {
            Log.v("AdvertisementLog", "Found local image path for aid " + config.getAid());
            // The local config is shown through a posted message; this method always returns null.
            transToState(STATE_SHOW_SPLASH_SCREEN, config, 0);
        } else {
            // No local splash either, so the run ends here: release the next screen, report and
            // signal finish.
            mbCanGoNextScreen = true;
            reportSplashFailReasons();
            if (mDelegate.getLaunchScreenFinishListener() != null) {
                mDelegate.getLaunchScreenFinishListener().onSplashFinished();
            }
        }

        // Runs whether or not a local splash was found.
        SplashScreenDbUtil.scheduleSplashImageDownload();
        // After an accepted API timeout the delegate's drop step also runs here; unlike
        // processDropSplashData this adds no reason, sends no report and doesn't clear the
        // handler.
        if (stateStack.contains(HELPER_EXCEED_API_TIME)) {
            mDelegate.processDropSplashData();
        }
        return null;
    }

    @Override
    public boolean processShowSplashScreenState(SplashScreenConfig config, long startTime, long fetchTime, long waitingTime, long fetchedTime, long imageDownloadTime) {
        boolean hasSplashShown = false;
        // Only a show already on top is ignored; coming from STATE_SHOW_LOCAL_SPLASH that state is
        // on top, so the show goes ahead.
        if (!stateStack.isEmpty() && stateStack.peek() == STATE_SHOW_SPLASH_SCREEN) {
            Log.v("AdvertisementLog", "Already enter " + stateStack.peek());
        } else {
            if (Log.getLogLevel() <= 2) {
                Log.v("AdvertisementLog", "Show splash aid:" + config.getAid() + ", show time = "
                        + config.getAdDuration() + "ms");
            }
            stateStack.push(STATE_SHOW_SPLASH_SCREEN);
            hasSplashShown = mDelegate.processShowSplashScreenState(config, startTime, fetchTime, waitingTime,
                    fetchedTime, imageDownloadTime);

            // A failed show ends the run without a splash, so the next screen is released and
            // reasons reported; no finish callback is made here.
            if (!hasSplashShown) {
                //report splash fail
                mbCanGoNextScreen = true;
                reportSplashFailReasons();
            }
        }
        return hasSplashShown;
    }

    @Override
    public void processDropSplashData() {
        Log.v("AdvertisementLog", "No return data, drop all local data.");
        // "empty" is added on every drop, including an API result with a null or empty array.
        addSplashFailReason("empty");

        mbCanGoNextScreen = true;
        // report splash fail
        reportSplashFailReasons();

        mDelegate.processDropSplashData();
        if (mDelegate.getLaunchScreenFinishListener() != null) {
            mDelegate.getLaunchScreenFinishListener().onSplashFinished();
        }
        // Final step: pending messages are removed and the delegate destroyed, so no queued
        // timeout or state of this run acts afterwards.
        destoryAllHandlerAndMessages();
    }

    @Override
    public void processDeleteProblematicMateriel(String localPath) {
        // Releases the next screen and reports after the delegate deletes the file; the finish
        // listener is not called here.
        mDelegate.processDeleteProblematicMateriel(localPath);
        mbCanGoNextScreen = true;
        reportSplashFailReasons();
    }

    @Override
    public void processFetchSplashImage(final SplashScreenConfig splashConfig, long delay) {
        mDelegate.showDebugMessage(R.string.ad_debug_msg_splash_image_download_message, splashConfig.getAid());
        Log.v("AdvertisementLog", "Try to fetch image in " + delay + "ms.");
        Log.v("AdvertisementLog", "Image of splash does not existed. Download image immediately.");
        mImageDownloadStartTime = System.currentTimeMillis();
        // The start is kept here for the download-time computation in fireDownloadSplashEvent and
        // also handed to the time recorder.
        SplashTimeRecordUtil.setSplashImageDownloadStartTime(mImageDownloadStartTime);
        // delay can be zero or negative when the waiting budget is already spent.
        mDelegate.processFetchSplashImage(splashConfig, delay);
    }

    @Override
    public void processUpdateSplashState(SplashScreenConfig[] splashScreenConfigArray) {
        // A null or empty result leads straight to the drop step; the state is pushed here because
        // the method is called directly.
        if (splashScreenConfigArray == null || splashScreenConfigArray.length <= 0) {
            stateStack.push(STATE_DROP_SPLASH_DATA);
            processDropSplashData();
            return;
        }

        // The delegate gets the full array before a splash is chosen.
        mDelegate.processUpdateSplashState(splashScreenConfigArray);
        // A real-time splash takes priority; otherwise one is picked at random from the normal
        // local splashes.
        SplashScreenConfig realTimeSplash = LaunchScreenDelegate.getRealTimeSplash(splashScreenConfigArray);
        boolean hasReportInvalid = false;
        SplashScreenConfig screenConfig = null;

        if (realTimeSplash != null) {
            Log.v("AdvertisementLog", "Found real time splash = " + realTimeSplash.getAid());
            mDelegate.showDebugMessage(R.string.ad_debug_msg_splash_show_debug_message, realTimeSplash.getAid());
            screenConfig = realTimeSplash;
        } else {
            Log.v("AdvertisementLog", "No real time splash found. Shuffle a local splash.");
            SplashScreenConfig[] localAvailableArray = SplashScreenDbUtil.getNormalSplashScreens();
            if (localAvailableArray != null && localAvailableArray.length >= 1) {
                SplashScreenConfig randomSplash = SplashScreenDbUtil.
                        shuffleRandomSplashFromDb(localAvailableArray);
                if (randomSplash != null) {
                    screenConfig = randomSplash;
                }
            } else {
                // No local candidates at all: "invalid" is recorded and keeps "no_ad" from also
                // being added below.
                addSplashFailReason("invalid");
                hasReportInvalid = true;
            }
        }

        // Template 106 needs a local zip path and without one counts as no splash;
        // onProcessConfigs gets 402 here, 401 for a direct show, 403 for a cached non-real-time
        // config and 400 for a fetch.
        if (screenConfig == null || (screenConfig.getTemplate() == 106 && TextUtils.isEmpty(screenConfig.getZipLocalPath()))) {
            if (!hasReportInvalid) {
                addSplashFailReason("no_ad");
            }
            if (mSplashStateListener != null) {
                mSplashStateListener.onProcessConfigs(402);
            }
            transToState(STATE_SHOW_LOCAL_SPLASH);
            return;
        }

        SplashTimeRecordUtil.setSplashIsCache(screenConfig.getIsCache());

        // Template 86 needs its video paths; if the config has none they are loaded from the
        // database before the check below.
        if (screenConfig.getTemplate() == 86 && screenConfig.multiVideoLocalPath.size() == 0) {
            SplashDbORMUtil.setMultiVideoPath(screenConfig);
        }

        // Shows at once when the material is local: template 106 (its zip path is non-empty by
        // now) or a config with a local image, except template 86 still lacking videos; e.g.
        // template 86 with an image path but no videos after the lookup goes to the else branch.
        if ((screenConfig.getTemplate() == 106 || screenConfig.getLocalImageFilePath() != null)
                && (screenConfig.getTemplate() != 86 || screenConfig.multiVideoLocalPath.size() != 0)) {
            SplashTimeRecordUtil.setSplashIsRealTime(false);
            Log.v("AdvertisementLog", "Found local image path for aid " + screenConfig.getAid());
            // Zero marks that no download took place, unlike the -1 of an unmeasured time.
            mImageDownloadTime = 0;
            transToState(STATE_SHOW_SPLASH_SCREEN, screenConfig, 0);

            if (mSplashStateListener != null) {
                mSplashStateListener.onProcessConfigs(401);
            }
            return;
        } else {
            // A cached config whose display type is not DISPLAY_TYPE_REALTIME is not downloaded now. The flow falls
            // back to a local splash.
            if ((screenConfig.getDisplayType() != SplashScreenConfig.DISPLAY_TYPE_REALTIME) && screenConfig.getIsCache()) {
                SplashTimeRecordUtil.setSplashIsRealTime(false);
                if (mSplashStateListener != null) {
                    mSplashStateListener.onProcessConfigs(403);
                }

                transToState(STATE_SHOW_LOCAL_SPLASH);
                return;
            }

            //fetch splash image
            SplashTimeRecordUtil.setSplashIsRealTime(true);
            // The remaining waiting budget is computed when this message runs, not here.
            transToState(STATE_FETCH_SPLASH_IMAGE, screenConfig, 0);

            // Only this fetch path reaches the listener call below, as the other branches return
            // earlier.
            if (mSplashStateListener == null) {
                return;
            }
        }
        mSplashStateListener.onProcessConfigs(400);
    }

    @Override
    public void fireExceedTimeEvent(final int event, long delay) {
        if (event == HELPER_EXCEED_API_TIME) {
            // Acts only while the check is on top; if the API result came first its marker is on
            // top and this timeout is dropped.
            if (stateStack.peek() != STATE_CHECK_SPLASH) {
                Log.v("AdvertisementLog", "Disguard state " + HELPER_EXCEED_API_TIME);
                return;
            }

            //don't wait for the api result, show a local splash
            SplashTimeRecordUtil.setSplashApiEndTime(System.currentTimeMillis(), 3);
            // The pushed marker makes a late API result fail its own top check, and
            // processShowLocalSplashState later finds it with contains().
            stateStack.push(event);
            mDelegate.showDebugMessage(R.string.ad_debug_msg_splash_fetch_time_exceed_message);
            addSplashFailReason("timeout");
            transToState(STATE_SHOW_LOCAL_SPLASH);
        } else if (event == HELPER_EXCEED_DOWNLOAD_IMAGE_TIME) {
            synchronized (LOCK) {
                // Likewise acts only while the fetch is on top; after a finished download its
                // marker blocks this timeout.
                if (stateStack.peek() != STATE_FETCH_SPLASH_IMAGE) {
                    Log.v("AdvertisementLog", "Disguard state " + HELPER_EXCEED_DOWNLOAD_IMAGE_TIME);
                    return;
                }

                SplashTimeRecordUtil.setSplashImageDownloadEndTime(System.currentTimeMillis(), 3);
                mDelegate.showDebugMessage(R.string.ad_debug_msg_splash_waiting_time_exceed_message, mSplashWaitingTime);
                stateStack.push(event);
                addSplashFailReason("download_timeout");

                if (mSplashStateListener != null) {
                    mSplashStateListener.onFinishDownloadMaterial(200, mImageDownloadTime);
                }
                transToState(STATE_SHOW_LOCAL_SPLASH);
            }
        } else if (event == HELPER_EXCEED_SHOW_SPLASH_TIME) {
            Log.e("AdvertisementLog", "Splash screen has shown. Start to load main activity.");
            // Releases the next screen unless the splash was clicked without a direct close; the
            // finish listener is called either way.
            if (mbSplashScreenHasBeenClicked == false || mCloseDirectly == true) {
                mbCanGoNextScreen = true;
            }
            if (mDelegate != null && mDelegate.getLaunchScreenFinishListener() != null) {
                mDelegate.getLaunchScreenFinishListener().onSplashFinished();
            }
        }
    }

    @Override
    public void fireGetSplashEvent(final SplashScreenConfig[] splashScreenConfigArray, boolean isSuccess) {
        TimeCountUtil.end("launch_totaltime", "fireGetSplashEvent");
        TimeCountUtil.start("launch_totaltime");

        // After an API timeout the timeout marker is on top, so a late result is dropped here.
        if (stateStack.peek() != STATE_CHECK_SPLASH) {
            Log.i("AdvertisementLog", "Already exceed get api timeout, disguard this state : " + HELPER_GET_SPLASH_API_RESULT);
            return;
        }
        stateStack.push(HELPER_GET_SPLASH_API_RESULT);
        // Elapsed time since mStartTime; a check started at 1000 and a result at 1650 give 650 ms.
        mFetchTime = System.currentTimeMillis() - mStartTime;

        if (isSuccess) {
            if (mSplashStateListener != null) {
                mSplashStateListener.onApiReturnResult(301);
            }
            Log.i("AdvertisementLog", "Fetch API response time(success) = " + mFetchTime + "ms");
            // Goes through processUpdateSplash, which handles a null array by dropping data.
            processUpdateSplash(splashScreenConfigArray);
        } else {
            if (mSplashStateListener != null) {
                mSplashStateListener.onApiReturnResult(300);
            }
            Log.i("AdvertisementLog", "Fetch API response time(failed) = " + mFetchTime + "ms");
            mDelegate.showDebugMessage(R.string.ad_debug_msg_splash_fetch_error_message);
            // Failure falls back to a local splash; no fail reason is added on this path.
            transToState(STATE_SHOW_LOCAL_SPLASH);
        }
    }

    @Override
    public void fireDownloadSplashEvent(final SplashScreenConfig splashScreenConfig) {
        // After a download timeout its marker is on top, so a late download result is dropped
        // here.
        if (stateStack.peek() != STATE_FETCH_SPLASH_IMAGE) {
            Log.i("AdvertisementLog", "Already exceed fetch image timeout, disguard this state : " + HELPER_DOWNLOAD_SPLASH_IMAGE_FINISHED);
            return;
        }

        stateStack.push(HELPER_DOWNLOAD_SPLASH_IMAGE_FINISHED);
        SplashTimeRecordUtil.setSplashImageDownloadEndTime(System.currentTimeMillis(), splashScreenConfig == null
                ? 2 : 1);
        if (splashScreenConfig == null) {
            addSplashFailReason("download_fail");
            transToState(STATE_SHOW_LOCAL_SPLASH);
            if (mSplashStateListener != null) {
                mSplashStateListener.onFinishDownloadMaterial(201, -1);
            }
            return;
        }
        synchronized (LOCK) {
            // A start at 5000 and finish at 5400 give 400 ms; the posted show message reads this
            // field when it runs.
            mImageDownloadTime = System.currentTimeMillis() - mImageDownloadStartTime;
            Log.i("AdvertisementLog", "Downloaded image time = " + mImageDownloadTime + "ms");
            Log.v("AdvertisementLog", "Download image success, show it now");
            transToState(STATE_SHOW_SPLASH_SCREEN, splashScreenConfig, 0);
            if (mSplashStateListener != null) {
                mSplashStateListener.onFinishDownloadMaterial(202, mImageDownloadTime);
            }
        }
    }

    public void addSplashFailReason(String reason) {
        Log.e("AdvertisementLog", "Add fail reason : " + reason);
        mFailedReasons.add(reason);
        Log.e("AdvertisementLog", "After adding reason, the list now is : " + mFailedReasons);
    }

    private void reportSplashFailReasons() {
        // Reporting runs on the logic thread. The list is copied when the runnable is posted, so
        // later additions on the main thread don't touch the reported copy.
        final List<String> reasons = new ArrayList<>(mFailedReasons);
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                // mSessionType is read when the runnable runs, unlike the reasons, which were
                // copied when it was posted.
                AdvertisementUtil.reportSplashFailEvent(reasons, String.valueOf(mSessionType));
            }
        });
    }

}
