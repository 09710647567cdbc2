/*
 * Shows a vertical feed of video cards in which one card at a time plays in a shared floating
 * player attached to the list. The intent's data-source extra chooses which injection module
 * builds the presenter. The presenter then supplies cards, title, channel and page type, and
 * pushes list data back through updateData and playVideo. Scrolling tracks the active card in
 * lastShowed and sets a changed flag; playback starts when scrolling goes idle or when a
 * handler-driven step scroll finishes. A completed video can auto-advance to the next card, and
 * resume/pause open and close the exposure and click reporting around the screen's visible
 * lifetime.
 */
package com.wellatro.news.ui.content.video;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.VideoDataFactory;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.event.ui.ShowShortVideoAnimationEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.XyVodExperiment;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.Animate.ShareTransitionManager;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.content.video.holder.VideoImmerseHolder;
import com.wellatro.news.ui.content.video.holder.VideoNormalHolder;
import com.wellatro.news.ui.content.video.inject.VideoImmerseChannelModule;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.RunningTaskUtil;
import com.wellatro.news.util.VideoEventReportUtil;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.video.VideoManager;
import com.wellatro.video.VideoPlayerListenerBridge;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.FloatView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the contract view the injected presenter calls back into, as the click handler for the
 * back, subscribe and share buttons, and as the target of timed exposure reports.
 */
public class VideoImmerseActivity extends HipuBaseAppCompatActivity implements VideoImmerseContract.View, View.OnClickListener, CardExposeReporter.IRxOnTimeReport {

    /**
     * Preference keys marking that each hint view has already appeared once; they are read through
     * getPreferences, which is scoped to this activity.
     */
    private static final String INDICATE_COMMENT = "indicate_comment";

    private static final String INDICATE_SCROLL = "indicate_scroll";

    /**
     * Milliseconds between two handler scroll steps; scrollToTop also uses it as the numerator
     * when it derives the step size.
     */
    private static final float SCROLL_ANIMATION_DELAY = 10f;

    private static final long COMMENT_DURATION = 1000L;//评论提示显示时长1000ms

    /**
     * Used twice: the scroll hint appears once 3000 ms or less of playback remain, and it is then
     * faded out 3000 ms after it was shown.
     */
    private static final long SCROLL_DURATION = 3000L;//滑动提示显示时长3000ms

    private static final long SCROLL_NEXT_DURATION = 500L;//滚动到顶部的时长500ms

    private static final String VIDEO_IMMERSE_LOG = "immersiveVideo";
    private static final String TAG = "VideoImmerseActivity";

    /**
     * Assigned during injectActivity before any other onCreate step reads it; setPresenter can
     * replace it later.
     */
    @Inject
    public VideoImmerseContract.Presenter mPresenter;
    private FloatView mVideoView;
    private YdProgressButton mBookChannel;

    private NewsRecyclerViewV2 mRecyclerView;
    private VideoImmerseAdapter mAdapter;
    private AutoPlayLinearLayoutManager mLayoutManager;

    /**
     * Stays true until the first layout that has children, so onLayoutCompleted starts first
     * playback only once.
     */
    private boolean init = true;


    private final boolean isFirstPlay = true;
    private IVideoPresenter mVideoPresenter;

    private ImageView mBack;
    private TextView mTitle;
    private View mToolbar;

    /**
     * Created in initView on the main thread, so its messages run on the main looper; onPause and
     * the scroll code expect it to exist already.
     */
    private VideoImmerseHandler handler;
    private TextView mIndicatorComment;
    private RelativeLayout mIndicatorScroll;
    private boolean isAlive;
    /**
     * Tag returned by the shared-element enter animation; when it is still empty after
     * handleTransAnimation, first playback is scheduled directly instead of from the animation's
     * end callback.
     */
    private String transTag;

    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the view's top y in screen pixels,
     * which is negative once the view's top has moved above the screen.
     */
    private final int[] location = new int[2];

    @Override
    public boolean isAlive() {
        return isAlive;
    }

    /**
     * Adapter position of the card currently treated as active; changed is set when that position
     * moves or a handler scroll ends, and playLastShowed clears it, so each change leads to at
     * most one play attempt.
     */
    private int lastShowed;
    boolean changed;

    private int mType = 0;
    private int immerSrcType = 0;
    private ImageView mShareBtn;
    /**
     * Filled as a side effect of getOnlineActionSrc from the intent's push_meta extra and then
     * passed to the exposure reporter.
     */
    private PushMeta mPushMeta;
    private String channelFromId;

    /**
     * Set when a video completes and cleared by any touch in dispatchTouchEvent; playImmerseVideo
     * records it as the card's play method.
     */
    private boolean isAutoSwitch = false;


    /**
     * Builds the intent without starting it; both card lists go through the static
     * VideoImmerseDataCache instead of intent extras, and the data source is fixed at 1.
     */
    public static Intent createIntent(Context context, ArrayList<Card> coverList,
                                      ArrayList<Card> fullList, int playPosition, String channelName, String fromId, int pageType) {
        Intent intent = new Intent(context, VideoImmerseActivity.class);
        VideoImmerseDataCache.cacheFullList(fullList);
        VideoImmerseDataCache.cacheCoverList(coverList);
        intent.putExtra("immerse_play_card_position", playPosition);
        intent.putExtra("immerse_data_source", 1);
        intent.putExtra("immerse_title", channelName);
        intent.putExtra("from_id", fromId);
        intent.putExtra("immerse_from_type", pageType);
        return intent;
    }

