/*
 * Hosts the detail page for one comic album: it reads the launch extras, builds a
 * dependency-injection component that supplies the page presenter, and then shows a loading
 * fragment until the presenter calls back. The presenter drives the screen through public
 * callbacks: onLoading, onErrorOrEmpty, setComicDetail, setFavoriteBtn, setReadingHistory and
 * setReadingHistoryRemoved, while clicks on the bottom buttons go back to it. A collapsing app bar
 * fades the header and switches the title, back icon and status bar colours. Reading time is
 * summed across resume and pause and reported on destroy. LaunchBuilder is the entry point that
 * packs the extras this activity reads.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.cleanmvp.IPresenter;
import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.profile.ui.widget.AppBarRatioListener;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.comment.utils.CommentHelper;
import com.wellatro.news.ui.common.CommonEmptyFragment;
import com.wellatro.news.ui.common.CommonRefreshListLoadingFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicUtils;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicViewPagerFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicDetailHeaderFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicReadingHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.ReportPage;

import javax.inject.Inject;

public class ComicAlbumDetailActivity extends HipuBaseAppCompatActivity
        implements
        IPresenter.IView,
        View.OnClickListener,
        CommentHelper.CommentSendFinishListener,
        ComicReadingHistoryPresenter.IView {

    /**
     * Intent extra keys written by LaunchBuilder.launch and read back in parseData; both sides
     * must use the same constant.
     */
    private static final String COMIC_DETAIL_PAGE_FORCE_CHAPTER_ORDER_NUM = "comic_force_chapter_order_num";
    private static final String COMIC_DETAIL_PAGE_SET_DEFAULT = "comic_detail_set_default";
    private static final String TITLE = "title";
    private static final String COMIC_ALBUM = "comic_album";
    private static final String SOURCE_TYPE = "source_type";

    private AppBarLayout appBarLayout;
    private BaseFragment headerFragment;
    private YdFrameLayout headerLayout;
    private ConstraintLayout bottomLayout;

    private BaseFragment contentFragment;
    /**
     * Start of the current visible stretch, reset on every resume; mReadTime sums the finished
     * stretches in milliseconds.
     */
    private long mReadStart;
    private long mReadTime;
    private CommonRefreshListLoadingFragment loadingFragment;
    private CommonEmptyFragment emptyFragment;
    private YdTextView title;
    // bottom widgets
    private TextWithImageView comicFavorite;
    private View favoriteLayout;
    private View favoriteProgressBar;
    private TextWithImageView comicHistory;
    private YdImageView btnBack;
    private Toolbar toolbar;
    /**
     * Returned by useBlackStatusBarTextColorInDayMode; the app bar listener flips it before each
     * setStatusBarTextColor call, so the base activity reads the new value.
     */
    private boolean useBlackStatusBarTextColor;
    /**
     * Filled from the COMIC_DETAIL_PAGE_SET_DEFAULT extra, which LaunchBuilder sets from its
     * isDetailPageSetDefaultToComment flag, and passed on to the view pager page.
     */
    private boolean isDetailPageSetDefaultToCatalog;
    /**
     * Starts as the album from the intent and is replaced by the fetched album in setComicDetail;
     * the favorite click and setFavoriteBtn read and write its isLike flag.
     */
    private ComicAlbum comicAlbum;
    private String albumTitle;
    private ComicDetailPageComponent comicDetailPageComponent;

    /**
     * Assigned during comicDetailPageComponent.inject(this), so it is null until
     * initComicDetailPageComponent has run.
     */
    @Inject
    ComicDetailPagePresenter pagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the presenter is injected and has this view before any
        // layout or fragment can call into it.
        initComicDetailPageComponent(parseData(getIntent()));
        // Turned off before setContentView so the base class leaves the status bar to this
        // activity and the app bar listener.
        allowSetStatusBar = false; // prevent statusbar handle by BaseActivity
        setContentView(R.layout.comic_detail_layout);
        initBottomWidgets();
        // Must come before initToolbarWidgets, which reads headerLayout to push it below the
        // status bar.
        initAppBarWidgets();
        initToolbarWidgets();
        // Adds the loading fragment last, after every view it might touch has been looked up.
        initEmptyContentFragment();
        ComicUtils.umengReport(this, "pageComicDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new timing stretch; onPause adds it to the total, e.g. resume at
        // 1000 and pause at 4000 adds 3000 ms.
        mReadStart = System.currentTimeMillis();
        CardClickReporter.getInstance().pushPageStack(8);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mReadTime += (System.currentTimeMillis() - mReadStart);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reportReadDocEvent();
    }

    private void reportReadDocEvent() {
        // Sends a report only when mSourceType is 1; otherwise the summed read time is dropped
        // with the activity.
        if (mSourceType == 1) {
            long curTime = System.currentTimeMillis();
            ReadDocReportApi api = new ReadDocReportApi(null);
            // The album comes from the presenter, not the local field, and the summed mReadTime
            // goes in as the read duration.
            api.setParamForComic(pagePresenter.getAlbum(), 0L, mReadTime);
            api.dispatch();
            // Resets the timer and total after dispatching so a later call does not count the same
            // time again.
            mReadStart = curTime;
            mReadTime = 0;
        }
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
        return false; // AppBarLayout handle it
    }

    public ComicDetailPageComponent getComicDetailPageComponent() {
        return comicDetailPageComponent;
    }

    /**
     * Expects the COMIC_ALBUM extra to be present, since its docid is read at once; sourceType
     * defaults to 0 and the chapter number to -1 when absent.
     */
    private ComicDetailPageModule parseData(Intent intent) {
        comicAlbum = (ComicAlbum) intent.getSerializableExtra(COMIC_ALBUM);
        int sourceType = intent.getIntExtra(SOURCE_TYPE, 0);
        int forceChapterOrderNum = intent.getIntExtra(COMIC_DETAIL_PAGE_FORCE_CHAPTER_ORDER_NUM, -1);
        // The docid, source type and forced chapter go into RefreshData, which the module hands to
        // the injected presenter.
        RefreshData refreshData = RefreshData.fromComicDetail(comicAlbum.docid, sourceType, forceChapterOrderNum);
        isDetailPageSetDefaultToCatalog = intent.getBooleanExtra(COMIC_DETAIL_PAGE_SET_DEFAULT, false);
        albumTitle = intent.getStringExtra(TITLE);
        return new ComicDetailPageModule(refreshData, this);
    }

    private void initComicDetailPageComponent(ComicDetailPageModule comicDetailPageModule) {
        comicDetailPageComponent = RefreshComponentManager.getInstance().plusComicDetailPageComponent(comicDetailPageModule);
        comicDetailPageComponent.inject(this);
        // Registering as a lifecycle observer lets the presenter follow this activity's lifecycle
        // events; setView then gives it this view for callbacks.
        getLifecycle().addObserver(pagePresenter);
        pagePresenter.setView(this);
    }

    private void initBottomWidgets() {
        bottomLayout = findViewById(R.id.bottom_container);
        comicFavorite = findViewById(R.id.comic_favorite);
        comicFavorite.setOnClickListener(this);
        comicFavorite.getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        favoriteLayout = findViewById(R.id.comic_favorite_frame_layout);
        favoriteProgressBar = findViewById(R.id.favorite_progress);
        comicHistory = findViewById(R.id.comic_history);
        comicHistory.setOnClickListener(this);
        comicHistory.getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The whole bottom bar stays hidden until setFavoriteAndContinueToReadBtnEnable(true) is
        // called.
        setFavoriteAndContinueToReadBtnEnable(false);
    }

    private void initToolbarWidgets() {
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        btnBack.setColorFilter(getResources().getColor(R.color.white_d8d8d8));
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        // A missing or empty title extra leaves the layout's text until setComicDetail sets the
        // album title.
        if (!TextUtils.isEmpty(albumTitle)) {
            title.setText(albumTitle);
        }
        // init status bar
        if (SystemBarUtils.supportTranslucentStatusBar()) {
            int statusBarHeight = SystemBarUtils.getStatusBarHeight();
            CollapsingToolbarLayout.LayoutParams toolbarLayoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            toolbarLayoutParams.height = toolbarLayoutParams.height + statusBarHeight;
            toolbar.setLayoutParams(toolbarLayoutParams);
            CollapsingToolbarLayout.LayoutParams headerLayoutParams = (CollapsingToolbarLayout.LayoutParams) headerLayout.getLayoutParams();
            headerLayoutParams.topMargin = headerLayoutParams.topMargin + statusBarHeight;
            headerLayout.setLayoutParams(headerLayoutParams);
        }
    }

    private void initAppBarWidgets() {
        headerLayout = findViewById(R.id.headerLayout);
        appBarLayout = findViewById(R.id.appBarLayout);
        // Works from the ratio the listener reports as the app bar offset changes.
        appBarLayout.addOnOffsetChangedListener(new AppBarRatioListener() {
            @Override
            public void onRatioChanged(float ratio) {
                // The header fragment's view is its alpha, so it is fully transparent at ratio 0
                // and opaque at 1.
                if (headerFragment != null && headerFragment.getView() != null) {
                    headerFragment.getView().setAlpha(ratio);
                }
                // Only an exact 0 with a header present shows the toolbar title and uses dark
                // status bar text and a grey back icon; any other ratio, or no header yet,
                // restores the white icon and light text.
                if (ratio == 0 && headerFragment != null) {
                    title.setVisibility(View.VISIBLE);
                    useBlackStatusBarTextColor = true;
                    setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
                    btnBack.setColorFilter(ResourceUtil.getColor(NightModeConfig.getInstance()
                            .getNightMode() ? R.color.black_919191 : R.color.gray_5a5a5a));
                } else {
                    title.setVisibility(View.INVISIBLE);
                    useBlackStatusBarTextColor = false;
                    setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
                    btnBack.setColorFilter(getResources().getColor(R.color.white_d8d8d8));
                }
            }
        });
    }

    private void initEmptyContentFragment() {
        // Both fragments are created once and reused; onLoading and onErrorOrEmpty swap them in by
        // replace.
        loadingFragment = CommonRefreshListLoadingFragment.newInstance();
        emptyFragment = CommonEmptyFragment.newInstance();
        emptyFragment.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoading();   // 点击后刷新为loading状态
                pagePresenter.fetchComicDetail();
            }
        });
        // The first content fragment is added; every later change goes through setContentFragment,
        // which replaces whatever is in the container.
        getSupportFragmentManager().beginTransaction().add(R.id.content_container, loadingFragment).commitAllowingStateLoss();
    }

    public void onLoading() {
        setContentFragment(loadingFragment);
    }

    /**
     * A network error shows the error view with its retry listener, which switches back to loading
     * and asks the presenter to fetch again; any other failure shows the empty view.
     */
    public void onErrorOrEmpty(boolean isNetworkError) {
        setContentFragment(emptyFragment);
        if (isNetworkError) {
            emptyFragment.showError();
        } else {
            emptyFragment.showEmpty();
        }
    }

    @Override
    public Context context() {
        return this;
    }

    /**
     * Picks the icon and text colour from both favorite state and night mode, giving four resource
     * choices.
     */
    public void setFavoriteBtn(boolean isFavorite) {
        if (isFavorite) {
            comicFavorite.setImageResource(NightModeConfig.getInstance().getNightMode()
                    ? R.drawable.comic_favorite_nt : R.drawable.comic_favorite);
            comicFavorite.setText(R.string.comic_favorit);
            comicFavorite.setTextColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode()
                    ? R.color.subTitle_dark_text_nt : R.color.subTitle_dark_text));
        } else {
            comicFavorite.setImageResource(NightModeConfig.getInstance().getNightMode()
                    ? R.drawable.comic_unfavorite_nt : R.drawable.comic_unfavorite);
            comicFavorite.setText(R.string.comic_unfavorite);
            comicFavorite.setTextColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode()
                    ? R.color.summary_text_nt : R.color.summary_text));
        }
        // Undoes the busy state set by the favorite click: the button returns, the progress bar
        // hides and the layout is enabled again.
        comicFavorite.setVisibility(View.VISIBLE);
        favoriteProgressBar.setVisibility(View.GONE);
        favoriteLayout.setEnabled(true);
        // Storing the state on the album makes the next click choose like or dislike from it.
        comicAlbum.isLike = isFavorite;
    }

    public void setReadingHistory(boolean hasReadingHistory, int chapterOrderNum) {
        if (hasReadingHistory) {
            // The chapter number is formatted into the continue-reading string resource.
            comicHistory.setText(String.format(ResourceUtil.getString(R.string.comic_continue_to_read), chapterOrderNum));
        } else {
            comicHistory.setText(R.string.comic_no_history);
        }
    }

    /**
     * Greys out the history button and drops its click listener, so the read action can no longer
     * be triggered from it.
     */
    public void setReadingHistoryRemoved() {
        boolean isNightMode = NightModeConfig.getInstance().getNightMode();

        comicHistory.setImageResource(isNightMode ? R.drawable.comic_detail_removed_nt : R.drawable.comic_detail_removed);
        comicHistory.setText(ResourceUtil.getString(R.string.comic_is_removed));

        comicHistory.setBackgroundColor(ResourceUtil.getColor(isNightMode ? R.color.divider_wide_bg_nt : R.color.divider_wide_bg));
        comicHistory.setTextColor(ResourceUtil.getColor(isNightMode ? R.color.divider_dark_bg_nt : R.color.divider_dark_bg));
        comicHistory.setOnClickListener(null);
    }

    public void setComicDetail(final ComicAlbum album) {
        // Carries the tracking ids from the launch album onto the fetched one before replacing it,
        // so later reports keep the launch context.
        if (comicAlbum != null) {
            album.groupFromId = comicAlbum.groupFromId;
            album.groupId = comicAlbum.groupId;
            album.channelFromId = comicAlbum.channelFromId;
            album.channelId = comicAlbum.channelId;
            album.impId = comicAlbum.impId;
            album.pageId = comicAlbum.pageId;
        }
        title.setText(album.title);
        comicAlbum = album;
        // The fetched isLike decides the first favorite button state.
        setFavoriteBtn(comicAlbum.isLike);
        initComicHeaderFragment(album);
        setCommentAndCatalogFragment(album);
    }

    /**
     * Adds a fresh header fragment each time it runs; it is not replaced.
     */
    private void initComicHeaderFragment(ComicAlbum album) {
        headerFragment = ComicDetailHeaderFragment.newInstance(album);
        getSupportFragmentManager().beginTransaction().add(R.id.header_container, headerFragment).commitAllowingStateLoss();
    }

    private void setCommentAndCatalogFragment(ComicAlbum album) {
        contentFragment = ComicViewPagerFragment.createDetailPage(album, isDetailPageSetDefaultToCatalog);
        setContentFragment(contentFragment);
    }

    /**
     * Uses commitAllowingStateLoss, so a swap that arrives after state is saved still goes through
     * and may not be restored.
     */
    private void setContentFragment(BaseFragment baseFragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, baseFragment).commitAllowingStateLoss();
    }

    /**
     * Returns 0 unless the content is the view pager and its current page implements ReportPage,
     * in which case that page's id is used.
     */
    private int getSubFragmentPageId() {
        int pageEnumId = 0;
        if (contentFragment instanceof ComicViewPagerFragment) {
            ComicViewPagerFragment viewPagerFragment = (ComicViewPagerFragment) contentFragment;
            if (viewPagerFragment.getCurrentFragment() instanceof ReportPage) {
                pageEnumId = ((ReportPage) viewPagerFragment.getCurrentFragment()).getPageEnumId();
            }
        }
        return pageEnumId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comic_favorite:
                // The favorite button does nothing before an album is known.
                if (comicAlbum == null) {
                    return;
                }
                // Disables the layout and shows the progress bar until the presenter answers with
                // setFavoriteBtn.
                favoriteLayout.setEnabled(false);
                comicFavorite.setVisibility(View.GONE);
                favoriteProgressBar.setVisibility(View.VISIBLE);
                // The current isLike picks the call: a liked album is disliked and an unliked one
                // is liked.
                if (comicAlbum.isLike) {
                    pagePresenter.dislikeComic();
                } else {
                    pagePresenter.likeComic();
                }
                break;
            case R.id.comic_history:
                // Passes the id of the visible sub-page so the presenter knows which tab the read
                // started from.
                pagePresenter.read(getSubFragmentPageId());
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 发表评论后回调
     */
    @Override
    public void onSendFinish(Intent data) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the base back handling so the closing transition slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    public ComicDetailPagePresenter getPagePresenter() {
        return pagePresenter;
    }

    /**
     * Shows or hides the whole bottom bar, not only the two buttons.
     */
    public void setFavoriteAndContinueToReadBtnEnable(boolean isEnable) {
        bottomLayout.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Callback from the reading history presenter; it updates the same history button as
     * setReadingHistory.
     */
    @Override
    public void updateCurrentReadingHistory(boolean hasHistory, int chapterOrderNumber) {
        setReadingHistory(hasHistory, chapterOrderNumber);
    }

    @Override
    public int getPageEnumId() {
        return 5027;
    }

    /**
     * Collects launch options and turns them into the intent extras read by parseData; album
     * should be set, since parseData reads its docid without a check.
     */
    public static final class LaunchBuilder {
        private Context context;
        private ComicAlbum album;
        private boolean report;
        private boolean isFromFeed;
        private int pos;
        private int posX;
        private boolean isDetailPageSetDefaultToComment;
        private int forceOrderNum;

        /**
         * Defaults: no forced chapter (-1), posX -1, not the comment tab, no click report and not
         * from the feed.
         */
        public LaunchBuilder(Context context) {
            isDetailPageSetDefaultToComment = false;
            forceOrderNum = -1; //默认值为-1,为不指定章节
            posX = -1;
            this.context = context;
        }

        public LaunchBuilder album(ComicAlbum album) {
            this.album = album;
            return this;
        }

        public LaunchBuilder isDetailPageSetDefaultToComment(boolean isDetailPageSetDefaultToComment) {
            this.isDetailPageSetDefaultToComment = isDetailPageSetDefaultToComment;
            return this;
        }

        public LaunchBuilder forceOrderNum(int forceOrderNum) {
            this.forceOrderNum = forceOrderNum;
            return this;
        }

        public LaunchBuilder isFromFeed(boolean isFromFeed) {
            this.isFromFeed = isFromFeed;
            return this;
        }

        public LaunchBuilder pos(int pos) {
            this.pos = pos;
            return this;
        }

        public LaunchBuilder posX(int posX) {
            this.posX = posX;
            return this;
        }

        public LaunchBuilder report(boolean report) {
            this.report = report;
            return this;
        }

        public void launch() {
            // When report is on, the click is reported before the activity starts, using the
            // album, pos and posX.
            if (report) {
                CardClickReporter.getInstance().reportClickComicAlbumEvent(4, 8,
                        album, pos, posX);
            }
            Intent intent = new Intent(context, ComicAlbumDetailActivity.class);
            intent.putExtra(COMIC_ALBUM, album);
            // Sent under COMIC_DETAIL_PAGE_SET_DEFAULT, which the activity reads into
            // isDetailPageSetDefaultToCatalog.
            intent.putExtra(COMIC_DETAIL_PAGE_SET_DEFAULT, isDetailPageSetDefaultToComment);
            intent.putExtra(COMIC_DETAIL_PAGE_FORCE_CHAPTER_ORDER_NUM, forceOrderNum);
            intent.putExtra(SOURCE_TYPE, isFromFeed ? 1 : 0); //1表示feed流中的漫画
            // The intent has no flags added, so the context used must be able to start an activity
            // this way.
            context.startActivity(intent);
        }
    }
}
