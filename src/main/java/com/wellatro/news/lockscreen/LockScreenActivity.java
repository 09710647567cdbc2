/*
 * Shows a full-screen page over the keyguard with a date line, a clock and a news feed fragment,
 * and closes it on an upward drag, a fast upward fling or any stop. Touches on the lower container
 * feed a gesture detector and a manual drag. On DOWN the start Y is recorded, on MOVE the upper
 * container follows the finger upward, and on UP or CANCEL the page either finishes or the
 * container animates back. Back and menu keys are swallowed. The bar styling is reapplied whenever
 * the window regains focus.
 */
package com.wellatro.news.lockscreen;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedFragment;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.notchtools.NotchTools;
import com.wellatro.notchtools.helper.SystemProperties;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 锁屏页面：时间、日期与锁屏 feed，上滑关闭
 */
public class LockScreenActivity extends BaseActivity implements View.OnTouchListener {
    private static final String TAG = LockScreenActivity.class.getSimpleName();
    /**
     * Minimum upward distance in raw screen pixels between a fling's first and last events for the
     * fling to close the page.
     */
    private static final int FLYING_DISTANCE = 400;

    private TextClock mClockTv;
    private TextView mDateTv;
    private FrameLayout mFragContainer;
    private View mUnderContainer;
    private View mUpperContainer;

    /**
     * Y of the last ACTION_DOWN in the lower container's coordinates; drag distances in
     * handleMoveEvent and doTriggerEvent are measured from it.
     */
    private float mStartY;

    /**
     * Captured once when the activity is created, and updateTimeUI is only called from initData,
     * so the date text shows the creation day.
     */
    private Calendar calendar = GregorianCalendar.getInstance();
    private SimpleDateFormat mWeekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    private SimpleDateFormat mMonthFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());


    /**
     * The intent is started from ContextUtil's context rather than ctx, so FLAG_ACTIVITY_NEW_TASK
     * is required. Any exception from the start is logged and swallowed, so callers never see a
     * failure.
     */
    public static void launchActivity(Context ctx) {
        try {
            Intent intent = new Intent(ctx, LockScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            ContextUtil.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bar styling and the exit transition are applied before super.onCreate, and the
        // show-when-locked flags right after it, before the layout is inflated.
        updateWindow();
        //入场动画
        overridePendingTransition(0, R.anim.fade_out);
        super.onCreate(savedInstanceState);
        initLockParams();
        setContentView(R.layout.activity_lockscreen);
        getToolBarContainer().setVisibility(View.GONE);
        initWidget();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener removes itself after its first callback, so the exposure report is sent at
        // most once per onStart, and only if that first change is a gain of focus.
        mClockTv.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                LogUtils.d(TAG, "view onWindowFocusChanged " + hasFocus);
                if (hasFocus) {
                    new Report.Builder(2301).page(162).submit();
                    ReportProxy.logEventWithParam(null, "lockScreenPage", "expose", "true");
                }
                mClockTv.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initLockParams() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        SystemProperties.setShowWhenLocked(this);
    }

    @Override
    protected boolean setStatusBarTransparentBaseOnBaseActivity() {
        return false;
    }

    private void updateWindow() {
        SystemBarUtils.setStatusBarTransparent(getWindow());
        SystemBarUtils.hideNavigationBar(this);
    }

    private void initWidget() {
        mFragContainer = (FrameLayout) findViewById(R.id.lock_feed_container);
        mClockTv = (TextClock) findViewById(R.id.text_clock);
        mUnderContainer = findViewById(R.id.under_container);
        mUpperContainer = findViewById(R.id.upper_container);
        int topNotch = NotchTools.getFullScreenTools().getStatusHeight(getWindow());
        ConstraintLayout.LayoutParams upperLp = (ConstraintLayout.LayoutParams) mUpperContainer.getLayoutParams();
        // Pushes the upper container down by the status height from NotchTools; this adds to the
        // layout margin, so it relies on initWidget running once per activity.
        upperLp.topMargin += topNotch;
        mUpperContainer.setLayoutParams(upperLp);
        mDateTv = (TextView) findViewById(R.id.text_date);

        flingListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velX, float velY) {
                //判断上滑距离
                if ((e1.getRawY() - e2.getRawY()) > FLYING_DISTANCE) {
                    return true;
                }
                return super.onFling(e1, e2, velX, velY);
            }

        };
        flingDetector = new GestureDetector(this, flingListener);

        mUnderContainer.setOnTouchListener(this);
    }

    private void initData() {
        updateTimeUI();
        initLockFeedFragment();
    }

    private void initLockFeedFragment() {
        // load lock screen feed
        Channel channel = new Channel();
        channel.apiUrl = "/channel/news-list-for-best-channel";
        ChannelData.Builder channelDataBuilder = ChannelData.newBuilder()
                .channel(channel)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId);
        // commitAllowingStateLoss lets the transaction go through even if the state has already
        // been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.lock_feed_container, LockScreenFeedFragment.newInstance(channelDataBuilder.build())).commitAllowingStateLoss();
    }

    private void updateTimeUI() {
        mDateTv.setText(mMonthFormat.format(calendar.getTime()) + " " + mWeekFormat.format(calendar.getTime()));
    }

    private void onAnimationEnd() {
    }

    /**
     * Only upward drags move the container: a start of 800 and a current Y of 650 give -150, so it
     * shifts up 150 px, while downward drags leave it where it is.
     */
    private void handleMoveEvent(float currentY) {
        float disY = currentY - mStartY;
        if (disY > 0) {
            return;
        }
        mUpperContainer.setTranslationY(disY);
    }

    private void doTriggerEvent(float currentY) {
        // Negated so an upward drag is positive. On a 2000 px screen the threshold is 800: a 900
        // px drag finishes the page, while a 500 px drag animates the container back to 0.
        float disY = -(currentY - mStartY);
        if (disY > (DensityUtil.getScreenHeight() * 0.4)) {
            moveView(DensityUtil.getScreenHeight() - mUpperContainer.getBottom(), true);
        } else {
            moveView(0, false);
        }
    }

    /**
     * With backHome true, targetY is ignored and the page just finishes. Otherwise translationY
     * animates to targetY over 200 ms.
     */
    private void moveView(float targetY, boolean backHome) {
        if (backHome) {
            finish();
        } else {
            ObjectAnimator.ofFloat(mUpperContainer, "translationY", targetY).setDuration(200).start();
        }

    }

    private GestureDetector flingDetector;
    private GestureDetector.SimpleOnGestureListener flingListener;

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop finishes the page, so showing it again needs a new launch through
        // launchActivity.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close path (fling, drag past the threshold, stop), so each one uses the
        // same fade-out.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.under_container:
                return onTouchInUnderContainer(event);
        }
        return false;
    }

    private boolean onTouchInUnderContainer(MotionEvent event) {
        // The detector sees each single-pointer event before the drag handling. A qualifying fling
        // finishes the page, and the same event still passes through the switch below.
        if (event.getPointerCount() == 1 && flingDetector.onTouchEvent(event)) {
            finish();
        }
        int action = event.getAction();
        // Relative to the lower container, unlike the raw screen Y used by the fling check.
        float currentY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartY = currentY;
                onAnimationEnd();
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(currentY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                doTriggerEvent(currentY);
                break;
        }
        // Consuming every event keeps MOVE and UP events coming to this container after DOWN.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            // Back and menu are consumed, so the page can only be left by a swipe, a fling or a
            // stop.
            case KeyEvent.KEYCODE_MENU: {
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The transparent status bar and hidden navigation bar are reapplied each time focus
            // returns.
            updateWindow();
        }
    }
}
