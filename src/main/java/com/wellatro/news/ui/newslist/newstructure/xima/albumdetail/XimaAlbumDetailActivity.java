/*
 * Shows an audio album detail screen made of a collapsing header, a pager fragment for content,
 * and a bottom bar with play and buy buttons. onCreate reads the launch extras into fields, three
 * of them static and so shared by every instance. The current track or the play history can
 * replace those values before the content fragment is added and the activity registers with
 * EventBus. Album data arrives later as an XimaAlbumDetailGetDataEvent on the main thread; the
 * handler picks a paid or free header fragment, sets the bottom bar, the removed overlay and the
 * share button, stores the album fields that onClick needs, and starts autoplay once. The app bar
 * listener changes the title, icon tints and status bar text colour as the header collapses, while
 * onResume and onPause add up the visible time that onDestroy reports.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ximalaya.ting.android.opensdk.model.history.PlayHistory;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.xima.XimaAlbumDetailGetDataEvent;
import com.wellatro.news.extensions.ximalaya.XimaShowPriceFragment;
import com.wellatro.news.profile.ui.widget.AppBarRatioListener;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.newslist.newstructure.channelpage.BaseRefreshPageActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.ViewPagerFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.authorize.XmAuthorize;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaAudioCard;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayHistoryHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.pay.PayFmLoginEvent;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.BaseCardShareDataAdapter;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XimaAlbumDetailActivity extends BaseRefreshPageActivity implements View.OnClickListener {
    /**
     * Bundle keys read in onCreate; onEventComming writes the album event back into the same
     * bundle under EVENT before it builds a header fragment from it.
     */
    public static final String EVENT = "event";
    public static final String DOC_CARD = "doc_card";
    public static final String PLAY_HISTORY = "play_history";
    public static final String IS_AUTO_PLAY = "is_auto_play";
    public static final String REQUEST_START = "request_start";
    public static final String READY_TO_PLAY_TRACK_ID = "ready_to_play_track_id";
    public static final String DOC_ID = "docId";
    public static final String CTYPE = "ctype";
    public static final String ALBUM_ID = "album_id";
    /**
     * Being static, these three values are shared by every instance, so a newer album page
     * overwrites them for an older one; onCreate always sets them again from the extras.
     */
    public static String docId = "";
    public static int requestStart = 0;
    /**
     * The pair 1L and 0 is also the fallback in parseHistoryData and the start point that the play
     * button always passes.
     */
    public static long trackIdReadyToPlay = 1L;
    public Card mCard;
    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    private ImageView playIcon;
    private YdImageView btnBack;
    private YdImageView btnShare;
    private YdTextView title;
    private YdLinearLayout bottomLayout;
    private YdRelativeLayout removedLayout;
    private YdFrameLayout headerLayout;
    private YdRelativeLayout rl_fm_album_play;
    private YdTextView txt_fm_album_buy;
    private FrameLayout headerContainer;
    private BaseFragment headerFragment;
    private BaseFragment contentFragment;
    private ImageView shadow;
    private Bundle mBundle;
    /**
     * True only while the header is fully collapsed; useBlackStatusBarTextColorInDayMode returns
     * it, so dark status bar text is requested only in that state.
     */
    private boolean useBlackStatusBarTextColor;
    private boolean isAlbumPaid;
    private int priceType;
    private String price;

    /**
     * mReadStart holds a timestamp in milliseconds, and mReadTime adds up the visible milliseconds
     * over every resume and pause pair.
     */
    private long mReadStart;
    private long mReadTime;

    private MediaReportElement mediaReportElement;
    private boolean autoPlay;
    /**
     * Last album event accepted; it stays null until the first one arrives, and the share button
     * does nothing while it is null.
     */
    private XimaAlbumDetailGetDataEvent mData;
    /**
     * Empty until the first event; after that, events that carry a different album id are ignored.
     */
    private String mAlbumId;
    private String mAlbumTitle;
    private int mTrackCount;
    public String cType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);

        btnBack = (YdImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        btnBack.setColorFilter(getResources().getColor(R.color.white_d8d8d8));
        btnShare = (YdImageView) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(this);
        btnShare.setColorFilter(getResources().getColor(R.color.white_d8d8d8));
        headerLayout = (YdFrameLayout) findViewById(R.id.headerLayout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        title = (YdTextView) findViewById(R.id.title);
        bottomLayout = (YdLinearLayout) findViewById(R.id.bottomLayout);

        txt_fm_album_buy = (YdTextView) findViewById(R.id.txt_fm_album_buy);
        rl_fm_album_play = (YdRelativeLayout) findViewById(R.id.rl_fm_album_play);
        txt_fm_album_buy.setOnClickListener(this);
        rl_fm_album_play.setOnClickListener(this);
        playIcon = (ImageView) findViewById(R.id.playIcon);
        shadow = (ImageView) findViewById(R.id.shadow);

        removedLayout = (YdRelativeLayout) findViewById(R.id.removedLayout);
        headerContainer = (FrameLayout) findViewById(R.id.header_container);
        // With a translucent status bar the layout draws under it, so the toolbar grows by the bar
        // height and the header moves down by the same amount, e.g. a 168 px toolbar and a 72 px
        // bar give 240 px.
        if (SystemBarUtils.supportTranslucentStatusBar()) {
            int statusBarHeight = SystemBarUtils.getStatusBarHeight();
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.height += statusBarHeight;
            mToolbar.setLayoutParams(layoutParams);

            layoutParams = (CollapsingToolbarLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.topMargin += statusBarHeight;
            headerLayout.setLayoutParams(layoutParams);
        }

        // Keys that are absent come back as null, false, 0 or 0L, as the Bundle getters define.
        mBundle = getIntent().getExtras();
        docId = mBundle.getString(DOC_ID);
        cType = mBundle.getString(CTYPE);
        mCard = (Card) mBundle.getSerializable(DOC_CARD);
        autoPlay = mBundle.getBoolean(IS_AUTO_PLAY);
        requestStart = mBundle.getInt(REQUEST_START);
        trackIdReadyToPlay = mBundle.getLong(READY_TO_PLAY_TRACK_ID);
        boolean isNeedPlayHistory = mBundle.getBoolean(PLAY_HISTORY);
        // A value of 0, which is also what an absent key gives, skips the same-album check below.
        long passedAlbumId = mBundle.getLong(ALBUM_ID);

        //当前正在播放同一专辑时，沿用正在播放的曲目
        if (XimaPlayerHelper.getInstance().isPlaying() && passedAlbumId != 0) {
            // When the playing track belongs to this album, both autoplay and history are switched
            // off, and that track's id and order number become the start point, so the page opens
            // on the track that is already playing.
            Track currSound = (Track) XimaPlayerHelper.getInstance().getCurrSound();
            if (currSound.getAlbum() != null && currSound.getAlbum().getAlbumId() == passedAlbumId) {
                autoPlay = false;
                isNeedPlayHistory = false;
                trackIdReadyToPlay = currSound.getDataId();
                requestStart = currSound.getOrderNum();
            }
        }

        // History is read only if the caller asked for it and the same-album check did not clear
        // the flag; it replaces the track id and start position taken from the extras.
        if (isNeedPlayHistory) {
            parseHistoryData();
        }

        //init activity
        if (mCard == null) {
            // With no card passed in, a minimal one carries docId and cType so the duration report
            // in onDestroy still has a card.
            mCard = new Card();
            mCard.docid = docId;
            mCard.cType = cType;
        }

        mediaReportElement = (MediaReportElement) mBundle.getSerializable("media_report_element");
        // The pager gets the same bundle with the values read above; the EVENT entry is not in it
        // yet at this point.
        contentFragment = ViewPagerFragment.newInstance(mBundle);
        getSupportFragmentManager().beginTransaction().add(R.id.content_container, contentFragment).commitAllowingStateLoss();

        mAppBarLayout.addOnOffsetChangedListener(new AppBarRatioListener() {
            // False only before the first callback, so that callback always applies one of the two
            // styles, whatever useBlackStatusBarTextColor holds.
            private boolean init;

            @Override
            public void onRatioChanged(float ratio) {
                // Header alpha follows the ratio, so at a ratio of 0 the header content is fully
                // transparent.
                if (headerContainer != null && headerFragment != null) {
                    headerContainer.setAlpha(ratio);
                }

                if (ratio == 0f && headerFragment != null) {
                    // Restyling runs only when the collapsed state flips, or on the first call, so
                    // the icons and status bar are not reset on every scroll offset.
                    if (!useBlackStatusBarTextColor || !init) {
                        title.setVisibility(View.VISIBLE);
                        btnBack.clearColorFilter();
                        btnShare.setColorFilter(getResources().getColor(R.color.gray_5a5a5a));
                        // The flag must be set before setStatusBarTextColor, because the base
                        // activity reads it through useBlackStatusBarTextColorInDayMode.
                        useBlackStatusBarTextColor = true;
                        setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
                    }
                } else {
                    if (useBlackStatusBarTextColor || !init) {
                        title.setVisibility(View.INVISIBLE);
                        btnBack.setColorFilter(getResources().getColor(R.color.white_d8d8d8));
                        btnShare.setColorFilter(getResources().getColor(R.color.white_d8d8d8));
                        useBlackStatusBarTextColor = false;
                        setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
                    }
                }

                init = true;
            }
        });
        // The guard avoids a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Starts the visible-time clock that onPause closes.
        mReadStart = System.currentTimeMillis();
    }

    /**
     * Looks up history by the static docId, so it must run after onCreate has set that field; when
     * there is no history for the album it falls back to track id 1L at position 0.
     */
    private void parseHistoryData() {
        PlayHistory albumPlayHistory = XimaPlayHistoryHelper.getInstance().getAlbumPlayHistory(docId);
        // 从播放历史中取数据
        if (albumPlayHistory != null) {
            trackIdReadyToPlay = albumPlayHistory.getHistoryAlbum().getTrackId();
            requestStart = XimaPlayHistoryHelper.getInstance().getTrackPosInAlbum(trackIdReadyToPlay);
        } else {
            trackIdReadyToPlay = 1L;
            requestStart = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting the clock here keeps time spent paused out of mReadTime.
        mReadStart = System.currentTimeMillis();

        // Colours are applied on each resume rather than once, so they follow the current
        // NightModeConfig value.
        if (NightModeConfig.getInstance().getNightMode()) {
            playIcon.setColorFilter(getResources().getColor(R.color.white_bfbfbf));
            mAppBarLayout.setBackgroundColor(getResources().getColor(R.color.panel_bg_nt));
        } else {
            playIcon.clearColorFilter();
            mAppBarLayout.setBackgroundColor(getResources().getColor(R.color.panel_bg));
        }

        // Before the first album event mAlbumId is null, and String.valueOf then sends the text
        // "null" as the album id.
        new Report.Builder(2301)
                .page(310)
                .extraParams(ALBUM_ID, String.valueOf(mAlbumId))
                .docId(docId)
                .submit();
        CardClickReporter.getInstance().pushPageStack(8);
    }

    @Override
    public void onPause() {
        super.onPause();
        long endTime = System.currentTimeMillis();
        // E.g. resumed at 10000 ms and paused at 13500 ms adds 3500 ms.
        mReadTime += (endTime - mReadStart);
        mReadStart = endTime;
    }

    @Override
    public void onDestroy() {
        // report doc duration; onPause has already added the visible time
        // An empty cType is reported as "album".
        if (mCard != null && TextUtils.isEmpty(mCard.cType)) {
            mCard.cType = "album";
        }
        // Only time already added in onPause is reported; title_sn falls back to 0 when there is
        // no card.
        ReadDocReportApi api = new ReadDocReportApi(null);
        api.reportDocDuration(docId, mCard, mSourceType, "contentView", "",
                mReadTime, true, 0L, 0L, null, mCard != null  ? mCard.title_sn: 0, 0, 0);
        api.dispatch();

        // Unregistering here stops album events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return useBlackStatusBarTextColor;
    }

    @Override
    protected boolean needStatusBarCoverWhenCannotChangeStatusBarTextColor() {
        return false;
    }

    @Override
    protected boolean setNeedAddStatusBarHeightOnBaseActivity() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComming(IBaseEvent event) {
        if (event instanceof XimaAlbumDetailGetDataEvent) {
            XimaAlbumDetailGetDataEvent data = (XimaAlbumDetailGetDataEvent) event;

            // The first event fixes the album id; later events for any other album are dropped.
            if (!TextUtils.isEmpty(mAlbumId) && !TextUtils.equals(mAlbumId, data.albumId)) {
                return;
            }

            // The event must be in the bundle before newInstance, since the new header fragment is
            // built from this bundle.
            mBundle.putSerializable(EVENT, data);

            // The paid header shows only for a paid album that is not bought and whose priceType
            // is not 1; a bought album, or one with priceType 1, gets the free header and no buy
            // bar.
            if (data.isPaid && data.priceType != 1 && !data.isBought) {
                // A header of the right type is refreshed in place; only a change of type replaces
                // the fragment.
                if (headerFragment instanceof XimaAlbumDetailPayHeaderFragment) {
                    ((XimaAlbumDetailPayHeaderFragment) headerFragment).refreshHeader(data);
                } else {
                    headerFragment = XimaAlbumDetailPayHeaderFragment.newInstance(mBundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.header_container, headerFragment).commitAllowingStateLoss();
                }
                bottomLayout.setVisibility(View.VISIBLE);
                shadow.setVisibility(View.VISIBLE);
            } else {
                if (headerFragment instanceof XimaAlbumDetailFreeHeaderFragment) {
                    ((XimaAlbumDetailFreeHeaderFragment) headerFragment).refreshHeader(data);
                } else {
                    headerFragment = XimaAlbumDetailFreeHeaderFragment.newInstance(mBundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.header_container, headerFragment).commitAllowingStateLoss();
                }
                bottomLayout.setVisibility(View.GONE);
                shadow.setVisibility(View.GONE);
            }

            // A removed album overrides both branches above: the shadow and overlay show and the
            // bottom bar hides.
            if (data.removed) {
                shadow.setVisibility(View.VISIBLE);
                removedLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }

            // Share stays hidden for any paid album, even one that is bought.
            btnShare.setVisibility(data.isPaid || data.removed ? View.INVISIBLE : View.VISIBLE);
            title.setText(data.title);

            // These fields are stored after the UI update; onClick reads them for play, share and
            // buy.
            mAlbumId = data.albumId;
            mAlbumTitle = data.title;
            mTrackCount = data.trackCount;
            isAlbumPaid = data.isPaid;
            priceType = data.priceType;
            price = data.price;
            mData = data;

            // Autoplay fires on the first accepted event only, since the flag is then cleared; the
            // album id must parse as a long.
            if (autoPlay) {
                XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(null, false, Long.parseLong(mAlbumId), isAlbumPaid,
                        trackIdReadyToPlay, requestStart, 1, docId, "album", null, mediaReportElement);
                autoPlay = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnShare:
                // Sharing needs the album event, so the button does nothing until one has arrived.
                if (mData == null) {
                    break;
                }
                // The share card is built from the last album event and typed as an album, so the
                // share fragment treats it as album content.
                XimaAudioCard ximaAudioCard = new XimaAudioCard(Long.parseLong(mAlbumId), 1L, false,
                        mData.docId, false, mData.source, "");
                ximaAudioCard.title = mData.title;
                ximaAudioCard.summary = mData.summary;
                ximaAudioCard.image = mData.coverImage;
                ximaAudioCard.cType = "album";
                ximaAudioCard.mTrackOrder = -1;
                BaseCardShareDataAdapter dataAdapter = BaseCardShareDataAdapter.create(ximaAudioCard, null);
                ShareFragment shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                        .shareDataAdapter(dataAdapter)
                        .scenario(ShareFragment.SCENARIO_XIMA_NEW)
                );
                shareFragment.show(getSupportFragmentManager(), null);
                new Report.Builder(801)
                        .page(310)
                        .docId(docId)
                        .actionId("share")
                        .submit();
                break;
            case R.id.rl_fm_album_play:
                // Always starts from track id 1L at position 0, so neither the history nor the
                // requested start point is used here.
                XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(null, false, Long.parseLong(mAlbumId), isAlbumPaid,
                        1L, 0, 1, docId, cType, null, mediaReportElement);
                break;
            case R.id.txt_fm_album_buy:
                // A guest is sent to login first, and on success authorization runs before the
                // purchase screen opens and PayFmLoginEvent is posted; the return skips the
                // purchase for now, and a cancelled login does nothing.
                if (GlobalDataCache.getInstance().getActiveAccount().isGuestAccount()) {
                    ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivityWithListener(v.getContext(), new OnLoginStateListener() {
                        @Override
                        public void onLoginSuccess(Intent intent) {
                            XmAuthorize.getInstance().manualAuthorize(XimaAlbumDetailActivity.this);
                            XimaShowPriceFragment.toBuyWholeAlbum(XimaAlbumDetailActivity.this, Long.valueOf(mAlbumId), mAlbumTitle, priceType, price);
                            EventBus.getDefault().post(new PayFmLoginEvent());
                        }

                        @Override
                        public void onLoginCancel() {

                        }
                    }, -1, NormalLoginPosition.FM_PRE_PAY);
                    return;
                }
                // A signed-in user goes straight to buying the whole album with the stored title,
                // price type and price.
                XimaShowPriceFragment.toBuyWholeAlbum(this, Long.valueOf(mAlbumId), mAlbumTitle, priceType, price);
                break;
        }
    }

    @Override
    public int getPageEnumId() {
        return 302;
    }
}
