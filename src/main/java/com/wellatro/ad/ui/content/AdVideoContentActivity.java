/*
 * Shows an ad landing page with a collapsing video header above a web view, built from the
 * AdvertisementCard taken from the intent or restored from saved state. onCreate reads the card,
 * then sets up the widgets, the app bar, the video lifecycle observer and the page data in turn,
 * and registers on EventBus so download events update the download button. The app bar's scroll
 * offset fades the toolbar and pauses or resumes playback, and the header collapses by animation
 * when a video ends. Landscape and full-screen state, held in mIsOrientationLandscape and
 * VideoManager, gate header dragging, the download bar and that animation. Time on the page is
 * measured from onResume to onPause and reported.
 */
package com.wellatro.ad.ui.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellatro.ad.VideoDataFactory;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.ui.event.IBaseAdEvent;
import com.wellatro.ad.ui.widget.AdDownloadBtnWrapper;
import com.wellatro.ad.ui.widget.AdDownloadProgressButton;
import com.wellatro.ad.util.AdDownloadEventHelper;
import com.wellatro.ad.util.AdMonitorHelper;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.video.VideoLifeCycleObserver;
import com.wellatro.news.widget.YdAppBarOffsetChangeListener;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.notchtools.NotchTools;
import com.wellatro.video.VideoManager;
import com.wellatro.video.VideoPlayerListenerBridge;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.BaseVideoPresenter;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.FloatView;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:自定义广告native落地页
 */
@Route(path = "/m/advideo")
public class AdVideoContentActivity extends HipuBasedCommentActivity implements View.OnClickListener {
    private static final String TAG = AdVideoContentActivity.class.getSimpleName();
    /**
     * Length in milliseconds of the collapse animation run in callSmoothScrollWhenVideoComplete.
     */
    private static final long TIME_SCROLL2TOP = 500;


    private YdWebViewFragment mWebViewFragment;
    private ProgressBar mWebViewProgress;
    private View mWebviewBack;
    private View mWebviewMore;

    /**
     * 视频详情页面的一些view
     */
    private ImageView mVideoBackBtn;
    private Toolbar mVideoToolbar;

    private AppBarLayout mVideoAppbar;
    private TextView mTitle;
    private YdRatioImageView mVideoImageView;
    private ImageView mVideoPlayButton;
    private TextView mVideoDuration;

    /**
     * Read from the "cid" intent extra, defaulting to -1, and handed with the card to the web view
     * fragment; onSaveInstanceState does not store it.
     */
    private long cid;
    /**
     * Set in initData from supportDownload; onConfigurationChanged reads it to decide whether the
     * download container comes back on return to portrait.
     */
    private boolean mCanShowDownLoadView;
    /**
     * Changed only in onConfigurationChanged; while true, header dragging and the collapse
     * animation are blocked.
     */
    private boolean mIsOrientationLandscape;
    private AdvertisementCard mAdCard;
    private View mDownloadContainer;
    private AdDownloadProgressButton mNewStyleDownloadBtn;
    private AdDownloadBtnWrapper mAdDownloadBtn;
    private VideoManager mVideoManager;
    private long pageStartTime;
    /**
     * Offset from the previous callback, compared with currentVerticalOffset to tell the scroll
     * direction.
     */
    private int lastVerticalOffset;
    private int currentVerticalOffset;
    /**
     * Stays null until the lifecycle observer's callback supplies a presenter, and until then the
     * offset listener leaves playback alone.
     */
    private IVideoPresenter mVideoPresenter;


