/*
 * Shows one theme channel: a collapsing app bar header drawn from a SimpleThemeHeadInfo, with a
 * ThemeChannelFragment supplying the list below it. The launch helpers put the channel fields and
 * header counts into intent extras. initData reads them back into mChannel and headInfo before any
 * view is bound, because initWidgets reads both. When the fragment reports channel info, its
 * listener overwrites mChannel and fields of the shared headInfo, then calls updateInfo again to
 * redraw the toolbar, header and background image. App bar scrolling passes a single ratio to the
 * toolbar, the header and the background alpha, and every such change reschedules the status bar
 * text colour.
 */
package com.wellatro.news.ui.newthememode.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.ui.widget.AppBarRatioListener;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme.IThemeChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme.ThemeChannelFragment;
import com.wellatro.news.ui.widgets.ThemeChannel.SimpleThemeChannelHeaderWrapper;
import com.wellatro.news.ui.widgets.ThemeChannel.SimpleThemeChannelToolBarContainer;
import com.wellatro.news.ui.widgets.ThemeChannel.SimpleThemeHeadInfo;
import com.wellatro.news.util.RunningTaskUtil;
import com.wellatro.news.util.activitylifecycle.IPageTimeEventExtraParams;
import com.wellatro.news.video.VideoLifeCycleObserver;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.video.VideoManager;
import com.wellatro.video.view.FloatView;

@SuppressLint({"Registered"})
public class SimpleThemeChannelActivity extends HipuBaseAppCompatActivity implements IPageTimeEventExtraParams {

    private AppBarLayout mAppBarLayout;
    private CoordinatorLayout coordinatorLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private YdNetworkImageView mCollapsingToolbarBgImage;
    private FrameLayout mCollapsingToolbarBgLayout;
    private Toolbar mToolbar;

    private SimpleThemeChannelHeaderWrapper mSimpleThemeChannelWrapper;
    private SimpleThemeChannelToolBarContainer mSimpleThemeChannelToolBarContainer;
    // Set only when the device supports a translucent status bar; otherwise it stays 0.
    private int statusBarHeight;


    private Channel mChannel;
    // Final and shared: the toolbar container, the header wrapper, the status bar check and the
    // fragment listener all read or update this one object.
    private final SimpleThemeHeadInfo headInfo = new SimpleThemeHeadInfo();
    private PushMeta pushMeta;
    // Non-null only while a background resize is waiting for the next layout pass; updateBgLayout
    // uses this to avoid registering a second listener.
    private ViewTreeObserver.OnGlobalLayoutListener updateBgLayoutListener;

