/*
 * Controller overlay for a normal page that puts the title bar and back button on top of the base
 * controller's widgets. Widgets are found after inflation and then configured. The title bar
 * starts gone and the play buttons start hidden. Afterwards, show and hide ask the VideoManager
 * singleton whether playback is full screen and only reveal or fade the title bar in that mode.
 * The title text is filled when a video URL is pre-processed and refilled on resume if it is still
 * empty.
 */
package com.wellatro.news.view.controller;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellatro.video.R;
import com.wellatro.video.VideoManager;
import com.wellatro.video.ViewUtils;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.BaseVideoControllerView;

/**
 * VideoControllerView for normal page
 *
 */
public class NormalVideoControllerView extends BaseVideoControllerView {
    /**
     * These three widgets are looked up in inflateWidgets, so they are null until that has run.
     */
    View mTitleBarContainer;
    TextView mTitleView;
    View mBackBtn;

    public NormalVideoControllerView(@NonNull Context context) {
        super(context);
    }

    public NormalVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The stored presenter is what the back button's click handler calls, so it must be set before
     * the user can tap back.
     */
    @Override
    public void setPresenter(IVideoPresenter presenter) {
        mVideoPresenter = presenter;
    }

    /**
     * attachToRoot is true, so the layout's children become direct children of this view and
     * findViewById in inflateWidgets can reach them.
     */
    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_normal_controller_view, this, true);
    }

    @Override
    public void inflateWidgets() {
        // The base lookup runs first, then the title bar, title text and back button of this
        // layout are resolved.
        super.inflateWidgets();
        mTitleBarContainer = findViewById(R.id.titleBarContainer);
        mTitleView = (TextView) findViewById(R.id.tvTitle);
        mBackBtn = findViewById(R.id.backBtn);
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        // Tapping back leaves full screen through the presenter rather than touching views
        // directly.
        mBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //disable full screen
                mVideoPresenter.disableFullScreen();
            }
        });

        // The title bar starts gone; only show() in full screen makes it visible again.
        mTitleBarContainer.setVisibility(GONE);

        initPlayButton();
    }

    private void initPlayButton() {
        // mPlayButton is inherited and may not exist in this layout, hence the null check before
        // hiding it.
        if (mPlayButton != null) {
            mPlayButton.setVisibility(GONE);
        }

        setLastPlayVisible(GONE);
    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean controllerVisible) {
        super.switchNormalScreen(videoData, controllerVisible);

        // The title bar is hidden on every screen switch; the next show() decides whether it
        // reappears.
        ViewUtils.doInvisibleView(mTitleBarContainer);
    }

    @Override
    public void switchFullScreen(IVideoData videoData, boolean controllerVisible) {
        super.switchFullScreen(videoData, controllerVisible);

        // Full screen hides the title bar until the next show() but makes the back button visible
        // right away.
        ViewUtils.doInvisibleView(mTitleBarContainer);
        ViewUtils.doShowView(mBackBtn);
    }

    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {
        super.onPreProcessVideoUrl(videoData);

        // The title is set as soon as the video data is known, before playback starts.
        mTitleView.setText(videoData.getVideoTitle());
    }

    @Override
    public void onVideoResume(IVideoData videoData) {
        updatePlayPauseIcon();

        //if title is not set, set title again
        String title = videoData.getVideoTitle();
        // The title is only written when the view is empty and the data has a non-empty title, so
        // an existing title is never overwritten or cleared.
        if(TextUtils.isEmpty(mTitleView.getText()) && !TextUtils.isEmpty(title)){
            mTitleView.setText(title);
        }

    }

    @Override
    public void show(boolean animation, int time) {
        // Animated shows fade the title bar in, and instant shows make it visible; both happen
        // only in full screen. The back button is then set each time: VISIBLE in full screen, GONE
        // otherwise.
        super.show(animation, time);

        //Here we should show all the status animation
        if (animation) {
            if ( VideoManager.getInstance().isFullScreen()) {
                doFadeInAnimation(mTitleBarContainer);
            }
        } else {
            if (VideoManager.getInstance().isFullScreen() ) {
                ViewUtils.doShowView(mTitleBarContainer);
            }
        }

        //Back Btn
        mBackBtn.setVisibility(VideoManager.getInstance().isFullScreen() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void hide(boolean animation) {
        // In full screen the title bar is faded or hidden along with the controller. The center
        // play button is hidden in both modes.
        super.hide(animation);

        //here we should hide
        if (animation) {
            if (VideoManager.getInstance().isFullScreen()) {
                doFadeInvisibleAnimation(mTitleBarContainer);
            }

            doFadeInvisibleAnimation(mCenterPlayButton);
        } else {
            if (VideoManager.getInstance().isFullScreen() ) {
                ViewUtils.doInvisibleView(mTitleBarContainer);
            }

            ViewUtils.doInvisibleView(mCenterPlayButton);
        }
    }

    /**
     * Taps are ignored by this controller.
     */
    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent) {

    }

    @Override
    public boolean isNullable() {
        return false;
    }
}
