/*
 * Implements a video controller overlay that stacks a header strip, a completion panel (previous,
 * next, replay) and a slide-in recommendation list over the player. Its presenter must be an
 * IContinuousVideoPresenter: setPresenter stores it both here and in the base class, and most
 * clicks and state queries are routed through it. The base class's playback callbacks (play,
 * resume, complete, drag, full-screen switch) show or hide these pieces, and hideViewStub is the
 * common reset that hides the completion panel. Widgets are looked up in inflateWidgets and wired
 * in initWidgets, so rlInfo must be found before bindItems runs.
 */
package com.wellatro.news.view.controller;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.presenter.IContinuousVideoPresenter;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.Log;
import com.wellatro.nightmode.widget.YdRecyclerView;
import com.wellatro.video.BuildConfig;
import com.wellatro.video.R;
import com.wellatro.video.VideoManager;
import com.wellatro.video.ViewUtils;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.BaseVideoControllerView;

import java.util.List;

/**
 * Serves as its own click listener for the header and panel widgets and as a touch listener that
 * reacts only to rlInfo.
 */
public class VideoContinuousControllerViewV2 extends BaseVideoControllerView implements IVideoContinuousControllerView,
        View.OnTouchListener {

    protected ImageView ivBack;
    protected View vBack;
    protected TextView tvTitle;
    protected TextView tvShowRecommend;
    protected TextView tvFavoriteVideo;
    protected RelativeLayout rlHead;
    protected RelativeLayout rlInfo;
    protected RelativeLayout rlContinue;
    protected RelativeLayout rlReplay;
    /**
     * Reuses the adapter nested in VideoContinuousControllerView and is created on the first
     * showRelatedVideos call, together with lvRecommend.
     */
    protected VideoContinuousControllerView.RecommendVideoAdapter mAdapter;
    /**
     * Stays null until the first showRelatedVideos call, and hideRelatedVideos returns early while
     * it is null.
     */
    protected YdRecyclerView lvRecommend;
    protected ImageButton ibBefore;
    protected ImageButton ibNext;
    protected ImageButton ibContinue;
    protected ImageButton ibReplay;
    private LinearLayout mPreview;
    /**
     * Has the same name as the base class field, so setPresenter assigns both to keep the typed
     * reference and the base reference pointing at one presenter.
     */
    IContinuousVideoPresenter mVideoPresenter;

    // region video controller view common callback (最终必须实现的方法)
    // Constructor
    public VideoContinuousControllerViewV2(@NonNull Context context) {
        super(context);
    }

    public VideoContinuousControllerViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoContinuousControllerViewV2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public void setPresenter(IVideoPresenter presenter) {
        // The instanceof test also fails for null, so a null presenter throws
        // IllegalArgumentException just like a presenter of the wrong type.
        if (!(presenter instanceof IContinuousVideoPresenter)) {
            throw new IllegalArgumentException("presenter 必须为IContinuousVideoPresenter");
        }
        mVideoPresenter = (IContinuousVideoPresenter) presenter;
        super.mVideoPresenter = presenter;
    }

    // init
    @Override
    public void inflateLayout() {
        inflate(getContext(), R.layout.video_continue_controller_view_v2, this);
    }

    @Override
    public void inflateWidgets() {
        // Base widgets are resolved first. The fields below come from the v2 layout that
        // inflateLayout inflated into this view.
        super.inflateWidgets();
        rlInfo = (RelativeLayout) findViewById(R.id.rlInfo);
        rlHead = (RelativeLayout) findViewById(R.id.rlHead);
        vBack = findViewById(R.id.vBack);
        mPreview = (LinearLayout) findViewById(R.id.llPreview);
        tvShowRecommend = (TextView) findViewById(R.id.tvRecommendVideo);
        tvFavoriteVideo = (TextView) findViewById(R.id.tvFavoriteVideo);
        tvTitle = (TextView) findViewById(R.id.tvVideoTitle);
        ivBack = (ImageView) findViewById(R.id.btnBack);
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        ViewUtils.doGoneView(mPreview);
        tvShowRecommend.setOnClickListener(this);
        tvFavoriteVideo.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // bindItems searches inside rlInfo, so it has to run after inflateWidgets. If rlInfo is
        // missing it returns early and the panel buttons stay null.
        bindItems();
        initPlayButton();
    }

    /**
     * Hides both the base play button and the last-play control. The center play button is handled
     * separately in show.
     */
    private void initPlayButton() {
        if (mPlayButton != null) {
            mPlayButton.setVisibility(GONE);
        }
        setLastPlayVisible(GONE);
    }

    @Override
    public void show(boolean withAnimation, int HIDDEN_ANIMATION_DURATION) {
        mPlayButton.requestFocus();
        // 更新播放/暂停icon
        updatePlayPauseIcon();
        if (withAnimation) {
            showMediaControllerWithAnimation();
        } else {
            showMediaControllerInstantly();
        }

        mVideoPresenter.onControllerViewShow();

        // 隐藏 mediaController
        removeCallbacks(hideRunnable);
        if (HIDDEN_ANIMATION_DURATION > 0) {
            postDelayed(hideRunnable, HIDDEN_ANIMATION_DURATION);
        }
        // 显示关联推荐
        showVideoInfo(VideoManager.getInstance().isFullScreen(),
                mVideoPresenter.isComplete(),
                mVideoPresenter.isContinuous(),
                mVideoPresenter.showHeader());

        //处理播放按钮
        if (mVideoPresenter.isComplete() && !mVideoPresenter.continuousAvailable()) {
            mCenterPlayButton.setVisibility(INVISIBLE);
        } else {
            mCenterPlayButton.setVisibility(mReplayButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    @Override
    public void onSingleTap() {
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void hide(boolean withAnimation) {
        super.hide(withAnimation);
        hideVideoInfo();
    }

    @Override
    public void showVideoInfo(boolean isExpanded, boolean isVideoComplete,
                              boolean isShowContinuousTip, boolean isShowHeader) {
        // Both continuous hooks are empty in this class, so this branch currently has no visible
        // effect.
        if (isShowContinuousTip) {
            onContinuousOpen();
        } else {
            onContinuousClose();
        }
        // The header is shown only while the presenter wants it and the video is still playing.
        if (isShowHeader && !isVideoComplete) {
            ViewUtils.doShowView(rlHead);
            AnimationUtil.doFadeInAnimation(vBack);
        } else {
            ViewUtils.doInvisibleView(rlHead);
            AnimationUtil.doFadeOutAnimation(vBack);
        }

        // In full screen this overrides the branch above. With isExpanded, isVideoComplete and
        // isShowHeader all true, rlHead is first hidden and then shown again, and the full-screen
        // buttons fade in.
        if (isExpanded && isShowHeader) {
            ViewUtils.doShowView(rlHead);
            AnimationUtil.doFadeInAnimation(vBack);
            AnimationUtil.doFadeInAnimation(tvShowRecommend);
            AnimationUtil.doFadeInAnimation(tvFavoriteVideo);
            AnimationUtil.doFadeInAnimation(ivBack);
        }
    }

    @Override
    public void hideVideoInfo() {
        // Fades the header contents but does not change rlHead itself. The center play button is
        // made invisible with a fade.
        AnimationUtil.doFadeOutAnimation(vBack);
        AnimationUtil.doFadeOutAnimation(tvShowRecommend);
        AnimationUtil.doFadeOutAnimation(tvFavoriteVideo);
        AnimationUtil.doFadeOutAnimation(tvTitle);
        AnimationUtil.doFadeOutAnimation(ivBack);
        doFadeInvisibleAnimation(mCenterPlayButton);
    }

    @Override
    public void toggleVideoInfo(boolean isShowControllerView, boolean isExpanded,
                                boolean isVideoComplete, boolean isShowContinuousTip) {
    }

    @Override
    public void showRelatedVideos(List<IVideoData> mRelatedVideo) {
        log("showRecommendList");
        // An empty or null list is only logged; it is still passed to the adapter and the list is
        // still shown.
        if (isEmpty(mRelatedVideo)) {
            log("is null or empty");
        }
        // The first call looks up the list, attaches a vertical layout manager and the adapter,
        // and starts it GONE until data is set below.
        if (lvRecommend == null) { //init
            log("init");
            lvRecommend = (YdRecyclerView) findViewById(R.id.lvRecommend);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            lvRecommend.setLayoutManager(manager);
            mAdapter = new VideoContinuousControllerView.RecommendVideoAdapter(getContext(), mVideoPresenter);
            lvRecommend.setAdapter(mAdapter);
            lvRecommend.setVisibility(GONE);
        }
        mAdapter.setDataList(mRelatedVideo);
        lvRecommend.setVisibility(VISIBLE);
        // translation animation
        if (showListAnimation == null) {
            // Slides the list in from 170dp to the right to its laid-out position over 420ms. The
            // animation object is created once and reused.
            showListAnimation = new TranslateAnimation(DensityUtil.dp2px(170), 0, 0, 0);
            showListAnimation.setDuration(420);
        }
        lvRecommend.startAnimation(showListAnimation);
    }

    private TranslateAnimation showListAnimation;

    @Override
    public void hideRelatedVideos(boolean needAnimation) {
        log("hideRecommendList");
        if (lvRecommend == null) {
            log("is null or empty");
            return;
        }
        // Without animation the list is hidden at once and no listener is involved.
        if (!needAnimation) {
            lvRecommend.setVisibility(GONE);
            return;
        }
        // translation animation
        if (hideListAnimation == null) {
            // Reverse slide, 0 to 170dp. Visibility is set to GONE only in onAnimationEnd, because
            // a TranslateAnimation moves the drawing but leaves visibility unchanged.
            hideListAnimation = new TranslateAnimation(0, DensityUtil.dp2px(170), 0, 0);
            hideListAnimation.setDuration(420);
            hideListAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    lvRecommend.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        lvRecommend.startAnimation(hideListAnimation);
    }

    private TranslateAnimation hideListAnimation;

    @Override
    public void showViewStub(boolean isActivityPaused, boolean isGoToFullScreen,
                             boolean isContinuousAvailable, List<IVideoData> relatedVideo,
                             List<IVideoData> lastVideo) {
        // When the video has finished and a continuous next video exists, the panel is skipped and
        // the presenter advances on its own.
        if (mVideoPresenter.isComplete() && mVideoPresenter.continuousAvailable()) {
            // 不显示后续view 直接播放
            hideViewStub();
            mVideoPresenter.doAutoNext();
            return;
        }

        // Finished with no auto-advance: the panel is shown and the controller is shown with delay
        // 0, so it does not hide itself.
        if (mVideoPresenter.isComplete()) {
            // 显示info
            rlInfo.setVisibility(VISIBLE);

            // 更新controller
            show(true, 0);

            // Both are null when bindItems returned early because rlInfo was missing. In that case
            // the margins and buttons below are left alone.
            if (rlContinue == null || rlReplay == null) {
                log("rlContinue or rlReplay is null");
                return;
            }
            // new layout margin
            int iPx = DensityUtil.dp2px(isGoToFullScreen ? 100 : 50);
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) ibBefore.getLayoutParams();
            lParams.rightMargin = iPx;
            lParams = (RelativeLayout.LayoutParams) ibNext.getLayoutParams();
            lParams.leftMargin = iPx;
            lParams = (RelativeLayout.LayoutParams) ibContinue.getLayoutParams();
            lParams.topMargin = DensityUtil.dp2px(isGoToFullScreen ? 50 : 20);
            lParams.bottomMargin = DensityUtil.dp2px(isGoToFullScreen ? 43 : 10);
            // Uses the isContinuousAvailable argument, not the presenter's continuousAvailable(),
            // to choose between the replay row and the replay icon.
            rlReplay.setVisibility(isContinuousAvailable ? GONE : VISIBLE);
            showReplayIcon(isContinuousAvailable);

            // Each arrow is hidden when its list is null or empty.
            ibBefore.setVisibility(isEmpty(lastVideo) ? GONE : VISIBLE);
            ibNext.setVisibility(isEmpty(relatedVideo) ? GONE : VISIBLE);
            // The title is shown only in full screen and only when no continuous video follows.
            tvTitle.setVisibility(isContinuousAvailable || !isGoToFullScreen ? GONE : VISIBLE);
            tvShowRecommend.setVisibility(isGoToFullScreen ? VISIBLE : GONE);
            tvFavoriteVideo.setVisibility(isGoToFullScreen ? VISIBLE : GONE);
            ivBack.setVisibility(isGoToFullScreen ? VISIBLE : GONE);

        } else if (!mVideoPresenter.isComplete()) {
            rlInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRelatedVideoEmpty() {
        // Disables the recommend button and hides the list immediately, with no slide.
        tvShowRecommend.setEnabled(false);
        mVideoPresenter.hideRelatedVideos(false);
    }

    @Override
    public void setFavorite() {
        if (tvFavoriteVideo != null) {
            // If the button is on screen, the controller is re-shown with a 3000ms auto-hide so
            // the label change stays visible.
            if (tvFavoriteVideo.isShown()) {
                show(false, 3000);
            }
            tvFavoriteVideo.setText(getContext().getText(R.string.video_favorite_video));
        }
    }

    @Override
    public void setUnFavorite() {
        if (tvFavoriteVideo != null) {
            if (tvFavoriteVideo.isShown()) {
                show(false, 3000);
            }
            tvFavoriteVideo.setText(getContext().getText(R.string.video_not_favorite_video));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only when the bounds change. vBack gets the full inner width and one third of the
        // height. Example: 1080×600 with no padding gives 1080×200.
        if (changed) {
            // vBack 占控件宽度、三分之一高度
            int iWidth = r - l - getPaddingLeft() - getPaddingRight();
            int iHeight = (b - t) / 3;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vBack.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(iWidth, iHeight);
            } else if (iHeight != params.height) {
                params.width = iWidth;
                params.height = iHeight;
            }
            vBack.setLayoutParams(params);
        }
    }

    // endregion

    @Override
    public void onClick(View v) {
        // The base class handles its own buttons first. The ids below are passed on to the
        // presenter.
        super.onClick(v);
        log("onClick: " + v.getId());
        int vId = v.getId();
        if (vId == R.id.tvRecommendVideo) { // 点击显示推荐列表
            mVideoPresenter.doClickRecommendList();
        } else if (vId == R.id.tvFavoriteVideo) { // 点击收藏
            mVideoPresenter.doFavorite();
        } else if (vId == R.id.ibReplay) { // replay
            mVideoPresenter.onReplayButtonClick(getContext());
        } else if (vId == R.id.ibBefore) { // before
            mVideoPresenter.playBeforeVideo();
        } else if (vId == R.id.ibNext) { // next
            mVideoPresenter.doClickNext();
        } else if (vId == R.id.btnBack) {
            mVideoPresenter.switchNormalScreen();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the panel background slides the list out. Returning false lets the touch
        // continue on to click handling.
        if (v.getId() == R.id.rlInfo) {
            mVideoPresenter.hideRelatedVideos(true);
        }
        return false;
    }

    @Override
    public void onContinuousOpen() {
        // do nothing
    }

    @Override
    public void onContinuousClose() {
    }

    @Override
    public void onShowNextInfo(IVideoData currentVideo, boolean autoNext) {
    }

    @Override
    public void onCancel(IVideoData head, boolean autoPlay, boolean hasControl) {
    }

    @Override
    public void onClickRecommendList() {
        hideViewStub();
    }

    @Override
    public void onClickRecommendVideo(IVideoData videoData) {
        mVideoPresenter.hideRelatedVideos(false);
        hideViewStub();
    }

    @Override
    public void onReplay() {
        hideViewStub();
    }

    @Override
    public void onClickNext(IVideoData currentVideo) {
        hideViewStub();
    }

    @Override
    public void toBefore(IVideoData currentVideo) {
        hideViewStub();
    }

    @Override
    public void onAutoNext(IVideoData currentVideo) {
        hideViewStub();
    }

    /**
     * Common reset that hides the panel and clears the replay icon. It is called by every
     * navigation callback, after a drag, and before a new URL is prepared.
     */
    protected void hideViewStub() {
        rlInfo.setVisibility(GONE);
        showReplayIcon(false);
    }

    @Override
    public void onContinuousVideoComplete(IVideoData head, boolean isContinuousAvailable) {
        // do nothing
    }

    @Override
    public void onVideoComplete(IVideoData currentVideo) {
        // Only hides the center button here. show() later decides whether it comes back.
        setCenterPlayVisible(false);
    }

    @Override
    public void onVideoResume(IVideoData currentVideo) {
        super.onVideoResume(currentVideo);
        // The panel becomes INVISIBLE, keeping its space, and only when it was visible.
        if (rlInfo.getVisibility() == View.VISIBLE) {
            rlInfo.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onVideoPlay(IVideoData currentVideo) {
        super.onVideoPlay(currentVideo);
        ViewUtils.doGoneView(mPreview);
        // Clears the black full-screen background that onPreProcessVideoUrl set while the URL was
        // being prepared.
        setBackgroundColor(Color.TRANSPARENT);
    }

    // 处理播放 button(暂停/播放和播放键) 状态
    @Override
    public void onPreProcessVideoUrl(IVideoData currentVideo) {
        super.onPreProcessVideoUrl(currentVideo);
        hideViewStub();
        tvTitle.setText(currentVideo.getVideoTitle());
        ViewUtils.doInvisibleView(mCenterPlayButton);
        ViewUtils.doShowView(mFullScreenButton);
        // Black while preparing in full screen so nothing behind shows through. onVideoPlay sets
        // it back to transparent.
        setBackgroundColor(VideoManager.getInstance().isFullScreen() ? Color.BLACK : Color.TRANSPARENT);
    }

    @Override
    public void switchFullScreen(IVideoData currentVideo, boolean isVideoComplete) {
        super.switchFullScreen(currentVideo, isVideoComplete);
        log("onGoToFullscreen");
        // 如果已经显示info 就显示  否则跟随info一起显示
        if (vBack.getVisibility() == VISIBLE || isVideoComplete) {
            tvShowRecommend.setVisibility(VISIBLE);
            tvFavoriteVideo.setVisibility(VISIBLE);
            tvTitle.setVisibility(VISIBLE);
            ivBack.setVisibility(VISIBLE);
        }
        // After completion the title stays hidden, in line with the panel layout that showViewStub
        // sets up.
        if (isVideoComplete) {
            tvTitle.setVisibility(GONE);
        }
    }

    @Override
    public void switchNormalScreen(IVideoData currentVideo, boolean isVideoComplete) {
        super.switchNormalScreen(currentVideo, isVideoComplete);
        log("onReturnFromFullScreen");
        tvShowRecommend.setVisibility(GONE);
        tvFavoriteVideo.setVisibility(GONE);
        tvTitle.setVisibility(GONE);
        ivBack.setVisibility(GONE);
    }

    @Override
    public void onVideoDragStart() {
        super.onVideoDragStart();
        ViewUtils.doGoneView(mPreview);
    }

    @Override
    public void onVideoSwitch(IVideoData currentVideo) {
        super.onVideoSwitch(currentVideo);
        // A null video clears the title to an empty string.
        tvTitle.setText(currentVideo != null ? currentVideo.getVideoTitle() : "");
    }

    @Override
    public void onVideoDragEnd(int iCurrentPosition) {
        // After seeking, the icon is refreshed, the panel is dropped and the controller is shown
        // with a 3000ms auto-hide.
        super.onVideoDragEnd(iCurrentPosition);
        updatePlayPauseIcon();
        // 隐藏view stub
        hideViewStub();
        // 显示controller view
        show(false, 3000);
    }

    // 处理播放 button(暂停/播放和播放键) 状态
    public void setCenterPlayVisible(boolean isShow) {
        // Only hides. Passing true does not show the button; it only refreshes the play/pause
        // icon.
        if (!isShow) {
            if (mCenterPlayButton != null) {
                ViewUtils.doInvisibleView(mCenterPlayButton);
            }
        }
        updatePlayPauseIcon();
    }

    /**
     * Looks up the panel children inside rlInfo and hides the loading view, cancel, next label and
     * continue row. This class never shows any of them again, although showViewStub still adjusts
     * ibContinue's margins.
     */
    private void bindItems() {
        log("bindItems");
        if (rlInfo == null) {
            return;
        }
        ibBefore = (ImageButton) rlInfo.findViewById(R.id.ibBefore);
        ibNext = (ImageButton) rlInfo.findViewById(R.id.ibNext);
        ibContinue = (ImageButton) rlInfo.findViewById(R.id.ibPlayNext);
        ibReplay = (ImageButton) rlInfo.findViewById(R.id.ibReplay);
        rlReplay = (RelativeLayout) rlInfo.findViewById(R.id.rlReplay);
        rlContinue = (RelativeLayout) rlInfo.findViewById(R.id.rlContinue);
        rlInfo.findViewById(R.id.cvLoading).setVisibility(GONE);
        rlInfo.findViewById(R.id.tvCancel).setVisibility(GONE);
        rlInfo.findViewById(R.id.tvNext).setVisibility(GONE);
        rlContinue.setVisibility(GONE);

        ibBefore.setOnClickListener(this);
        ibNext.setOnClickListener(this);
        ibContinue.setOnClickListener(this);
        ibReplay.setOnClickListener(this);
        rlInfo.setOnClickListener(this);
        rlInfo.setOnTouchListener(this);
    }

    /**
     * Writes only in debug builds.
     */
    private static void log(String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Treats null and an empty list the same.
     */
    private static boolean isEmpty(List list) {
        return (list == null || list.isEmpty());
    }
}
