/*
 * Shows a search or channel result list by hosting one SearchResultPageFragment inside this
 * activity. onCreate builds the views, restores any saved state, then lets processIntent decide
 * how the page was opened: a browser VIEW link, a push (source type 26), or ordinary extras. Each
 * of these fills mChannel, mKeyword and mSourceType. initSearchResultFragment packs those values
 * into mArgs by source type, adds the tagged fragment or reuses a restored one, and sets the
 * title. Booking runs from actionBook through GroupDataManager.createChannel into mBookListener,
 * which adopts the server's channel id and posts ChannelBookedEvent. mSourceType is shared state
 * read again by back handling, the title, the fragment arguments and booking.
 */
package com.wellatro.news.ui.lists.search.resultpage;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.ad.ui.splash.SplashEnable;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.data.UserDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.event.channel.DeferredRefreshEventForDeepLink;
import com.wellatro.news.presenter.CommonVideoPresenter;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.guide.GuestLoginPosition;
import com.wellatro.news.ui.guide.newuser.guestAccout.ICreateGuestPresenter;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaAudioPlayerEntry;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.RunningTaskUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.VideoEventReportUtil;
import com.wellatro.news.util.activitylifecycle.IPageTimeEventExtraParams;
import com.wellatro.news.util.activitylifecycle.activitycounter.IAppEntry;
import com.wellatro.news.util.activitylifecycle.activityrecycle.ActivityType;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.news.webapp.WebAppManager;
import com.wellatro.report.Report;
import com.wellatro.report.ReportModule;
import com.wellatro.report.ReportProxy;
import com.wellatro.video.VideoManager;
import com.wellatro.video.presenter.BaseVideoPresenter;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.FloatView;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity also serves as the fragment's host, as the guest-login view, and as the source of
 * extra page-time report parameters.
 */
