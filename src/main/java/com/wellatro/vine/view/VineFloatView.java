/*
 * FrameLayout container that stacks one video view and a replaceable set of controller views, each
 * sized to fill it and centered. addVideoView and addControllerViews first remove the views they
 * added last time, then add the new ones through safeAddView, which detaches each view from any
 * former parent. prepareForPlay shows the container and, when both video dimensions are nonzero,
 * resizes the container and every child to them. The screen-switch, resume and pause callbacks
 * have empty bodies.
 */
package com.wellatro.vine.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;

import com.wellatro.video.view.IBaseVideoView;
import com.wellatro.video.view.IFloatView;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 这里可以设置控制图层
 */
public class VineFloatView extends FrameLayout implements IFloatView {

    /**
     * Controller views from the last addControllerViews call, kept so the next call can remove
     * exactly those; the initial capacity is 4.
     */
    private final List<IBaseVideoControllerView> mVideoControllerViews;

    /**
     * Last accepted video view: null until the first addVideoView, and always a View once set,
     * because non-View arguments are rejected.
     */
    private IBaseVideoView mVideoView;

    public VineFloatView(@NonNull Context context) {
        super(context);
        mVideoControllerViews = new ArrayList<>(4);
    }

    public VineFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mVideoControllerViews = new ArrayList<>(4);
    }

    public VineFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVideoControllerViews = new ArrayList<>(4);
    }

    @Override
    public void addVideoView(IBaseVideoView videoView) {
        // An implementation that is not a View cannot be placed in a ViewGroup, so it is ignored
        // and the current video view stays attached.
        if (!(videoView instanceof View)) {
            return;
        }

        // Drops the previous video view so that only one video view is attached at a time.
        removeView((View) mVideoView);
        safeAddView(this, (View) videoView);
        mVideoView = videoView;
    }

    @Override
    public void addControllerViews(List<IBaseVideoControllerView> controllerViews) {
        // The old controllers are removed first, while the list still holds them; the list is
        // replaced only after the new views are added.
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            if (controllerView instanceof View) {
                removeView((View) controllerView);
            }
        }

        for (IBaseVideoControllerView controllerView : controllerViews) {
            if (controllerView instanceof View) {
                safeAddView(this, (View) controllerView);
            }
        }

        // change views
        mVideoControllerViews.clear();
        // Non-View entries are stored in the list as well, even though they were never added as
        // children.
        mVideoControllerViews.addAll(controllerViews);
    }

    @Override
    public void switchScreen(boolean switchFullScreen, int width, int height) {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void prepareForPlay(View videoThumbnail, int videoWidth, int videoHeight) {
        // show float container
        setVisibility(VISIBLE);

        // A zero width or height leaves the current layout untouched.
        if (videoWidth != 0 && videoHeight != 0) {
            updateContainerLayout(videoWidth, videoHeight);
        }
    }

    /**
     * Gives the container and then each child the same pixel size: for 720 by 405, the container
     * and every video and controller view become 720x405 instead of matching the parent. Nothing
     * happens if the container has no layout params yet.
     */
    public void updateContainerLayout(int width, int height) {
        ViewGroup.LayoutParams containerLayoutParams = getLayoutParams();
        if (containerLayoutParams != null) {
            containerLayoutParams.width = width;
            containerLayoutParams.height = height;
            setLayoutParams(containerLayoutParams);

            int count = getChildCount();

            for (int index = 0; index < count; ++index) {
                View childView = getChildAt(index);
                ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();

                layoutParams.width = width;
                layoutParams.height = height;
                childView.setLayoutParams(layoutParams);
            }
        }
    }

    // Private method

    private static void safeAddView(ViewGroup container, View view) {
        // A view can have only one parent, and addView throws for a view that is still attached
        // elsewhere, so it is removed from its current parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewManager) (view.getParent())).removeView(view);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        container.addView(view, layoutParams);
    }
}