    /**
     * @param activity        从哪一个Activity进入沉浸活动页
     * @param channel         要进入的沉浸页所属频道
     * @param immerseSrcType  沉浸页数据类型
     * @param fromHot         是否从热点排行打开
     * @param card            沉浸页打开的视频卡片
     * @param immerseFromType 从什么地方进入了沉浸态
     */
    public static void launchDefaultConfigActivity(@NonNull Activity activity, @NonNull Channel channel,
                                                   @ImmerseSourceType int immerseSrcType, boolean fromHot, Card card,
                                                   @ImmerseFromType int immerseFromType) {
        // A missing card becomes an empty Card so the impId and log_meta reads below have an
        // object to read from.
        if (card == null) {
            card = new Card();
        }
        Intent intent = new Intent(activity, VideoImmerseActivity.class);
        intent.putExtra("card", card);
        intent.putExtra("video_live", true);
        intent.putExtra("scroll_to_comment", false);
        intent.putExtra("immerse_title", channel.name);
        intent.putExtra("from_id", channel.fromId);
        intent.putExtra("pageType", Card.PageType.Video);
        intent.putExtra("source_type", 1);
        intent.putExtra("immerse_data_source", immerseSrcType);
        intent.putExtra("impid", card.impId);
        intent.putExtra("logmeta", card.log_meta);
        intent.putExtra("fromhot", fromHot);
        intent.putExtra("immerse_from_type", immerseFromType);
        activity.startActivity(intent);
        // Slides in from the right; onBack pairs this with slide_out_right on exit.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: injection must run first because the lifecycle observer and every
        // init step use mPresenter; initView creates the recycler view and handler that
        // initPresenter and initVideo need; updateButton then reads the presenter's type and
        // channel.
        super.onCreate(savedInstanceState);
        injectActivity();
        getLifecycle().addObserver(mPresenter);
        setContentView(R.layout.activity_video_immerse);
        initView();
        initPresenter();
        initVideo();
        updateButton();
        initStayElement();
    }

