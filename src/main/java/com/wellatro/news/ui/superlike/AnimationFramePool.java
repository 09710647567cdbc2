package com.wellatro.news.ui.superlike;

import com.wellatro.news.ui.superlike.frame.AnimationFrame;
import com.wellatro.news.ui.superlike.frame.EruptionAnimationFrame;
import com.wellatro.news.ui.superlike.frame.TextAnimationFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * The like animations of one layout: ended ones are taken again for the next tap, an only-one
 * kind (the count) is restarted instead of doubled, and when the last running one ends the
 * listener hears it once.
 */
public class AnimationFramePool implements AnimationEndListener {

    public interface onAllAnimationEndListener {
        void onAnimationEnd();
    }

    private static final int ELEMENT_SIZE = 8;
    private static final long ERUPTION_DURATION = 1000;
    private static final long TEXT_DURATION = 1000;

    private final List<AnimationFrame> frames = new ArrayList<>();
    private onAllAnimationEndListener listener;

    public void setOnAllAnimationEndListener(onAllAnimationEndListener listener) {
        this.listener = listener;
    }

    /**
     * A frame of the type that is free to start, made when there is none.
     */
    public AnimationFrame obtain(int type) {
        for (AnimationFrame frame : frames) {
            if (frame.getType() == type && (frame.onlyOne() || !frame.isRunning())) {
                return frame;
            }
        }
        AnimationFrame frame = type == TextAnimationFrame.TYPE
                ? new TextAnimationFrame(TEXT_DURATION)
                : new EruptionAnimationFrame(ELEMENT_SIZE, ERUPTION_DURATION);
        frame.setAnimationEndListener(this);
        frames.add(frame);
        return frame;
    }

    public List<AnimationFrame> getRunningFrames() {
        List<AnimationFrame> running = new ArrayList<>();
        for (AnimationFrame frame : frames) {
            if (frame.isRunning()) {
                running.add(frame);
            }
        }
        return running;
    }

    public boolean hasRunningFrame() {
        for (AnimationFrame frame : frames) {
            if (frame.isRunning()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAnimationEnd(AnimationFrame frame) {
        if (!hasRunningFrame() && listener != null) {
            listener.onAnimationEnd();
        }
    }
}
