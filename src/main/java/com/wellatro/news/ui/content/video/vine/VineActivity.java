/*
 * Runs a full-screen, page-at-a-time vertical feed of video and advertisement cards. A presenter
 * chosen from the intent's vine_type supplies card lists to a RecyclerView that PagerSnapHelper
 * snaps one page at a time. The inner layout manager starts the first video after layout,
 * sometimes behind an enter transition, and plays the settled page whenever scrolling goes idle.
 * playVideo picks the live or ad path, which binds one shared VideoManager and video presenter to
 * that page's view and makes the card current for comments, sharing and reports. The bottom
 * SeekBar moves between hidden, thin and thick styles around drags.
 */
package com.wellatro.news.ui.content.video.vine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.VideoDataFactory;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.event.channel.VideoCollectionDataEvent;
import com.wellatro.news.event.ui.ShowShortVideoAnimationEvent;
import com.wellatro.news.event.vine.VineSyncEnterPositionEvent;
import com.wellatro.news.event.vine.VineSynchronizePositionEvent;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.Animate.ShareTransitionManager;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.video.vine.advertisement.VineAdvertisementReport;
import com.wellatro.news.ui.content.video.vine.comment.FloatCommentController;
import com.wellatro.news.ui.content.video.vine.comment.VineCommentDetailHelper;
import com.wellatro.news.ui.content.video.vine.comment.VineOnReportExpandReplyListener;
import com.wellatro.news.ui.content.video.vine.holder.VineAdHolder112;
import com.wellatro.news.ui.content.video.vine.holder.VineErrorHolder;
import com.wellatro.news.ui.content.video.vine.holder.VineHolder;
import com.wellatro.news.ui.content.video.vine.holder.VineHotEventNoMoreViewHolder;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule;
import com.wellatro.news.ui.content.video.vine.inject.VineProfileModule;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule;
import com.wellatro.news.ui.content.video.vine.praise.FloatPraisePool;
import com.wellatro.news.ui.content.video.vine.praise.FloatPraiseView;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;
import com.wellatro.news.ui.newsmain.newscollection.presentation.FloatNewsCollectionController;
import com.wellatro.news.ui.profile.data.ProfileVideoLiveCard;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.VineShareDataAdapter;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.RomUtil;
import com.wellatro.news.util.RunningTaskUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.VideoEventReportUtil;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.notchtools.NotchTools;
import com.wellatro.share2.IShareDataAdapter;
import com.wellatro.video.VideoManager;
import com.wellatro.video.VideoPlayerListenerBridge;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.IFloatView;
import com.wellatro.vine.presenter.VinePresenterBridge;
import com.wellatro.vine.presenter.VineVideoPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This is a full screen in one video activity.
 */
@Route(path = "/m/vine")
public class VineActivity extends HipuBasedCommentActivity implements VineContract.View, View.OnClickListener {