    /**
     * Reads the data source extra; the value 2 selects the channel injection module and any other
     * value selects the default module, and both inject mPresenter into this activity.
     */
    private void injectActivity() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("immerse_data_source", 0);
        channelFromId = intent.getStringExtra("from_id");
        immerSrcType = intent.getIntExtra("immerse_data_source", 0);
        if (mType == 2) {
            VideoImmerseChannelModule videoImmerseModule = new VideoImmerseChannelModule(this, intent);
            RefreshComponentManager.getInstance().plusVideoImmerseChannelComponent(videoImmerseModule).inject(this);
        } else {
            VideoImmerseModule videoImmerseModule = new VideoImmerseModule(this, intent);
            RefreshComponentManager.getInstance().plusVideoImmerseComponent(videoImmerseModule).inject(this);
        }
    }

    @Override
    public int getPageEnumId() {
        return 87;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAlive = true;
        VideoManager.getInstance().onActivityResume(this);

        if (mPresenter == null) {
            return;
        }
        mPresenter.updateData();


        // The exposure reporter is created on each resume and destroyed in onPause, so page info
        // is set again every time the screen returns.
        CardExposeReporter.getInstance().create(this, this);
        CardExposeReporter.getInstance().setPageInfo(TAG, getOnlineActionSrc(), getOnlinePage(),
                CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, null, channelFromId, mPushMeta);

        CardClickReporter.getInstance().pushSingleTaskPageStack(2);

    }

    @Override
    protected void onPause() {
        super.onPause();
        isAlive = false;
        VideoManager.getInstance().onActivityPause(this);
        handler.removeMessages(VideoImmerseHandler.HIDE);
        hideIndicates();
        // When finishing, the player is torn down now instead of waiting for onDestroy; the
        // exposure data is flushed before the reporter is destroyed below.
        if (isFinishing()) {
            VideoManager.getInstance().onActivityDestroy(this);
        }
        sendCardViewInfo();
        CardExposeReporter.getInstance().destroy(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.reportRelatedVideos();
    }


    /**
     * Posts ShowShortVideoAnimationEvent for subscribers elsewhere before the base class tears the
     * activity down.
     */
    @Override
    protected void onDestroy() {
        VideoManager.getInstance().onActivityDestroy(this);
        EventBus.getDefault().post(new ShowShortVideoAnimationEvent());
        super.onDestroy();
    }


    /**
     * Wires the list and its listeners, binds the floating player to the list, and looks up the
     * toolbar views; goImmerse runs last because it restyles those views.
     */
    private void initView() {
        mRecyclerView = findViewById(R.id.videoListView);
        mLayoutManager = new AutoPlayLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new VideoImmerseOnScrollListener());
        mRecyclerView.addOnChildAttachStateChangeListener(new VideoImmerseOnChildAttachStateChangeListener());

        mVideoView = findViewById(R.id.videoView);
        mVideoView.attachToRecyclerView(mRecyclerView);

        mIndicatorComment = findViewById(R.id.indicator_comment);
        mIndicatorScroll = findViewById(R.id.indicator);


        mTitle = findViewById(R.id.immerse_title);

        mBookChannel = findViewById(R.id.immerseBook);
        mBookChannel.setOnClickListener(this);

        mShareBtn = findViewById(R.id.share);
        mShareBtn.setOnClickListener(this);

        mBack = findViewById(R.id.immerseBack);
        mBack.setOnClickListener(this);

        mToolbar = findViewById(R.id.immerse_toolbar);

        // Clearing the support action bar leaves the layout's own immerse_toolbar as the only
        // toolbar.
        setSupportActionBar(null);

        handler = new VideoImmerseHandler(this);

        goImmerse();
    }

    @Override
    public void goImmerse() {
        if (isBlackBackground()) {
            //turn toolbar and background Immersive
            Window window = getWindow();
            //设置状态栏大小并且全局可绘制
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setStatusBarColor(Color.TRANSPARENT);//透明状态栏
                window.setNavigationBarColor(Color.TRANSPARENT);//设置导航栏透明
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            SystemBarUtils.setStatusBarTextColorWhite(this);

            ConstraintLayout rootContainer = findViewById(R.id.immerseRootContainer);
            rootContainer.setBackgroundColor(getResources().getColor(R.color.black_000000));
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
            mBack.setImageDrawable(getResources().getDrawable(R.drawable.article_video_back));
            mShareBtn.setImageDrawable((getResources().getDrawable(R.drawable.article_share2_white)));
            mBookChannel.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);

        } else {
            mTitle.setText(mPresenter.getTitle());
        }

        // The toolbar grows by the status bar height and gets the same top padding, so its buttons
        // sit below the bar; for example, a 48 dp toolbar with a 72 px status bar becomes 72 px
        // taller, with its content starting 72 px down.
        if (isBlackBackground() || SystemBarUtils.supportTranslucentStatusBar()) {
            //reset the toolbar height and padding for the status bar
            int statusBarHeight = SystemBarUtils.getStatusBarHeight();
            ConstraintLayout.LayoutParams toolBarlayoutParams = (ConstraintLayout.LayoutParams) mToolbar.getLayoutParams();
            toolBarlayoutParams.height += statusBarHeight;
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
            mToolbar.setLayoutParams(toolBarlayoutParams);
        }
    }

    /**
     * Type 0 means the black immersive style; both goImmerse and onNightModeChanged rely on this
     * test.
     */
    private boolean isBlackBackground() {
        return mPresenter.getType() == 0;

    }

    private void updateTitle() {
        mTitle.setText(mPresenter.getTitle());
    }

    /**
     * Shows or hides the share button, then sets the subscribe button's right margin to 15 dp when
     * share is visible and 12 dp when it is not.
     */
    private void updateShareIcon() {
        if (mShareBtn == null) {
            return;
        }
        boolean isShowShareButton = showShareIcon();
        mShareBtn.setVisibility(isShowShareButton ? View.VISIBLE : View.GONE);

        if (mBookChannel == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBookChannel.getLayoutParams();
        int rightMarginDp = isShowShareButton ? 15 : 12; // 若分享按钮显示，则其间距为15，若分享按钮隐藏，则其间距为12
        int rightMarginPx = DensityUtil.dp2px(rightMarginDp);
        lp.setMargins(lp.leftMargin, lp.topMargin, rightMarginPx, lp.bottomMargin);
        mBookChannel.setLayoutParams(lp);
    }

    /**
     * 是否显示分享按钮
     */
    private boolean showShareIcon() {
        // Share shows only when the prepared channel has a non-empty id, a non-empty name and
        // canShare returns true.
        Channel channel = prepareShareChannel();
        return !TextUtils.isEmpty(channel.id) && !TextUtils.isEmpty(channel.name) && channel.canShare();
    }

    /**
     * Writes the current title into the Channel returned by getChannel and, when its id is empty,
     * copies fromId into id, so later share checks see those values.
     */
    private Channel prepareShareChannel() {
        Channel sharedChannel = mPresenter.getChannel();
        sharedChannel.name = mPresenter.getTitle();
        if (TextUtils.isEmpty(sharedChannel.id)) {
            sharedChannel.id = sharedChannel.fromId;
        }
        return sharedChannel;
    }

    private void initPresenter() {
        // The adapter starts with an empty list; create runs before it is built and initialize
        // runs after it is attached, so data that arrives later through updateData replaces the
        // list.
        Intent intent = getIntent();
        if (intent != null) {
            mPresenter.create();
            List<Object> list = new ArrayList<>();
            mAdapter = new VideoImmerseAdapter(list, this, mPresenter,
                    RefreshData.emptyData(TAG));

            mAdapter.setNewsListView(mRecyclerView);
            mRecyclerView.setAdapter(mAdapter);

            mPresenter.initialize();
        }
    }

    private void updateButton() {
        updateShareIcon();
        setButtonButton();
    }

    /**
     * Only types 1 and 2 can show the subscribe button; it is also hidden when the channel has no
     * fromId or cannot be subscribed. Otherwise its selected state follows the booked status, and
     * a ChannelBookedEvent carrying that state is posted on every call.
     */
    private void setButtonButton() {
        if (mPresenter.getType() == 2 || mPresenter.getType() == 1) {
            mBookChannel.setVisibility(View.VISIBLE);
        } else {
            mBookChannel.setVisibility(View.GONE);
            return;
        }
        Channel channel = mPresenter.getChannel();
        if (TextUtils.isEmpty(channel.fromId) || !channel.canSubscribe()) {
            mBookChannel.setVisibility(View.GONE);
        } else {
            if (GroupDataManager.getInstance().isChannelBooked(channel)) {
                mBookChannel.setSelected(true);
                EventBus.getDefault().post(new ChannelBookedEvent(channel.fromId, channel.name, true));
            } else {
                mBookChannel.setSelected(false);
                EventBus.getDefault().post(new ChannelBookedEvent(channel.fromId, channel.name, false));
            }
        }
    }

    private void initVideo() {
        // Builds the immersive video presenter with a report listener for this page and registers
        // it, together with the floating view, with VideoManager; the views added as top views are
        // the toolbar, the base toolbar container, the share button when visible, and the
        // subscribe button for type 2.
        VideoPresenterFactory.VideoPresenterEntity entity = VideoPresenterFactory.createVideoPresenter(
                VideoPresenterFactory.VIDEO_TYPE.IMMERSE,
                VideoEventReportUtil.generateVideoReportListener(getPageEnumId(), 8),
                VideoUtil.generateGlobalVideoPlayerListener());
        mVideoPresenter = entity.videoPresenter;
        VideoUtil.setGetConvertedVideoUrlListener(this, mVideoPresenter);
        VideoManager.getInstance().onActivityCreate(this, mVideoView, entity);

        VideoManager.getInstance().addActivityTopView(this, mToolbar);
        // Type 2 also reports the push notification click once during setup.
        if (mPresenter.getType() == 2) {
            VideoManager.getInstance().addActivityTopView(this, mBookChannel);
            if (mPresenter != null) {
                mPresenter.reportClickPushNotification(getPageEnumId());
            }
        }
        VideoManager.getInstance().addActivityTopView(this, getBaseToolbarContainer());
        if (showShareIcon()) {
            VideoManager.getInstance().addActivityTopView(this, mShareBtn);
        }

        // 设置继续播放逻辑
        mVideoPresenter.setVideoPlayerListener(new VideoPlayerListenerBridge() {
            @Override
            public void onVideoPlay(IVideoData videoData) {
                if (mPresenter != null) {
                    mPresenter.reportReadPushDoc(videoData, getPageEnumId()); // 上报推送卡片已读
                }
            }

            @Override
            public void onProgress(Context context, IVideoData data, long playTime, long duration) {
                // Example: with duration 60000 ms and playTime 57500 ms, 2500 is within 3000, so
                // the scroll hint is requested; showScrollIndicator still shows it only once
                // overall.
                if ((duration - playTime) <= SCROLL_DURATION) {
                    showScrollIndicator();
                }
            }

            @Override
            public void onVideoComplete(IVideoData videoData) {
                // Marks the next switch as automatic, frees the player, and in continuous mode
                // moves to the next card 200 ms later, allowing scrollToNext up to five retries.
                isAutoSwitch = true;
                VideoManager.getInstance().hideAndReleaseVideoView();

                mPresenter.reportRelatedVideos();

                //连播
                if (VideoManager.getInstance().isContinuous()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToNext(5);
                        }
                    }, 200);
                }
            }

            @Override
            public void onVideoRelease(IVideoData videoData) {
                super.onVideoRelease(videoData);
                mPresenter.reportRelatedVideos();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                mPresenter.reportRelatedVideos();
            }
        });
    }

    /**
     * Runs the shared-element enter animation only when the first-play row is a
     * VideoImmerseHolder. The row stays invisible during the animation; the end callback recycles
     * the tag, shows the row and starts first playback. A non-empty transTag tells
     * onLayoutCompleted not to start playback itself.
     */
    private void handleTransAnimation() {
        final View view = mLayoutManager.findViewByPosition(mLayoutManager.firstPlayPosition);
        if (view == null) {
            return;
        }
        if (mRecyclerView.getChildViewHolder(view) instanceof VideoImmerseHolder) {
            VideoImmerseHolder holder = (VideoImmerseHolder) mRecyclerView.getChildViewHolder(view);
            transTag = ShareTransitionManager.getInstance().doEnterAnimation(holder.mVideoImage, getIntent(), new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.INVISIBLE);
                }
            }, new Runnable() {
                @Override
                public void run() {

                    ShareTransitionManager.getInstance().recycle(transTag);
                    view.setVisibility(View.VISIBLE);
                    doFirstPlay(mLayoutManager.firstPlayPosition);
                }
            });
        }
    }

    /**
     * Returns 7 when a push meta is present and 4 otherwise.
     */
    private int getActionSrc(PushMeta pushMeta) {
        int actionSrc = 4;
        if (pushMeta != null) {
            actionSrc = 7;
        }
        return actionSrc;
    }

    protected int getOnlineActionSrc() {
        // Refreshes mPushMeta from the intent on every call; any failure in reading or casting the
        // extra falls back to 4.
        try {
            mPushMeta = (PushMeta) getIntent().getSerializableExtra("push_meta");
            return getActionSrc(mPushMeta);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            return 4;
        }
    }

    /**
     * Type 2 data sources report page 7; all others report 2.
     */
    protected int getOnlinePage() {
        if (mType == 2) {
            return 7;
        }
        return 2;
    }

    private void initStayElement() {
        // Fields stay empty strings when the intent has no card extra, as with intents from
        // createIntent, which put none.
        String impId = "";
        String itemId = "";
        String fromId = "";

        Card card = (Card) getIntent().getSerializableExtra("card");
        if (card != null) {
            impId = card.impId;
            itemId = card.id;
            fromId = card.channelFromId;
        }

        stayElement = StayReportElement.newBuilder(8)
                .cType("video_live")
                .pageId(itemId)
                .impId(impId)
                .fromId(fromId)
                .build();
    }

    @Override
    public void setPresenter(VideoImmerseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.immerseBack:
                onBack(view);
                break;
            case R.id.immerseBook:
                Channel channel = mPresenter.getChannel();
                if (!GroupDataManager.getInstance().isChannelBooked(channel)) {
                    // Creates the channel in the presenter's group at the insert position
                    // GroupDataManager picks. Result 0 reports event 301, refreshes the button and
                    // shows success; results above 699 show an API failure, 5 shows nothing, and
                    // any other result shows a generic failure.
                    GroupDataManager.getInstance().createChannel(mPresenter.getGroupId(), channel, VIDEO_IMMERSE_LOG,
                            GroupDataManager.getInstance().getChannelInsertPosition(mPresenter.getGroupId()), new GroupDataManager.OnChannelBookListener() {
                                @Override
                                public void onChannelBookResult(int result, Channel newChannel) {
                                    if (result == 0) {
                                        if (newChannel != null) {
                                            new Report.Builder(301).channelId(newChannel.id).channelFromId(newChannel.fromId).channelName(newChannel.name).
                                                    submit();
                                        }
                                        setButtonButton();
                                        CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.subscribe_success), true);
                                    } else {
                                        if (result > 699) {
                                            CustomizedToastUtil.showApiFailed(result);
                                        } else if (result != 5) {
                                            CustomizedToastUtil.showPrompt(R.string.create_channel_failed, false);
                                        }
                                    }
                                }
                            });
                } else {
                    // updateButton runs for every result; success also requires that the channel
                    // is no longer booked, and only then is event 304 reported, while failures use
                    // the same 699 and 5 rules as creation.
                    GroupDataManager.getInstance().deleteChannel(channel, new GroupDataManager.OnChannelDeleteListener() {
                        @Override
                        public void onChannelDelete(int result) {
                            updateButton();
                            if (result == 0 && !GroupDataManager.getInstance().isChannelBooked(mPresenter.getChannel())) {
                                new Report.Builder(304).channelId(mPresenter.getChannel().id).channelFromId(mPresenter.getChannel().fromId).channelName(mPresenter.getChannel().name).submit();
                                CustomizedToastUtil.showPrompt(R.string.delete_channel_success, true);
                            } else {
                                if (result > 699) {
                                    CustomizedToastUtil.showApiFailed(result);
                                } else if (result != 5) {
                                    CustomizedToastUtil.showPrompt(R.string.delete_channel_failed, false);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.share: {
                shareBasedOnChannel();
                break;
            }
        }
    }

    private void shareBasedOnChannel() {
        // Applies the same id and name checks as showShareIcon, without canShare, before opening
        // the share sheet for the channel.
        if (mPresenter == null) {
            return;
        }
        Channel sharedChannel = prepareShareChannel();
        if (sharedChannel == null || TextUtils.isEmpty(sharedChannel.id)) {
            return;
        }
        if (TextUtils.isEmpty(sharedChannel.name)) {
            return;
        }
        ChannelShareDataAdapter adapter = new ChannelShareDataAdapter(sharedChannel);
        adapter.setFromPush(isPush());
        ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                .shareDataAdapter(adapter)
                .cardType(0)
                .actionSrc("PageVideoImmersed")
        ).show(getSupportFragmentManager(), null);
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected void onNightModeChanged(boolean newState) {
        super.onNightModeChanged(newState);
        if (isBlackBackground()) {
            SystemBarUtils.setStatusBarTextColorWhite(this);
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Only these two holder types carry a playable video image; other rows, such as the label
     * TextView, are skipped.
     */
    private boolean isVideoCardHolder(RecyclerView.ViewHolder holder) {
        return holder instanceof VideoImmerseHolder || holder instanceof VideoNormalHolder;
    }

    @Override
    public void showIndicates() {
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        boolean hasShowed = pref.getBoolean(INDICATE_COMMENT, false);
        if (hasShowed) {
            return;
        }
        pref.edit().putBoolean(INDICATE_COMMENT, true).apply();
        mIndicatorComment = findViewById(R.id.indicator_comment);
        RecyclerView.ViewHolder holder = null;
        int index = 0;
        int count = mLayoutManager.getChildCount();
        View videoView = null;
        if ((videoView = mLayoutManager.getChildAt(index)) == null) {
            return;
        }
        holder = mRecyclerView.getChildViewHolder(videoView);
        // Walks the laid-out children from index 0 until a video holder is found; a null child
        // leaves holder and videoView at the last non-null child while index keeps advancing to
        // count.
        while (index < count) {
            if (isVideoCardHolder(holder)) {
                break;
            } else {
                if ((videoView = mLayoutManager.getChildAt(++index)) != null) {
                    holder = mRecyclerView.getChildViewHolder(videoView);
                }
            }
        }
        if (!isVideoCardHolder(holder)) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIndicatorComment.getLayoutParams();
        // Places the hint 14 dp above the video row's bottom edge, and at six tenths of its width
        // using integer division; for example, a width of 1080 gives 108 * 6 = 648 px.
        layoutParams.topMargin = videoView.getBottom() - DensityUtil.dp2px(14);
        layoutParams.leftMargin = videoView.getWidth() / 10 * 6;//comment center tune
        mIndicatorComment.setLayoutParams(layoutParams);

        // Fades the hint in at once and queues a fade-out after 1000 ms; onPause cancels the
        // pending fade-out.
        Message msg = handler.obtainMessage(VideoImmerseHandler.SHOW);
        msg.obj = mIndicatorComment;
        handler.sendMessage(msg);

        msg = handler.obtainMessage(VideoImmerseHandler.HIDE);
        msg.obj = mIndicatorComment;
        handler.sendMessageDelayed(msg, COMMENT_DURATION);
    }

    private void showScrollIndicator() {
        // The same one-time pattern as the comment hint, with the scroll hint staying for 3000 ms.
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        boolean hasShowed = pref.getBoolean(INDICATE_SCROLL, false);
        if (hasShowed) {
            return;
        }
        pref.edit().putBoolean(INDICATE_SCROLL, true).apply();

        Message msg = handler.obtainMessage(VideoImmerseHandler.SHOW);
        msg.obj = mIndicatorScroll;
        handler.sendMessage(msg);

        msg = handler.obtainMessage(VideoImmerseHandler.HIDE);
        msg.obj = mIndicatorScroll;
        handler.sendMessageDelayed(msg, SCROLL_DURATION);
    }

    private void hideIndicates() {
        if (mIndicatorScroll.getVisibility() == View.VISIBLE) {
            mIndicatorScroll.setVisibility(View.GONE);
        }
        if (mIndicatorComment.getVisibility() == View.VISIBLE) {
            mIndicatorComment.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the activity only weakly and drops every message once the activity is gone or paused.
     * It drives hint fades and the stepwise scroll, which ends in PLAY.
     */
    private static class VideoImmerseHandler extends Handler {
        static final int SHOW = 0;
        static final int HIDE = 1;
        static final int SCROLL = 2;
        static final int PLAY = 3;
        private static final int ANIMATE_DURATION = 200;

        private final WeakReference<VideoImmerseActivity> weakReference;

        /**
         * Scroll offset after the previous step; -1 means no step has run yet, and PLAY resets it.
         */
        private int lastVerticalOffset = -1;

        VideoImmerseHandler(VideoImmerseActivity activity) {
            super();
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            VideoImmerseActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            if (!activity.isAlive()) {
                return;
            }
            View view = (View) msg.obj;

            switch (msg.what) {
                case SHOW:
                    AnimationUtil.doFadeInAnimation(view);
                    break;

                case HIDE:
                    AnimationUtil.doFadeOutAnimation(view);
                    break;

                case SCROLL:

                    // arg1 is the signed step and arg2 the signed distance still to go. Example:
                    // arg2 25 and step 12 scroll 12 and leave 13; then 12, leaving 1; then the
                    // step is clipped to 1 and leaves 0, and the next message plays.
                    int dy = msg.arg1;

                    // A zero step happens when the whole distance is under 50 px, because
                    // scrollToTop divides by 50 with integers; for example, 40 * 10 / 500 is 0, so
                    // playback starts without scrolling.
                    if (dy == 0) {
                        sendEmptyMessage(PLAY);
                        return;
                    }

                    int rest = msg.arg2 - dy;//剩余距离
                    int next = dy;//下一次滚动的距离

                    // Nothing remains in the step's direction, so scrolling stops and the current
                    // card plays.
                    if (dy > 0 && msg.arg2 <= 0) {//立刻执行
                        sendEmptyMessage(PLAY);
                        return;
                    }
                    if (dy < 0 && msg.arg2 >= 0) {
                        sendEmptyMessage(PLAY);
                        return;
                    }

                    // Once a step would carry past the target, only the remaining distance is
                    // scrolled, so the final move lands on the target rather than stepping past it.
                    if ((dy > 0 && rest < 0) || (dy < 0 && rest > 0)) {
                        dy = msg.arg2;
                        rest = 0;
                    }

                    activity.mRecyclerView.scrollBy(0, dy);

                    // An unchanged offset after scrollBy means the list could not move, for
                    // example at its end, so the loop stops instead of queuing steps forever.
                    if (activity.mRecyclerView.computeVerticalScrollOffset() == lastVerticalOffset) {
                        sendEmptyMessage(PLAY);
                        return;
                    }

                    lastVerticalOffset = activity.mRecyclerView.computeVerticalScrollOffset();

                    // The next step keeps the original step size, not the clipped one, and runs
                    // after the fixed delay, so each pair of messages is the same time apart.
                    Message message = obtainMessage(SCROLL);

                    message.arg1 = next;
                    message.arg2 = rest;
                    sendMessageDelayed(message, (long) SCROLL_ANIMATION_DELAY);

                    break;
                case PLAY:
                    // Forcing changed makes playLastShowed act even when lastShowed did not move,
                    // and false skips the wifi check because this scroll was started by code.
                    lastVerticalOffset = -1;
                    activity.changed = true;
                    activity.playLastShowed(false);
                    break;
            }
        }
    }


    /**
     * An inner class so it can read the activity's init, transTag and playback methods;
     * playVideo(int, card) writes firstPlayPosition.
     */
    private class AutoPlayLinearLayoutManager extends LinearLayoutManager {

        private final Context mContext;
        int firstPlayPosition;

        AutoPlayLinearLayoutManager(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            if (init) {
                if (getChildCount() <= 0) {
                    return;
                }
                handleTransAnimation();
                if (TextUtils.isEmpty(transTag)) {
                    ThreadUtils.postDelayed2UI(mContext, new Runnable() {
                        @Override
                        public void run() {
                            doFirstPlay(firstPlayPosition);
                            reportCardsInNewsList(true);
                        }
                    }, 200);
                }
                init = false;
            }
        }
    }

    private class VideoImmerseOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Idle plays the active card only on wifi and reports exposure; a drag cancels any
            // handler scroll still in progress so the finger wins.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    playLastShowed(true);
                    reportCardsInNewsList(false);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    handler.removeMessages(VideoImmerseHandler.SCROLL);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (VideoManager.getInstance().isFullScreen()) {
                return;
            }
            if (mLayoutManager.getChildCount() <= 0) {
                return;
            }

            int first = mLayoutManager.findFirstVisibleItemPosition();
            int last = mLayoutManager.findLastVisibleItemPosition();
            // The default is the middle visible position; for example, first 3 and last 5 give 4.
            int position = (first + last) / 2;

            // With the first item fully visible, position 0 is used, or 1 when the first child is
            // a TextView label.
            if (mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                position = 0;

                if (recyclerView.getChildAt(0) instanceof TextView) {
                    //label
                    position++;
                }
            } else if (mPresenter.getDataList() != null &&
                    mLayoutManager.findLastCompletelyVisibleItemPosition() >= mPresenter.getDataList().size() - 1) {
                position = mLayoutManager.findLastCompletelyVisibleItemPosition() - 1;
            } else if (lastShowed == 0 && position != lastShowed && mLayoutManager.findViewByPosition(0) != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(mLayoutManager.findViewByPosition(0));

                if (holder instanceof VideoImmerseHolder) {
                    View view = ((VideoImmerseHolder) holder).mVideoImage;
                    view.getLocationOnScreen(location);
                    position = location[1] < 0 ? lastShowed + 1 : lastShowed;
                } else if (holder instanceof VideoNormalHolder) {
                    View view = ((VideoNormalHolder) holder).mVideoImage;
                    view.getLocationOnScreen(location);
                    position = location[1] < 0 ? lastShowed + 1 : lastShowed;
                }
            }

            // Moves on by one when the chosen row's top is more than half its height above the
            // screen; for example, a height of 800 and a y of -450 is below -400, so the next row
            // is used.
            View view = mLayoutManager.findViewByPosition(position);
            if (view != null) {
                view.getLocationOnScreen(location);
                position = location[1] < -view.getHeight() / 2 ? position + 1 : position;
            }
            // Switching frees the player and swaps the active styling; playback waits until the
            // scroll settles or a handler PLAY arrives.
            if (position != lastShowed) {
                VideoManager.getInstance().hideAndReleaseVideoView();
                activeItem(lastShowed, false);
                activeItem(position, true);
                lastShowed = position;
                changed = true;
            }
        }

        /**
         * Rows that are not laid out or are not immerse holders are left unchanged.
         */
        private void activeItem(int position, boolean active) {
            View view = mLayoutManager.findViewByPosition(position);
            if (view == null) {
                return;
            }

            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
            if (holder instanceof VideoImmerseHolder) {
                ((VideoImmerseHolder) holder).active(active);
            }
        }
    }

    private class VideoImmerseOnChildAttachStateChangeListener implements RecyclerView.OnChildAttachStateChangeListener {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Tells the presenter the adapter position of each row as it attaches, so it can fill
            // in that row's related-video view.
            mPresenter.updateRelatedVideoView(mRecyclerView.getChildViewHolder(view).getAdapterPosition());
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    }

    @Override
    public void playVideo(int position, VideoLiveCard cardAt) {
        if (mLayoutManager != null) {
            if (position > 0) {
                mLayoutManager.scrollToPositionWithOffset(position, DensityUtil.dp2pxUsingDimenId(R.dimen.toolbar_height) + SystemBarUtils.getStatusBarHeight());
            }
            mLayoutManager.firstPlayPosition = position;
            if (position >= 0 && mLayoutManager.findViewByPosition(position) != null) {
                playVideo(mLayoutManager.findViewByPosition(position), cardAt, true);
            }
        }
    }


    /**
     * Builds immersive video data, whose last flag is the negation of the experiment switch, saves
     * reading history, records the play method, and moves the player onto the holder's image at
     * its measured size. An embedded card reports type 0, and a youku provider reports type 1;
     * both can fire for one card.
     */
    private void playImmerseVideo(VideoImmerseHolder holder, VideoLiveCard card) {
        if (holder == null) {
            return;
        }

        IVideoData videoData = VideoDataFactory.createVideoData(card, IVideoData.VideoType.IMMERSE, !ExperimentManager.getInstance().getExperiment(XyVodExperiment.class).xyvodSdkEnable());
        HipuDBUtil.saveReadingHistoryDoc(card);
        card.onlineReportData.playMethod = isAutoSwitch ? "auto_switch" : "manual_switch";
        VideoManager.getInstance().afterSwitchVideo(this, holder.mVideoImage, holder.mPlayButton, holder.mVideoImage.getMeasuredWidth(), holder.mVideoImage.getMeasuredHeight(), videoData);
        mPresenter.preCache(card);
        holder.showCover(true, 2000);
        boolean isEmbed = isEmbed(card);
        if (isEmbed) {
            mPresenter.reportVideoPlay(card.mSdkVideoId, 0);
        }
        if ("youku".equalsIgnoreCase(card.mSdkProvider)) {
            mPresenter.reportVideoPlay(card.mSdkVideoId, 1);
        }
        // While playing, showing the controller hides the cover and hiding the controller shows it
        // again, each with 2000 ms passed to showCover.
        mVideoPresenter.setToggleInfoListener(new IVideoPresenter.OnToggleInfoListener() {
            @Override
            public void onShow() {
                if (VideoManager.getInstance().isVideoPlaying())
                    holder.showCover(false, 2000);
            }

            @Override
            public void onHide() {
                if (VideoManager.getInstance().isVideoPlaying())
                    holder.showCover(true, 2000);
            }
        });

        ReportProxy.logEvent(this, "video_immerse_play");
    }

    /**
     * The same start sequence without the cover or play method; clearing the toggle listener stops
     * a listener left by an earlier immerse holder from acting on this one.
     */
    private void playNormalVideo(VideoNormalHolder holder, VideoLiveCard card) {
        if (holder == null) {
            return;
        }

        IVideoData videoData = VideoDataFactory.createVideoData(card, IVideoData.VideoType.IMMERSE, !ExperimentManager.getInstance().getExperiment(XyVodExperiment.class).xyvodSdkEnable());
        HipuDBUtil.saveReadingHistoryDoc(card);

        VideoManager.getInstance().afterSwitchVideo(this, holder.mVideoImage, holder.mPlayButton, holder.mVideoImage.getMeasuredWidth(), holder.mVideoImage.getMeasuredHeight(), videoData);
        mPresenter.preCache(card);
        boolean isEmbed = isEmbed(card);
        if (isEmbed) {
            mPresenter.reportVideoPlay(card.mSdkVideoId, 0);
        }
        if ("youku".equalsIgnoreCase(card.mSdkProvider)) {
            mPresenter.reportVideoPlay(card.mSdkVideoId, 1);
        }
        mVideoPresenter.setToggleInfoListener(null);
        ReportProxy.logEvent(this, "video_immerse_play");
    }

    @Override
    public void playVideo(View view, VideoLiveCard card, boolean scrollTop) {
        // Ignores missing views or cards and any call while paused; with scrollTop set, the card
        // is only scrolled into place, and playback follows when the handler scroll ends.
        if (view == null || mVideoView == null || card == null) {
            return;
        }
        if (!isAlive()) {
            return;
        }
        log(card.title);
        if (scrollTop) {
            scrollToTop(view);
            return;
        }

        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);

        if (holder instanceof VideoImmerseHolder) {
            playImmerseVideo((VideoImmerseHolder) holder, card);
        } else if (holder instanceof VideoNormalHolder) {
            playNormalVideo((VideoNormalHolder) holder, card);
        }
    }

    private boolean isScrolledToBottom() {
        // True only when the adapter's final item is fully visible; a missing adapter gives false.
        return mAdapter == null ? false : mLayoutManager != null && mLayoutManager.findLastCompletelyVisibleItemPosition() == mAdapter.getItemCount() - 1;
    }

    protected boolean isEmbed(Card card) {
        // Only special-size live cards count as embedded.
        return card instanceof VideoLiveCard && ((VideoLiveCard) card).isSpecialSize();
    }


    @Override
    public void showVideoController() {
        if (mVideoPresenter != null)
            mVideoPresenter.toggleControllerView();
    }

    @Override
    public void updateChannelInfo(FetchNewsListResponse.ChannelInfo info) {
        updateTitle();
        updateButton();
    }

    @Override
    public void updateData(List<Object> list) {
        if (list == null) {
            return;
        }
        int displayType = -1;
        for (Object item : list) {
            if (item instanceof VideoLiveCard) {
                VideoLiveCard cover = (VideoLiveCard) item;
                if (list.indexOf(item) == 0)
                    displayType = cover.displayType;
                else
                    cover.displayType = displayType;
            }
        }
        if (mAdapter == null)
            mAdapter = new VideoImmerseAdapter(list, this, mPresenter, RefreshData.emptyData(TAG));
        else mAdapter.setDataList(list);
    }

    @Override
    protected void onBack(View view) {
        super.onBack(view);
        if (VideoManager.getInstance().isFullScreen()) {
            VideoManager.getInstance().disableFullScreen();
            return;
        }
        if (RunningTaskUtil.getRunningTaskList(this) != null) {
            ActivityManager.RunningTaskInfo runningTaskInfo = RunningTaskUtil.getRunningTaskInfo(this);
            if (runningTaskInfo != null) {
                RunningTaskUtil.moveTaskToFront(this, runningTaskInfo);
            } else {
                NavibarHomeActivity.launchToGroup(this, null, null, false);
            }
        }
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same path, with a null view.
        this.onBack(null);
    }

    private void scrollToNext(int desc) {
        // When the next row is laid out, it is scrolled to the top smoothly. Otherwise the list
        // jumps by the height of the current row's bottom cover or info area to lay out more rows,
        // then retries with desc reduced; 5 allows six attempts in total.
        View nextView = mLayoutManager.findViewByPosition(lastShowed + 1);//下一个
        if (nextView != null) {
            //已看完打开下一个
            LogUtils.i(TAG, "nextView != null");
            scrollToTop(nextView);
            return;
        }
        LogUtils.i(TAG, "scrollToNext: " + desc);
        View current = mLayoutManager.findViewByPosition(lastShowed);
        if (current != null) {
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(current);
            if (holder instanceof VideoImmerseHolder) {
                VideoImmerseHolder videoHolder = (VideoImmerseHolder) mRecyclerView.getChildViewHolder(current);
                mRecyclerView.scrollBy(0, videoHolder.mBottomCover.getHeight());
            } else if (holder instanceof VideoNormalHolder) {
                VideoNormalHolder videoHolder = (VideoNormalHolder) mRecyclerView.getChildViewHolder(current);
                mRecyclerView.scrollBy(0, videoHolder.mVideoInfo.getHeight());
            }
            if (desc != 0) {
                scrollToNext(desc - 1);
            }
        }
    }

    private void scrollToTop(View view) {
        // Cancels any running step scroll so only one sequence runs. The distance is the row's
        // screen y minus 48 dp and the status bar; for example, 600 px gives a step of 600 * 10 /
        // 500 = 12 px, or about 50 steps 10 ms apart, close to 500 ms.
        handler.removeMessages(VideoImmerseHandler.SCROLL);
        int deltaTopBottom = DensityUtil.dp2px(48) + SystemBarUtils.getStatusBarHeight();
        view.getLocationOnScreen(location);
        int deltaY = location[1];
        deltaY -= deltaTopBottom;

        Message msg = handler.obtainMessage(VideoImmerseHandler.SCROLL);
        msg.arg2 = deltaY;
        msg.arg1 = (int) (msg.arg2 * SCROLL_ANIMATION_DELAY / SCROLL_NEXT_DURATION);//每次滚动的距离
        //所有相邻消息间隔相同时间
        handler.sendMessage(msg);
    }

    /**
     * A translucent black overlay added straight to the decor view; showMask removes any earlier
     * one first, so at most one exists.
     */
    private View mMask;

    public void showMask() {
        removeMask();
        mMask = new View(this);
        mMask.setBackgroundColor(0x5B000000);
        ((ViewGroup) getWindow().getDecorView()).addView(mMask);
    }

    public void removeMask() {
        if (mMask != null) {
            ((ViewManager) getWindow().getDecorView()).removeView(mMask);
            mMask = null;
        }
    }

    /**
     * @param needcheckWifi 是否需要网络环境为wifi 才能播放
     */
    public void playLastShowed(boolean needcheckWifi) {

        // changed is cleared before the wifi check, so on another network an idle scroll uses up
        // the change without playing; a later handler PLAY sets it again.
        if (!changed) {
            return;
        }
        View view = mLayoutManager.findViewByPosition(lastShowed);
        changed = false;

        if (needcheckWifi && !"wifi".equalsIgnoreCase(NetworkUtil.getNetworkType())) {
            return;
        }

        // Only VideoLiveCard entries play; a row that is not laid out gives a null view, which
        // playVideo ignores.
        if (mPresenter.getCardAt(lastShowed) instanceof VideoLiveCard) {
            playVideo(view, (VideoLiveCard) mPresenter.getCardAt(lastShowed), false);
        }
    }

    private void log(String msg) {
        // Stack frame 3 is the caller of the method that called log, for example whoever called
        // playVideo; the message is built only when logging is on.
        if (LogUtils.canLog()) {
            msg = TextUtils.isEmpty(msg) ? "" : (": " + msg);
            LogUtils.d(TAG, Thread.currentThread().getStackTrace()[3] + msg);
        }
    }

    private void doFirstPlay(int firstPlayPosition) {
        // Skips while the shared transition runs; that animation's end callback calls this again.
        // After playing, it tries the one-time comment hint.
        if (ShareTransitionManager.getInstance().isAnimating) {
            return;
        }
        if (isAlive() && firstPlayPosition >= 0 && mLayoutManager != null && mLayoutManager.findViewByPosition(firstPlayPosition) != null) {
            VideoLiveCard card = (VideoLiveCard) mPresenter.getCardAt(firstPlayPosition);
            playVideo(mLayoutManager.findViewByPosition(firstPlayPosition), card, false);
            showIndicates();
        }
    }


    private void doFirstPlay() {
        // Plays position 0 without checking that the row is laid out; playVideo ignores a null
        // view.
        if (isAlive()) {
            VideoLiveCard card = (VideoLiveCard) mPresenter.getCardAt(0);
            playVideo(mLayoutManager.findViewByPosition(0), card, false);
        }
    }

    @Override
    public void onTimeReport() {
        sendCardViewInfo();
    }

    private void sendCardViewInfo() {
        CardExposeReporter.getInstance().sendCardViewInfo(TAG, getOnlineActionSrc(), getOnlinePage(), null, channelFromId, mPushMeta);
    }

    private void reportCardsInNewsList(boolean alwaysReport) {
        // alwaysReport true, used on the first play, reports even when the reporter would
        // otherwise skip it.
        CardExposeReporter.getInstance().reportCardsInNewsList(this, TAG, "", mRecyclerView, mAdapter, 0, alwaysReport, false);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch marks the next video switch as manual before the event is dispatched.
        isAutoSwitch = false;
        return super.dispatchTouchEvent(ev);
    }
}
