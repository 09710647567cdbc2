/*
 * Minimal video controller that inflates video_simple_controller_view into itself and keeps
 * everything else from BaseVideoControllerView. It ignores single and double taps, and its only
 * own state is the presenter it is handed.
 */
package com.wellatro.news.view.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.wellatro.video.R;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.BaseVideoControllerView;

/**
 * A simple controller view for video
 *
 */
public class SimpleVideoControllerView extends BaseVideoControllerView {
    public SimpleVideoControllerView(@NonNull Context context) {
        super(context);
    }

    public SimpleVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * attachToRoot is true, so the layout's views become children of this controller.
     */
    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_simple_controller_view, this, true);
    }

    /**
     * Single and double taps do nothing here, so touches never toggle or seek through this view.
     */
    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent) {

    }

    /**
     * The presenter goes into the inherited mVideoPresenter field, where base-class code can reach
     * it.
     */
    @Override
    public void setPresenter(IVideoPresenter presenter) {
        this.mVideoPresenter = presenter;
    }

    /**
     * Always reports false for this controller.
     */
    @Override
    public boolean isNullable() {
        return false;
    }
}
