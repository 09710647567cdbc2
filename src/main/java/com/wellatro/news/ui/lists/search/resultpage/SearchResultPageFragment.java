/*
 * Runs the search result screen: a tabbed ViewPager whose pages come from
 * SearchResultPagerAdapter, with a tab strip, a floating video view and a bottom subscribe dialog.
 * onCreateView stores the fragment arguments and then builds everything in initCommonUI. The
 * keyword reaches the adapter only there, so setSearchKeyWord must be called before the view is
 * created, and only when arguments are present. Page selection updates mCurItemPos, which the
 * swipe-back touch listener and the tab report both read. Main-thread EventBus events switch tabs
 * by search type or show and hide the subscribe dialog.
 */
package com.wellatro.news.ui.lists.search.resultpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Group;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.SearchResultPageEvent;
import com.wellatro.news.event.ui.SearchResultPageScrollEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.NewUiTestNovExperiment;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NaviPagerAdapter;
import com.wellatro.news.ui.navibar.PagerTab.PagerSlidingTabStrip;
import com.wellatro.news.ui.navibar.PopularChannelNewLocationHint;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.navibar.infobar.TopInfoBar;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.ui.widgets.YdViewPager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.news.util.VideoEventReportUtil;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.video.VideoManager;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.FloatView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultPageFragment extends AppBaseFragment {
    private final static String TAG = SearchResultPageFragment.class.getSimpleName();

    /**
     * Stays empty when setSearchKeyWord is never called, so the adapter and the tab report then
     * receive an empty keyword.
     */
    private String mSearchKeyWord = "";

    /**
     * Index of the last tab reported by the page change listener; it starts at 0, so before any
     * selection the swipe-back check treats the first tab as current.
     */
    private int mCurItemPos;
    /**
     * Saved when the fragment becomes invisible and restored when it becomes visible; starting at
     * 0 means the first visibility selects the first tab.
     */
    private int mPagerPositionWhenPause;

    private Bundle mGeneralSearchResultArgs;

    // 订阅频道相关变量
    private BottomBookChannelDialog mBookChannelDialog;
    /**
     * Both flags are recomputed on every showBookChannelDialog call and only read there.
     */
    private boolean mbCanSubscribe = true;
    private boolean mbIsChannelSubscribe;

    // 在第一个tab上向右滑动超过屏幕宽度四分之一时返回
    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        // Holds only the raw X of the most recent ACTION_UP; the matching start X is taken from
        // the YdViewPager.
        private float mEndX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger lift is checked, so the whole swipe distance is measured once.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mEndX = event.getRawX();
                int width = DensityUtil.getScreenWidth();
                // The threshold uses integer division: on a 1080 px screen it is 270, so a swipe
                // from 100 to 400 (300 px) on the first tab goes back, while any leftward swipe
                // gives a negative distance and never does.
                if (mNaviPager instanceof YdViewPager
                        && mCurItemPos == 0
                        && mEndX - ((YdViewPager) mNaviPager).getStartX() >= width / 4
                        && mActivity instanceof SearchResultPageActivity) {
                    mActivity.onBackPressed();
                }
            }
            // Returning false leaves the event to the pager, so normal paging still works
            // alongside the back gesture.
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "uiSearchResult";
        PopularChannelNewLocationHint.setEnable(false);

        View rootView = inflateView(inflater, container, R.layout.app_group_no_icon_or_search_fragment_common);

        // Read before initCommonUI because that method hands the arguments to the adapter.
        mGeneralSearchResultArgs = getArguments();

        // 初始化控件
        initCommonUI((FrameLayout) rootView, null);

        return rootView;
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Restores the tab saved by onInVisibleToUser, or the first tab if none was saved yet.
        mNaviPager.setCurrentItem(mPagerPositionWhenPause);
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        if(mNaviPager != null){
            mPagerPositionWhenPause = mNaviPager.getCurrentItem();
        }
    }

    @Override
    public boolean supportsApp(Group group) {
        return false;
    }

    @Override
    protected String getDetailedTag() {
        return TAG;
    }

    @Override
    protected boolean needTranslucentBar() {
        return false;
    }

    @Override
    protected boolean dynamicSetBgColor() {
        return true;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.search_result_page_toolbar;
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return true;
    }

    @Override
    protected void initCommonUI(final FrameLayout rootView,
                                TopInfoBar.TopInfoBarDescription topInfoBarDescription) {
        mRootView = rootView;

        // The inflated layout must contain navi_pager, navi_tabs, book_channel and
        // float_video_view, because each is cast and used without a null check except the tabs.
        mNaviPager = (ViewPager) mRootView.findViewById(R.id.navi_pager);
        mNaviTabs = (PagerSlidingTabStrip) mRootView.findViewById(R.id.navi_tabs);
        mNaviTabs.setShouldExpand(false);

        // 订阅频道对话框（底部Dialog）
        mBookChannelDialog = (BottomBookChannelDialog) mRootView.findViewById(R.id.book_channel);

        // The adapter gets no data change listener and takes the group ids held by the base
        // fragment.
        mPagerAdapter = new SearchResultPagerAdapter(
                getChildFragmentManager(), getActivity(), this, currentGroupId,
                currentGroupFromId, null);
        // The keyword is passed along with the arguments, so without arguments the adapter keeps
        // its own empty keyword.
        if(mGeneralSearchResultArgs != null){
            ((SearchResultPagerAdapter)mPagerAdapter).setGeneraSearchResultArgs(mGeneralSearchResultArgs, mSearchKeyWord);
        }
        // The adapter is set before the tabs bind to the pager, because setViewPager builds the
        // tabs from the pager's adapter.
        mNaviPager.setAdapter(mPagerAdapter);
        mNaviTabs.setTabPaddingEXtra(7);
        mNaviTabs.setViewPager(mNaviPager);
        // A channel reset always returns to the first tab.
        mPagerAdapter.setOnResetChannelListener(new NaviPagerAdapter.OnResetChannelListener() {
            @Override
            public void resetChannel() {
                mNaviPager.setCurrentItem(0);
            }
        });

        // The listener is keyed by this fragment's detailed tag, separately from the float view's
        // listener added below under its own tag.
        pageChangeListener = new SearchResultOnPageChangeListener();
        mNaviTabs.addOnPageChangeListener(getDetailedTag(), pageChangeListener);

        mNaviPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mNaviPager.setOnTouchListener(mOnTouchListener);
        FloatView floatView = (FloatView) rootView.findViewById(R.id.float_video_view);
        if (mNaviTabs != null) {
            mNaviTabs.addOnPageChangeListener(FloatView.TAG, floatView.getOnPageChangeListener());
        }
        // Attaching lets the floating video follow page changes of this pager.
        floatView.attachToViewPager(mNaviPager);
        // Uses the activity's page id for video reports when it is a HipuBaseAppCompatActivity
        // (cast to ReportPage), else 0.
        int page = getActivity() instanceof HipuBaseAppCompatActivity?((ReportPage)getActivity()).getPageEnumId():0;
        initVideoRelated(floatView, page);
    }

    /**
     * Registers one normal and one VR presenter with VideoManager for this fragment, both
     * reporting with the page id and 13, then reads them back to attach get-more click listeners;
     * only the normal presenter gets the converted-URL listener.
     */
    private void initVideoRelated(FloatView floatView, int page) {
        IVideoPresenter normalVideoPresenter;
        IVideoPresenter vrVideoPresenter;

        VideoManager.getInstance().onFragmentCreate(this, floatView,
                VideoPresenterFactory.createVideoPresenter(VideoPresenterFactory.VIDEO_TYPE.NORMAL_VIDEO,
                        VideoEventReportUtil.generateVideoReportListener(page, 13),
                        VideoUtil.generateGlobalVideoPlayerListener()),
                VideoPresenterFactory.createVideoPresenter(VideoPresenterFactory.VIDEO_TYPE.VR_VIDEO,
                        VideoEventReportUtil.generateVideoReportListener(page, 13),
                        VideoUtil.generateGlobalVideoPlayerListener()));

        normalVideoPresenter = VideoManager.getInstance().getPresenter(VideoPresenterFactory.VIDEO_TYPE.NORMAL_VIDEO);
        VideoUtil.setVideoGetMoreButtonClickListener(getActivity(), normalVideoPresenter);
        vrVideoPresenter = VideoManager.getInstance().getPresenter(VideoPresenterFactory.VIDEO_TYPE.VR_VIDEO);
        VideoUtil.setVideoGetMoreButtonClickListener(getActivity(), vrVideoPresenter);

        VideoUtil.setGetConvertedVideoUrlListener(getActivity(), normalVideoPresenter);
        setFetchRecommendVideosListener();
    }

    private class SearchResultOnPageChangeListener extends BaseOnPagerChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Maps the new position to a search entry name (0, 1, 2 to the overall, video and
            // wemedia entries, anything else to channel_navibar) before the base handling runs.
            SearchActionTraceUtil.getInstance().setCurSearchEntry(getCurTabSearchEntry(position));

            super.onPageSelected(position);
            // Must be stored before sendTabSelectedLog, which reads mCurItemPos to name the tab.
            mCurItemPos = position;
            sendTabSelectedLog();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    }

    /**
     * 获取当前频道的Fragment
     * @return
     */
    public Fragment getCurSubFragment() {
        if (mNaviPager != null && mPagerAdapter != null) {
            // Returns the adapter's primary page only if it implements IChannelView; otherwise, or
            // before the pager exists, the result is null.
            Fragment fragment = mPagerAdapter.getPrimaryItem();
            if (fragment instanceof IChannelPresenter.IChannelView) {
                return fragment;
            }
        }

        return null;
    }

    public void setSearchKeyWord(String searchKeyWord){
        mSearchKeyWord = searchKeyWord;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchResultPageScrollEvent event){
        if (event == null) {
            return;
        }

        // Type 1 asks to show the subscribe dialog and type 2 to hide it; other types are ignored.
        if(event.mEventType == 1) {
            showBookChannelDialog();
        } else if(event.mEventType == 2){
            dismissBookChannelDialog();
        }
    }

    private void showBookChannelDialog(){
        // Either the experiment flag or the report-version check suppresses the dialog entirely.
        if (ExperimentManager.getInstance().getExperiment(NewUiTestNovExperiment.class).isNewUiTestNov3()) {
            return;
        }
        if (ReportVersionUtil.needHideSubscribeButton()) {
            return;
        }

        if(mActivity instanceof SearchResultPageActivity && mNaviPager != null && mPagerAdapter != null){
            // A channel counts as subscribable only when the activity has an updated channel that
            // is not marked unSubscribable; the dialog then appears only on the first tab and only
            // if the channel is not already booked.
            mbCanSubscribe = ((SearchResultPageActivity) mActivity).hasUpdateChannel() && !((SearchResultPageActivity)mActivity).getChannel().unSubscribable;
            mbIsChannelSubscribe = GroupDataManager.getInstance().isChannelBooked(((SearchResultPageActivity)mActivity).getChannel());
            if (mbCanSubscribe && !mbIsChannelSubscribe && mNaviPager.getCurrentItem() == 0) {
                mBookChannelDialog.show();
            }
        }
    }

    private void dismissBookChannelDialog(){
        // Hiding happens only on the first tab, the same tab on which the dialog can be shown.
        if(mNaviPager.getCurrentItem() != 0){
            return;
        }

        mBookChannelDialog.hide();
    }

    private void sendTabSelectedLog() {
        // Reports event 801 on page 38 with the current tab name and the search keyword.
        new Report.Builder(801).page(38)
                .actionId(getCurTab()).word(mSearchKeyWord).submit();
    }

    private String getCurTab() {
        String tab;
        // Position 0 gives overall, 1 gives video, 2 gives wemedia, and any other position an
        // empty string.
        switch (mCurItemPos) {
            case 0:
                tab = SearchResultPagerAdapter.SEARCH_CTYPE_OVERALL;//overall
                break;
            case 1:
                tab = SearchResultPagerAdapter.SEARCH_CTYPE_VIDEO;//video
                break;
            case 2:
                tab = "wemedia";
                break;
            default:
                tab = "";
                break;
        }
        return tab;
    }

    private String getCurTabSearchEntry(int curItemPos) {
        String searchEntry;
        switch (curItemPos) {
            case 0:
                searchEntry = "search_result_overall";//overall
                break;
            case 1:
                searchEntry = "search_result_video";//video
                break;
            case 2:
                searchEntry = "search_result_wemedia";//wemedia
                break;
            default:
                searchEntry = "channel_navibar";
                break;
        }
        return searchEntry;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        // Base event handling always runs first; a null event stops only the search-specific
        // handling.
        super.onEventMainThread(event);
        if (event == null) {
            return;
        }
        if(event instanceof SearchResultPageEvent){
            String actionType = ((SearchResultPageEvent) event).getSearchTab();
            // An empty tab name falls back to overall, so such an event selects the first tab.
            if(TextUtils.isEmpty(actionType)) {
                actionType =SearchResultPagerAdapter.SEARCH_CTYPE_OVERALL;
            }
            // micro selects tab 2, video 1, yidianhao 4, overall 0 and picture_gallery 3; any
            // other tab name leaves the current tab unchanged.
            switch (actionType) {
                case SearchResultPagerAdapter.SEARCH_CTYPE_KUAISHOU:
                    mNaviPager.setCurrentItem(2);
                    break;
                case SearchResultPagerAdapter.SEARCH_CTYPE_VIDEO:
                    mNaviPager.setCurrentItem(1);
                    break;
                case SearchResultPagerAdapter.SEARCH_CTYPE_YIDIANHAO:
                    mNaviPager.setCurrentItem(4);
                    break;
                case SearchResultPagerAdapter.SEARCH_CTYPE_OVERALL:
                    mNaviPager.setCurrentItem(0);
                    break;
                case SearchResultPagerAdapter.SEARCH_CTYPE_GALLERY:
                    mNaviPager.setCurrentItem(3);
                    break;
            }
        }
    }
}