@ActivityType(ActivityType.ActivityContentType.FEED_LIST_ACTIVITY)
public class SearchResultPageActivity extends HipuBaseAppCompatActivity implements SplashEnable,
        AppBaseFragment.HostActivityRequirement, ICreateGuestPresenter.ICreateGuestView, IPageTimeEventExtraParams, IAppEntry {

    /**
     * onActivityResult matches this request code; a result for it that carries accountChanged true
     * runs actionBook again.
     */
    public static final int REQUEST_BOOK_CHANNEL_SHARE = 1001;
    protected Channel mChannel;
    /**
     * Picks the branch in parsing, fragment arguments, title, back handling and booking. It starts
     * at 1, is forced to 1 again in onCreate, becomes 22 when a Group extra is present, becomes 5
     * for channel id "-998", and returns to 1 after a successful book that yields an id.
     */
    protected int mSourceType = 1;
    protected Group mGroup;
    protected PushMeta mPushMeta;
    protected String mKeyword;
    protected boolean mbFromExternal;
    public boolean mShowBookShareDialogDone;
    public FrameLayout mFragmentParent;
    public boolean mbFromWebView;
    /**
     * Defaults to true, the same default parseNormalOpenedTopic uses for the "bookable" extra.
     */
    protected boolean mbBookable = true;
    public boolean mShouldShowBookSuccess = true;
    private String mActionSource;
    /**
     * parseNormalOpenedTopic replaces this with the "keywordtype" extra, which is null when the
     * extra is absent, so "token" stays only on other paths.
     */
    private String mKeywordType = "token";
    private String mSourceName;
    private String mWordId;
    private SearchResultPageFragment mSearchResultFragment;
    /**
     * Set only by the browser path; each onResume then calls onRefresh.
     */
    private boolean mbShouldRefresh;
    private boolean mbCreate;
    /**
     * Makes back navigation bring a running task to the front, or open the home screen, as it does
     * for pushes.
     */
    private boolean mbIsFromBrowser;
    private BaseVideoPresenter mVideoPresenter;
    private TextView mTvTitle;
    private View mBtnBack;
    /**
     * One bundle holds the fragment's arguments. initSearchResultFragment fills it once per
     * creation, and initArgsForPush or initArgsForNormal adds the keys for the source type.
     */
    private final Bundle mArgs = new Bundle();
    /**
     * Becomes true only through setChannel, so callers can tell a channel set from outside apart
     * from one parsed from the intent.
     */
    private boolean mbHasUpdateChannel;
    private View mTitleBar;
    private Runnable mBindAudioRunnable;
    /**
     * Shared result handler. actionBook's wrapper listener calls it after the caller's Callback
     * has run.
     */
    private final GroupDataManager.OnChannelBookListener mBookListener = new GroupDataManager.OnChannelBookListener() {

        @Override
        public void onChannelBookResult(int retCode, Channel chn) {
            // A retCode of 0 means success. A null channel on success ends here, with no report,
            // no event and no dialog.
            if (retCode == 0) {
                if (chn == null) {
                    return;
                }
                // The push book report takes the id, name and push meta from mChannel, not from
                // the returned chn, so it describes the channel as it was opened.
                if (mSourceType == 26) {
                    ReadDocReportApi api = new ReadDocReportApi(null);
                    api.reportBookPushChannel(mChannel.id, mPushMeta, mChannel.name);
                    api.dispatch();
                    YdReportHelper.reportBookPushChannel(getPageEnumId(), mChannel, mPushMeta, TimeUtil.getCurrentTimeForLog());
                    ReportProxy.logEvent(SearchResultPageActivity.this, "SubscribePushChannel");
                }

                // The server id replaces the local one, and shareId is copied only when none is
                // held yet. Source type 1 afterwards makes later books send the id. The event is
                // posted only when an id came back.
                if (!TextUtils.isEmpty(chn.id)) {
                    mChannel.id = chn.id;
                    if (mChannel.shareId == null && chn.shareId != null) {
                        mChannel.shareId = chn.shareId;
                    }
                    mSourceType = 1;
                    EventBus.getDefault().post(new ChannelBookedEvent(chn.id, chn.name, true));
                }
                // Shown for every successful result with a non-null channel, whether or not an id
                // came back.
                ChannelUtil.showDialogWhenSubscribeChannel(SearchResultPageActivity.this, chn, null);
            } else {
                // A code above 699 (for example 700) gets the API failure toast with that code.
                // Any other non-zero code (for example 3 or -1) gets the generic create-failed
                // prompt.
                if (retCode > 699) {
                    CustomizedToastUtil.showApiFailed(retCode);
                } else {
                    CustomizedToastUtil.showPrompt(R.string.create_channel_failed, false);
                }

            }
        }
    };

    /**
     * Gives the audio player helpers this activity as context and run activity, and frag_content
     * as the layout into which their views go.
     */
    private final XimaAudioPlayerEntry audioPlayerEntry = new XimaAudioPlayerEntry() {
        @Override
        public Context getContext() {
            return SearchResultPageActivity.this;
        }

        @Override
        public int getInsertedFrameLayoutResourceId() {
            return R.id.frag_content;
        }

        @Override
        public Activity getAudioRunActivity() {
            return SearchResultPageActivity.this;
        }
    };

    /**
     * Must run after super.onCreate and before processIntent. It sets the layout that supplies
     * mTvTitle, and updateTitle returns without doing anything while mTvTitle is null.
     */
    private void initUiComponents() {
        setContentView(R.layout.activity_search_result);
        mTitleBar = findViewById(R.id.title_bar);
        mTvTitle = (TextView) findViewById(R.id.txv_title);
        mBtnBack = findViewById(R.id.btnBack);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens search prefilled with the current channel's name and id, passing the current
        // mSourceType along. It then submits report 1401 and logs the trigger event.
        findViewById(R.id.search_box_container).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String channelId = null;
                        String searchStr = null;
                        if (mChannel != null) {
                            searchStr = mChannel.name;
                            channelId = mChannel.id;
                        }
                        SearchChannelActivity.launchSearchActivity(SearchResultPageActivity.this, searchStr, "keyword_search", channelId, null,
                                true, 1, mSourceType);

                        Report.Builder builder = new Report.Builder(1401);
                        builder.page(getPageEnumId()).actionId("from_channel_list").groupId(CommonBusinessModule.getInstance().currentGroupId)
                                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId).card(0).submit();
                        ReportProxy.logEvent(SearchResultPageActivity.this, "triggleSearch");
                    }
                });

        // Opens an empty search with source values fixed at 1 instead of this page's type, and
        // sends the same 1401 report as the search box.
        findViewById(R.id.imv_clear_input).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchChannelActivity.launchSearchActivity(SearchResultPageActivity.this, null, "search", null, null,
                                null, true, 1, 1);

                        Report.Builder builder = new Report.Builder(1401);
                        builder.page(getPageEnumId()).actionId("from_channel_list").groupId(CommonBusinessModule.getInstance().currentGroupId)
                                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId).card(0).submit();
                        ReportProxy.logEvent(SearchResultPageActivity.this, "triggleSearch");
                    }
                });

        mFragmentParent = (FrameLayout) findViewById(R.id.fragment_parent);
        FloatView floatVideoView = (FloatView) findViewById(R.id.float_video_view);
        // This presenter serves only onPause. The presenters registered with VideoManager below
        // are separate objects.
        mVideoPresenter = new CommonVideoPresenter();

        // Both the title bar and the base toolbar container are registered as top views with
        // VideoManager for this activity.
        VideoManager.getInstance().addActivityTopView(this, mTitleBar);
        VideoManager.getInstance().addActivityTopView(this, getBaseToolbarContainer());

        // Normal and VR presenters both report with this page's id (38) and type 13 and share the
        // global player listener.
        VideoManager.getInstance().onActivityCreate(this, floatVideoView,
                VideoPresenterFactory.createVideoPresenter(VideoPresenterFactory.VIDEO_TYPE.NORMAL_VIDEO, VideoEventReportUtil.generateVideoReportListener(getPageEnumId(), 13), VideoUtil.generateGlobalVideoPlayerListener()),
                VideoPresenterFactory.createVideoPresenter(VideoPresenterFactory.VIDEO_TYPE.VR_VIDEO, VideoEventReportUtil.generateVideoReportListener(getPageEnumId(), 13), VideoUtil.generateGlobalVideoPlayerListener())
        );

        // The get-more listener goes on both presenters. The converted-URL listener goes only on
        // the normal one.
        IVideoPresenter normalVideoPresenter = VideoManager.getInstance().getPresenter(VideoPresenterFactory.VIDEO_TYPE.NORMAL_VIDEO);
        VideoUtil.setVideoGetMoreButtonClickListener(this, normalVideoPresenter);
        VideoUtil.setVideoGetMoreButtonClickListener(this, VideoManager.getInstance().getPresenter(VideoPresenterFactory.VIDEO_TYPE.VR_VIDEO));
        VideoUtil.setGetConvertedVideoUrlListener(this, normalVideoPresenter);
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_search_result_layout;
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    @Override
    protected boolean needSaveState() {
        return true;
    }

    /**
     * Writes the keys onRestoreInstanceState reads back. mChannel is dereferenced here, so a
     * channel must exist by the time state is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putString("channelid", mChannel.id);
        outState.putString("channelname", mChannel.name);
        outState.putString("keywords", mKeyword);
        outState.putString("keywordtype", mKeywordType);
        outState.putString("display", mKeyword);
        outState.putBoolean("create_channel", mbCreate);
        outState.putInt("source_type", mSourceType);
        outState.putString("sourcename", mSourceName);
        outState.putString("wordId", mWordId);
        outState.putBoolean("bookable", mbBookable);
        outState.putString("from_id", mChannel.fromId);
        outState.putString("wemedia_header_bg_img", mChannel.wemediaHeaderBgImg);
        outState.putString("wemedia_header_bg_color", mChannel.wemediaHeaderBgColor);
        outState.putString("actionSource", mActionSource);

        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds mChannel as a new object holding only id, fromId, name and the two header fields.
     * An absent "bookable" key gives false here, while the intent path defaults to true.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            super.onRestoreInstanceState(savedInstanceState);
            mChannel = new Channel();
            mChannel.id = savedInstanceState.getString("channelid");
            mChannel.fromId = savedInstanceState.getString("from_id");
            mChannel.name = savedInstanceState.getString("channelname");
            mKeyword = savedInstanceState.getString("keywords");
            mKeywordType = savedInstanceState.getString("keywordtype");
            mbCreate = savedInstanceState.getBoolean("create_channel", false);
            mSourceType = savedInstanceState.getInt("source_type", 1);
            mSourceName = savedInstanceState.getString("sourcename");
            mWordId = savedInstanceState.getString("wordId");
            mbBookable = savedInstanceState.getBoolean("bookable", false);
            mChannel.wemediaHeaderBgImg = savedInstanceState.getString("wemedia_header_bg_img");
            mChannel.wemediaHeaderBgColor = savedInstanceState.getString("wemedia_header_bg_color");
            mActionSource = savedInstanceState.getString("actionSource");
        }
    }

    /**
     * mSourceType is reset before super runs. State is restored before processIntent, which skips
     * intent parsing when saved state exists, so the fragment is then built from the restored
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSourceType = 1;
        super.onCreate(savedInstanceState);
        initUiComponents();
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        processIntent(savedInstanceState);
        // Registered here and removed in onDestroy, so the pair brackets the activity's lifetime.
        XimaPlayerHelper.getInstance().addPlayerStatusListener(iXmPlayerStatusListener);
        stayElement = StayReportElement.newBuilder(13).build();
    }

    /**
     * Page id 38 is sent with this page's reports and video report listeners.
     */
    @Override
    public int getPageEnumId() {
        return 38;
    }

    @Override
    protected boolean autoReportEnter() {
        return false;
    }

    /**
     * While video is full screen, back only leaves full screen. For browser, source 16 or push
     * openings, it brings an existing task forward when one is found. Otherwise it reports how the
     * page was opened (3124 for push, 3125 for browser, none for 16) and opens the home group.
     * Back then proceeds, with finish as the fallback if super throws.
     */
    @Override
    public void onBackPressed() {
        if (VideoManager.getInstance().isFullScreen()) {
            VideoManager.getInstance().disableFullScreen();
            return;
        }
        if ((mbIsFromBrowser || mSourceType == 16 || mSourceType == 26)
                && RunningTaskUtil.getRunningTaskList(this) != null) {
            ActivityManager.RunningTaskInfo info = RunningTaskUtil.getRunningTaskInfo(this);
            if (info != null) {
                RunningTaskUtil.moveTaskToFront(this, info);
            } else {
                if (mSourceType == 26) {
                    Report.Builder builder = new Report.Builder(3124);
                    builder.submit();
                    ReportProxy.logEvent(this, "openByPushTopic");
                } else if (mbIsFromBrowser) {
                    Report.Builder builder = new Report.Builder(3125);
                    builder.submit();
                    ReportProxy.logEvent(this, "openByBrowser");
                }
                NavibarHomeActivity.launchToGroup(SearchResultPageActivity.this, null, null, false);
            }
        }
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * The title is refreshed from mChannel.name when the global group-change flag is set. For
     * source 4 that name is the keyword, because updateTitle copies it there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (GlobalDataCache.getInstance().mHasGroupChange && mChannel != null) {
            mTvTitle.setText(mChannel.name);
        }
        if (mbShouldRefresh) {
            onRefresh(null);
        }
    }

    /**
     * Cancels the pending audio bind task, releases this activity's VideoManager registration and
     * removes the player listener added in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThreadUtils.cancelUITask(mBindAudioRunnable);
        VideoManager.getInstance().onActivityDestroy(this);
        XimaPlayerHelper.getInstance().removePlayerStatusListener(iXmPlayerStatusListener);
    }

    /**
     * Booking is retried only when the returned data says the account changed. A null Intent
     * counts as no change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_BOOK_CHANNEL_SHARE) {
            boolean loginFromPopup = false;
            if (data != null) {
                loginFromPopup = data.getBooleanExtra("accountChanged",
                        false);
            }
            if (loginFromPopup) {
                actionBook(false, null);
                mShouldShowBookSuccess = true;
            }
        }
    }

    /**
     * The presenter is paused on every pause and destroyed once the activity is finishing, ahead
     * of onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mVideoPresenter.onActivityPause(this);
        if (isFinishing()) {
            mVideoPresenter.onActivityDestroy(this);
        }
    }

    /**
     * Every callback is empty, and onError returns false.
     */
    IXmPlayerStatusListener iXmPlayerStatusListener = new IXmPlayerStatusListener() {

        @Override
        public void onSoundPrepared() {

        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {

        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onBufferingStop() {

        }

        @Override
        public void onBufferProgress(int progress) {

        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayPause() {

        }

        @Override
        public void onPlayStop() {

        }

        @Override
        public void onSoundPlayComplete() {

        }

        @Override
        public void onPlayProgress(int currPos, int duration) {

        }

        @Override
        public boolean onError(XmPlayerException e) {
            return false;
        }
    };

    @Override
    public void addOfflineEventParams(Report.Builder offlineReportBuilder) {
    }

    /**
     * The action source is "PageSearch_" plus the keyword: "rain" gives "PageSearch_rain", while
     * an empty or null keyword gives "PageSearch_". The page id is the channel id, or "" without a
     * channel.
     */
    @Override
    public void addOnlineEventParams(ReadDocReportApi readDocReportApi) {
        readDocReportApi.setActionSrc("PageSearch_" + (TextUtils.isEmpty(mKeyword) ? "" : mKeyword));
        readDocReportApi.setPageId(mChannel == null ? "" : mChannel.id);
    }

    /**
     * Starts guest creation when there is no account; the outcome comes back through
     * createGuestSuccessView or createGuestFailedView. A missing URI leaves mChannel null, and a
     * missing id or name returns with a partial channel, so handleInitIntent rejects both. The
     * web-view and we-media branches call finish but still return with id and name set, so
     * handleInitIntent returns 0 and the fragment is still built.
     */
    private void parseBrowserOpenedTopic(Intent intent) {
        if (!GlobalDataCache.getInstance().hasAccount()) {
            ApiServiceManager.get(AccountApiService.class).createGuest(
                    new LoginRequest(true, "", 5, GuestLoginPosition.SEARCH_ACTIVITY.getPosition()),
                    this, null);
        }
        // Parse opened topic
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        mChannel = new Channel();
        mChannel.id = uri.getQueryParameter("channelid");
        mChannel.name = uri.getQueryParameter("channelname");
        mChannel.url = uri.getQueryParameter("url");
        if (mChannel.id == null || mChannel.name == null) {
            return;
        }

        // Only a page of the app's own sites opens in its web view; else the channel opens.
        if (WebAppManager.getInstance().getThirdPartyManager().isInternalUrl(mChannel.url)) {
            String url = mChannel.url;
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(this)
                    .url(url).toolbarType("transparent")
                    .fromExternal(false).sourceType(34));
            finish();
            return;
        }

        // For a we-media channel, the channel id doubles as fromId and opens the profile feed
        // instead of this page.
        if (Channel.isWeMediaChannel(mChannel)) {
            mChannel.fromId = mChannel.id;
            ProfileFeedActivityV2.launchActivity(this, mChannel.fromId);
            finish();
            return;
        }

        // Marks the page as browser-opened and due for refresh. It also records the network
        // warning as shown and agreed to, and resets report logging to the debug flag.
        mSourceType = 1;
        mbShouldRefresh = true;
        mbIsFromBrowser = true;
        CommonBusinessModule.getInstance().setNetworkWarningShowed(true);
        ReportModule.getInstance().hasAgreedOnNetworkWarning(true);
        ReportModule.resetLogging(BuildConfig.DEBUG);
        ReportProxy.logEvent(this, "open_news_channel_from_browser");
    }

    /**
     * The channel is built only from the "channelid" and "channelname" extras. Report 3018 is
     * submitted for every push opening that reaches here.
     */
    private void parsePushOpenedTopic(Intent intent) {
        mPushMeta = (PushMeta) intent.getSerializableExtra("push_meta");
        mChannel = new Channel();
        mChannel.id = intent.getStringExtra("channelid");
        mChannel.name = intent.getStringExtra("channelname");
        Report.Builder builder = new Report.Builder(3018);
        builder.submit();
        ReportProxy.logEvent(this, "openByPush");
    }

    /**
     * A serialized Channel is preferred; without one, the channel is built from separate extras
     * and the keyword comes from "keywords". With a Channel, the keyword is "search_keyword", or
     * the channel name when that is empty. For example, launchForSearch with a channel named
     * "Sports" and a null keyword gives mKeyword "Sports".
     */
    private void parseNormalOpenedTopic(Intent intent) {
        mChannel = (Channel) intent.getSerializableExtra("channel");
        mGroup = (Group) intent.getSerializableExtra("group");

        String keywordForSearch;
        if (mChannel == null) {
            mChannel = new Channel();
            mChannel.id = intent.getStringExtra("channelid");
            mChannel.name = intent.getStringExtra("channelname");
            mChannel.type = intent.getStringExtra("channeltype");
            mChannel.image = intent.getStringExtra("channelimage");
            mChannel.fromId = intent.getStringExtra("from_id");
            keywordForSearch = intent.getStringExtra("keywords");
        } else {
            keywordForSearch = intent.getStringExtra("search_keyword");
            if (TextUtils.isEmpty(keywordForSearch)) {
                keywordForSearch = mChannel.name;
            }
        }
        mKeyword = keywordForSearch;
        mSourceName = intent.getStringExtra("sourcename");
        mWordId = intent.getStringExtra("wordId");
        mKeywordType = intent.getStringExtra("keywordtype");
        mbBookable = intent.getBooleanExtra("bookable", true);
        mbFromExternal = intent.getBooleanExtra("fromExternal", false);
        mActionSource = intent.getStringExtra("actionSource");
        // Sticky so that a subscriber registering after this point still receives the deep-link
        // message.
        if (mbFromExternal) {
            EventBus.getDefault().postSticky(new DeferredRefreshEventForDeepLink(intent.getStringExtra("deepMeassage")));
        }
        // A Group extra overrides whatever "source_type" the intent carried.
        if (mGroup != null) {
            mSourceType = 22;
        }

        mbCreate = intent.getBooleanExtra("create_channel", false);
    }

    /**
     * Returns 0 to continue and -1 to make processIntent finish. A browser opening needs both id
     * and name, a push needs an id, and any other opening needs an id or a keyword. A null intent
     * is rejected.
     */
    private int handleInitIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mbFromWebView = intent.getBooleanExtra("fromWebView", false);
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                parseBrowserOpenedTopic(intent);
                if (mChannel == null || TextUtils.isEmpty(mChannel.id) || TextUtils.isEmpty(mChannel.name)) {
                    return -1;
                }
            } else {
                mSourceType = intent.getIntExtra("source_type", 1);
                if (mSourceType == 26) {
                    // Only when no group is set anywhere, the module's group fields and this
                    // activity's own group fields get the same value. initArgsForNormal and
                    // actionBook then have a group to use.
                    if (CommonBusinessModule.getInstance().currentGroupId == null &&
                            null == CommonBusinessModule.getInstance().currentGroupFromId) {
                        CommonBusinessModule.getInstance().currentGroupFromId = "g181";
                        CommonBusinessModule.getInstance().currentGroupId = "g181";
                        currentGroupFromId = "g181";
                        currentGroupId = "g181";
                    }
                    parsePushOpenedTopic(intent);
                    if (TextUtils.isEmpty(mChannel.id)) {
                        return -1;
                    }
                } else {
                    parseNormalOpenedTopic(intent);
                    if (TextUtils.isEmpty(mChannel.id) && TextUtils.isEmpty(mKeyword)) {
                        return -1;
                    }
                }
            }
            // Channel id "-998" switches to source type 5 and replaces the name with the hot_news
            // string.
            if (!TextUtils.isEmpty(mChannel.id) && "-998".equals(mChannel.id)) {
                mSourceType = 5;
                mChannel.name = getString(R.string.hot_news);
            }
            return 0;
        }
        return -1;
    }

    /**
     * Without saved state the intent is parsed first, and a rejected intent finishes the activity
     * without building the fragment. With saved state the restored fields are used directly.
     */
    private void processIntent(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            if (handleInitIntent() < 0) {
                finish();
                return;
            }
        }
        initSearchResultFragment();
    }

    /**
     * Adds name, id and push meta to the arguments. The click report, with type "clickPushChannel"
     * for source 26, is sent only when push meta exists.
     */
    private void initArgsForPush() {
        mArgs.putString("channelname", mChannel.name);
        mArgs.putString("channelid", mChannel.id);
        mArgs.putSerializable("push_meta", mPushMeta);
        String type = "clickPushListDoc";
        if (mSourceType == 26) {
            type = "clickPushChannel";
        }
        if (mChannel != null && mPushMeta != null) {
            ReadDocReportApi api = new ReadDocReportApi(null);
            api.reportClickPushNotification(mChannel.id, mPushMeta, type, null);
            api.dispatch();
            YdReportHelper.reportClickPushNotification(getPageEnumId(), mChannel.id, type, mPushMeta, null, null, TimeUtil.getCurrentTimeForLog());
            ReportProxy.logEvent(SearchResultPageActivity.this, "clickPushDoc");
        }
    }

    /**
     * Group ids and cache flags go in for every type, then type-specific keys. Types without a
     * branch here, such as 5 or 16, get only the common keys.
     */
    private void initArgsForNormal() {
        mArgs.putString("group_id", currentGroupId);
        mArgs.putString("group_from_id", currentGroupFromId);
        mArgs.putBoolean("should_read_cach", false);
        mArgs.putBoolean("extra_info", true);

        if (mSourceType == 1) {
            mArgs.putBoolean("bookable", mbBookable);
            mArgs.putString("channelid", mChannel.id);
            mArgs.putString("channelname", mChannel.name);
            mArgs.putString("channeltype", mChannel.type);
            mArgs.putString("from_id", mChannel.fromId);
            // channel 合并,以id为key
            Channel chn = GroupDataManager.getInstance().getUserChannel(mChannel.id);
            if (chn != null) {
                chn.name = mChannel.name;
                if (!TextUtils.isEmpty(mChannel.image)) {
                    chn.image = mChannel.image;
                }

                if (!TextUtils.isEmpty(mChannel.adImage)) {
                    chn.adImage = mChannel.adImage;
                }

                if (!TextUtils.isEmpty(mChannel.fromId)) {
                    chn.fromId = mChannel.fromId;
                }

                chn.type = mChannel.type;
                chn.summary = mChannel.summary;
                mChannel = chn;
                mChannel.ref_count++;
            }

            // A forced doc id from the cache is passed on so the fragment can force a refresh with
            // it.
            String docid = CacheUtil.getForceDocId();
            if (!TextUtils.isEmpty(docid)) {
                mArgs.putString("force_refresh", docid);
            }
        } else if (mSourceType == 4) {
            mArgs.putString("keywords", mKeyword);
            mArgs.putString("keywordtype", mKeywordType);
            mArgs.putString("wordId", mWordId);
            mArgs.putString("channelid", mChannel.id);
            mArgs.putBoolean("bookable", mbBookable);
            mArgs.putString("actionSource", mActionSource);
        } else if (mSourceType == 8) {
            mArgs.putString("sourcename", mSourceName);
            mArgs.putString("keywords", mKeyword);
        } else if (mSourceType == 22) {
            if (mGroup != null) {
                mArgs.putString("channelid", mGroup.id);
                mArgs.putString("channelname", mGroup.name);
                mArgs.putSerializable("group", mGroup);

                Channel chn = GroupDataManager.getInstance().getUserChannel(mGroup.id);
                if (chn != null) {
                    chn.name = mGroup.name;
                    chn.image = mGroup.image;
                    chn.type = mGroup.type;
                    chn.summary = mGroup.summary;
                    mChannel = chn;
                    mChannel.ref_count++;
                }
            }
        } else if (mSourceType == 27) {
            if (mChannel != null) {
                mArgs.putString("channelid", mChannel.id);
                mArgs.putString("channelname", mChannel.name);
                mArgs.putString("from_id", mChannel.fromId);
            }
        }
    }

    /**
     * source_type goes in first so both argument builders see it. The tag lookup reuses a fragment
     * restored after recreation instead of adding a second one. The reused fragment keeps its own
     * arguments, but still receives the keyword.
     */
    private void initSearchResultFragment() {
        mSearchResultFragment = new SearchResultPageFragment();

        mArgs.putInt("source_type", mSourceType);

        if (mSourceType == 26) {
            initArgsForPush();
        } else {
            initArgsForNormal();
        }
        mSearchResultFragment.setArguments(mArgs);
        // A page opened without a keyword searches by the channel name.
        if (TextUtils.isEmpty(mKeyword) && mChannel != null) {
            mKeyword = mChannel.name;
        }
        SearchResultPageFragment restored = (SearchResultPageFragment) getSupportFragmentManager().findFragmentByTag("search_result_fragment");
        if (restored != null) {
            mSearchResultFragment = restored;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.frag_content, mSearchResultFragment, "search_result_fragment").commit();
        }
        mSearchResultFragment.setSearchKeyWord(mKeyword);
        updateTitle();
        YdReportHelper.reportEnterPage(19, null);
    }

    /**
     * Chooses the title by source type: the channel name for 1, 26, 5 and 16, the keyword for 4
     * (also written into mChannel.name), and the source name for 8. A Group's name overrides all
     * of these. Source 16 also hides the title bar.
     */
    private void updateTitle() {
        if (mTvTitle == null || mChannel == null || mSearchResultFragment == null) {
            return;
        }
        UserDataCache userDataCache = GlobalDataCache.getInstance().getDefaultUserData();
        if (mSourceType == 1 || mSourceType == 26) {
            if (mChannel.name != null) {
                mTvTitle.setText(mChannel.name);
            }
        } else if (mSourceType == 4) {
            mTvTitle.setText(mKeyword);
            mChannel.name = mKeyword;
        } else if (mSourceType == 8) {
            mTvTitle.setText(mSourceName);
        } else if (mSourceType == 5) {
            mTvTitle.setText(mChannel.name);
        } else if (mSourceType == 16) {
            if (mTitleBar!=null) {
                mTitleBar.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mChannel.name)) {
                mTvTitle.setText(mChannel.name);
            }
            mTvTitle.setText(mChannel.name);
        }

        if (mGroup != null) {
            mTvTitle.setText(mGroup.name);
            if (userDataCache != null) {
                userDataCache.isGroupExist(mGroup.name, mGroup.fromId);
            }
        }
    }

    @Override
    public void createGuestStartView() {

    }

    /**
     * Guest creation started by the browser path ends the page if it fails, and triggers onRefresh
     * if it succeeds.
     */
    @Override
    public void createGuestFailedView(LoginResponse response) {
        finish();
    }

    @Override
    public void createGuestSuccessView(LoginResponse response) {
        onRefresh(null);
    }

    @Override
    public Context context() {
        return SearchResultPageActivity.this;
    }

    @Override
    public String getEnterAppName() {
        return GuestLoginPosition.SEARCH_ACTIVITY.getPosition();
    }

    @Override
    public int getOnlineOpenFrom() {
        return 6;
    }

    /**
     * Forwards to actionBook and clears the share-dialog flag.
     */
    public void onBookChannel(View v, final boolean bFromFooter, final Callback callback) {
        actionBook(bFromFooter, callback);
        mShowBookShareDialogDone = false;
    }

    /**
     * Sends the channel id for sources 1 and 26, the keyword as the name for source 4, and an
     * empty channel for other types. Source 22 skips the request and only calls the callback. The
     * report action is 300 from a web view, 301 from the footer and 302 otherwise; the web view
     * wins, so footer plus web view gives 300 with "webViewDiscover".
     */
    private void actionBook(final boolean bFromFooter, final Callback callback) {
        Channel chn = new Channel();
        if (mSourceType == 1 || mSourceType == 26) {
            chn.id = mChannel.id;
        } else if (mSourceType == 4) {
            chn.name = mKeyword;
        } else if (mSourceType == 22) {
            if (callback != null) {
                callback.afterAPIRequestDone();
            }
            return;
        }
        // The insert position comes from the current group's from-id. The wrapper runs the
        // caller's Callback before the shared result handler.
        GroupDataManager.getInstance().createChannel(currentGroupId, chn,
                "channel_news_list", GroupDataManager.getInstance().getChannelInsertPosition(currentGroupFromId),
                new GroupDataManager.OnChannelBookListener() {

                    @Override
                    public void onChannelBookResult(int retCode, Channel chn1) {
                        if (callback != null) {
                            callback.afterAPIRequestDone();
                        }

                        mBookListener.onChannelBookResult(retCode, chn1);
                    }
                });

        // This card only carries the current group ids into the book report.
        Card card = new Card();
        card.groupFromId = currentGroupFromId;
        card.groupId = currentGroupId;
        ContentValues extraInfo = new ContentValues();

        int action = 302;
        String actionSrc = "searchResultView";
        if (mbFromWebView) {
            action = 300;
            actionSrc = "webViewDiscover";
        } else if (bFromFooter) {
            action = 301;
            actionSrc = "subFloatingBar";
        }

        extraInfo.put("actionSrc", actionSrc);
        ReportProxy.logEventWithParam(SearchResultPageActivity.this, "createChannel", "actionSrc", actionSrc);
        YdReportHelper.reportBookChannel(getPageEnumId(), action, chn, card, null, null, extraInfo);
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    public void onRefresh(View v) {
    }

    /**
     * Launches with bookable true and no action source.
     */
    public static void launchForSearch(Activity activity, Channel chn,
                                       int sourceType, String keyword) {
        launchForSearch(activity, chn, sourceType, keyword, true);
    }

    public static void launchForSearch(Activity activity, Channel chn,
                                       int sourceType, String keyword, boolean bookAble) {

        launchForSearch(activity, chn, sourceType, keyword, bookAble, null);
    }

    /**
     * A null channel starts nothing and logs nothing. The extras set here are the ones
     * parseNormalOpenedTopic and handleInitIntent read. A startActivity failure is printed, and
     * the navigation event is still logged.
     */
    public static void launchForSearch(Activity activity, Channel chn,
                                       int sourceType, String keyword, boolean bookable, String actionSource) {
        if (chn == null) {
            return;
        }

        Intent intent = new Intent(activity, SearchResultPageActivity.class);
        intent.putExtra("channel", chn);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("search_keyword", keyword);
        intent.putExtra("bookable", bookable);
        intent.putExtra("launchForSearch", true);
        intent.putExtra("actionSource",actionSource);
        // The page books into the group the user is in now, as the searching screen searched it.
        intent.putExtra("group_id", CommonBusinessModule.getInstance().currentGroupId);
        intent.putExtra("group_from_id", CommonBusinessModule.getInstance().currentGroupFromId);

        try {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ReportProxy.logEvent(activity.getApplicationContext(), "navi_search_in_channel");
    }

    public int getSourceType() {
        return mSourceType;
    }

    public PushMeta getPushMeta() {
        return mPushMeta;
    }

    public Channel getChannel() {
        return mChannel;
    }

    /**
     * Replaces the channel and records that it was set from outside; hasUpdateChannel reports
     * this.
     */
    public void setChannel(Channel chn) {
        mChannel = chn;
        mbHasUpdateChannel = true;
    }

    public boolean hasUpdateChannel() {
        return mbHasUpdateChannel;
    }

    @Override
    public void showBottomBar(boolean visibility) {

    }

    @Override
    public View getBottomBarAsView() {
        return null;
    }

    /**
     * Called once per actionBook: right away for source 22, otherwise when createChannel reports
     * its result, before mBookListener runs.
     */
    public interface Callback {
        void afterAPIRequestDone();
    }
}