    /**
     * Maps each offset to a progress value from 0 (collapsed) to 1 (expanded). For example, with a
     * range of 600, an offset of -150 gives (600 - 150) / 600 = 0.75, 0 gives 1 and -600 gives 0.
     */
    AppBarLayout.OnOffsetChangedListener offsetChangedListener = new YdAppBarOffsetChangeListener() {

        @Override
        public void onOffsetChange(AppBarLayout appBarLayout, int verticalOffset) {
            currentVerticalOffset = verticalOffset;
            float progress = 0;
            float range = appBarLayout.getTotalScrollRange();
            // A range of zero means nothing can scroll, so progress stays 0 and no division by
            // zero happens.
            if (range != 0) {
                progress = (range + verticalOffset) / range;
            }

            // The toolbar is gone at full expansion, and its alpha rises toward 1 as the header
            // collapses.
            mVideoToolbar.setVisibility(progress >= 1.0f ? View.GONE : View.VISIBLE);
            mVideoToolbar.setAlpha(1 - progress);

            if (mVideoPresenter != null && mVideoPresenter instanceof BaseVideoPresenter) {
                // Resumes only when more than half expanded and the offset grew since the last
                // call, meaning the header is opening. It also requires a paused, unfinished video
                // that was not paused by the user.
                if (progress >= 0.5 && (currentVerticalOffset - lastVerticalOffset) > 0) {
                    if (mVideoManager.isVideoPaused() && !mVideoPresenter.isComplete() && !mVideoManager.mIsVideoPauseManually) {
                        ((BaseVideoPresenter) mVideoPresenter).doResume();
                    }
                } else if (progress < 0.5 && (currentVerticalOffset - lastVerticalOffset) < 0) {
                    // Pauses when less than half expanded and the offset shrank, meaning the
                    // header is closing.
                    if (mVideoManager.isVideoPlaying()) {
                        ((BaseVideoPresenter) mVideoPresenter).doPause();
                    }
                }
            }

            // Saved after the comparison, so the next callback measures direction against this
            // offset.
            lastVerticalOffset = currentVerticalOffset;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the card and the night mode flag are set before the base
        // class sets itself up.
        parseIntent(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_video_collapsing_content);
        NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this);
        // initWidget must come first, because the app bar, video and data steps all use the views
        // and the VideoManager it looks up.
        initWidget();
        initAppbar();
        initVideo();
        initData();
        // Balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getActionSrc() {
        return "";
    }

    private void initAppbar() {
        mVideoAppbar.addOnOffsetChangedListener(offsetChangedListener);
        // Installs the drag callback at startup as well, not only after a configuration change.
        onSetDragCallbackWhenConfigurationChanged();
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        // The toolbar layout comes from the ad module's resources, not from the news module's R.
        return com.wellatro.ad.R.layout.ad_toolbar_black_status_bar_layout;
    }

    private void initWidget() {
        mWebviewMore = findViewById(R.id.more_button);
        mWebviewMore.setOnClickListener(this);

        mWebviewBack = findViewById(com.wellatro.ad.R.id.backBtn);
        mWebviewBack.setOnClickListener(this);
        mVideoToolbar = (Toolbar) findViewById(R.id.video_description);
        mVideoToolbar.setVisibility(View.GONE);
        mVideoAppbar = findViewById(R.id.appBarLayout);
        mTitle = findViewById(R.id.txtTitle);
        mNewStyleDownloadBtn = findViewById(R.id.downloadBtn);
        mVideoBackBtn = findViewById(R.id.video_back);
        mVideoImageView = findViewById(R.id.large_image);
        mVideoPlayButton = findViewById(R.id.video_play_button);
        mVideoDuration = findViewById(R.id.video_duration);
        mWebViewProgress = findViewById(R.id.web_loading);
        // VideoManager is a shared singleton, and its full-screen and pause state is read
        // throughout this class.
        mVideoManager = VideoManager.getInstance();
        mDownloadContainer = findViewById(R.id.download_container);
        // The fragment is declared in the layout, so it is looked up instead of being added here.
        mWebViewFragment = (YdWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webFragment);
        mVideoPlayButton.setOnClickListener(this);
        mVideoBackBtn.setOnClickListener(this);
    }

    @Override
    protected boolean allowSwipeEdge() {
        return true;
    }