    // Uses source type 1 and adds no count or name image extras, so initData falls back to 0, 0
    // and null for them.
    public static void launch(@NonNull Activity activity, @NonNull Channel channel, int targetDisplayFlag) {
        activity.startActivity(generateIntent(activity, channel, targetDisplayFlag, 1));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    // The three extra keys here must match the ones initData reads; the display flag comes from
    // headerInfo instead of a separate argument.
    public static void launch(@NonNull Activity activity, @NonNull Channel channel, @NonNull SimpleThemeHeadInfo headerInfo) {
        Intent intent = generateIntent(activity, channel, headerInfo.getTargetDisplayFlag(), 1);
        intent.putExtra("channel_doc_count", headerInfo.getDocCount());
        intent.putExtra("channel_read_count", headerInfo.getReadCount());
        intent.putExtra("channel_name_image", headerInfo.getTargetNameImg());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    // srcType becomes the source_type extra, which initData turns into mSourceType, so it also
    // decides whether a push report is sent.
    public static Intent generateIntent(@NonNull Context context, @NonNull Channel channel, int targetDisplayFlag, int srcType) {
        Intent intent = new Intent(context, SimpleThemeChannelActivity.class);
        intent.putExtra("channelid", channel.id);
        intent.putExtra("channelname", channel.name);
        intent.putExtra("channelimage", channel.image);
        intent.putExtra("from_id", channel.fromId);
        intent.putExtra("source_type", srcType);
        intent.putExtra("display_flag", targetDisplayFlag);
        return intent;
    }
    @Override
    public int getPageEnumId() {
        return 149;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_theme_channel_list_layout);
        // initData must run first, because reportPushChannel and initWidgets both use mChannel,
        // pushMeta and headInfo.
        initData();
        // A null savedInstanceState means a fresh start, so recreating the activity after a
        // configuration change does not send the push report again.
        if (savedInstanceState == null && mSourceType == 26) {
            reportPushChannel();
        }
        initWidgets();

    }
    
    private void initData() {
        Intent intent = getIntent();
        // Set before the null-intent return, so it applies even when there is no intent.
        allowSetStatusBar = false;
        if (intent == null) {
            return;
        }
        mChannel = new Channel();
        mChannel.id = intent.getStringExtra("channelid");
        mChannel.name = intent.getStringExtra("channelname");
        mChannel.image = intent.getStringExtra("channelimage");
        mChannel.fromId = intent.getStringExtra("from_id");

        // The type is forced to theme here, and the fragment listener does the same to any channel
        // that replaces this one.
        mChannel.type = "theme";

        // Defaults to 1, the same value the launch helpers pass.
        mSourceType = intent.getIntExtra("source_type", 1);
        // Any missing extra gives a display flag, doc count and read count of 0, and a null name
        // image.
        headInfo.setTargetDisplayFlag(intent.getIntExtra("display_flag", 0))
                .setDocCount(intent.getIntExtra("channel_doc_count", 0))
                .setReadCount(intent.getIntExtra("channel_read_count", 0)).
                setTargetNameImg(intent.getStringExtra("channel_name_image"));
        // Runs on every onCreate; onCreate sends the push channel report only on a fresh start.
        if (mSourceType == 26) {
            pushMeta = (PushMeta) intent.getSerializableExtra("push_meta");
        }
    }

    private void reportPushChannel() {
        YdReportHelper.reportPushChannelFromId(getPageEnumId(), mChannel, pushMeta);
        // The API object is configured by reportBookPushChannel before dispatch sends it.
        ReadDocReportApi api = new ReadDocReportApi(null);
        api.reportBookPushChannel(mChannel.id, pushMeta, mChannel.name);
        api.dispatch();
    }

    private void initWidgets() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_navi_detail);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_navi_detail);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_navi_detail);
        mCollapsingToolbarBgLayout = (FrameLayout) findViewById(R.id.bg_layout);
        mCollapsingToolbarBgImage = (YdNetworkImageView) findViewById(R.id.bg);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_navi_detail);
        mToolbar.setNavigationIcon(null);

        mSimpleThemeChannelWrapper = (SimpleThemeChannelHeaderWrapper) findViewById(R.id.header_info);
        mSimpleThemeChannelToolBarContainer = (SimpleThemeChannelToolBarContainer) findViewById(R.id.toolbar_info);

        // Adds the status bar height to the toolbar's top margin and the header's top padding. For
        // example, a 24px status bar and an 8px margin give a 32px margin.
        if (SystemBarUtils.supportTranslucentStatusBar()) {
            statusBarHeight = SystemBarUtils.getStatusBarHeight();
            //shift the toolbar and header below the translucent status bar
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            lp.setMargins(lp.leftMargin, statusBarHeight + lp.topMargin, lp.rightMargin, lp.bottomMargin);
            mToolbar.setLayoutParams(lp);

            mSimpleThemeChannelWrapper.setPadding(mSimpleThemeChannelWrapper.getPaddingLeft(), statusBarHeight + mSimpleThemeChannelWrapper.getPaddingTop(),
                    mSimpleThemeChannelWrapper.getPaddingRight(), mSimpleThemeChannelWrapper.getPaddingBottom());
        }
        // The views must be found above before this point, because setDatas and setVideo both use
        // them.
        setToolbar();
        setDatas();

        setVideo();
    }



    private void setToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    private void setDatas() {
        // Draws the header from the intent data first; the fragment added by loadRecycleView may
        // redraw it later through its listener.
        updateInfo();
        setAppBarChangeListener();
        loadRecycleView();
    }

    @Override
    public void addOfflineEventParams(Report.Builder builder) {
    }

    @Override
    public void addOnlineEventParams(ReadDocReportApi api) {
        api.setActionSrc("DiscoveryPage");
        // Falls back to an empty page id when no channel was built.
        api.setPageId((mChannel == null) ? "" : mChannel.fromId);
    }

    private void updateInfo() {
        headInfo.setChannel(mChannel);
        mSimpleThemeChannelToolBarContainer.setData(headInfo, this, mSourceType, false, "g181");
        // Chooses wrapper mode 1 when a name image URL exists and mode 0 otherwise.
        mSimpleThemeChannelWrapper.initWrapper(TextUtils.isEmpty(headInfo.getTargetNameImg()) ? 0 : 1);
        mSimpleThemeChannelWrapper.updateInfo(headInfo);
        // Called before the background visibility changes below, but the colour check is posted
        // with a delay, so it sees the visibility set here.
        setStatusBarTextColor();
        String headBg = headInfo.getHeaderBgImage();
        // With no background URL the image is hidden. With one, the image is shown, loaded and
        // then resized by updateBgLayout.
        if (TextUtils.isEmpty(headBg)) {
            mCollapsingToolbarBgImage.setVisibility(View.GONE);

        } else {
            mCollapsingToolbarBgImage.setVisibility(View.VISIBLE);
            mCollapsingToolbarBgImage.setImageUrl(headBg, 0, false);
            updateBgLayout();
        }
    }

    // Sizes the background image to the header's measured height plus its vertical margins once
    // the next layout pass has run. For example, a 300px header with margins of 0 and 12 gives a
    // 312px image. The listener removes itself and clears the field, so a later updateInfo can
    // register a fresh one.
    private void updateBgLayout() {
        if (updateBgLayoutListener == null) {
            updateBgLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mSimpleThemeChannelWrapper.getLayoutParams();
                    ViewGroup.LayoutParams layoutParams = mCollapsingToolbarBgImage.getLayoutParams();
                    layoutParams.height = mSimpleThemeChannelWrapper.getHeight() + lp.topMargin + lp.bottomMargin;
                    mCollapsingToolbarBgImage.setLayoutParams(layoutParams);
                    // removeOnGlobalLayoutListener exists from API 16; older versions only have
                    // the deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mSimpleThemeChannelWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mSimpleThemeChannelWrapper.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    updateBgLayoutListener = null;
                }
            };
            mSimpleThemeChannelWrapper.getViewTreeObserver().addOnGlobalLayoutListener(updateBgLayoutListener);
        }
    }

    private void setVideo() {
        FloatView videoView = (FloatView) findViewById(R.id.videoContainer);
        // The observer gets the float video view and the views that sit above it, and is then tied
        // to this activity's lifecycle.
        VideoLifeCycleObserver observer = new VideoLifeCycleObserver(this);
        observer.setFloatView(videoView);
        observer.addVideoTopView(mAppBarLayout);
        observer.addVideoTopView(getBaseToolbarContainer());
        observer.addVideoTopView(collapsingToolbar);
        observer.addVideoTopView(mCollapsingToolbarBgLayout);
        observer.addVideoTopView(mToolbar);
        getLifecycle().addObserver(observer);
    }

    private void setAppBarChangeListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarRatioListener() {
            @Override
            public void onRatioChanged(float ratio) {
                setAlpha(ratio);
            }
        });
    }

    // Forwards the scroll ratio to both header widgets and hides the background below 0.5. For
    // example, 0.4 gives alpha 0 and 0.7 gives alpha 0.7.
    private void setAlpha(float ratio) {
        if (mSimpleThemeChannelToolBarContainer != null) {
            mSimpleThemeChannelToolBarContainer.setRatio(ratio);
        }
        if (mSimpleThemeChannelWrapper != null) {
            mSimpleThemeChannelWrapper.setRatio(ratio);
        }
        mCollapsingToolbarBgImage.setAlpha(ratio < 0.5 ? 0 : ratio);
        // Must follow the alpha change, because the status bar check treats a zero alpha as no
        // background.
        setStatusBarTextColor();
    }

    private void loadRecycleView() {
        // pushMeta is null here unless the source type was 26; currentGroupId and
        // currentGroupFromId come from the base activity.
        ChannelData channelData = ChannelData.newBuilder()
                .channel(mChannel)
                .groupId(currentGroupId)
                .groupFromId(currentGroupFromId)
                .sourceType(mSourceType)
                .pushMeta(pushMeta)
                .build();
        ThemeChannelFragment fragment = ThemeChannelFragment.newInstance(channelData);
        fragment.setOnChannelInfoUpdateListener(new IThemeChannelPresenter.OnChannelInfoUpdateListener() {
            @Override
            public void onUpdate(FetchNewsListResponse.ChannelInfo channelInfo) {
                // A null update is ignored and nothing is redrawn.
                if (channelInfo == null) {
                    return;
                }
                Channel channel = channelInfo.getChannel();
                if(channel!=null) {
                    // The channel is replaced only when both name and fromId are non-empty;
                    // otherwise the channel built from the intent is kept. updateInfo then passes
                    // the current mChannel to headInfo.
                    if (!TextUtils.isEmpty(channel.name) && !TextUtils.isEmpty(channel.fromId)) {
                        mChannel = channel;
                        mChannel.type = "theme";
                    }
                }
                FetchNewsListResponse.ChannelThemeInfo themeInfo = channelInfo.getChannelThemeInfo();
                if (themeInfo != null) {
                    // Header fields are overwritten only when theme info is present; a real-time
                    // theme sets display flag 1 and any other sets 0.
                    headInfo.setHeaderBgImage(themeInfo.getHeaderBgImage()).
                            setTargetNameImg(themeInfo.getTargetNameImg()).
                            setDocCount(themeInfo.getDocCount()).
                            setReadCount(themeInfo.getReadCount()).
                            setSummary(themeInfo.getdescription()).
                            setTargetDisplayFlag(themeInfo.isRealTime() ? 1 : 0);
                }
                // Redraws for every non-null update, even when neither the channel nor the theme
                // info changed.
                updateInfo();
            }
        });
        // Commits allowing state loss so the transaction does not throw if state has already been
        // saved.
        getSupportFragmentManager().
                beginTransaction().
                add(R.id.fragment_container, fragment).
                commitAllowingStateLoss();

    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean needStatusBarCoverWhenCannotChangeStatusBarTextColor() {
        return false;
    }

    @Override
    protected boolean setNeedAddStatusBarHeightOnBaseActivity() {
        return false;
    }

    @Override
    protected void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        // Redraws the header with the current headInfo so it picks up the new mode, then rechecks
        // the status bar colour.
        mSimpleThemeChannelWrapper.updateInfo(headInfo);
        setStatusBarTextColor();
    }

    private void setStatusBarTextColor() {
        // Runs 20ms later on the UI thread, so every condition is read when it runs, not when it
        // was scheduled.
        ThreadUtils.postDelayed2UI(new Runnable() {
            @Override
            public void run() {
                // White text is used when a background image is visible with a non-empty URL and
                // non-zero alpha. Otherwise a cover is added if the text colour cannot change, or
                // the text is black by day and white at night.
                if (mCollapsingToolbarBgImage != null && mCollapsingToolbarBgImage.getVisibility() == View.VISIBLE
                        && headInfo != null && !TextUtils.isEmpty(headInfo.getHeaderBgImage())
                        && mCollapsingToolbarBgImage.getAlpha() != 0) {
                    SystemBarUtils.setStatusBarTextColorWhite(SimpleThemeChannelActivity.this);
                    return;
                }
                if (!SystemBarUtils.supportChangeStatusBarTextColor()) {
                    SystemBarUtils.addStatusBarCover(getBaseToolbarContainer());
                    return;
                }
                if (!NightModeConfig.getInstance().getNightMode()) {
                    SystemBarUtils.setStatusBarTextColorBlack(SimpleThemeChannelActivity.this);
                } else {
                    SystemBarUtils.setStatusBarTextColorWhite(SimpleThemeChannelActivity.this);
                }
            }
        }, 20L);
    }



    @Override
    public void onBackPressed() {
        // A full-screen video only leaves full screen here; the page stays open.
        if (VideoManager.getInstance().isFullScreen()) {
            VideoManager.getInstance().disableFullScreen();
            return;
        }
        // When a task list is available, an existing app task is brought to the front, or else the
        // home screen is launched. In every case super.onBackPressed then runs and closes this
        // page.
        if (RunningTaskUtil.getRunningTaskList(this) != null) {
            ActivityManager.RunningTaskInfo hipuTask = RunningTaskUtil.getRunningTaskInfo(this);
            if (hipuTask != null) {
                RunningTaskUtil.moveTaskToFront(this, hipuTask);
            } else {
                //no existing app task: open the home screen
                if (mSourceType == 26) {
                    new Report.Builder(3124).submit();
                    ReportProxy.logEvent(this, "openByPushTopic");
                }
                NavibarHomeActivity.launchToGroup(this, null, null, false);
            }
        }
        super.onBackPressed();
        // Slides this page out to the right, mirroring the slide-in used by launch.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

}
