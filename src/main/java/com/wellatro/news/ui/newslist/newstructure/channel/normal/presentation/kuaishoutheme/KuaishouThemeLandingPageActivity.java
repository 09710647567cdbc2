/*
 * Shows a theme channel landing page with a collapsing header, a blurred background image, a
 * toolbar, a video-recording entrance and a KuaishouThemeChannelFragment that holds the list.
 * onCreate builds a Channel from the intent extras, then sizes the bars, wires the scroll fade,
 * sets up the recording entrance and adds the fragment. The fragment calls back onUpdate with
 * server channel info. That callback may replace the shared Channel, and it rebinds the header,
 * background, toolbar and entrance visibility. Launches whose source type is 26 report the push
 * click on open, and on back they may open the home screen.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.glide.listener.imageload.OnWrapperImageResponseStatusListener;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.plugin.ugc.CommonUgcReceiverActivity;
import com.wellatro.news.plugin.ugc.UgcPlugin;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ugcvideo.mediainfo.TopicInfo;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme.IThemeChannelPresenter;
import com.wellatro.news.ui.widgets.ThemeChannel.ThemeKuaishouLandingPageHeader;
import com.wellatro.news.ui.widgets.ThemeChannel.ThemeKuaishouLandingPageToolBar;
import com.wellatro.news.util.RunningTaskUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.widget.YdAppBarOffsetChangeListener;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.video.VideoManager;

public class KuaishouThemeLandingPageActivity extends HipuBaseAppCompatActivity implements
        IThemeChannelPresenter.OnChannelInfoUpdateListener {


    private YdNetworkImageView mHeaderBg;
    private ThemeKuaishouLandingPageHeader mHeader;
    private ThemeKuaishouLandingPageToolBar mHeaderToolbar;
    private ImageView mCoverMask;
    private Toolbar mToolbar;
    private AppBarLayout mAppbarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Built from the intent in initIntent and possibly replaced in onUpdate. The toolbar data and
     * the recording click listener read it at their own time of use, so they see the latest value.
     */
    private Channel mChannel;
    private KuaishouThemeChannelFragment mKuaishouChannelFragment;
    /**
     * Stays null unless the source type is 26, and it is passed to ChannelData as it stands.
     */
    private PushMeta pushMeta;

    private View mUgcEntranceView;

    /**
     * Uses 1 as the source type and pairs a slide-in from the right with a stay animation for the
     * caller.
     */
    public static void launch(@NonNull Activity activity, @NonNull Channel channel) {
        Intent intent = generateIntent(activity, channel, 1);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    /**
     * The extra keys written here are the ones initIntent reads back. source_type carries
     * actionSrc.
     */
    public static Intent generateIntent(@NonNull Context context, @NonNull Channel channel,
                                        int actionSrc) {
        Intent intent = new Intent(context, KuaishouThemeLandingPageActivity.class);
        intent.putExtra("channelid", channel.id);
        intent.putExtra("channelname", channel.name);
        intent.putExtra("from_id", channel.fromId);
        intent.putExtra("source_type", actionSrc);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_kuaishou_landing_page);
        // The translucent status flag lets the header draw behind the status bar. initSystemBar
        // then pushes the bars down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The order matters: initWidget hands mChannel to the toolbar, so the intent must be
        // parsed first. The fragment is added last because its onUpdate callback touches the views
        // found in initWidget.
        initIntent();
        initWidget();
        initFragment();
    }

    private void initIntent() {
        Intent intent = getIntent();
        allowSetStatusBar = false;
        // With no intent, mChannel is left unset and no extras are read.
        if (intent == null) {
            return;
        }
        mChannel = new Channel();
        String channelId = intent.getStringExtra("channelid");
        mChannel.id = channelId;

        String channelName = intent.getStringExtra("channelname");
        mChannel.name = channelName;

        String fromId = intent.getStringExtra("from_id");
        mChannel.fromId = fromId;

        // The type is forced to theme whatever the extras hold. onUpdate forces it again after a
        // replacement.
        mChannel.type = "theme";

        // mSourceType is inherited. Only when it equals 26 is the serialized push_meta extra read
        // and reported.
        if (mSourceType == 26) {
            pushMeta = (PushMeta) intent.getSerializableExtra("push_meta");
            reportPushChannel();
        }
    }

    /**
     * Sends two reports for the same push click: one through YdReportHelper with this page's id,
     * and one through a ReadDocReportApi request that is dispatched at once.
     */
    private void reportPushChannel() {
        // 统计push引流点击
        YdReportHelper.reportPushChannelFromId(getPageEnumId(), mChannel, pushMeta);
        ReadDocReportApi api = new ReadDocReportApi(null);
        api.reportBookPushChannel(mChannel.id, pushMeta, mChannel.name);
        api.dispatch();
    }

    private void initWidget() {
        mCoverMask = (ImageView) findViewById(R.id.img_navi_detail_header_covermask);
        mToolbar = (Toolbar) findViewById(R.id.theme_toolbar);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        mAppbarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        mHeader = (ThemeKuaishouLandingPageHeader) findViewById(R.id.theme_kuaishou_landing_page_header);
        mHeaderToolbar = (ThemeKuaishouLandingPageToolBar) findViewById(R.id.toolbar_info);
        // The toolbar gets the Channel from the intent first. onUpdate sets it again once server
        // data arrives.
        mHeaderToolbar.setData(mChannel, this, mSourceType, false, "g181");
        mHeaderBg = (YdNetworkImageView) findViewById(R.id.bg);

        initSystemBar();
        initCoordiantor();
        initUgc();
    }


    private void initUgc() {
        mUgcEntranceView = findViewById(R.id.kuai_shou_channel_fragment_record_video_image_view);
        //android 5.0以上启动ugc入口，快看点看版本不启动ugc入口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !TextUtils.equals("wellatro", "yddk")) {
            mUgcEntranceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that come within 1000 ms of the previous one are dropped, so the
                    // recorder cannot be started twice.
                    if (TimeUtil.isFastClick(1000L)) {//一秒内不能重复点击
                        return;
                    }
                    // The topic comes from the current mChannel fromId and name, which may already
                    // have been replaced by onUpdate.
                    TopicInfo topicInfo = new TopicInfo(mChannel.fromId, mChannel.name);
                    new UgcPlugin.Builder(KuaishouThemeLandingPageActivity.this, CommonUgcReceiverActivity.class).topicInfo(topicInfo).start();
                    //上报
                    new Report.Builder(4000)
                            .page(152)
                            .channelFromId(mChannel.fromId)
                            .submit();
                }
            });
        }
    }

    private void initFragment() {
        // Packs the channel, the inherited group ids, the source type and the push metadata (null
        // unless the source type is 26) into the data the fragment is created from.
        ChannelData channelData = ChannelData.newBuilder()
                .channel(mChannel)
                .groupId(currentGroupId)
                .groupFromId(currentGroupFromId)
                .sourceType(mSourceType)
                .pushMeta(pushMeta)
                .build();
        mKuaishouChannelFragment = KuaishouThemeChannelFragment.newInstance(channelData);
        // Registers this activity as the receiver of channel info loaded by the fragment, which
        // leads to onUpdate.
        mKuaishouChannelFragment.setOnChannelInfoUpdateListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, mKuaishouChannelFragment)
                .commitAllowingStateLoss();
    }

    private void initCoordiantor() {
        mAppbarLayout.addOnOffsetChangedListener(new YdAppBarOffsetChangeListener() {
            @Override
            public void onOffsetChange(AppBarLayout appBarLayout, int verticalOffset) {
                float totalScrollRange = (float) appBarLayout.getTotalScrollRange();
                // verticalOffset runs from 0 when fully expanded down to minus the scroll range
                // when collapsed, so percentage runs from 1 down to 0.
                float percentage = (verticalOffset + totalScrollRange) / totalScrollRange;

                float alpha;
                // The lower half of the collapse maps to alpha 0, and the upper half maps linearly
                // onto 0 to 1. For a range of 400, an offset of -100 gives 0.75, so alpha is 0.5.
                // An offset of -200 or beyond gives alpha 0.
                if (percentage < 0.5) {
                    alpha = 0;
                } else {
                    alpha = 2f * percentage - 1f;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mHeader.setAlphaOfHeader(alpha);
                }

                // The toolbar gets the same ratio on every API level, while the header alpha is
                // gated on Honeycomb.
                mHeaderToolbar.setRatio(alpha);
            }
        });
    }

    private void initSystemBar() {
        // Each view grows by the status bar height. For example, a 200 px collapsing layout with a
        // 60 px status bar becomes 260 px. The toolbar and header margins shift by 60 as well, so
        // they sit below the translucent bar.
        if (SystemBarUtils.supportTranslucentStatusBar()) {
            int statusBarHeight = SystemBarUtils.getStatusBarHeight();
            AppBarLayout.LayoutParams collapsingToolbarLayoutParams = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
            collapsingToolbarLayoutParams.height += statusBarHeight;
            mCollapsingToolbarLayout.setLayoutParams(collapsingToolbarLayoutParams);

            CollapsingToolbarLayout.LayoutParams mToolbarLayoutLayoutParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            mToolbarLayoutLayoutParams.topMargin += statusBarHeight;
            mToolbar.setLayoutParams(mToolbarLayoutLayoutParams);


            CollapsingToolbarLayout.LayoutParams mHeaderLayoutLayoutParams = (CollapsingToolbarLayout.LayoutParams) mHeader.getLayoutParams();
            mHeaderLayoutLayoutParams.topMargin += statusBarHeight;
            mHeader.setLayoutParams(mHeaderLayoutLayoutParams);
        }
    }

    @Override
    public void onUpdate(FetchNewsListResponse.ChannelInfo channelInfo) {
        if (channelInfo == null) {
            return;
        }

        Channel updatedChannel = channelInfo.getChannel();
        // The received channel is adopted only when both its name and fromId are non-empty.
        // Otherwise the channel built from the intent is kept.
        if (updatedChannel != null &&
                !TextUtils.isEmpty(updatedChannel.name) &&
                !TextUtils.isEmpty(updatedChannel.fromId)) {
            mChannel = updatedChannel;
            mChannel.type = "theme";
        }

        // Without theme info, the method returns before any view is touched. The header,
        // background, toolbar and entrance keep their earlier state, though mChannel may already
        // have been replaced.
        if (channelInfo.getChannelThemeInfo() == null) {
            return;
        }

        mHeader.bindThemeData(channelInfo);
        onBindThemePageBg(channelInfo);
        // The toolbar is set again here because mChannel may now be a different object.
        mHeaderToolbar.setData(mChannel, this, mSourceType, false, "g181");

        onBindUgcEntranceView(channelInfo.getChannelThemeInfo());
    }

    /**
     * 主题信息允许ugc且系统为android 5.0以上时显示视频录制入口
     */
    private void onBindUgcEntranceView(FetchNewsListResponse.ChannelThemeInfo channelThemeInfo) {
        if (channelThemeInfo == null) {
            return;
        }

        boolean canShowUgc = channelThemeInfo.getUgc();
        // The entrance is hidden when the theme disallows UGC or the API level is below Lollipop.
        // This happens even if initUgc gave it a click listener.
        mUgcEntranceView.setVisibility((canShowUgc && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? View.VISIBLE : View.GONE);
    }

    private void onBindThemePageBg(FetchNewsListResponse.ChannelInfo channelInfo) {
        // The header background image wins over the header cover image. If both are empty, nothing
        // is loaded and the cover mask keeps its layout visibility.
        String bgUrl = "";
        // 首先采用顶部背景图
        if (channelInfo.getChannelThemeInfo() != null &&
                !TextUtils.isEmpty(channelInfo.getChannelThemeInfo().getHeaderBgImage())) {
            bgUrl = channelInfo.getChannelThemeInfo().getHeaderBgImage();
            // 然后采用顶部背景封面图
        } else if (channelInfo.getChannelThemeInfo() != null &&
                !TextUtils.isEmpty(channelInfo.getChannelThemeInfo().getHeaderCoverImage())) {
            bgUrl = channelInfo.getChannelThemeInfo().getHeaderCoverImage();
        }

        if (!TextUtils.isEmpty(bgUrl)) {
            // The image is loaded from the URL as given, with a blur strength of 20.
            mHeaderBg.withImageUrl(bgUrl)
                    .withImageSize(0)
                    .withDirectUrl(true)
                    .withBlurEffect(20)
                    .withResponseStatusListener(new OnWrapperImageResponseStatusListener() {
                        @Override
                        public void onFinished(Drawable response) {
                            super.onFinished(response);
                            // The dark cover mask shows only once a drawable has actually loaded.
                            // A null drawable or a failure leaves it as it was.
                            if (response != null) {
                                mCoverMask.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailed() {
                            super.onFailed();
                        }
                    })
                    .build();
        }
    }

    /**
     * Both status-bar hooks answer false. This activity applies the translucent status flag and
     * the matching padding itself, in onCreate and initSystemBar.
     */
    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean setStatusBarTransparentBaseOnBaseActivity() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A full-screen video takes the back press: full screen is turned off and the page stays
        // open.
        if (VideoManager.getInstance().isFullScreen()) {
            VideoManager.getInstance().disableFullScreen();
            return;
        }

        // When the running task list is null, neither branch runs and the page simply finishes.
        if (RunningTaskUtil.getRunningTaskList(this) != null) {
            ActivityManager.RunningTaskInfo hipuTask = RunningTaskUtil.getRunningTaskInfo(this);
            // If a running task info is returned, that task is brought to the front. Otherwise,
            // for source type 26, an event is reported and logged before the home activity is
            // launched.
            if (hipuTask != null) {
                RunningTaskUtil.moveTaskToFront(this, hipuTask);
            } else {
                if (mSourceType == 26) {
                    new Report.Builder(3124)
                            .submit();
                    ReportProxy.logEvent(this, "openByPushTopic");
                }
                NavibarHomeActivity.launchToGroup(this, null, null, false);
            }
        }
        // The page finishes in every case that reaches here, and it slides out to the right.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }
}