    private void initVideo() {
        FloatView mFloatVideoView = findViewById(R.id.float_video_view);
        // The observer joins the activity lifecycle at the end of this method, and its callback
        // hands over the presenter later.
        VideoLifeCycleObserver mVideoLifeCycleObserver = new VideoLifeCycleObserver(this);
        mVideoLifeCycleObserver.setFloatView(mFloatVideoView);
        mVideoLifeCycleObserver.addVideoTopView(mVideoBackBtn);
        mVideoLifeCycleObserver.addVideoTopView(getBaseToolbarContainer());
        mVideoLifeCycleObserver.setCallback(new VideoLifeCycleObserver.OnCreateCallback() {
            @Override
            public void onCreate(VideoPresenterFactory.VideoPresenterEntity entity) {
                if (entity == null || entity.videoPresenter == null) {
                    return;
                }
                mVideoPresenter = entity.videoPresenter;
                // A replay reports a video click with a fresh random id, but only when the data's
                // card is an AdvertisementCard.
                entity.videoPresenter.setOnReplayButtonClickListener(new IVideoPresenter.OnReplayButtonClickListener() {
                    @Override
                    public void onReplay(IVideoData videoData) {
                        if (videoData == null) {
                            return;
                        }
                        Card card = videoData.getCard();
                        if (card instanceof AdvertisementCard) {
                            AdvertisementUtil.reportVideoClickEvent((AdvertisementCard) card, UUID.randomUUID().toString());
                        }
                    }
                });
                entity.videoPresenter.setVideoPlayerListener(new VideoPlayerListenerBridge() {
                    @Override
                    public void onVideoComplete(IVideoData videoData) {
                        super.onVideoComplete(videoData);
                        // When playback ends, the header collapses so the web content comes into
                        // view.
                        callSmoothScrollWhenVideoComplete();
                    }

                    @Override
                    public void switchFullScreen(IVideoData videoData) {
                        super.switchFullScreen(videoData);
                    }
                });
            }
        });

        getLifecycle().addObserver(mVideoLifeCycleObserver);
    }

