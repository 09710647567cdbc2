/*
 * Drives the on-screen controls for a video player that can chain videos back to back, adding a
 * header, an end-of-video panel, a sliding list of recommended videos and a delayed preview image
 * on top of BaseVideoControllerView. setPresenter must run before any click, show or list call,
 * because every user action and state query goes through the stored IContinuousVideoPresenter. The
 * presenter calls back into methods such as showViewStub, showRelatedVideos and hideViewStub. The
 * view forwards clicks and touches to presenter methods. When chained play is available,
 * showViewStub starts a five-second circular countdown whose end asks the presenter to play the
 * next video, and it schedules a preview image one second later through a single shared runnable.
 * hideViewStub, a new video URL or a seek drag cancels that countdown and preview.
 */
package com.wellatro.news.view.controller;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.ui.comment.card.BasicCard;
import com.wellatro.news.ContinuePlayVideoCard;
import com.wellatro.news.YdCircleAngleAnimation;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.presenter.IContinuousVideoPresenter;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.widgets.YdCircleView;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.Log;
import com.wellatro.nightmode.widget.YdRecyclerView;
import com.wellatro.video.BuildConfig;
import com.wellatro.video.R;
import com.wellatro.video.VideoManager;
import com.wellatro.video.VideoSettings;
import com.wellatro.video.ViewUtils;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.BaseVideoControllerView;

import java.util.List;

public class VideoContinuousControllerView extends BaseVideoControllerView implements IVideoContinuousControllerView, View.OnTouchListener {
    /**
     * One instance is reused for every scheduled preview, so each showPreviewImage call overwrites
     * its URL and flag, and removeCallbacks(showPreviewRunnable) cancels whatever preview is still
     * pending.
     */
    private final ShowPreviewRunnable showPreviewRunnable = new ShowPreviewRunnable();

    protected RelativeLayout rlInfo;
    protected RelativeLayout rlHead;
    protected YdRecyclerView lvRecommend;
    protected RecommendVideoAdapter mAdapter;

    protected TextView tvShowRecommend;
    protected TextView tvFavoriteVideo;
    protected ImageView ivBack;
    protected View vBack;

    /**
     * Container for the preview of the next video. It starts gone and is faded in by
     * showPreviewImage and faded out by hidePreviewImage.
     */
    private LinearLayout mPreview;

    protected TextView tvTitle;

    protected RelativeLayout rlContinue;   //5秒倒计时显示
    protected RelativeLayout rlReplay;    //重新播放图标和开关显示

    protected ImageButton ibContinue;

    protected ImageButton ibReplay;   //重播按钮

    protected ImageButton ibNext;   //下一个按钮

    protected ImageButton ibBefore;   //上一个按钮

    protected TextView tvNext;   //播放下一个提示

    protected TextView tvCancel;  //取消

    protected YdCircleView cvLoading;  //圆形进度条

    /**
     * Created lazily on the first chained-play showViewStub and reused afterwards. It stays null
     * until then, so resumeAnimation checks for null.
     */
    private YdCircleAngleAnimation circleAnimation;

    /**
     * Narrower-typed copy of the presenter that setPresenter also stores in the base class field;
     * every call in this view that needs chained-play methods goes through this one.
     */
    IContinuousVideoPresenter mVideoPresenter;

    public VideoContinuousControllerView(@NonNull Context context) {
        super(context);
    }

    public VideoContinuousControllerView(@NonNull Context context, boolean isLocalVideoView) {
        super(context, isLocalVideoView);
    }

    public VideoContinuousControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoContinuousControllerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public void setPresenter(IVideoPresenter presenter) {
        // Rejecting any other presenter type here keeps the cast below from failing and keeps
        // mVideoPresenter from being left null while the base field is set.
        if (!(presenter instanceof IContinuousVideoPresenter)) {
            throw new IllegalArgumentException("presenter 必须为IContinuousVideoPresenter");
        }
        this.mVideoPresenter = (IContinuousVideoPresenter) presenter;
        super.mVideoPresenter = presenter;
    }

