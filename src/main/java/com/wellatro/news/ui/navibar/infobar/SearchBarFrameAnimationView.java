/*
 * An ImageView that plays a frame animation by cycling through drawable resource ids on the view's
 * message queue. start shows the view and posts a runnable that draws one frame per interval and
 * reposts itself until limitTimes loops have played. Then stop cancels the pending post and hides
 * the view. The loop also ends by itself when the view is no longer visible or isRunning is
 * cleared. Frames must be set to a non-empty array before start, because the runnable takes the
 * index modulo the array length.
 */
package com.wellatro.news.ui.navibar.infobar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class SearchBarFrameAnimationView extends ImageView {
    /**
     * Delay between frames in milliseconds; it is 41 unless setFrameInterval changes it.
     */
    private long intervalMillis = 41;
    /**
     * Counts frames drawn since start and keeps rising across loops; the frame shown is index
     * modulo the frame count.
     */
    private int index;
    private boolean isRunning;
    private int[] loadingImageResources = null;
    private int limitTimes;
    private Runnable runnable;

    public SearchBarFrameAnimationView(Context context) {
        super(context);
        init();
    }

    public SearchBarFrameAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBarFrameAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        runnable = new AnimationRunnable();
    }

    public void setLoadingImageResources(int[] imageResources) {
        this.loadingImageResources = imageResources;
    }

    /**
     * Any entry that is not a resource reads as 0.
     */
    public void setLoadingImageResources(TypedArray typedArray) {
        loadingImageResources = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            loadingImageResources[i] = typedArray.getResourceId(i, 0);
        }
    }

    public void setFrameInterval(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * 循环次数
     */
    public void setLimitTimes(int limitTimes) {
        this.limitTimes = limitTimes;
    }

    /**
     * Calling start while already running restarts from frame 0. stop removes the pending post
     * first, so two loops never run at once.
     */
    public void start() {
        if (isRunning) {
            stop();
        }
        setVisibility(VISIBLE);
        isRunning = true;
        index = 0;
        // post draws the first frame on a later pass of the UI thread, not inside this call.
        post(runnable);
    }

    public void stop() {
        isRunning = false;
        removeCallbacks(runnable);
        setVisibility(GONE);
    }

    private boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    class AnimationRunnable implements Runnable {
        @Override
        public void run() {
            // A view hidden from outside ends the loop here. isRunning is cleared and nothing is
            // posted again.
            if (isRunning && isVisible()) {
                setImageResource(loadingImageResources[index % loadingImageResources.length]);
                // 只有高性能设备才继续播放后续帧
                if (isHighPerformanceDevice()) {
                    // With 5 frames and limitTimes 2, indexes 0 to 10 are drawn, two full loops
                    // plus one frame, and then the view hides.
                    if (index >= limitTimes * loadingImageResources.length) {
                        stop();
                    } else {
                        index++;
                        // Reposting this same runnable keeps a single instance in flight, which is
                        // the one removeCallbacks in stop cancels.
                        postDelayed(this, intervalMillis);
                    }
                }
            } else {
                isRunning = false;
            }
        }
    }

    /**
     * True from API 23 up, since LOLLIPOP_MR1 is API 22. On older devices the runnable draws the
     * first frame and does not repost, so isRunning stays true until stop.
     */
    public static boolean isHighPerformanceDevice() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