    /**
     * Request code checked in onActivityResult; a result returned under it restarts playback of
     * the visible page after a short delay.
     */
    public static final int REQUEST_CODE = 100;
    private static final String TAG = VineActivity.class.getSimpleName();
    private static final String INDICATE_PATH = "anims/slide.json";
    private static final String ASSET_IMAGE_FOLDER = "anims/images";
    private static final String VINE_INDICATE = "vine_indicate";
    /**
     * Videos whose reported duration is below this value get no seekable bar (see onVideoPlay);
     * ads never get one, whatever their duration.
     */
    private static final int MIN_TIME_FOR_ENABLE_SEEK = 15;
    @Inject
    VineContract.Presenter mPresenter;
    /**
     * Computed once when the class loads: two thirds of the screen height, so 1280 on a
     * 1920-pixel-tall screen. queryAllowSwipeBackAtPosition refuses swipe-back for touches lower
     * than this.
     */
    static float yDisallowSwipeBack = DensityUtil.getScreenHeight() * 2 / 3;
    private RecyclerView mRecyclerView;
    private VineAdapter mAdapter;
    private VideoManager mVideoManager;
    private IVideoPresenter mVideoPresenter;
    /**
     * True until the first video is bound. The first bind calls initVideo to build the shared
     * video presenter; later binds only re-attach that presenter to another page's view.
     */
    private boolean videoCreate = true;
    /**
     * While true, playVideo does nothing. The layout manager's first completed layout with
     * children starts the first play and clears it. onRefresh and notifyItemRangeRemoved set it
     * again, so the next layout repeats that first-play path.
     */
    private boolean init = true;
    private AutoPlayLinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mRefreshLayout;
    private SeekBar mBottomProgressBar;
    /**
     * Adapter position to start on, set through setFirstPlayPosition; it also selects the card
     * that receives the intent's impression id.
     */
    private int mFirstPlayPosition;
    private LottieAnimationView mIndicate;
    private FloatPraisePool mPraisePool;
    /**
     * True between onStart and onStop; playVideo and the layout manager's first-play path do
     * nothing while it is false.
     */
    private boolean isAlive;
    private View mBack;
    private View mLoading;
    private View mMore;
    private String transTag;
    /**
     * Set by onSwipeBack so onBackPressed skips the comment panel's own back handling and leaves
     * the screen directly.
     */
    private boolean swipeBack;
    /**
     * Position of the last page that started playing. -1 means nothing has played yet, so no
     * direction report is sent for the first page.
     */
    private int mLastPosition = -1;
    /**
     * Read from the intent. When true, the comment panel opens on the first bound page, and the
     * flag is then cleared so later pages do not open it.
     */
    private boolean isScrollComment;
    private FloatCommentController floatCommentController;
    private FloatNewsCollectionController floatNewsCollectionController;
    /**
     * Impression id from the intent, copied onto the card at mFirstPlayPosition when that card is
     * played.
     */
    private String impid;
    /**
     * Start of the current visible stretch, in milliseconds derived from System.nanoTime. It is 0
     * while paused, which makes getPageDuration return 0.
     */
    private long duration;
    /**
     * Last non-null list passed to updateData; the collection panel receives it, and
     * setNewsCollectionResponse scans it.
     */
    private List<Object> dataList;
    private NewsCollectionResponse newsCollectionResponse;
    private View mWriteCommentPart;
    private boolean mDisableSeek = true;   // Whether seeking is disabled for the current video.
    /**
     * Set while an ad card is the current video, so that onVideoPlay forces seeking off.
     */
    private boolean mPlayingAd = false;
    /**
     * While set, touches on the seek bar are swallowed until the next ACTION_DOWN. onVideoPlay
     * sets it, so a drag that began on the previous video cannot seek the new one.
     */
    private boolean mSeekCanceled = false;
    private boolean isFromPush = false;
    /**
     * Lets the float collection open itself only on the first setNewsCollectionResponse call that
     * qualifies.
     */
    private boolean isFirstShowFloatCollection = true;
    /**
     * This timer is used to change the style of the SeekBar. When the user is dragging the SeekBar, the bar will become thick, while it will
     * return slim in 5 seconds after the user finish dragging the bar.
     */
    Disposable returnThinStyleForSeekBarDisposable = null;
    private YdTextView mSeekSlash;
    private YdTextView mSeekProgress;
    private YdTextView mSeekDuration;
    /**
     * Checks whether this card's video URL is the one VideoManager is already playing, so that
     * playVideo does not restart it. Only VideoLiveCard and AdvertisementCard carry a URL; any
     * other card passes null to the check.
     */
    private static boolean isVideoPlaying(Card card) {
        String videoUrl = null;
        if (card instanceof VideoLiveCard) {
            videoUrl = ((VideoLiveCard) card).videoUrl;
        } else if (card instanceof AdvertisementCard) {
            videoUrl = ((AdvertisementCard) card).videoUrl;
        }
        return VideoManager.getInstance().isVideoDocPlaying(videoUrl, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_full_immerse);
        NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this);
        // Injection must run before initPresenter, which builds the adapter from mPresenter and
        // starts it. initView must also run before initPresenter, because the adapter is set on
        // mRecyclerView.
        injectActivity();
        initView();
        initPresenter();
        mVideoManager = VideoManager.getInstance();
        // The comment panel gets the same presenter through its helpers and a themed background
        // resolved from vine_comment_bg; onNightModeChanged resolves it again when the theme
        // changes.
        floatCommentController = new FloatCommentController(this, null, R.id.container, 1);
        floatCommentController.setCommentDetailHelper(new VineCommentDetailHelper(this, mPresenter));
        floatCommentController.setCommentHelper(new VineCommentDetailHelper(this, mPresenter));
        floatCommentController.setOnReportExpandReplyListener(new VineOnReportExpandReplyListener(mPresenter));
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.vine_comment_bg, typedValue, true);
        floatCommentController.setBackgroundResourceId(typedValue.resourceId);
        impid = getIntent().getStringExtra("vine_play_card_imp_id");
        initStayElement();
        initFloatNewsCollectionController();
        // EventBus throws when the same subscriber registers twice, which this check prevents;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Creates the collection panel only on collection screens; elsewhere the controller stays
     * null, and callers check for null before using it.
     */
    private void initFloatNewsCollectionController() {
        if (isVideoCollection()) {
            floatNewsCollectionController = new FloatNewsCollectionController(this, R.id.collection_container_home, 1);
            floatNewsCollectionController.setBackgroundResourceId(R.drawable.vine_collection_bg_fa222222);
        }
    }

    public void hiddenCollectionFloatFragment() {
        if (floatNewsCollectionController != null) {
            floatNewsCollectionController.hiddenFloatFragment();
        }
    }

    @Override
    protected void onNightModeChanged(boolean isNightTheme) {
        super.onNightModeChanged(isNightTheme);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.vine_comment_bg, typedValue, true);
        floatCommentController.setBackgroundResourceId(typedValue.resourceId);
    }

    /**
     * Reads the launch extras and builds the dependency component that matches vine_type, which
     * injects mPresenter. An unknown type falls back to the shared VineEmptyPresenter rather than
     * leaving mPresenter null. The push flag computed here is later passed to the comment panel.
     */
    private void injectActivity() {
        Intent intent = getIntent();
        isFromPush = intent.getIntExtra("source_type", -1) == 26;
        int sourceType = intent.getIntExtra("vine_type", 0);
        isScrollComment = intent.getBooleanExtra("vine_show_comment", false);
        RefreshComponentManager instance = RefreshComponentManager.getInstance();
        switch (sourceType) {
            case VineConsts.TYPE_CHANNEL:
                VineChannelModule vineChannelModule = new VineChannelModule(this, getIntent());
                instance.plusVineChannelComponent(vineChannelModule).inject(VineActivity.this);
                break;
            case VineConsts.TYPE_DIRECT:
                VineDirectModule vineDirectModule = new VineDirectModule(this, getIntent());
                instance.plusVineDirectComponent(vineDirectModule).inject(VineActivity.this);
                break;
            case VineConsts.TYPE_TOPIC:
                VineTopicModule vineTopicModule = new VineTopicModule(this, getIntent());
                instance.plusVineTopicComponent(vineTopicModule).inject(VineActivity.this);
                break;
            case VineConsts.TYPE_SINGLE:
                VineSingleModule vineSingleModule = new VineSingleModule(this, getIntent());
                instance.plusVineSingleComponent(vineSingleModule).inject(VineActivity.this);
                break;
            case VineConsts.TYPE_PROFILE:
                VineProfileModule vineProfileFeedModule = new VineProfileModule(this, getIntent());
                instance.plusVineProfileComponent(vineProfileFeedModule).inject(VineActivity.this);
                break;
            case VineConsts.TYPE_ACTION:
                VineTemplateModule vineTemplateModule = new VineTemplateModule(this, getIntent());
                instance.plusVineActionComponent(vineTemplateModule).inject(VineActivity.this);
                break;
            case VineConsts.TYPE_HOT_TRACKING:
                VineHotTrackingModule vineHotTrackingModule = new VineHotTrackingModule(this, getIntent());
                instance.plusVineHotTrackingComponent(vineHotTrackingModule).inject(VineActivity.this);
                break;
            case VineConsts.TYPE_VIDEO_COLLECTION:
                // Unlike the other modules, the collection module is also given the activity as a
                // second argument.
                VineVideoCollectionModule videoCollectionModule = new VineVideoCollectionModule(this, this, getIntent());
                instance.plusVinVideoCollectionComponent(videoCollectionModule).inject(VineActivity.this);
                break;
            default:
                mPresenter = VineEmptyPresenter.getInstance();
        }
    }

    @Override
    public void showLoading() {
        // The comment bar and seek bar are hidden together with the more button while loading.
        mLoading.setVisibility(View.VISIBLE);
        setWriteCommentPartVisibility(false);
        mMore.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mLoading.setVisibility(View.GONE);
        setWriteCommentPartVisibility(true);
        // The more button stays hidden when the float collection is in use.
        mMore.setVisibility(isShowFloatCollection() ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getActionSrc() {
        return null;
    }

    @Override
    public void onRefresh() {
        // Re-arms the first-play path: the next completed layout releases the current video and
        // plays mFirstPlayPosition again.
        init = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isAlive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // for oppo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && RomUtil.isOppo()) {
            boolean isInMultiWindowMode = isInMultiWindowMode();
            if (isInMultiWindowMode) {
                VideoManager.getInstance().onActivityPause(this);
            }
        }
        isAlive = false;
        // Asks the presenter to report the viewed video on every stop; the player's complete,
        // release and destroy callbacks ask for the same report.
        mPresenter.reportVideoViewed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the stay-time clock in milliseconds; onPause reads it through getPageDuration.
        duration = System.nanoTime() / 1000000;
        VideoManager.getInstance().onActivityResume(this);
        if (mPresenter != null) {
            // Video collection screens (TYPE_VIDEO_COLLECTION) get their data from VideoCollectionDataEvent,
            // so they skip the presenter refresh.
            if (getIntent().getIntExtra("vine_type", 0) != VineConsts.TYPE_VIDEO_COLLECTION) {
                // This refresh is skipped on collection screens, which get their cards from
                // VideoCollectionDataEvent instead.
                mPresenter.updateData();
            }
        }
        // Refreshes praise, comment and source on each visible VineHolder.
        updateCurrentChild();
        CardClickReporter.getInstance().pushSingleTaskPageStack(8);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the stay time before clearing the clock, so a second pause without a resume in
        // between reports 0 and sends nothing.
        reportCommentDuration(getPageDuration(), mCard);
        duration = 0;
        // for oppo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && RomUtil.isOppo()) {
            boolean isInMultiWindowMode = isInMultiWindowMode();
            if (!isInMultiWindowMode) {
                VideoManager.getInstance().onActivityPause(this);
            }
        } else {
            VideoManager.getInstance().onActivityPause(this);
        }
        // When finishing, the video is torn down now instead of waiting for onDestroy, which calls
        // onActivityDestroy again.
        if (isFinishing()) {
            VideoManager.getInstance().onActivityDestroy(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        VideoManager.getInstance().onActivityDestroy(this);
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        // Stop the seek bar style timer.
        closeSeekBarStyleChangeTimer();
        // Posted on every destroy, just before this subscriber is removed from the bus.
        EventBus.getDefault().post(new ShowShortVideoAnimationEvent());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getPageEnumId() {
        return 140;
    }

    @Override
    protected void onSwipeBack() {
        swipeBack = true;
    }

    @Override
    public void onBackPressed() {
        // Brings the task that RunningTaskUtil finds to the front, or launches the home group when
        // it finds none. This runs on every back press, before any of the panel checks below.
        if (RunningTaskUtil.getRunningTaskList(this) != null) {
            ActivityManager.RunningTaskInfo hipuTask = RunningTaskUtil.getRunningTaskInfo(this);
            if (hipuTask != null) {
                RunningTaskUtil.moveTaskToFront(this, hipuTask);
            } else {
                NavibarHomeActivity.launchToGroup(this, null, null, false);
            }
        }

        // An open collection panel takes the press first, then the comment panel. The screen
        // itself leaves only when neither of them handled it, or when the gesture was a
        // swipe-back.
        if (floatNewsCollectionController != null && floatNewsCollectionController.onBackPressed()) {
            return;
        }

        if (swipeBack || !floatCommentController.onBackPressed()) {
            // The sticky event carries the fully visible position and its docid, so a subscriber
            // that registers later still receives it.
            int currentPos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (currentPos >= 0 && mPresenter.getCardAt(currentPos) != null) {
                VineSynchronizePositionEvent backEvent = new VineSynchronizePositionEvent(currentPos, mPresenter.getCardAt(currentPos).docid);
                EventBus.getDefault().postSticky(backEvent);
            }
            //按返回键时跳转到home页
            if (mPresenter.getSource() == VineConsts.SOURCE_TAB) {
                // SOURCE_TAB goes to the short video home group instead of finishing normally.
                NavibarHomeActivity.launchToGroup(this, Group.FROMID_SHORTVIDEO, Group.FROMID_SHORTVIDEO, false, false, false);
                return;
            }
            super.onBackPressed();
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    @Override
    public void updateCurrentChild() {
        if (mLayoutManager.getChildCount() > 0) {
            for (int i = 0; i < mLayoutManager.getChildCount(); i++) {
                if (mLayoutManager.getChildAt(i) != null && mRecyclerView.getChildViewHolder(mLayoutManager.getChildAt(i)) instanceof VineHolder) {
                    VineHolder holder = (VineHolder) mRecyclerView.getChildViewHolder(mLayoutManager.getChildAt(i));
                    holder.updatePraise(false);
                    holder.updateComment();
                    holder.updateSource();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a fully visible VineHolder reloads its image; ad pages and other holders are left
        // as they are.
        super.onConfigurationChanged(newConfig);
        VineHolder holder = getCurrentHolder();
        if (holder != null) {
            holder.updateImage(false);
        }
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.swipeRefresh);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    mPresenter.refresh();
                }
            }
        });
        // The layout draws under the status bar, so both spinner offsets are pushed down by its
        // height. With a 72-pixel status bar and offsets of 0 and 64, the spinner travels from 72
        // to 136.
        int statusHeight = SystemBarUtils.getStatusBarHeight();
        mRefreshLayout.setProgressViewOffset(false, mRefreshLayout.getProgressViewStartOffset() + statusHeight, mRefreshLayout
                .getProgressViewEndOffset() + statusHeight);
        mBottomProgressBar = findViewById(R.id.bottomProgressBar);
        mBottomProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded; progress that the player sets itself would
                // otherwise come back as a seek.
                if (!fromUser) {
                    return;
                }
                mVideoPresenter.doVideoDragging(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mVideoPresenter.doVideoDragStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mVideoPresenter.doVideoDragEnd();
            }
        });
        // Each gesture starts with ACTION_DOWN clearing mSeekCanceled. Returning true consumes the
        // event before the SeekBar sees it, so the bar cannot be dragged while seeking is disabled
        // or canceled; otherwise the bar switches to the thick style for the drag.
        mBottomProgressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mSeekCanceled = false;
                }
                if (mSeekCanceled) {
                    return true;
                }
                if (!mDisableSeek) {
                    changeSeekBarStyle(DRAGGING_STYLE);
                }
                return mDisableSeek;
            }
        });
        // The bar starts hidden; onVideoPlay chooses the visible style once a video's duration is
        // known.
        changeSeekBarStyle(NO_SHOW);
        mSeekSlash = findViewById(R.id.slash);
        mSeekProgress = findViewById(R.id.progress);
        mSeekDuration = findViewById(R.id.duration);
        mSeekSlash.setVisibility(View.INVISIBLE);
        mSeekProgress.setVisibility(View.INVISIBLE);
        mSeekDuration.setVisibility(View.INVISIBLE);

        mRecyclerView = findViewById(R.id.videoFullList);
        mRecyclerView.setItemAnimator(null);
        mLayoutManager = new AutoPlayLinearLayoutManager(this);
        mLayoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new VineAdvertisementReport());
        // PagerSnapHelper makes each scroll settle on one full page. playVideo relies on this by
        // refusing to play while more than one child is laid out.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mMore = findViewById(R.id.more);
        mMore.setOnClickListener(this);
        mLoading = findViewById(R.id.loading);
        mWriteCommentPart = findViewById(R.id.writeCommentPart);
        mWriteCommentPart.setOnClickListener(this);
        findViewById(R.id.comment_emoji).setOnClickListener(this);
        tintDrawables();
    }

    private void initPresenter() {
        // The adapter is created before onAttach and start, so data the presenter delivers has
        // somewhere to go. Pull-to-refresh is enabled only for presenter type 0.
        mAdapter = new VineAdapter(this, mPresenter);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setEnabled(mPresenter.getType() == 0);
        mPresenter.onAttach();
        mPresenter.start();
    }

    private void initStayElement() {
        // Stay report keyed by the intent's card id, source id and impression id. Transinfo is
        // added only when a current card with transInfo already exists.
        stayElement = StayReportElement.newBuilder(8)
                .cType("video_live")
                .pageId(getIntent().getStringExtra("vine_play_card_id"))
                .fromId(getIntent().getStringExtra("vine_from_id"))
                .impId(impid)
                .build();
        if (mCard != null && mCard.transInfo != null) {
            stayElement.setTransinfo(mCard.transInfo);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void initVideo(final IFloatView videoView) {
        // Builds the single VINE video presenter with page-level report listeners and global
        // listeners. It runs only once, from the first bind in playVideoLive or playAdVideo,
        // because videoCreate is cleared first.
        final VideoPresenterFactory.VideoPresenterEntity entity = VideoPresenterFactory.createVideoPresenter(VideoPresenterFactory.VIDEO_TYPE.VINE,
                                                                 VideoEventReportUtil.generateVideoReportListener(getPageEnumId(), 8),
                                                                 VideoUtil.generateGlobalVideoPlayerListener());
        mVideoPresenter = entity.videoPresenter;
        VideoUtil.setGetConvertedVideoUrlListener(this, mVideoPresenter);
        if (mPresenter != null) {
            mPresenter.reportClickPushNotification(getPageEnumId());
        }
        mVideoPresenter.setVideoPlayerListener(new VideoPlayerListenerBridge() {
            @Override
            public void onVideoPlay(IVideoData videoData) {
                if (mPresenter != null) {
                    mPresenter.reportReadPushDoc(videoData, getPageEnumId());
                }
                // Ads never allow seeking; other videos allow it only when their duration reaches
                // MIN_TIME_FOR_ENABLE_SEEK. The bar is hidden when seeking is off and thin when it
                // is on.
                if (mPlayingAd) {
                    mDisableSeek = true;
                } else {
                    long duration = videoData.getDuration();
                    mDisableSeek = duration < MIN_TIME_FOR_ENABLE_SEEK;
                }
                changeSeekBarStyle(mDisableSeek ? NO_SHOW : NOT_DRAGGING_STYLE);
                // Cancels a drag carried over from the previous video until the finger is lifted
                // and put down again.
                mSeekCanceled = true;
                showDraggingStatus(false);
            }

            @Override
            public void onVideoComplete(IVideoData videoData) {
                mPresenter.reportVideoViewed();
            }

            @Override
            public void onVideoRelease(IVideoData videoData) {
                mPresenter.reportVideoViewed();
            }

            @Override
            public void onDestroy() {
                mPresenter.reportVideoViewed();
            }

            @Override
            public void onVideoDragStart(IVideoData videoData) {
                showDraggingStatus(true);
            }

            @Override
            public void onVideoDragEnd(IVideoData videoData) {
                showDraggingStatus(false);
                returnThinStyleForSeekBar();
            }

            @Override
            public void onVideoDragging(IVideoData videoData) {
                // Drag time and duration are divided by 1000 before formatting, so a drag time of
                // 83500 becomes 83 and a duration of 120000 becomes 120.
                int currPos = (int) (videoData.getDragTime() / 1000);
                int duration = (int) (videoData.getDuration() / 1000);
                String currentPosStr = TimeUtil.timeConvertFromIntToString(currPos);
                String durationStr = TimeUtil.timeConvertFromIntToString(duration);
                mSeekProgress.setText(currentPosStr);
                mSeekDuration.setText(durationStr);
            }

            @Override
            public void onProgress(Context context, IVideoData videoData, long current, long duration) {

            }
        });
        // Hands the first page's view and the presenter entity to VideoManager; later pages
        // re-attach through mVideoPresenter.onActivityCreate.
        mVideoManager.onActivityCreate(this, videoView, entity);
    }

    private void replayVideo() {
        ((VineVideoPresenter) mVideoPresenter).replayVideo(this);
    }

    /**
     * Tints the emoji icon with the comment hint's text colors, so that both follow the same color
     * states.
     */
    private void tintDrawables() {
        ImageView vImage = findViewById(R.id.comment_emoji);
        TextView vText = findViewById(R.id.write_comment);
        vImage.setImageDrawable(ColorUtil.tintDrawable(vImage.getDrawable(), vText.getTextColors()));
        ColorUtil.tintDrawables(vText, vText.getCurrentTextColor());
    }

    @Override
    public void setPresenter(VineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isAlive() {
        return isAlive;
    }

    @Override
    public void playCurrentVideo() {
        if (mLayoutManager != null) {
            // -1 when no page is fully visible; playVideo then looks up the view for that position
            // and gets none.
            int pos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            playVideo(pos);
        }
    }

    /**
     * Scrolls first and plays 100 ms later, after the jump has laid out the target page so that
     * the fully visible position matches.
     */
    public void playVideoCollection(int position) {
        mRecyclerView.scrollToPosition(position);
        mRecyclerView.postDelayed(() -> playVideo(position), 100);
    }

    /**
     * Plays a card only when exactly one page is laid out, the first layout is done and the target
     * is the fully visible page. A non-negative position that is not fully visible is ignored.
     * End-of-list, hot-event-end and error pages release the video and hide both bars. A card that
     * is already playing is left alone. When the holder does not match the card type, the list is
     * scrolled to position and the method returns.
     */
    @Override
    public void playVideo(int position) {
        // More than one child means the list is between pages; the idle scroll state that follows
        // calls playCurrentVideo again.
        if (mRecyclerView.getChildCount() > 1) {
            return;
        }
        if (init) {
            return;
        }
        if (mLayoutManager != null) {
            int firstPos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstPos != position) {
                if (position >= 0) {
                    return;
                }
            }
            View view = mLayoutManager.findViewByPosition(firstPos);

            if (view == null || !isAlive || mRecyclerView.getChildViewHolder(view) instanceof VineNoMoreHolder
                    || mRecyclerView.getChildViewHolder(view) instanceof VineErrorHolder
                    || mRecyclerView.getChildViewHolder(view) instanceof VineHotEventNoMoreViewHolder) {
                mVideoManager.hideAndReleaseVideoView();
                setWriteCommentPartVisibility(false);
                mBottomProgressBar.setProgress(0);
                return;
            }
            Card card = mPresenter.getCardAt(position);
            if (card == null) {
                return;
            }
            // Only the start card takes the impression id from the intent; an empty id leaves the
            // card's own id unchanged.
            if (position == mFirstPlayPosition && !TextUtils.isEmpty(impid)) {
                card.impId = impid;
            }
            if (isVideoPlaying(card)) {
                return;
            }
            setWriteCommentPartVisibility(true);
            boolean result = false;
            // Reset before each start; the ad branch sets it again after playAdVideo.
            mPlayingAd = false;
            if (card instanceof VideoLiveCard) {
                VideoLiveCard videoCard = (VideoLiveCard) card;
                // Report fields mark this as a manual switch, and collection screens also tag the
                // source type.
                videoCard.onlineReportData.playMode = "default";
                videoCard.onlineReportData.playMethod = "manual_switch";
                if (isVideoCollection()) {
                    videoCard.onlineReportData.srcType = "video_collection";
                }
                result = playVideoLive(videoCard, view, position);
            } else if (card instanceof AdvertisementCard) {
                result = playAdVideo((AdvertisementCard) card, view, position);
                mPlayingAd = true;
            }

            if (!result) {
                mRecyclerView.scrollToPosition(position);
                return;
            }
        }
    }

    /**
     * Binds the shared video presenter to this page: the first call creates it, and later calls
     * release the previous view and attach again. It then plays, pre-caches, and makes the
     * holder's card current for comments and the praise pool. A direction report is sent when the
     * position changed. It returns false when the view is not a VineHolder.
     */
    private boolean playVideoLive(VideoLiveCard videoCard, View view, int position) {
        if (mRecyclerView.getChildViewHolder(view) instanceof VineHolder) {
            VineHolder holder = (VineHolder) mRecyclerView.getChildViewHolder(view);
            if (holder != null) {
                IFloatView videoView = holder.mVideoView;
                if (videoCreate) {
                    videoCreate = false;
                    initVideo(videoView);
                } else {
                    mVideoManager.hideAndReleaseVideoView();
                    mVideoPresenter.onActivityCreate(this, videoView);
                }
                holder.updateImage(false);
                if (mVideoPresenter instanceof VinePresenterBridge) {
                    ((VinePresenterBridge) mVideoPresenter).attachProgressBar(mBottomProgressBar);
                }
                LogUtils.i("VINE'S HIGH", "create video data");
                // The playback proxy is off on Samsung ROMs and on for all others.
                boolean useProxy = !RomUtil.isSamsung();
                IVideoData videoData = VideoDataFactory.createVideoData(videoCard, IVideoData.VideoType.VINE, useProxy);
                // Only cards that passed review are stored in reading history, as a copy whose id
                // is the docid.
                if (videoCard.isPassReview()) {
                    VideoLiveCard cloneCard = cloneCard(videoCard);
                    HipuDBUtil.saveReadingHistoryDoc(cloneCard);
                }
                mVideoManager.playVideo(this, holder.mVideoImage, null, holder.getVideoWidth(), holder.getVideoHeight(), videoData);
                mPresenter.preCache(videoCard);
                mCard = holder.getCard();
                mDocId = mCard.id;
                floatCommentController.setFragmentParams(mCard, isFromPush, getCommentDetailHelper());
                if (isScrollComment) {
                    floatCommentController.showComment();
                    isScrollComment = false;
                }
                FloatPraiseView praiseView = holder.getFloatPraiseView();
                getPraisePool().attach(praiseView);
                praiseView.setView(this);
                // Moving from position 3 to 4 sends 217, and from 4 to 3 sends 218. Staying on the
                // same position, or the very first play, sends nothing.
                if (mLastPosition != position && mLastPosition != -1) {
                    /**
                     * 218引用前一项, 向上滑动
                     * 217引用后一项, 向下滑动
                     */
                    int action = position > mLastPosition ? 217 : 218;
                    mPresenter.generateReportBuilder(mCard, action).submit();
                }
                mLastPosition = position;
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the same binding steps as playVideoLive for an ad holder, with these differences:
     * the comment bar stays hidden, reading history and the praise pool are skipped, the comment
     * panel is never told the visit came from a push, and the ad's action button is refreshed.
     */
    private boolean playAdVideo(AdvertisementCard adCard, View view, int position) {
        if (mRecyclerView.getChildViewHolder(view) instanceof VineAdHolder112) {
            VineAdHolder112 holder = (VineAdHolder112) mRecyclerView.getChildViewHolder(view);
            if (holder != null) {
                // setWriteCommentPartVisibility(false) also hides the seek bar, so the next line
                // shows the seek bar again.
                setWriteCommentPartVisibility(false);
                mBottomProgressBar.setVisibility(View.VISIBLE);

                IFloatView videoView = holder.mVideoView;
                if (videoCreate) {
                    videoCreate = false;
                    initVideo(videoView);
                } else {
                    mVideoManager.hideAndReleaseVideoView();
                    mVideoPresenter.onActivityCreate(this, videoView);
                }
                holder.updateImage(false);
                if (mVideoPresenter instanceof VinePresenterBridge) {
                    ((VinePresenterBridge) mVideoPresenter).attachProgressBar(mBottomProgressBar);
                }
                LogUtils.i("VINE'S HIGH", "create video data");
                boolean useProxy = !RomUtil.isSamsung();
                IVideoData videoData = com.wellatro.ad.VideoDataFactory.createAdVideoData(adCard, IVideoData.VideoType.VINE, false, useProxy);
                mVideoManager.playVideo(this, holder.getVideoImage(), null, holder.getVideoWidth(), holder.getVideoHeight(), videoData);
                mPresenter.preCache(adCard);
                mCard = holder.getCard();
                mDocId = mCard.id;
                floatCommentController.setFragmentParams(mCard, false, getCommentDetailHelper());
                holder.updateActionButton();
                if (isScrollComment) {
                    floatCommentController.showComment();
                    isScrollComment = false;
                }
                if (mLastPosition != position && mLastPosition != -1) {
                    /**
                     * 218引用前一项, 向上滑动
                     * 217引用后一项, 向下滑动
                     */
                    int action = position > mLastPosition ? 217 : 218;
                    mPresenter.generateReportBuilder(mCard, action).submit();
                }
                mLastPosition = position;
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the profile subtype when the card has it and copies the content. The id becomes the
     * docid when the docid is non-empty; otherwise the copied id is kept.
     */
    private VideoLiveCard cloneCard(VideoLiveCard videoCard) {
        VideoLiveCard cloneCard;
        if (videoCard instanceof ProfileVideoLiveCard) {
            cloneCard = new ProfileVideoLiveCard();
        } else {
            cloneCard = new VideoLiveCard();
        }
        cloneCard.copyContent(videoCard, true);
        if (!TextUtils.isEmpty(videoCard.docid)) {
            cloneCard.id = videoCard.docid;
        }
        return cloneCard;
    }

    /**
     * Returns null when no page is fully visible, because position -1 finds no view, or when that
     * page is not a VineHolder, such as an ad.
     */
    private VineHolder getCurrentHolder() {
        final int firstVisiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        View view = mLayoutManager.findViewByPosition(firstVisiblePosition);
        if (view != null && mRecyclerView.getChildViewHolder(view) instanceof VineHolder) {
            return (VineHolder) mRecyclerView.getChildViewHolder(view);
        }
        return null;
    }

    /**
     * Runs once per first-play cycle: it plays the start page, shows the swipe hint if it has not
     * been shown yet, and posts the entered position on the bus.
     */
    private void doFirstPlay() {
        playVideo(mFirstPlayPosition);
        showIndicates();
        EventBus.getDefault().post(new VineSyncEnterPositionEvent(mFirstPlayPosition));
    }

    @Override
    public void showIndicates() {
        // Presenters of type 3 never show the hint.
        if (mPresenter.getType() == 3) {
            return;
        }
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        boolean hasShowed = preferences.getBoolean(VINE_INDICATE, false);
        if (hasShowed) {
            return;
        }
        // The flag is saved before the animation starts, so this activity's preferences show the
        // hint at most once, even if the user leaves before it plays.
        preferences.edit().putBoolean(VINE_INDICATE, true).apply();

        View container = findViewById(R.id.indicateContainer);
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(this);
        mIndicate = findViewById(R.id.indicate);
        mIndicate.setAnimation(INDICATE_PATH);
        mIndicate.setImageAssetsFolder(ASSET_IMAGE_FOLDER);
        mIndicate.loop(true);
        mIndicate.playAnimation();
    }

    /**
     * Praise applies only to a fully visible VineHolder; ad pages and empty positions are ignored.
     */
    @Override
    public void praise() {
        final int firstVisiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        View view = mLayoutManager.findViewByPosition(firstVisiblePosition);
        if (view != null && mRecyclerView.getChildViewHolder(view) instanceof VineHolder) {
            ((VineHolder) mRecyclerView.getChildViewHolder(view)).doPraise(false);
        }
    }

    @Override
    public void showShareDialog() {
        // The channel comes from the presenter's refresh data when there is any, and the discover
        // flag comes from the source; generateShareAdapter builds the same adapter.
        IShareDataAdapter shareDataAdapter = new VineShareDataAdapter(mCard, mPresenter.getRefreshData() != null ? mPresenter.getRefreshData()
                .channel : null, mPresenter.getSource() == VineConsts.SOURCE_DISCOVER);
        ShareFragment fragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder().shareDataAdapter(shareDataAdapter));
        fragment.show(getSupportFragmentManager(), null);

        mPresenter.generateReportBuilder(mCard, 801).actionId("SHARE_WIDGET").submit();
    }

    @Override
    public void showAllComments() {
        // Does nothing until a card has been played and made current.
        if (mCard == null) {
            return;
        }
        floatCommentController.showComment();
        mPresenter.generateReportBuilder(mCard, 904).submit();
    }

    @Override
    public void showVideoCollection() {
        if (mCard == null) {
            return;
        }
        if (floatNewsCollectionController == null) {
            initFloatNewsCollectionController();
        }
        if (floatNewsCollectionController != null) {
            floatNewsCollectionController.showCollection();
            mRefreshLayout.postDelayed(() -> floatNewsCollectionController.setCardList(mCard, newsCollectionResponse, dataList), 200);
        }
    }

    /**
     * When the list does not exist yet, only the position is stored and the scroll is skipped.
     */
    @Override
    public void setFirstPlayPosition(int firstPlayPosition) {
        mFirstPlayPosition = firstPlayPosition;
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(mFirstPlayPosition);
        }
    }

    @Override
    public void onPlayPauseClick() {
        int method = -1;
        if (!mVideoManager.isVideoAvailable()) {
            playVideo(mLayoutManager.findFirstCompletelyVisibleItemPosition());
            method = 215;
        } else {
            if (mVideoPresenter != null) {
                method = mVideoManager.getVideoStatus() == VideoManager.Status.PLAYING ? 216 : 215;
                mVideoPresenter.onPlayPauseClick();
            }
        }
        if (method != -1) {
            mPresenter.generateReportBuilder(mCard, method).page(140).submit();
        }
    }

    /**
     * If the fully visible page falls in [positionStart, positionStart + itemCount), it was
     * removed, so the first-play cycle restarts at positionStart. For example, removing 3 items
     * from 5 while on 6 restarts at 5, while being on 8 changes nothing.
     */
    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        final int currentPos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (currentPos >= positionStart && currentPos < positionStart + itemCount) {
            onRefresh();
            setFirstPlayPosition(positionStart);
        }
    }

    /**
     * Applies only to collection screens (TYPE_VIDEO_COLLECTION). An empty list is ignored. The more flag is
     * passed as 2 when more items exist and 1 when not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoCollectionDataEvent event) {
        if (getIntent().getIntExtra("vine_type", 0) == VineConsts.TYPE_VIDEO_COLLECTION && event != null) {
            List<Card> list = event.getVideoLiveCardList();
            if (list != null && list.size() > 0 && mPresenter != null) {
                mPresenter.updateDateList(event.getVideoLiveCardList(), event.isHasMore() ? 2 : 1);
            }
        }
    }

    @Override
    public void updateData(List<Object> dataList) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (dataList == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = new VineAdapter(this, mPresenter);
        }
        mAdapter.setDataList(dataList);
        this.dataList = dataList;
    }

    @Override
    public List<Object> getDataList() {
        return dataList;
    }

    @Override
    public void setNewsCollectionResponse(NewsCollectionResponse response) {
        newsCollectionResponse = response;
        if (floatNewsCollectionController != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) instanceof VideoLiveCard) {
                    if (isShowFloatCollection() && isFirstShowFloatCollection) {
                        scrollToPosition();
                        initVideoCollectionCrad();
                        isFirstShowFloatCollection = false;
                        floatNewsCollectionController.showCollection();
                        floatNewsCollectionController.setFragmentParams(mCard, false);
                    }
                    floatNewsCollectionController.setFragmentParams((Card) (dataList.get(i)), false);
                    mRefreshLayout.postDelayed(() -> floatNewsCollectionController.setCardList(mCard, response, dataList), 200);
                    break;
                }
            }
        }
    }

    /**
     * When no card is current yet, builds one from the intent: id and docid both take
     * vine_play_card_id, and the collection list holds only collection_id.
     */
    private void initVideoCollectionCrad() {
        if (mCard == null) {
            String docId = getIntent().getStringExtra("vine_play_card_id");
            String collectionId = getIntent().getStringExtra("collection_id");
            mCard = new VideoLiveCard();
            mCard.id = mCard.docid = docId;
            List<String> list = new ArrayList<String>();
            list.add(collectionId);
            ((VideoLiveCard) mCard).setVideoCollection(list);
        }
    }

    /**
     * 根据docID筛选掉列表中非视频类型（如广告）的，再赋值给mCard 并计算position(只计算视频类型的position)
     */
    private void scrollToPosition() {
        // With video A, then an ad, then the target video B, position reaches 1 because the ad is
        // not counted; playCurrentVideo follows 100 ms later. If no card matches, nothing happens.
        int position = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) instanceof VideoLiveCard) {
                if (TextUtils.equals(((VideoLiveCard) dataList.get(i)).id, getIntent().getStringExtra("vine_play_card_id"))) {
                    mCard = ((VideoLiveCard) dataList.get(i));
                    mRecyclerView.scrollToPosition(position);
                    if (mRecyclerView != null) {
                        mRecyclerView.postDelayed(this::playCurrentVideo, 100);
                    }
                    return;
                } else {
                    position++;
                }
            }
        }
    }

    @Override
    public void onWriteComment(boolean isEmoji) {
        writeComment(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.indicateContainer:
                // Removing the listener and cancelling the looping animation dismisses the hint
                // for good.
                v.setOnClickListener(null);
                v.setVisibility(View.GONE);
                if (mIndicate != null && mIndicate.isAnimating()) {
                    mIndicate.cancelAnimation();
                }
                break;
            case R.id.comment_emoji:
                writeComment(true);
                break;
            case R.id.writeCommentPart:
                writeComment(false);
                break;
            case R.id.more:
                onMoreClicked(v);
                break;
            default:
                break;
        }
    }

    private void writeComment(boolean isShowEmoji) {
        // Composing is blocked while the current user video is under review or has failed review.
        if (checkReviewStatus()) {
            floatCommentController.writeComment(isShowEmoji);
        }
    }

    @Override
    protected IShareDataAdapter generateShareAdapter() {
        return new VineShareDataAdapter(mCard, mPresenter.getRefreshData() != null ? mPresenter.getRefreshData().channel : null, mPresenter
                .getSource() == VineConsts.SOURCE_DISCOVER);
    }

    @Override
    protected void reportClickMoreWidget() {
        mPresenter.generateReportBuilder(mCard, 801).actionId("MORE_WIDGET").submit();
    }

    /**
     * Non-video cards, and videos without ugcInfo, always pass; each blocking case shows its own
     * prompt.
     */
    private boolean checkReviewStatus() {
        if (mCard instanceof VideoLiveCard) {
            VideoLiveCard videoLiveCard = (VideoLiveCard) mCard;
            if (videoLiveCard.ugcInfo != null) {
                // under reviewing
                if (videoLiveCard.isUnderReview()) {
                    CustomizedToastUtil.showPrompt(R.string.ugc_under_review_prompt, false);
                    return false;
                }
                // Reviewing fail
                if (videoLiveCard.isReviewFailed()) {
                    CustomizedToastUtil.showPrompt(R.string.ugc_review_fail_prompt, false);
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    protected boolean needReleaseVideo() {
        return false;
    }

    /**
     * The comment bar and seek bar are always shown and hidden together here; GONE also frees
     * their layout space.
     */
    private void setWriteCommentPartVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mWriteCommentPart.setVisibility(visibility);
        mBottomProgressBar.setVisibility(visibility);
    }

    /**
     * The pool is created on first use, when the first VineHolder is played.
     */
    private FloatPraisePool getPraisePool() {
        if (mPraisePool == null) {
            mPraisePool = new FloatPraisePool(this);
        }
        return mPraisePool;
    }

    /**
     * Starts the shared enter animation onto the start page's image when that page is a
     * VineHolder. The page is hidden while the animation runs; when it ends, the tag is recycled,
     * the page is shown and doFirstPlay runs. When no tag comes back, the layout manager falls
     * back to a delayed first play.
     */
    private void handleTransAnimation() {
        final View view = mLayoutManager.findViewByPosition(mFirstPlayPosition);
        if (view == null) {
            return;
        }
        if (mRecyclerView.getChildViewHolder(view) instanceof VineHolder) {
            VineHolder holder = (VineHolder) mRecyclerView.getChildViewHolder(view);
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
                    doFirstPlay();
                }
            });
        }
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean setStatusBarTransparentBaseOnBaseActivity() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Full-screen flags are applied again each time the window regains focus.
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForOnWindowFocusChanged(this);
        }
    }

    @Override
    protected boolean queryAllowSwipeBackAtPosition(float x, float y) {
        // Swipe-back is refused below yDisallowSwipeBack and allowed at or above it.
        if (y > yDisallowSwipeBack) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean queryHasDisableSwipeBackArea() {
        return true;
    }

    /**
     * Drives playback from layout and scroll state: the first layout with children starts
     * playback, and each return to idle plays the settled page.
     */
    private class AutoPlayLinearLayoutManager extends LinearLayoutManager {
        /**
         * Last scroll state. It is -1 before any scroll, so the snap correction in
         * onLayoutCompleted can also run before the first scroll.
         */
        private int mState = -1;

        AutoPlayLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            // Layouts while stopped are ignored and init stays set, so the first play waits for a
            // layout after onStart.
            if (!isAlive()) {
                return;
            }
            if (init && getChildCount() > 0) {
                // Releases any playing video before the first play. The 200 ms delayed path runs
                // only when no enter animation started.
                mVideoManager.hideAndReleaseVideoView();
                handleTransAnimation();
                if (TextUtils.isEmpty(transTag)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doFirstPlay();
                        }
                    }, 200);
                }
                // Cleared at once, so later layouts take the snap branch and playVideo stops
                // returning early.
                init = false;
            } else if (mState <= 0 && getChildCount() > 1) {
                LogUtils.i("CHI", "getChildCount: " + getChildCount());
                for (int i = getChildCount() - 1; i > 0; i--) {
                    if (mRecyclerView.getChildViewHolder(getChildAt(i)) instanceof VineHolder) {
                        LogUtils.i("CHI", "scrollToPosition: " + i);
                        mRecyclerView.smoothScrollToPosition(mRecyclerView.getChildAdapterPosition(getChildAt(i)));
                        return;
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(int state) {
            // The stored state gates the snap correction in onLayoutCompleted; reaching idle plays
            // the settled page.
            mState = state;
            switch (state) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    playCurrentVideo();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean canScrollVertically() {
            return true;
        }
    }

    /**
     * The bar is hidden, thin when it is not dragging, and thick with a dragging thumb when dragging.
     */
    private static final int NO_SHOW = 0;
    private static final int NOT_DRAGGING_STYLE = 1;
    private static final int DRAGGING_STYLE = 2;

    /**
     * Shows or hides the position and duration labels together with the current VineHolder's drag
     * state. Nothing changes when the current page is not a VineHolder.
     */
    private void showDraggingStatus(boolean isShow) {
        VineHolder vineHolder = getCurrentHolder();
        if (vineHolder == null) {
            return;
        }
        if (isShow) {
            vineHolder.showDraggingStatus(true);
            mSeekProgress.setVisibility(View.VISIBLE);
            mSeekSlash.setVisibility(View.VISIBLE);
            mSeekDuration.setVisibility(View.VISIBLE);
        } else {
            vineHolder.showDraggingStatus(false);
            mSeekProgress.setVisibility(View.INVISIBLE);
            mSeekSlash.setVisibility(View.INVISIBLE);
            mSeekDuration.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 0=NO_SHOW; 1=NOT_DRAGGING_STYLE; 2=DRAGGING_STYLE;
     */
    private void changeSeekBarStyle(int type) {
        switch (type) {
            case NOT_DRAGGING_STYLE:
                // NOT_DRAGGING_STYLE: thin progress, not-dragging thumb
                mBottomProgressBar.setVisibility(View.VISIBLE);  // Force to set visible.
                // The old drawable's bounds are copied onto the new one, so the new drawable draws
                // in place at once instead of at empty bounds until the next layout.
                Rect notDraggingRect = mBottomProgressBar.getProgressDrawable().getBounds();
                mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.vine_seekbar_progress_thin_style));
                mBottomProgressBar.setThumb(getResources().getDrawable(R.drawable.vine_seekbar_thumb_not_dragging));
                mBottomProgressBar.getProgressDrawable().setBounds(notDraggingRect);
                break;
            case DRAGGING_STYLE:
                // DRAGGING_STYLE: thick progress, dragging thumb
                mBottomProgressBar.setVisibility(View.VISIBLE);  // Force to set visible.
                Rect draggingRect = mBottomProgressBar.getProgressDrawable().getBounds();
                mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.vine_seekbar_progress_thick_style));
                mBottomProgressBar.setThumb(getResources().getDrawable(R.drawable.vine_seekbar_thumb_dragging));
                mBottomProgressBar.getProgressDrawable().setBounds(draggingRect);
                break;
            default:
                // Hiding also cancels a pending return-to-thin timer, so that timer cannot show
                // the bar again. INVISIBLE keeps the bar's layout space.
                closeSeekBarStyleChangeTimer();
                mBottomProgressBar.setVisibility(View.INVISIBLE);
                break;
        }
        mBottomProgressBar.postInvalidate();
    }

    /**
     * When the user finishes dragging the bar, it returns to the thin style after 5 seconds.
     */
    private void returnThinStyleForSeekBar() {
        // Only one timer is pending at a time; a new drag end cancels the earlier timer before
        // starting its own.
        closeSeekBarStyleChangeTimer();
        Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so that onDestroy and the hidden style can cancel the timer.
                returnThinStyleForSeekBarDisposable = d;
            }

            @Override
            public void onNext(Long entity) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                changeSeekBarStyle(NOT_DRAGGING_STYLE);
                closeSeekBarStyleChangeTimer();
            }
        });
    }

    private void closeSeekBarStyleChangeTimer() {
        if (returnThinStyleForSeekBarDisposable != null) {
            returnThinStyleForSeekBarDisposable.dispose();
        }
        returnThinStyleForSeekBarDisposable = null;
    }

    /**
     * Returns whole seconds since the clock was last set and restarts the clock from now. For
     * example, resuming at 10000 ms and pausing at 12500 ms gives 2. A cleared clock returns 0.
     */
    private long getPageDuration() {
        if (duration == 0) {
            return 0;
        }
        long time = System.nanoTime() / 1000000;
        long total = (time - duration) / 1000;
        duration = time;
        return total;
    }

    /**
     * 上报评论区的停留时长
     */
    private void reportCommentDuration(long duration, Card card) {
        // Zero, negative values and values that do not fit an int are dropped, so the cast cannot
        // overflow. A null card reports an empty page id.
        if (duration > 0 && duration < Integer.MAX_VALUE) {
            ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
            readDocReportApi.reportPageDuration((int) duration);
            readDocReportApi.setActionSrc("PageCommentZone");
            readDocReportApi.setPageId(card == null ? "" : card.id);
            readDocReportApi.dispatch();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE == requestCode) {
            // Skipped when no video has been bound yet; otherwise playback resumes after 100 ms.
            if (mVideoPresenter != null && mRecyclerView != null) {
                mRecyclerView.postDelayed(this::playCurrentVideo, 100);
            }
        }
    }

    public boolean isVideoCollection() {
        // 如果是合集列表页或者是浮层合集详情页，则为true
        return getIntent().getIntExtra("vine_type", -1) == 7 || isShowFloatCollection();
    }

    /**
     * source类型为6时显示浮层合集
     */
    private boolean isShowFloatCollection() {
        return mPresenter.getSource() == VineConsts.SOURCE_FEED_FLOW;
    }
}
