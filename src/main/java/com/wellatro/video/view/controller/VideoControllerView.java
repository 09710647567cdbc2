/*
 * A minimal video controller view. It inflates a fixed layout into itself, keeps the presenter it
 * is given in the inherited mVideoPresenter field, and does nothing on single or double taps.
 */
package com.wellatro.video.view.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.wellatro.video.R;
import com.wellatro.video.presenter.IVideoPresenter;

public class VideoControllerView extends BaseVideoControllerView {
    public VideoControllerView(@NonNull Context context) {
        super(context);
    }

    public VideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateLayout() {
        // Passing true attaches the inflated views as children of this view, so no separate
        // addView call is needed.
        LayoutInflater.from(getContext()).inflate(R.layout.video_simple_controller_view, this, true);
    }

    @Override
    public void setPresenter(IVideoPresenter presenter) {
        // There is no null check, so a null presenter is stored as given.
        mVideoPresenter = presenter;
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDoubleTap(MotionEvent e) {

    }
}