    private void callSmoothScrollWhenVideoComplete() {
        // No animation runs in landscape or full screen, the same states in which dragging is
        // refused.
        if (mIsOrientationLandscape || mVideoManager.isFullScreen()) {
            return;
        }
        // Works through the CoordinatorLayout behavior so the offset can be set directly, and
        // stops if that behavior is not an AppBarLayout.Behavior.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mVideoAppbar.getLayoutParams()).getBehavior();
        if (!(behavior instanceof AppBarLayout.Behavior)) {
            return;
        }
        final AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
        int startOffset = appBarLayoutBehavior.getTopAndBottomOffset();
        // The fully collapsed offset is minus the total scroll range. With a range of 600, the
        // offset animates from its current value, say 0, to -600 over 500 ms.
        int endOffset = -mVideoAppbar.getTotalScrollRange();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startOffset, endOffset);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animOffset = (int) animation.getAnimatedValue();
                appBarLayoutBehavior.setTopAndBottomOffset(animOffset);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Shows the toolbar fully opaque at the end, matching the collapsed state.
                mVideoToolbar.setVisibility(View.VISIBLE);
                mVideoToolbar.setAlpha(1.0f);
            }
        });
        valueAnimator.setDuration(TIME_SCROLL2TOP);
        valueAnimator.start();
    }

    private void parseIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // When an intent exists, saved state is never read; the bundle is used only when getIntent
        // returns null.
        if (intent != null) {
            mAdCard = (AdvertisementCard) intent.getSerializableExtra("ad_card");
            cid = intent.getLongExtra("cid", -1);
            boolean isNightMode = intent.getBooleanExtra("is_night", false);
            // Writes the intent's night mode flag, defaulting to false, into the shared
            // NightModeConfig.
            NightModeConfig.getInstance().setNightMode(isNightMode);
        } else if (savedInstanceState != null) {
            mAdCard = (AdvertisementCard) savedInstanceState.getSerializable("ad_card");
        }
    }

    private void initData() {
        // Without a card, no download button is bound, no video is set up and no URL is loaded.
        if (mAdCard == null) {
            return;
        }
        if (AdvertisementUtil.supportDownload(mAdCard)) {
            mDownloadContainer.setVisibility(View.VISIBLE);
            mNewStyleDownloadBtn.setVisibility(View.VISIBLE);
            mCanShowDownLoadView = true;
        } else {
            mDownloadContainer.setVisibility(View.GONE);
            mNewStyleDownloadBtn.setVisibility(View.GONE);
            mCanShowDownLoadView = false;
        }
        // The wrapper is created and bound whether or not downloads are supported;
        // onEventMainThread passes it to the download event helper.
        mAdDownloadBtn = new AdDownloadBtnWrapper(mNewStyleDownloadBtn);
        mAdDownloadBtn.setPage("video_content");
        mAdDownloadBtn.bindData(mAdCard, null, 1);

        //视频数据填充
        if (!TextUtils.isEmpty(mAdCard.getImageUrl())) {
            mVideoImageView.setImageUrl(mAdCard.getImageUrl(), 1, true);
        }

        // The title falls back to the summary; if both are empty, the layout's text stays.
        if (!TextUtils.isEmpty(mAdCard.title)) {
            mTitle.setText(mAdCard.title);
        } else if (!TextUtils.isEmpty(mAdCard.summary)) {
            mTitle.setText(mAdCard.summary);
        }
        // The value is formatted as seconds. For example, 125 gives minutes 2 and seconds 5, so
        // "02:05"; 3725 gives minutes 62, which is at least 60, so hours 1 and minutes 2, giving
        // "01:02:05".
        int duration = mAdCard.videoDuration;
        if (duration <= 0) {
            mVideoDuration.setVisibility(View.GONE);
        } else {
            int seconds = duration % 60;
            int minutes = duration / 60;
            if (minutes < 60) {
                String time = String.format("%02d:%02d", minutes, seconds);
                mVideoDuration.setText(time);
            } else {
                int hours = minutes / 60;
                minutes = minutes % 60;
                String time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                mVideoDuration.setText(time);
            }
            if (!TextUtils.isEmpty(mVideoDuration.getText())) {
                mVideoDuration.setVisibility(View.VISIBLE);
                mVideoDuration.setBackgroundResource(R.drawable.pic_number_bg);
            } else {
                mVideoDuration.setVisibility(View.GONE);
            }
        }
        // Video setup waits for a layout pass so the image view has a measured size to give the
        // video manager.
        ViewTreeObserver observer = mVideoImageView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so setup runs once, and the
                // removal method depends on the API level.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    mVideoImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mVideoImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // A zero size ends setup here, and since the listener is already removed, it is
                // not tried again.
                if (mVideoImageView.getMeasuredHeight() == 0 || mVideoImageView.getMeasuredWidth() == 0) {
                    return;
                }
                IVideoData videoData = VideoDataFactory.createAdVideoData(mAdCard, IVideoData.VideoType.AD_CONTENT, false, true);
                videoData.setOriginClick(false);
                mVideoManager.afterSwitchVideo(AdVideoContentActivity.this, mVideoImageView, mVideoPlayButton, mVideoImageView.getMeasuredWidth(),
                        mVideoImageView.getMeasuredHeight(), videoData);
                // The deep link opens only after the video is set up, after the first layout with
                // a nonzero size.
                openDeepLinkPage();
            }
        });
        //注意顺序
        mWebViewFragment.setExternalProgress(mWebViewProgress);
        mWebViewFragment.setAdCid(mAdCard, cid);
        // The click URL goes through macro replacement with the ad's aid before the fragment loads
        // it.
        mWebViewFragment.loadUrl(AdMonitorHelper.getUrlWithMacro(mAdCard.getClickUrl(), String.valueOf(mAdCard.getAid()), false));
    }

    private void openDeepLinkPage() {
        // Needs both a card and a nonempty deeplink URL.
        if (mAdCard != null && !TextUtils.isEmpty(mAdCard.getDeeplinkUrl())) {
            AdActionHelper.newInstance(mAdCard).openWithDeepLink(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseAdEvent ev) {
        // Only DownloadEvent is handled, and any other IBaseAdEvent is ignored. Delivery is on the
        // main thread because the handler updates the button.
        if (ev != null && ev instanceof DownloadEvent) {
            DownloadEvent event = (DownloadEvent) ev;
            AdDownloadEventHelper.dealWithDownloadEvent(mAdCard, mAdDownloadBtn, event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //隐藏导航栏和status状态栏
        if (hasFocus) {
            // Full-screen mode is applied again every time the window regains focus, not only in
            // onCreate.
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForOnWindowFocusChanged(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape always hides the download bar, while portrait brings it back only if the card
        // supports downloads. Any other orientation value changes nothing here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsOrientationLandscape = true;
            mDownloadContainer.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIsOrientationLandscape = false;
            if (mCanShowDownLoadView) {
                mDownloadContainer.setVisibility(View.VISIBLE);
            }
        }
        // The drag callback is installed again, and its canDrag reads the landscape flag at drag
        // time.
        onSetDragCallbackWhenConfigurationChanged();
        onSetNotchStatus(newConfig);
    }

    private void onSetNotchStatus(Configuration newConfig) {
        // Portrait uses the default full-screen tools, and any other orientation also hides
        // navigation through showNavigation(false).
        NotchTools mNotchTools = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? NotchTools.getFullScreenTools() : NotchTools.getFullScreenTools().showNavigation(false);
        mNotchTools.fullScreenDontUseStatus(this);
    }

    private void onSetDragCallbackWhenConfigurationChanged() {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mVideoAppbar
                .getLayoutParams())
                .getBehavior();
        // If the layout gave no behavior, a default AppBarLayout.Behavior is installed so the drag
        // callback and the collapse animation have one to use.
        if (behavior == null) {
            ((CoordinatorLayout.LayoutParams) mVideoAppbar
                    .getLayoutParams())
                    .setBehavior(new AppBarLayout.Behavior());
            behavior = ((CoordinatorLayout.LayoutParams) mVideoAppbar
                    .getLayoutParams())
                    .getBehavior();
        }
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    // The header can be dragged only in portrait and outside full screen.
                    return !mIsOrientationLandscape && !mVideoManager.isFullScreen();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.wellatro.ad.R.id.backBtn:
                goBack();
                break;
            case R.id.more_button:
                // Passes a null view, which onMoreClicked hands on to onShare or onRefresh.
                onMoreClicked(null);//统一转换
                break;
            case R.id.video_back:
                // The video back button goes through onBackPressed, so it leaves full screen
                // first, while the toolbar back button finishes at once.
                onBackPressed();
                break;
            case R.id.video_play_button:
                // Each tap reports a click and a video click, each with its own random id, then
                // plays at the image view's current measured size.
                AdvertisementUtil.reportClickEvent(mAdCard, true, UUID.randomUUID().toString());
                AdvertisementUtil.reportVideoClickEvent(mAdCard, UUID.randomUUID().toString());
                // Uses the three-argument factory, unlike the layout-time setup in initData, which
                // passes an extra true.
                IVideoData videoData = VideoDataFactory.createAdVideoData(mAdCard, IVideoData.VideoType.AD_CONTENT, false);
                videoData.setOriginClick(false);
                mVideoManager.playVideo(this, mVideoImageView, mVideoPlayButton, mVideoImageView.getMeasuredWidth(),
                        mVideoImageView.getMeasuredHeight(), videoData);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start time resets on every resume, so each visible stretch is timed on its own.
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        long pageEndTime = System.currentTimeMillis();
        long pageStayTime = pageEndTime - pageStartTime;
        // Stays of 500 ms or less are not reported. For example, a pause 400 ms after resume sends
        // nothing, while a pause after 1200 ms reports 1200.
        if (pageStayTime > 500L && mAdCard != null) {
            AdvertisementUtil.reportLandingPageStayEvent(mAdCard, pageEndTime, mAdCard.getClickUrl(), pageStayTime);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen and stays on the page; the next back
        // finishes it.
        if (mVideoManager.isFullScreen()) {
            mVideoManager.disableFullScreen();
            return;
        }
        goBack();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void goBack() {
        finish();
    }

    @Override
    public void onMoreClicked(View v) {
        // Sharing needs a card whose getShowShare() equals 1. Otherwise a refresh-only share sheet
        // is shown, and any command it reports goes to onRefresh, whatever its value.
        if (canShare()) {
            onShare(v);
        } else {
            ShareFragment shareFragment = ShareFragment.newInstance(
                    new ShareFragment.ArgumentBuilder()
                            .scenario(ShareFragment.SCENARIO_WEB_VIEW_REFRESH_ONLY));
            shareFragment.show(getSupportFragmentManager(), null);
            shareFragment.setItemProcessor(new ShareFragment.Host() {
                @Override
                public void doCommand(final int command) {
                    onRefresh(v);
                }
            });
        }
    }

    protected boolean canShare() {
        return mAdCard != null && mAdCard.getShowShare() == 1;
    }

    public void onShare(View v) {
        // With a card present, the web view fragment handles sharing: it fetches the share image
        // and then handles the share click.
        if (mAdCard != null) {
            mWebViewFragment.downloadAdShareImage();
            mWebViewFragment.onAdShareClick();
        } else if (mAdCard != null && mAdCard.isRealContent()) {
            onShareClicked(null, mAdCard);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Only the card is saved; cid and the night mode flag are not.
            outState.putSerializable("ad_card", mAdCard);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        // Both bar hooks return false; the status and navigation bars are instead handled through
        // NotchTools in onCreate, onWindowFocusChanged and onSetNotchStatus.
        return false;
    }

    @Override
    protected boolean setStatusBarTransparentBaseOnBaseActivity() {
        return false;
    }
}
