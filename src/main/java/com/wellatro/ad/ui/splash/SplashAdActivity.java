/*
 * Shows one splash ad described by a SplashScreenConfig from the intent, then finishes with
 * RESULT_OK. onCreate derives a display duration from the config and creates a
 * LaunchScreenStateHandler whose finish callback closes the activity. It places a
 * SplashScreenFragment built from the config, helper and duration, and for most templates it also
 * schedules a close when the duration runs out. A duration of 0 closes the activity at once.
 */
package com.wellatro.ad.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Window;

import com.wellatro.ad.R;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.util.SplashTimeRecordUtil;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.IFragmentBackHandler;
import com.wellatro.news.util.Log;
import com.wellatro.notchtools.NotchTools;

public class SplashAdActivity extends BaseActivity {

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final Handler mHandler = new Handler();
    private static final long MAX_DURATION = 3000;

    private LaunchScreenStateHandler mLaunchScreenHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_guide_layout);
        NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this);
        Intent i = getIntent();
        // Without a splashConfig extra, none of the setup below runs.
        SplashScreenConfig config = (SplashScreenConfig) i.getSerializableExtra("splashConfig");
        boolean isTest = i.getBooleanExtra("test", false);
        if (config != null) {
            // Duration in ms stays 0 unless a branch matches; the test flag takes priority over
            // every template check.
            long duration = 0;
            if (isTest){
                duration = config.getAdDuration();
            }else if (config.getTemplate() == 16 && !TextUtils.isEmpty(config.getLocalImageFilePath())) {
                duration = config.getSplashDuration();
            } else if ((config.getTemplate() == 36 && !TextUtils.isEmpty(config.getVideoLocalPath())) || config.getTemplate() == 86) {
                duration = config.getSplashDuration();
            } else if(config.getTemplate() == 106) {
                duration = config.getSplashDuration();
            } else if (!TextUtils.isEmpty(config.getLocalImageFilePath())) {
                // Plain local-image fallback, capped at MAX_DURATION: an ad duration of 5000
                // becomes 3000, while 2000 stays 2000.
                duration = config.getAdDuration() <= MAX_DURATION ? config.getAdDuration() : MAX_DURATION;
            }
            try {
                if (duration > 0) {
                    mLaunchScreenHelper = new LaunchScreenStateHandler(this);
                    mLaunchScreenHelper.setSplashType(config.session);
                    mLaunchScreenHelper.setLaunchScreenFinishListener(new LaunchScreenDelegate.LaunchScreenFinishListener() {
                        @Override
                        public void onSplashFinished() {
                            closeActivity();
                        }
                    });
                    SplashScreenFragment fragment = SplashScreenFragment.newInstance(config, mLaunchScreenHelper, duration);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container1, fragment).commit();
                    // Template 86 gets no timer and closes only through the helper's finish
                    // callback; every other template also closes after duration ms, even if that
                    // callback has not come.
                    if (config.getTemplate() != 86) {
                        mUiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeActivity();
                            }
                        }, duration);
                    }
                } else {
                    closeActivity();
                }
            } catch (IllegalStateException e) {
                Log.e("AdvertisementLog", String.valueOf(e.getMessage()));
                e.printStackTrace();
                closeActivity();
            }
        }
    }

    /**
     * These three hooks answer false to BaseActivity for its translucent bar, transparent status
     * bar and swipe-back options.
     */
    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean setStatusBarTransparentBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container1);
        // The splash fragment hears of the back press first, then the default back action runs.
        if (currentFragment instanceof SplashScreenFragment){
            ((IFragmentBackHandler) currentFragment).onFragmentBackPressed();
        }
        super.onBackPressed();
    }

    private void closeActivity() {
        // Clears the shown-splash flag in SplashTimeRecordUtil before returning RESULT_OK; the
        // timer, the finish callback and the error path all reach this method.
        SplashTimeRecordUtil.resetHasSplashShow();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending close timer so it cannot fire after destroy, then tears down the
        // helper's own handlers.
        mUiHandler.removeCallbacksAndMessages(null);
        if (mLaunchScreenHelper != null) {
            mLaunchScreenHelper.destoryAllHandlerAndMessages();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForOnWindowFocusChanged(this);
        }
    }
}
