/*
 * Singleton that keeps one stack of VideoStackData per activity, so a video can be stacked over
 * the one that is playing and later popped to resume it. push and clear select the activity's
 * stack and remember it as the current one. pop, peek and every query act only on that remembered
 * stack, so one of them must first run for the right activity. push refuses missing or nullable
 * data, and it refuses a repeat of the top entry's origin URL.
 */
package com.wellatro.video.intercut;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.wellatro.news.util.LogUtils;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

import java.util.Stack;
import java.util.WeakHashMap;

public final class VideoStackManager {
    private volatile static VideoStackManager sInstance;

    private final String TAG = VideoStackManager.class.getSimpleName();
    /**
     * Weak keys let a destroyed activity and its stack be collected without an explicit clear.
     */
    private final WeakHashMap<Activity, Stack<VideoStackData>> mVideoStackMap = new WeakHashMap<>();
    /**
     * The last stack selected by push or clear; it is null until one of them runs, and then every
     * query returns its empty-case value.
     */
    private Stack<VideoStackData> mVideoStack;
    private boolean isSwitching;

    private VideoStackManager() {
    }

    public static VideoStackManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoStackManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoStackManager();
                }
            }
        }
        return sInstance;
    }

    @SuppressWarnings("ConstantConditions")
    public void push(Activity activity, VideoStackData data) {
        if (data == null || data.getVideoData() == null) {
            return;
        }

        // Don't add nullable video
        if (data.getVideoData().isNullable()) {
            return;
        }

        // The current stack switches to this activity's stack even if the push is then rejected as
        // a repeat.
        mVideoStack = mVideoStackMap.get(activity);

        if (mVideoStack == null) {
            mVideoStack = new Stack<>();
            mVideoStackMap.put(activity, mVideoStack);
        }

        // Don't add repeat video.
        if (!mVideoStack.isEmpty()
                && mVideoStack.peek() != null
                && mVideoStack.peek().getVideoData() != null
                && mVideoStack.peek().getVideoData().getVideoOriginUrl().equalsIgnoreCase(data.getVideoData().getVideoOriginUrl())) {
            // Only the top entry is compared, ignoring case: pushing A, B, A keeps all three
            // entries, while pushing A, A keeps one.
            return;
        }

        mVideoStack.push(data);
    }

    @Nullable
    public VideoStackData pop() {
        // The guard is needed because Stack.pop throws EmptyStackException on an empty stack.
        if (mVideoStack == null || mVideoStack.isEmpty()) {
            return null;
        }

        return mVideoStack.pop();
    }

    @Nullable
    public VideoStackData peek() {
        if (mVideoStack == null || mVideoStack.isEmpty()) {
            return null;
        }

        return mVideoStack.peek();
    }

    public void clear(Activity activity) {
        mVideoStack = mVideoStackMap.get(activity);

        if (mVideoStack != null) {
            mVideoStack.clear();
        }
    }

    public boolean needResumeVideo(IVideoPresenter presenter) {
        if (mVideoStack == null) {
            return false;
        }

        // Stack must hold at least two videos, and the top one must be requested by the same presenter
        return peek() != null && peek().getPresenter() == presenter && mVideoStack.size() >= 2;
    }

    @InterCutType
    public int beenInterPosition() {
        if (mVideoStack == null) {
            return InterCutType.NULL;
        }

        // The top entry's position type is reported only after that position has been marked
        // expired; otherwise, or if any link in the chain is null, NULL is returned.
        return peek() != null
                && peek().getVideoData() != null
                && peek().getVideoData().getInterPosition() != null
                && peek().getVideoData().getInterPosition().isExpire()
                ? peek().getVideoData().getInterPosition().getType()
                : InterCutType.NULL;
    }

    public boolean isCurrentPlay(IVideoPresenter presenter, IVideoData data) {
        if (mVideoStack == null) {
            return false;
        }

        // Both the presenter and the data are matched by reference, not by equals.
        return peek() != null && peek().getPresenter() == presenter && peek().getVideoData() == data;
    }

    public void setSwitching(boolean switching) {
        isSwitching = switching;
    }

    public boolean isSwitching() {
        return isSwitching;
    }

    public boolean isInitialVideo() {
        // True when no stack is selected or the stack holds at most one entry, that is, when
        // nothing has been stacked over the first video.
        return mVideoStack == null || mVideoStack.size() <= 1;
    }

    private void log() {
        final VideoStackData peek = peek();
        if (peek != null) {
            LogUtils.i(TAG, peek.getVideoData().getVideoUrl(), true);
        }
    }
}