    @Override
    public void inflateLayout() {
        inflate(getContext(), R.layout.video_continue_controller_view, this);
    }

    @Override
    public void inflateWidgets() {
        // The lookups below must finish before initWidgets runs, since bindItems searches for its
        // buttons inside rlInfo and leaves them null if rlInfo was not found.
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
        // Order matters: the header listeners and bindItems need the views found in
        // inflateWidgets, and the local-video hiding runs after binding so it can override
        // visibility set earlier.
        super.initWidgets();
        ViewUtils.doGoneView(mPreview);

        tvShowRecommend.setOnClickListener(this);
        tvFavoriteVideo.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        bindItems();
        //本地视频隐藏清晰度、收藏和推荐按钮
        if(mbAsLocalVideoCtrView){
            showAsLocalVideoCtrView();
        }
        initPlayButton();
    }

    /**
     * Hides the base class play button and the last-play control, which this controller does not
     * show.
     */
    private void initPlayButton(){
        if(mPlayButton != null){
            mPlayButton.setVisibility(GONE);
        }
        setLastPlayVisible(GONE);
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        resumeAnimation();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        pauseAnimation();
    }

    @Override
    public void toBefore(IVideoData video) {
        // Going to the previous video, clicking next, auto-advancing, replaying and opening the
        // list all close the end-of-video panel the same way through hideViewStub.
        hideViewStub();
    }

    @Override
    public void onShowNextInfo(IVideoData nextVideo, boolean isContinue) {
    }

    @Override
    public void onClickNext(IVideoData cv) {
        hideViewStub();
    }

    @Override
    public void onAutoNext(IVideoData cv) {
        hideViewStub();
    }

    @Override
    public void onReplay() {
        hideViewStub();
    }

    @Override
    public void onClickRecommendList() {
        hideViewStub();
    }

    @Override
    public void onClickRecommendVideo(IVideoData cv) {
        // Picking a recommended video closes the list at once without the slide-out, then closes
        // the end-of-video panel.
        mVideoPresenter.hideRelatedVideos(false);
        hideViewStub();
    }

    @Override
    public void onContinuousOpen() {

    }

    @Override
    public void onContinuousClose() {

    }

    @Override
    public void setFavorite() {
        if(tvFavoriteVideo != null){
            // The controls are re-shown only when the favorite button is already on screen, with a
            // 3000 ms auto-hide so the changed label stays visible briefly.
            if (tvFavoriteVideo.isShown()) {
                show(false, 3000);
            }
            tvFavoriteVideo.setText(getContext().getText(R.string.video_favorite_video));
        }
    }

    @Override
    public void setUnFavorite() {
        if(tvFavoriteVideo != null){
            if (tvFavoriteVideo.isShown()) {
                show(false, 3000);
            }
            tvFavoriteVideo.setText(getContext().getText(R.string.video_not_favorite_video));
        }
    }

    @Override
    public void onCancel(IVideoData video, boolean isContinuous, boolean isComplete) {
        /* 联播提示打开，并且播放完成时，清除进度条动画状态 */
        if(isComplete && VideoSettings.getInstance().isShowContinueTip()
                && cvLoading != null && cvLoading.getAnimation() != null){
            cvLoading.clearAnimation();
            cvLoading.setAngle(0f);
        }
    }

