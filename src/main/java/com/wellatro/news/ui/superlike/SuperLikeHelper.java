/*
 * Shows a like animation layer over the activity window when taps come in quick succession or
 * while a view is held down. Either constructor stops early unless given an AppCompatActivity,
 * leaving context and the layout null so show, hide and launch return without effect; the second
 * constructor also registers itself as the view's touch listener. Each launch attaches the
 * SuperLikeLayout to the decor view if it is not shown, increments a shared click counter and
 * passes that count to the layout. When the animation pool reports that every animation has ended,
 * the layout is removed through a posted Runnable. The canDo flag, read from the online feature
 * config, gates every launch.
 */
package com.wellatro.news.ui.superlike;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;

import com.wellatro.news.config.FeatConfig;
import com.wellatro.news.config.OnlineConfigManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 *
 * 点赞双击动画效果
 */

public class SuperLikeHelper implements AnimationFramePool.onAllAnimationEndListener, View.OnTouchListener {
    private Context context;
    private SuperLikeLayout superLikeLayout;
    /**
     * True only when the config's superLike value equals "1", but it keeps its default true if a
     * constructor returns early.
     */
    public boolean canDo = true;
    /**
     * Milliseconds of the last tap that opened a window; starting at 0 means the first tap is
     * never continuous.
     */
    private long lastClickTime;
    /**
     * Grows with every launch and is reset only in the liked branch of the two-argument
     * isContinuousClick.
     */
    private int numberOfClick;
    private boolean isShow;
    /**
     * Window in milliseconds for counting taps as continuous: 500 for the context-only
     * constructor, 1400 for the view-bound one.
     */
    private int duration;
    private View clickView;
    private int startX;
    private int startY;
    private ScheduledExecutorService scheduledExecutor;

    public SuperLikeHelper(Context context) {
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        this.context = context;
        superLikeLayout = new SuperLikeLayout(context);
        superLikeLayout.setListener(this);
        duration = 500;
        canDo = TextUtils.equals(OnlineConfigManager.getInstance().getConfig(FeatConfig.class).superLike, "1");
    }

    public SuperLikeHelper(View v, Context context) {
        if (v == null) {
            return;
        }
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        this.context = context;
        superLikeLayout = new SuperLikeLayout(context);
        superLikeLayout.setListener(this);
        duration = 1400;
        canDo = TextUtils.equals(OnlineConfigManager.getInstance().getConfig(FeatConfig.class).superLike, "1");
        clickView = v;
        clickView.setOnTouchListener(this);
    }


    /**
     * Callers check isShow first, as launch and onTouch do, so the layout is added to the decor
     * view only once.
     */
    private void show() {
        if (context == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decorView.addView(superLikeLayout);
        isShow = true;
    }

    private void hide() {
        if (context == null) {
            return;
        }
        if (!isShow) {
            return;
        }
        final ViewManager viewGroup = (ViewManager) superLikeLayout.getParent();
        if (viewGroup != null) {
            // isShow stays true until the posted Runnable actually removes the layout.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    viewGroup.removeView(superLikeLayout);
                    isShow = false;
                }
            });
        }
    }

    /**
     * 连续点击
     */
    public boolean isContinuousClick(View view) {
        if (!canDo) {
            return false;
        }
        // With duration 500, a tap 300 ms after the last gives 300 < 500 and launches; a tap 800
        // ms later only restarts the window.
        boolean isContinuous = System.currentTimeMillis() - lastClickTime < duration;
        if (isContinuous) {
            launch(view);
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        return isContinuous;
    }

    public boolean isContinuousClick(View view, boolean isLiked) {
        if (!canDo) {
            return false;
        }
        boolean isContinuous = System.currentTimeMillis() - lastClickTime < duration;
        // Launches when the tap is continuous and liked, and also when it is neither; the other
        // two cases restart the window, and a liked one clears the counter. It returns true only
        // for a continuous liked tap.
        if (isContinuous == isLiked) {
            launch(view);
        } else {
            lastClickTime = System.currentTimeMillis();
            if (isLiked) {
                numberOfClick = 0;
            }
        }
        return isContinuous && isLiked;
    }

    public void launch(View view) {
        if (!canDo) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (!isShow) {
            show();
        }
        if (superLikeLayout == null) {
            return;
        }
        if (view == null) {
            return;
        }
        numberOfClick++;
        superLikeLayout.launch(view, numberOfClick);
    }

    /**
     * Invoked by the layout's pool once all of its frames have finished.
     */
    @Override
    public void onAnimationEnd() {
        hide();
    }

    //判断长按
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                // A new executor is made for each press; the first tick comes after 500 ms and
                // then one every 150 ms, each posted to this thread's handler. Holding for 1 s
                // gives ticks at 500, 650, 800 and 950 ms, so four launches.
                scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
                final Handler handler = new Handler();
                if(!isShow){
                    show();
                }
                scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                longPressed();
                            }
                        });
                    }
                }, 500, 150, TimeUnit.MILLISECONDS);
                break;
            case MotionEvent.ACTION_UP:
                // Releasing or cancelling stops the ticks, so a tap shorter than 500 ms launches
                // nothing through this path.
                if (scheduledExecutor != null) {
                    scheduledExecutor.shutdownNow();
                    scheduledExecutor = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (scheduledExecutor != null) {
                    scheduledExecutor.shutdownNow();
                    scheduledExecutor = null;
                }
                break;
        }
        // Returning false lets the view go on handling the event itself.
        return false;
    }

    private void longPressed() {
        launch(clickView);
    }
}
