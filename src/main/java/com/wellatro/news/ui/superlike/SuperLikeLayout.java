package com.wellatro.news.ui.superlike;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.wellatro.news.ui.superlike.frame.AnimationFrame;
import com.wellatro.news.ui.superlike.frame.Element;
import com.wellatro.news.ui.superlike.frame.EruptionAnimationFrame;
import com.wellatro.news.ui.superlike.frame.TextAnimationFrame;

import java.util.List;

/**
 * A see-through view over the whole window that draws the like animation: each tap on a like
 * button throws icons out of its centre and shows the running count beside it.
 */
public class SuperLikeLayout extends View {

    private final AnimationFramePool pool = new AnimationFramePool();
    private final BitmapProvider.Provider bitmapProvider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];

    public SuperLikeLayout(Context context) {
        super(context);
        bitmapProvider = new BitmapProvider.Builder(context).build();
    }

    public void setListener(AnimationFramePool.onAllAnimationEndListener listener) {
        pool.setOnAllAnimationEndListener(listener);
    }

    /**
     * Starts the animation of one tap on the view; numberOfClick is the count shown.
     */
    public void launch(View view, int numberOfClick) {
        view.getLocationInWindow(location);
        int x = location[0] + view.getWidth() / 2;
        int y = location[1] + view.getHeight() / 2;
        AnimationFrame eruption = pool.obtain(EruptionAnimationFrame.TYPE);
        eruption.prepare(x, y, bitmapProvider, numberOfClick);
        AnimationFrame text = pool.obtain(TextAnimationFrame.TYPE);
        text.prepare(x, y, bitmapProvider, numberOfClick);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        for (AnimationFrame frame : pool.getRunningFrames()) {
            List<Element> elements = frame.nextFrame(now);
            for (Element element : elements) {
                paint.setAlpha(Math.max(0, Math.min(255, element.getAlpha())));
                canvas.drawBitmap(element.getBitmap(), element.getX(), element.getY(), paint);
            }
        }
        if (pool.hasRunningFrame()) {
            postInvalidateOnAnimation();
        }
    }
}