    @Override
    public void onRelatedVideoEmpty() {
        // With no related videos the recommend button is disabled so it cannot open an empty list,
        // and any open list is closed without animation.
        tvShowRecommend.setEnabled(false);
        mVideoPresenter.hideRelatedVideos(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The back view is sized only when the bounds change. It takes the full inner width and
        // one third of the height; for example, bounds 0..1080 wide with no padding and 0..600
        // tall give 1080 by 200.
        if (changed) {
            int w = right - left - getPaddingLeft() - getPaddingRight();
            int h = (bottom - top) / 3;

            // The cast assumes vBack's parent uses FrameLayout parameters. Existing parameters are
            // rewritten only when the height differs, so a width-only change keeps the old width.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vBack.getLayoutParams();

            if (lp == null) {
                lp = new FrameLayout.LayoutParams(w, h);
            } else if (h != lp.height) {
                lp.width = w;
                lp.height = h;
            }
            vBack.setLayoutParams(lp);
        }
    }

    /**
     * 处理点击事件
     *
     * @param view 点击的view
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        log("onClick: " + view.getId());
        int id = view.getId();
        // Both ibPlayNext and ibNext lead to doClickNext. tvNext and rlInfo also register this
        // listener but have no branch of their own, so only super.onClick handles them.
        if (id == R.id.tvRecommendVideo) {
            mVideoPresenter.doClickRecommendList();
        } else if (id == R.id.tvFavoriteVideo) {
            mVideoPresenter.doFavorite();
        } else if (id == R.id.ibReplay) {
            mVideoPresenter.onReplayButtonClick(getContext());
        } else if (id == R.id.ibPlayNext) {
            mVideoPresenter.doClickNext();
        } else if (id == R.id.ibBefore) {
            mVideoPresenter.playBeforeVideo();
        } else if (id == R.id.ibNext) {
            mVideoPresenter.doClickNext();
        } else if (id == R.id.tvCancel) {
            mVideoPresenter.doCancel();
        } else if (id == R.id.btnBack) {
            mVideoPresenter.switchNormalScreen();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on the end-of-video panel asks the presenter to slide the recommended list
        // away. Returning false leaves the event unconsumed, so the click listener on rlInfo can
        // still receive it.
        if (view.getId() == R.id.rlInfo) {
            mVideoPresenter.hideRelatedVideos(true);
        }
        return false;
    }

    @Override
    public void onPreProcessVideoUrl(IVideoData video) {
        super.onPreProcessVideoUrl(video);
        // A new video is about to load, so a preview scheduled for the old one is cancelled first.
        // The end-of-video panel and its countdown are cleared through hideViewStub before the new
        // title is set.
        removeCallbacks(showPreviewRunnable);
        hideViewStub();
        tvTitle.setText(video.getVideoTitle());
        ViewUtils.doInvisibleView(mCenterPlayButton);
        ViewUtils.doShowView(mFullScreenButton);
        // 全屏时黑色背景，否则透明
        setBackgroundColor(VideoManager.getInstance().isFullScreen() ? 0xFF000000 : 0x00000000);

    }

    @Override
    public void onVideoPlay(IVideoData video) {
        super.onVideoPlay(video);
        ViewUtils.doGoneView(mPreview);
        // Once playback starts, the black full-screen background set while loading is removed.
        setBackgroundColor(0x00000000);
    }

    @Override
    public void switchFullScreen(IVideoData video, boolean isVideoComplete) {
        super.switchFullScreen(video, isVideoComplete);
        log("onGoToFullscreen");

        //进入全屏显示头
        if (vBack.getVisibility() == VISIBLE || isVideoComplete) {
            if(!mbAsLocalVideoCtrView){
                tvShowRecommend.setVisibility(VISIBLE);
                tvFavoriteVideo.setVisibility(VISIBLE);
            }
            tvTitle.setVisibility(VISIBLE);
            ivBack.setVisibility(VISIBLE);

        }

        if (isVideoComplete) {
            //全屏，完成时隐藏tvTitle
            tvTitle.setVisibility(GONE);
        }
    }

    @Override
    public void switchNormalScreen(IVideoData video, boolean isVideoComplete) {
        super.switchNormalScreen(video, isVideoComplete);
        log("onReturnFromFullScreen");
        //退出全屏影藏头
        tvShowRecommend.setVisibility(GONE);
        tvFavoriteVideo.setVisibility(GONE);
        tvTitle.setVisibility(GONE);
        ivBack.setVisibility(GONE);
    }

    private void resumeAnimation() {
        // The countdown resumes only if the circle is visible and has been created. pauseAnimation
        // checks instead for an animation currently attached to the circle.
        if (cvLoading.getVisibility() == VISIBLE) {
            if (circleAnimation != null) {
                circleAnimation.resume();
            }
        }
    }

    private void pauseAnimation() {
        if (cvLoading.getAnimation() != null) {
            circleAnimation.pause();
        }
    }

    @Override
    public void showVideoInfo(boolean isFullscreen, boolean isComplete, boolean isContinuous, boolean showFullscreenHeader) {
        // The chained-play open and close hooks are empty here and exist for subclasses to
        // override.
        if (isContinuous) {
            onContinuousOpen();
        } else {
            onContinuousClose();
        }
        // The header appears only when the presenter asks for it and the video is not finished.
        // Otherwise the head is made invisible rather than gone, so it keeps its layout space.
        if (showFullscreenHeader && !isComplete) {
            ViewUtils.doShowView(rlHead);
            AnimationUtil.doFadeInAnimation(vBack);
        } else {
            ViewUtils.doInvisibleView(rlHead);
            AnimationUtil.doFadeOutAnimation(vBack);
        }

        // In full screen the back view and buttons are faded in a second time with the
        // no-interpolator variant. Favorite and recommend are skipped for local videos.
        if (isFullscreen && showFullscreenHeader) {
            ViewUtils.doShowView(rlHead);
            AnimationUtil.doFadeInAnimation(vBack, -1, null, AnimationUtil.InterpolatorType.NONE);
            if(!mbAsLocalVideoCtrView){
                AnimationUtil.doFadeInAnimation(tvFavoriteVideo, -1, null, AnimationUtil.InterpolatorType.NONE);
                AnimationUtil.doFadeInAnimation(tvShowRecommend, -1, null, AnimationUtil.InterpolatorType.NONE);
            }
            AnimationUtil.doFadeInAnimation(ivBack, -1, null, AnimationUtil.InterpolatorType.NONE);
        }
    }

    @Override
    public void hideVideoInfo() {
        AnimationUtil.doFadeOutAnimation(vBack, -1, null, AnimationUtil.InterpolatorType.NONE);
        if(!mbAsLocalVideoCtrView){
            AnimationUtil.doFadeOutAnimation(tvFavoriteVideo, -1, null, AnimationUtil.InterpolatorType.NONE);
            AnimationUtil.doFadeOutAnimation(tvShowRecommend, -1, null, AnimationUtil.InterpolatorType.NONE);
        }
        AnimationUtil.doFadeOutAnimation(tvTitle, -1, null, AnimationUtil.InterpolatorType.NONE);
        AnimationUtil.doFadeOutAnimation(ivBack, -1, null, AnimationUtil.InterpolatorType.NONE);
        // The center play button fades to invisible together with the header, rather than becoming
        // gone.
        doFadeInvisibleAnimation(mCenterPlayButton);
    }

    @Override
    public void toggleVideoInfo(boolean isHide, boolean isFullscreen, boolean isComplete, boolean isContinuous) {

    }

    /**
     * Both slide animations are created on first use and reused for every later show or hide of
     * the list.
     */
    private TranslateAnimation showListAnimation;
    private TranslateAnimation hideListAnimation;

    @Override
    public void showRelatedVideos(List<IVideoData> mRelatedVideo) {
        log("showRecommendList");
        // An empty or null list is only logged. The method still shows the list, so the adapter
        // then displays just its title row.
        if (mRelatedVideo == null || mRelatedVideo.isEmpty()) {
            log("is null or empty");
        }
        // The recycler view, its vertical layout manager and the adapter are set up only on the
        // first call. Later calls only replace the data and replay the slide-in.
        if (lvRecommend == null) {
            log("init");
            lvRecommend = (YdRecyclerView) findViewById(R.id.lvRecommend);

            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lvRecommend.setLayoutManager(linearLayoutManager);
            mAdapter = new RecommendVideoAdapter(getContext(), mVideoPresenter);
            lvRecommend.setAdapter(mAdapter);
            lvRecommend.setVisibility(GONE);
        }
        mAdapter.setDataList(mRelatedVideo);
        lvRecommend.setVisibility(VISIBLE);

        if (showListAnimation == null) {
            // The list slides in horizontally from 170 dp to the right of its resting place over
            // 420 ms.
            showListAnimation = new TranslateAnimation(DensityUtil.dp2px(170), 0, 0, 0);
            showListAnimation.setDuration(420);
        }
        lvRecommend.startAnimation(showListAnimation);
    }

    @Override
    public void hideRelatedVideos(boolean withAnimation) {
        log("hideRecommendList");
        if (lvRecommend == null) {
            log("is null or empty");
            return;
        }
        // Without animation the list is set gone at once. The slide-out below still starts in both
        // cases, and its end listener sets the list gone again.
        if (!withAnimation) {
            lvRecommend.setVisibility(GONE);
        }
        if (hideListAnimation == null) {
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

    @Override
    public void showViewStub(boolean isActivityPaused, boolean isFullscreen, boolean continuousAvailable, List<IVideoData> relatedVideos, List<IVideoData> historyVideos) {
        // show(true, 0) posts no auto-hide, so the controls stay up while the end-of-video panel
        // is open.
        show(true, 0);
        rlInfo.setVisibility(View.VISIBLE);
        log("showViewStub: " + continuousAvailable);
        // If bindItems found no continue or replay containers, the method stops after showing
        // rlInfo and skips all panel layout and the countdown.
        if (rlContinue == null || rlReplay == null) {
            log("rlContinue or rlReplay is null");
            return;
        }
        // One params variable is reused for four views. Side margins of the previous and next
        // buttons are 100 dp in full screen and 50 dp otherwise, and the circle and
        // continue-button margins grow by 30 dp in full screen (49 against 19, 50 against 20).
        int sideMargin = DensityUtil.dp2px(isFullscreen ? 100 : 50);
        RelativeLayout.LayoutParams ibBeforeParams = (RelativeLayout.LayoutParams) ibBefore.getLayoutParams();
        ibBeforeParams.rightMargin = sideMargin;

        ibBeforeParams = (RelativeLayout.LayoutParams) ibNext.getLayoutParams();
        ibBeforeParams.leftMargin = sideMargin;
        ibBeforeParams = (RelativeLayout.LayoutParams) cvLoading.getLayoutParams();
        ibBeforeParams.topMargin = DensityUtil.dp2px(isFullscreen ? 49 : 19);
        ibBeforeParams = (RelativeLayout.LayoutParams) ibContinue.getLayoutParams();
        ibBeforeParams.topMargin = DensityUtil.dp2px(isFullscreen ? 50 : 20);
        ibBeforeParams.bottomMargin = DensityUtil.dp2px(isFullscreen ? 43 : 10);
        //进度条定位
        if(!isFullscreen) {
            rlContinue.setPadding(0, DensityUtil.dp2px(10), 0, 0);
        } else {
            rlContinue.setPadding(0, DensityUtil.dp2px(40), 0, 0);
        }
        // Exactly one of the countdown block and the replay block is visible, chosen by whether
        // chained play is available.
        rlContinue.setVisibility(continuousAvailable ? VISIBLE : GONE);
        rlReplay.setVisibility(continuousAvailable ? GONE : VISIBLE);
        showReplayIcon(continuousAvailable, true);
        show(true, 0);
        // Previous is shown only when there is play history, and next only when there are related
        // videos; a null list counts as empty.
        ibBefore.setVisibility(isEmpty(historyVideos) ? GONE : VISIBLE);
        ibNext.setVisibility(isEmpty(relatedVideos) ? GONE : VISIBLE);

        // The title appears only in full screen without chained play. Favorite, recommend and back
        // appear only in full screen, and favorite and recommend never for local videos.
        tvTitle.setVisibility((continuousAvailable || !isFullscreen) ? GONE : VISIBLE);
        //小屏需要隐藏收藏，推荐，返回按钮
        if(!mbAsLocalVideoCtrView){
            tvFavoriteVideo.setVisibility(isFullscreen ? VISIBLE : GONE);
            tvShowRecommend.setVisibility(isFullscreen ? VISIBLE : GONE);
        }
        ivBack.setVisibility(isFullscreen ? VISIBLE : GONE);

        if (continuousAvailable) {

            // This branch needs relatedVideos to hold at least one entry, because the next-video
            // text and preview always come from item 0. The preview is scheduled 1000 ms later.
            tvNext.setText(getContext().getString(R.string.video_recommend_next, relatedVideos.get(0).getVideoTitle()));
            showPreviewImage(relatedVideos.get(0).getImageUrl(), isFullscreen, 1000);
            if (circleAnimation == null) {
                circleAnimation = new YdCircleAngleAnimation(cvLoading);
                // The listener is attached once, when the animation is first created, so
                // isActivityPaused inside it is the value passed to that first call, not to later
                // ones.
                circleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        log("onAnimationEnd");
                        // Auto-advance fires only if the circle is still on screen when the five
                        // seconds end. Clearing the animation through hideViewStub or
                        // clearContinuousAnimation keeps a cancelled countdown from advancing only
                        // when the circle is also no longer shown.
                        if (cvLoading.isShown() && !isActivityPaused) {  //视频在播放中并且activity没有停止到后台
                            mVideoPresenter.doAutoNext();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            // A countdown that is already running is not restarted, so repeated showViewStub calls
            // keep the remaining time. A fresh one starts from angle 0 and lasts 5000 ms.
            if (cvLoading.getAnimation() == null) {
                cvLoading.setAngle(0f);
                circleAnimation.setCircleView(cvLoading);
                circleAnimation.setDuration(5000);
                cvLoading.startAnimation(circleAnimation);

            }
        } else { //取消联播情况下，预览图也没必要显示了
            clearContinuousAnimation();
            hidePreviewImage();
        }
        mVideoPresenter.doShowNextInfo();
    }

    private void bindItems() {
        log("bindItems");
        // Without rlInfo every panel button stays null. showViewStub then stops at its null check
        // on rlContinue and rlReplay.
        if (rlInfo == null) {
            return;
        }
        ibBefore = (ImageButton) rlInfo.findViewById(R.id.ibBefore);
        ibNext = (ImageButton) rlInfo.findViewById(R.id.ibNext);
        ibContinue = (ImageButton) rlInfo.findViewById(R.id.ibPlayNext);
        ibReplay = (ImageButton) rlInfo.findViewById(R.id.ibReplay);
        tvCancel = (TextView) rlInfo.findViewById(R.id.tvCancel);
        tvNext = (TextView) rlInfo.findViewById(R.id.tvNext);
        cvLoading = (YdCircleView) rlInfo.findViewById(R.id.cvLoading);
        rlContinue = (RelativeLayout) rlInfo.findViewById(R.id.rlContinue);
        rlReplay = (RelativeLayout) rlInfo.findViewById(R.id.rlReplay);

        ibBefore.setOnClickListener(this);
        ibNext.setOnClickListener(this);
        ibContinue.setOnClickListener(this);
        ibReplay.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // rlInfo takes both click and touch listeners: the touch triggers hiding the list, and the
        // click goes to onClick.
        rlInfo.setOnClickListener(this);
        rlInfo.setOnTouchListener(this);
    }

    /**
     * Closes the end-of-video panel and undoes what showViewStub started: the countdown, the
     * replay icon and the pending or visible preview.
     */
    protected void hideViewStub() {
        rlInfo.setVisibility(GONE);

        clearContinuousAnimation();

        showReplayIcon(false);
        hidePreviewImage();
    }

    private void clearContinuousAnimation() {
        // Resetting the angle to 0 after clearing leaves the circle empty for the next countdown,
        // which also restarts from 0.
        if (cvLoading != null && cvLoading.getAnimation() != null) {
            cvLoading.clearAnimation();
            cvLoading.setAngle(0f);
        }
    }

    @Override
    public void onVideoComplete(IVideoData video) {
        // On completion only the center play button is hidden and the play/pause icon refreshed.
        // The end-of-video panel comes from the presenter calling showViewStub.
        setCenterPlayVisible(false);
    }

    @Override
    public void onContinuousVideoComplete(IVideoData video, boolean continuousAvailable) {

    }

    @Override
    public void onVideoDragStart() {
        super.onVideoDragStart();
        // While the user seeks, the preview is hidden and any scheduled preview is cancelled, so
        // it cannot pop up mid-drag.
        ViewUtils.doGoneView(mPreview);
        removeCallbacks(showPreviewRunnable);
    }

    @Override
    public void onVideoDragEnd(int progress) {
        super.onVideoDragEnd(progress);
        updatePlayPauseIcon();
        // After a seek the end-of-video panel is closed and the controls are shown with a 3000 ms
        // auto-hide.
        hideViewStub();
        show(false, 3000);
    }

    public void setCenterPlayVisible(boolean visible) {
        // Only hiding is handled here: passing true does not show the center button and only
        // refreshes the play/pause icon.
        if (!visible && mCenterPlayButton != null) {
            ViewUtils.doInvisibleView(mCenterPlayButton);
        }
        updatePlayPauseIcon();
    }

    @Override
    public void show(boolean withAnimation, int timeout) {
        // Any pending auto-hide is removed before a new one is posted. A timeout of 0 or less
        // therefore keeps the controls up until something else hides them.
        mPlayButton.requestFocus();
        updatePlayPauseIcon();

        if (withAnimation) {
            showMediaControllerWithAnimation();
        } else {
            showMediaControllerInstantly();
        }
        mVideoPresenter.onControllerViewShow();
        removeCallbacks(hideRunnable);
        if (timeout > 0) {
            postDelayed(hideRunnable, timeout);
        }
        //显示头部信息
        showVideoInfo(VideoManager.getInstance().isFullScreen(),
                mVideoPresenter.isComplete(),
                mVideoPresenter.isContinuous(), mVideoPresenter.showHeader());
        //播放完成且无法联播时隐藏中间播放按钮，重播按钮显示时也不显示
        if (mVideoPresenter.isComplete() && !mVideoPresenter.continuousAvailable()) {
            mCenterPlayButton.setVisibility(INVISIBLE);
        } else {
            mCenterPlayButton.setVisibility(mReplayButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    @Override
    public void hide(boolean withAnimation) {
        // The base class hides the main controls first, then the header and center button are
        // faded out.
        super.hide(withAnimation);
        hideVideoInfo();
    }

    @Override
    public void onVideoResume(IVideoData video) {
        updatePlayPauseIcon();
    }

    @Override
    public void onVideoPause() {
        updatePlayPauseIcon();
    }

    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDoubleTap(MotionEvent event) {

    }

    @Override
    public void onVideoSwitch(IVideoData video) {
        super.onVideoSwitch(video);
        // A null video clears the title instead of failing.
        tvTitle.setText(video != null ? video.getVideoTitle() : "");
    }

    /**
     * 显示预览图
     *
     * @param url          预览图url
     * @param isFullscreen 全屏
     * @param offTime      延迟时间(ms)
     */
    private void showPreviewImage(String url, boolean isFullscreen, long offTime) {
        // The container is shown at once but stays empty until the runnable loads the image after
        // offTime milliseconds.
        ViewUtils.doShowView(mPreview);
        showPreviewRunnable.setImageUrl(url);
        showPreviewRunnable.setFullScreen(isFullscreen);
        postDelayed(showPreviewRunnable, offTime);
    }

    private void showPreviewImage(String url, boolean isFullscreen) {
        YdNetworkImageView nivPreview = (YdNetworkImageView) mPreview.findViewById(R.id.nivPreview);
        // Full screen and small screen pass different second arguments to setImageUrl, and the
        // container fades in over 700 ms.
        nivPreview.setImageUrl(url, isFullscreen ? 1 : 3, false);
        AnimationUtil.doFadeInAnimation(mPreview, 700, null, AnimationUtil.InterpolatorType.NONE);
    }

    private void hidePreviewImage() {
        doFadeInvisibleAnimation(mPreview);
        // Both the visible preview and any still-scheduled one are removed, so a late runnable
        // cannot show an outdated image.
        removeCallbacks(showPreviewRunnable);
    }

    /**
     * Local videos get no quality, favorite or recommend buttons. Each helper skips a view that
     * was not found.
     */
    private void showAsLocalVideoCtrView() {
        hideQualityBtn();
        hideFavoriteBtn();
        hideRecVideoBtn();
    }

    private void hideQualityBtn() {
        if (mQuality != null) {
            mQuality.setVisibility(GONE);
        }
    }

    private void hideFavoriteBtn() {
        if (tvFavoriteVideo != null) {
            tvFavoriteVideo.setVisibility(GONE);
        }
    }

    private void hideRecVideoBtn() {
        if (tvShowRecommend != null) {
            tvShowRecommend.setVisibility(GONE);
        }
    }

    private static void log(String msg) {
        // Messages are written only in debug builds.
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    private static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Carries the arguments of the delayed showPreviewImage call so the posted task can load the
     * image later on the UI thread.
     */
    private class ShowPreviewRunnable implements Runnable {

        private String mImageUrl;
        private boolean mIsFullScreen;

        public void setImageUrl(String url) {
            mImageUrl = url;
        }

        public void setFullScreen(boolean isFullScreen) {
            mIsFullScreen = isFullScreen;
        }

        @Override
        public void run() {
            showPreviewImage(mImageUrl, mIsFullScreen);
        }
    }

    /**
     * Lists recommended videos under one title row. Adapter position 0 is always the title and
     * position p shows dataList[p - 1], so three videos give four rows and position 2 shows
     * dataList[1].
     */
    protected static class RecommendVideoAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private IContinuousVideoPresenter mPresenter;
        List<IVideoData> dataList;

        private static final int TYPE_TITLE = 0;
        private static final int TYPE_CARD = 1;

        @Nullable
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            log("onCreateViewHolder: " + viewType);
            // The inflater is null when the constructor skipped setup, and then no holder can be
            // built.
            if (mInflater == null) {
                log("Inflater is null!");
                return null;
            }
            switch (viewType) {
                case TYPE_TITLE:
                    return new BasicCard(mInflater.inflate(R.layout.video_recommend_continue_title, parent, false));
                case TYPE_CARD:
                    return new ContinuePlayVideoCard(mInflater.inflate(R.layout.video_recommend_continue, parent, false));
                default:
                    // Any view type other than title or card gets a plain BaseHolder.
                    // getItemViewType only ever returns the two known types.
                    return new BaseHolder(parent.getContext());
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            log("onBindViewHolder: " + position);
            if (holder == null) {
                log("Holder is null!");
                return;
            }
            // The title row needs no binding. Positions outside the data after the shift of one
            // are ignored, as is a null list.
            if (position == 0) {
                log("Title");
                return;
            }
            position--;
            if (dataList == null || position < 0 || position >= dataList.size()) {
                return;
            }
            final IVideoData videoData = dataList.get(position);
            // Every non-title position is created as ContinuePlayVideoCard by onCreateViewHolder,
            // so this cast matches. A click hands the bound video to the presenter.
            ContinuePlayVideoCard card = (ContinuePlayVideoCard) holder;
            card.onBind(mContext, videoData);
            card.setPaddingBottom(DensityUtil.dp2px(15));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.doClickRecommendVideo(videoData);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_TITLE : TYPE_CARD;
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the title row, so a null or empty list still shows the title.
            return dataList != null ? dataList.size() + 1 : 1;
        }

        RecommendVideoAdapter(Context context, IContinuousVideoPresenter presenter) {
            // Fields are set only when both arguments are present and the presenter is not
            // nullable. Otherwise they stay null and onCreateViewHolder returns null.
            if (context != null && presenter != null && !presenter.isNullable()) {
                mContext = context;
                mInflater = LayoutInflater.from(mContext);
                mPresenter = presenter;
            }
        }

        void setDataList(List<IVideoData> list) {
            // The list is stored as given. After the range change covering the current count, a
            // full data-set change is also sent, so a list of a different size redraws correctly.
            dataList = list;
            notifyItemRangeChanged(0, getItemCount());
            notifyDataSetChanged();
        }
    }
}
