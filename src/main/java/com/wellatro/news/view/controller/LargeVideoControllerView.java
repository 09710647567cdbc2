/*
 * Large-format video controller built on BaseVideoControllerView that adds a title bar, a title
 * backdrop, a back button and an image mask. Setup inflates the layout, finds these views, resizes
 * the backdrop to the title on each global layout, and starts with the title bar, backdrop, play
 * button and last-play control hidden. Full-screen switches and show/hide calls toggle the title
 * views and the back button. VideoManager decides whether the back button appears and whether
 * hiding also removes the mask. Both tap callbacks are overridden with no action.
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.util.DensityUtil;
import com.wellatro.video.R;
import com.wellatro.video.VideoManager;
import com.wellatro.video.ViewUtils;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.BaseVideoControllerView;

public class LargeVideoControllerView extends BaseVideoControllerView{


    View mTitleBarContainer;
    TextView mTitleView;
    View mBackBtn;
    View mTitleBackground;
    ImageView mVideoImageMask;

    public LargeVideoControllerView(@NonNull Context context) {
        super(context);
    }

    public LargeVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the presenter in the field inherited from the base class; the back button's click
     * handler reads it.
     */
    @Override
    public void setPresenter(IVideoPresenter p) {
        mVideoPresenter = p;
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_large_controller_view, this, true);
    }

    @Override
    public void inflateWidgets() {
        super.inflateWidgets();
        mTitleBarContainer = findViewById(R.id.titleBarContainer);
        mTitleView = (TextView) findViewById(R.id.tvTitle);
        mBackBtn = findViewById(R.id.backBtn);
        mVideoImageMask = (ImageView) findViewById(R.id.video_live_large_mask);
        // Relies on super.inflateWidgets having already found mMediaControllerBar.
        mMediaControllerBar.setBackgroundResource(R.drawable.video_base_controller_bg);
        mTitleBackground = findViewById(R.id.title_background);
        // The backdrop height follows the title. A non-empty title gives its measured height plus
        // 30dp, so a 50px title yields 50px plus the pixel size of 30dp. An empty title collapses
        // the backdrop to 1dp.
        mTitleBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = mTitleBackground.getLayoutParams();
                int height;
                if (!TextUtils.isEmpty(mTitleView.getText())) {
                    height = mTitleView.getHeight() + DensityUtil.dp2px(30);
                } else {
                    height = DensityUtil.dp2px(1);
                }
                // The listener stays registered so later title changes and the first visible
                // layout resize the backdrop; it only requests layout when the height changes.
                if (lp.height != height) {
                    lp.height = height;
                    mTitleBackground.setLayoutParams(lp);
                }
            }
        });
    }


    @Override
    public void initWidgets() {
        super.initWidgets();
        mBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button leaves full screen through the presenter.
                mVideoPresenter.disableFullScreen();
            }
        });

        // The title views start gone and stay hidden until show makes them visible.
        mTitleBackground.setVisibility(View.GONE);
        mTitleBarContainer.setVisibility(View.GONE);
        initPlayButton();

    }


    /**
     * mPlayButton is checked for null before use; the last-play control is hidden through the base
     * helper.
     */
    private void initPlayButton(){
        if (mPlayButton != null) {
            mPlayButton.setVisibility(View.GONE);
        }
        setLastPlayVisible(View.GONE);
    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean isWifiOrFav) {
        super.switchNormalScreen(videoData, isWifiOrFav);
        // The back button only appears in full screen, so leaving full screen removes it from
        // layout.
        ViewUtils.doGoneView(mBackBtn);
    }

    @Override
    public void switchFullScreen(IVideoData videoData, boolean isWifiOrFav) {
        super.switchFullScreen(videoData, isWifiOrFav);
        // In full screen the title bar and backdrop become invisible and the back button shows; a
        // later show call can bring the title views back.
        ViewUtils.doInvisibleView(mTitleBarContainer);
        ViewUtils.doInvisibleView(mTitleBackground);
        ViewUtils.doShowView(mBackBtn);
    }



    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {
        super.onPreProcessVideoUrl(videoData);
        // The title is replaced with the video's title on every preprocess, including an empty
        // one.
        mTitleView.setText(videoData.getVideoTitle());

    }

    /**
     * Does not call super. It refreshes the play/pause icon and fills the title only when the view
     * has none and the video supplies one, so an existing title is kept.
     */
    @Override
    public void onVideoResume(IVideoData videoData) {
        updatePlayPauseIcon();
        String title = videoData.getVideoTitle();
        if (TextUtils.isEmpty(mTitleView.getText()) && !TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void onVideoPause() {
        updatePlayPauseIcon();
        // The mask is shown whenever playback pauses, whether or not the controls are visible.
        mVideoImageMask.setVisibility(View.VISIBLE);
    }


    @Override
    public void show(boolean withAnimation, int timeout) {
        super.show(withAnimation, timeout);

        if (withAnimation) {
            doFadeInAnimation(mTitleBarContainer);
            doFadeInAnimation(mTitleBackground);
        } else {
            ViewUtils.doShowView(mTitleBarContainer);
            ViewUtils.doShowView(mTitleBackground);
        }
        // The back button is visible only while VideoManager reports full screen.
        if (VideoManager.getInstance().isFullScreen()) {
            mBackBtn.setVisibility(View.VISIBLE);
        } else {
            mBackBtn.setVisibility(View.GONE);
        }
        mVideoImageMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide(boolean withAnimation) {
        super.hide(withAnimation);
        if (withAnimation) {
            doFadeInvisibleAnimation(mTitleBarContainer);
            doFadeInvisibleAnimation(mTitleBackground);
        } else {
            ViewUtils.doInvisibleView(mTitleBarContainer);
            ViewUtils.doInvisibleView(mTitleBackground);
        }
        // The mask is hidden only while a video is playing, so a paused video keeps its mask after
        // the controls hide.
        if (VideoManager.getInstance().isVideoPlaying()) {
            mVideoImageMask.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    /**
     * These overrides replace the base tap handling with no action, so taps do nothing in this
     * controller.
     */
    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDoubleTap(MotionEvent e) {

    }

}
