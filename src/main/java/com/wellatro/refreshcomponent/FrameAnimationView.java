/*
 * Image view that plays a frame animation by cycling through resource ids with a posted Runnable.
 * start resets the frame index and posts the runnable, and each run shows the current frame. On
 * devices above API 22 the runnable then advances and reposts itself after intervalMillis;
 * otherwise it shows the first frame once. The loop ends and clears isRunning once the view is not
 * VISIBLE or stop has been called, and stop also removes pending posts.
 */
package com.wellatro.refreshcomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 帧动画：按固定间隔依次切换图片资源
 */
public class FrameAnimationView extends ImageView {
    private int[] loadingImageResources;
    /**
     * About 41 ms per frame by integer division, close to 24 frames a second.
     */
    private long intervalMillis = 1000 / 24;
    private int index;
    private boolean isRunning;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Stopping or hiding the view ends the loop and clears isRunning, so a later start can
            // run again.
            if (isRunning && isVisible()) {
                // Modulo wraps the index so the frames repeat: with 12 frames, index 13 shows
                // frame 1. Frames must be set before start.
                setImageResource(loadingImageResources[index % loadingImageResources.length]);
                // Without the repost, isRunning stays true, so start returns early until stop is
                // called.
                if (isHighPerformanceDevice()) {
                    index++;
                    postDelayed(this, intervalMillis);
                }
            } else {
                isRunning = false;
            }
        }
    };

    public FrameAnimationView(Context context) {
        super(context);
    }

    public FrameAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingImageResources(int[] loadingImageResources) {
        this.loadingImageResources = loadingImageResources;
    }

    /**
     * Copies the ids so the caller can recycle the array afterwards.
     */
    public void setLoadingImageResources(TypedArray animationImageArrays) {
        loadingImageResources = new int[animationImageArrays.length()];
        for (int i = 0; i < animationImageArrays.length(); i++) {
            loadingImageResources[i] = animationImageArrays.getResourceId(i, 0);
        }
    }

    public void setFrameInterval(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void start() {
        // A second start while running does nothing, so the runnable is never posted twice.
        if (isRunning) {
            return;
        }
        isRunning = true;
        index = 0;
        post(runnable);
    }

    public void stop() {
        isRunning = false;
        removeCallbacks(runnable);
    }

    private boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public static boolean isHighPerformanceDevice() {
        // 22为高性能的底线
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
