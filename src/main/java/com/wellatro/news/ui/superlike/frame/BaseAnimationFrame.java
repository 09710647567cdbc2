package com.wellatro.news.ui.superlike.frame;

import com.wellatro.news.ui.superlike.AnimationEndListener;
import com.wellatro.news.ui.superlike.Area;
import com.wellatro.news.ui.superlike.BitmapProvider;

import java.util.Collections;
import java.util.List;

/**
 * The timing of one like animation: from prepare on it runs for duration milliseconds, counted
 * from the first frame drawn, and each frame moves its elements to the elapsed time. When the
 * time is over it stops and tells its end listener.
 */
public abstract class BaseAnimationFrame implements AnimationFrame {

    protected final long duration;
    protected List<Element> elements;
    private int startX;
    private int startY;
    private long startTime = -1;
    private boolean running;
    private AnimationEndListener animationEndListener;

    public BaseAnimationFrame(long duration) {
        this.duration = duration;
    }

    protected abstract List<Element> generatedElements(int clickPositionX, int clickPositionY, BitmapProvider.Provider bitmapProvider);

    protected void setStartPoint(int x, int y) {
        startX = x;
        startY = y;
        running = true;
    }

    @Override
    public void reset() {
        startTime = -1;
        running = false;
        elements = null;
    }

    @Override
    public boolean onlyOne() {
        return false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public List<Element> nextFrame(long timeCome) {
        if (!running || elements == null) {
            return Collections.emptyList();
        }
        if (startTime < 0) {
            startTime = timeCome;
        }
        long elapsed = timeCome - startTime;
        if (elapsed > duration) {
            running = false;
            if (animationEndListener != null) {
                animationEndListener.onAnimationEnd(this);
            }
            return Collections.emptyList();
        }
        for (Element element : elements) {
            element.evaluate(startX, startY, elapsed);
        }
        return elements;
    }

    @Override
    public void setAnimationEndListener(AnimationEndListener listener) {
        animationEndListener = listener;
    }

    @Override
    public void setAreaList(List<Area> areaList) {
    }
}
