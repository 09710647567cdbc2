/*
 * Hosts a splash flow in its own activity and finishes with RESULT_OK once the flow allows it.
 * onCreate posts the setup of a LaunchScreenStateHandler, using the session type and push flag
 * from the intent, and posts a first close check for 2000 ms later. Both go through the same
 * main-thread handler in that order, so the helper exists before the first check. The activity
 * closes when the helper reports the splash finished or when a check finds canGoNextScreen true.
 */
package com.wellatro.ad.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.wellatro.ad.R;
import com.wellatro.ad.util.SplashTimeRecordUtil;
import com.wellatro.news.ui.IFragmentBackHandler;
import com.wellatro.news.util.Log;
import com.wellatro.notchtools.NotchTools;

import java.lang.ref.WeakReference;

public class SplashActivity extends FragmentActivity {
    private static final String SESSION_TYPE = "session_type";
    private static final String IS_PUSH_SPLASH = "is_push_splash";
    private static final int DURATION = 2000;

    private final Handler mHandler = new Handler();
    private long mStartTime;
    private LaunchScreenStateHandler mLaunchScreenHelper;
    /**
     * Stays 2 only when the activity has no intent; an intent without the extra yields 1.
     */
    private int mSessionType = 2;// 保存session，默认为2
    private boolean isPushSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("AdvertisementLog", "SplashActivity onCreate.");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ad_guide_layout);
        NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this);
        // Setup is posted rather than run inline, so it happens after onCreate returns but still
        // ahead of the delayed close check queued below.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                if (intent != null) {
                    mSessionType = intent.getIntExtra(SESSION_TYPE, 1);
                    isPushSplash = intent.getBooleanExtra(IS_PUSH_SPLASH, false);
                }

                mLaunchScreenHelper = new LaunchScreenStateHandler(SplashActivity.this);

                mLaunchScreenHelper.setSplashType(mSessionType);
                mLaunchScreenHelper.setIsPushSplash(isPushSplash);
                mLaunchScreenHelper.setLaunchScreenFinishListener(new LaunchScreenDelegate.LaunchScreenFinishListener() {
                    @Override
                    public void onSplashFinished() {
                        closeActivity();
                    }
                });

                mLaunchScreenHelper.checkLaunchScreen();
                Log.v("AdvertisementLog", "machine start.");
            }
        });

        mHandler.postDelayed(new LaunchRunnable(this), DURATION);
    }

    /**
     * Holds the activity weakly so a queued check does not keep a finished activity alive; if it
     * is gone, the check does nothing.
     */
    private static final class LaunchRunnable implements Runnable {
        private final WeakReference<SplashActivity> mActivity;

        private LaunchRunnable(SplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            SplashActivity activity = mActivity.get();
            if (activity != null) {
                activity.tryToCloseActivity();
            }
        }
    }

    /**
     * Closes when the helper lets the flow move on, otherwise checks again 1000 ms later. With a
     * helper that stays blocked, checks fall at 2000, 3000 and 4000 ms and so on, until onDestroy
     * removes them.
     */
    private void tryToCloseActivity() {
        if (mLaunchScreenHelper.canGoNextScreen()) {
            closeActivity();
        } else {
            mHandler.postDelayed(new LaunchRunnable(this), 1000);
        }
    }

    /**
     * 没有开屏或者已经完成开屏
     */
    private void closeActivity() {
        // Records and reports the splash end time before finishing, then slides this screen out to
        // the right while the screen below holds.
        long currentTime = System.currentTimeMillis();
        SplashTimeRecordUtil.setSplashShowEndTime(currentTime);
        SplashTimeRecordUtil.reportSplashTime();

        Log.v("AdvertisementLog", "SplashActivity closeActivity.");
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start time for the elapsed-ms figures logged in onPause and onStop.
        mStartTime = System.currentTimeMillis();
        Log.v("AdvertisementLog", "SplashActivity onResume.");

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.v("AdvertisementLog", "SplashActivity onStop." + (System.currentTimeMillis() - mStartTime) + "ms.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v("AdvertisementLog", "SplashActivity onPause." + (System.currentTimeMillis() - mStartTime) + "ms.");
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container1);
        // A SplashScreenFragment in the container is treated as an IFragmentBackHandler and told
        // first; the default back handling then runs in every case.
        if (currentFragment instanceof SplashScreenFragment){
            ((IFragmentBackHandler) currentFragment).onFragmentBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all queued runnables keeps the repeating close checks from firing after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mLaunchScreenHelper != null) {
            mLaunchScreenHelper.destoryAllHandlerAndMessages();
        }

    }

    /**
     * Runs the splash helper inside the given activity with type 1 and no push flag, then returns
     * it; the listener decides what happens when the splash finishes.
     */
    public static LaunchScreenStateHandler launchSplashForStartup(final FragmentActivity activity, LaunchScreenDelegate.LaunchScreenFinishListener launchScreenFinishListener) {
        LaunchScreenStateHandler handler = new LaunchScreenStateHandler(activity);
        handler.setSplashType(1);
        handler.setIsPushSplash(false);
        handler.setLaunchScreenFinishListener(launchScreenFinishListener);
        handler.checkLaunchScreen();
        return handler;
    }

    public static void launchSplashForPush(Activity activity) {
        // Session 1 with the push flag. Request code 1 pairs with the RESULT_OK set in
        // closeActivity, and the zero transitions switch screens without animation.
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra(SESSION_TYPE, 1);
        intent.putExtra(IS_PUSH_SPLASH, true);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen setup is applied again each time the window regains focus.
        if (hasFocus){
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForOnWindowFocusChanged(this);
        }
    }
}
