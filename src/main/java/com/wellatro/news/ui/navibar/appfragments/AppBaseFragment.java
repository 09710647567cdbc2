package com.wellatro.news.ui.navibar.appfragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NaviPagerAdapter;
import com.wellatro.news.ui.navibar.PagerTab.PagerSlidingTabStrip;
import com.wellatro.news.ui.navibar.channelsedit.GroupChannelListEditActivity;
import com.wellatro.news.ui.navibar.infobar.ITopInfoBar;
import com.wellatro.news.ui.navibar.infobar.TopInfoBar;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.ui.newslist.IRefreshableNewsList;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.data.VideoDataFactory;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newsmain.api.NewsRelatedApi;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.video.VideoFilter;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the home screen that shows one group: its top bar, its channel tabs and a pager with
 * one news list per channel. Subclasses pick the groups they show, their layout and top bar.
 */
public abstract class AppBaseFragment extends HipuBaseFragment implements ChannelEnterManager.IResetChannelListener {

    /**
     * What a screen hosting these pages offers them: its bottom bar.
     */
    public interface HostActivityRequirement {
        void showBottomBar(boolean show);

        View getBottomBarAsView();
    }

    /**
     * Set when the channel lists must be fetched again the next time a page is shown.
     */
    public static boolean isForceRefreshChannel;

    protected Activity mActivity;
    protected FrameLayout mRootView;
    /**
     * The page's own main-thread handler, for delayed work such as tab scrolling.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The bar above the tabs, when the layout has one; its background follows the skin.
     */
    protected View mToolbarContainer;
    /**
     * The bar above the tabs (search box, publish icon), when the layout has one.
     */
    protected ITopInfoBar mTopInfoBar;
    protected ViewPager mNaviPager;
    protected PagerSlidingTabStrip mNaviTabs;
    protected NaviPagerAdapter mPagerAdapter;
    protected ViewPager.OnPageChangeListener pageChangeListener;
    protected View coverView;
    protected Group mGroup;
    protected String mGroupId;
    protected String mGroupFromId;

    /**
     * Whether this page can show the group.
     */
    public abstract boolean supportsApp(Group group);

    /**
     * The tag its pager listeners are kept under.
     */
    protected abstract String getDetailedTag();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mGroupId == null) {
            setGroupId(currentGroupId, currentGroupFromId);
        }
    }

    /**
     * Shows a group; the tabs and pages follow it once the view exists.
     */
    public void setGroupId(String groupId, String groupFromId) {
        mGroupId = groupId;
        mGroupFromId = groupFromId;
        currentGroupId = groupId;
        currentGroupFromId = groupFromId;
        mGroup = GroupDataManager.getInstance().findGroup(TextUtils.isEmpty(groupFromId) ? groupId : groupFromId);
        if (mGroup == null && !TextUtils.isEmpty(groupId)) {
            mGroup = GroupDataManager.getInstance().findGroup(groupId);
        }
        // A group that comes after the page was made takes the place of its empty-group tip.
        checkGroupDataValid(mBaseContentContainer);
    }

    /**
     * Switches the page to another group and reloads its channels.
     */
    public void updateData(String groupId, String groupFromId) {
        ChannelEnterManager.getInstance().unregisterResetChannelListener(mGroupFromId, hashCode());
        setGroupId(groupId, groupFromId);
        ChannelEnterManager.getInstance().registerResetChannelListener(this, mGroupFromId, hashCode());
        if (mPagerAdapter != null) {
            mPagerAdapter.setGroupId(groupId, groupFromId);
            mPagerAdapter.notifyDataSetChanged();
        }
        if (mNaviTabs != null) {
            mNaviTabs.notifyDataSetChanged();
        }
        applyGroupBackground();
    }

    /**
     * Finds the top bar, tabs and pager in the root view and fills them with the group's channels.
     */
    protected void initCommonUI(FrameLayout rootView, TopInfoBar.TopInfoBarDescription topInfoBarDescription) {
        mRootView = rootView;
        mToolbarContainer = rootView.findViewById(R.id.toolbar_container);
        View topInfoBar = rootView.findViewById(R.id.top_info_bar);
        if (topInfoBar instanceof ITopInfoBar) {
            mTopInfoBar = (ITopInfoBar) topInfoBar;
            mTopInfoBar.init(topInfoBarDescription);
            mTopInfoBar.setGroup(mGroup);
        }
        mNaviPager = (ViewPager) rootView.findViewById(R.id.navi_pager);
        mNaviTabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.navi_tabs);
        mPagerAdapter = new NaviPagerAdapter(getChildFragmentManager(), getActivity(), this, mGroupId, mGroupFromId,
                new NaviPagerAdapter.OnDataChangeListener() {
                    @Override
                    public void onDataChanged() {
                        if (mNaviTabs != null) {
                            mNaviTabs.notifyDataSetChanged();
                        }
                        // On a first start the group arrives with its channels, after the page.
                        if (mGroup == null) {
                            setGroupId(mGroupId, mGroupFromId);
                        }
                        if (mTopInfoBar != null) {
                            mTopInfoBar.setGroup(mGroup);
                        }
                    }

                    @Override
                    public void resetToInitialState(int initialPosition) {
                        if (mNaviPager != null) {
                            mNaviPager.setCurrentItem(initialPosition, false);
                        }
                    }

                    @Override
                    public void onItemNeedMonitorChanged(int pos) {
                    }
                });
        mNaviPager.setAdapter(mPagerAdapter);
        // Each new channel list enters the channel the group is to jump to (ChannelEnterManager).
        mPagerAdapter.setOnResetChannelListener(new NaviPagerAdapter.OnResetChannelListener() {
            @Override
            public void resetChannel() {
                ChannelEnterManager.getInstance().resetChannel(mGroupFromId);
            }
        });
        ChannelEnterManager.getInstance().registerResetChannelListener(this, mGroupFromId, hashCode());
        pageChangeListener = new BaseOnPagerChangeListener();
        if (mNaviTabs != null) {
            mNaviTabs.setViewPager(mNaviPager);
            mNaviTabs.addOnPageChangeListener(getDetailedTag(), pageChangeListener);
        } else {
            mNaviPager.addOnPageChangeListener(pageChangeListener);
        }
        applyGroupBackground();
    }

    /**
     * With no group to show, the page says so instead of showing empty tabs.
     */
    protected void checkGroupDataValid(FrameLayout container) {
        if (container == null) {
            return;
        }
        View empty = container.findViewById(R.id.empty_group_tip);
        if (empty != null) {
            empty.setVisibility(mGroup == null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the channel editor of the group, on the channel shown now.
     */
    public void onChannelExpandButtonClick(View view) {
        if (getActivity() == null || mPagerAdapter == null || mNaviPager == null) {
            return;
        }
        Channel channel = mPagerAdapter.getChannelByPosition(mNaviPager.getCurrentItem());
        if (channel == null || TextUtils.isEmpty(channel.id)) {
            return;
        }
        Intent intent = new Intent(getActivity(), GroupChannelListEditActivity.class);
        intent.putExtra("group_id", mGroupId);
        intent.putExtra("group_from_id", mGroupFromId);
        intent.putExtra("channelid", channel.id);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade, R.anim.stay);
    }

    /**
     * The background of the page comes from the group when dynamicSetBgColor says so.
     */
    protected boolean dynamicSetBgColor() {
        return false;
    }

    /**
     * The group's own colour, or white when it has none.
     */
    protected int getGroupBGColor(Group group) {
        if (group != null && !TextUtils.isEmpty(group.bgColor) && group.bgColor.length() > 1) {
            try {
                return Color.parseColor(group.bgColor);
            } catch (IllegalArgumentException ignored) {
                // Not a colour: fall through to white.
            }
        }
        return Color.WHITE;
    }

    private void applyGroupBackground() {
        if (mRootView != null && dynamicSetBgColor()) {
            mRootView.setBackgroundColor(getGroupBGColor(mGroup));
        }
    }

    /**
     * Whether the tab titles sit at the bottom of their tabs.
     */
    public boolean usePagerTabAlginBottomLayout() {
        return false;
    }

    /**
     * Shows the tab of the channel (by id or fromId); false while the group has no such tab.
     */
    @Override
    public boolean resetChannel(String pid) {
        int position = mPagerAdapter == null || TextUtils.isEmpty(pid) ? -1 : mPagerAdapter.getPositionByChannelId(pid);
        if (position < 0) {
            return false;
        }
        mNaviPager.setCurrentItem(position, false);
        return true;
    }

    /**
     * A pager always shows one of its tabs: nothing else is selected, and the next channel list
     * sets the tab again.
     */
    @Override
    public void clearCurrentSelect() {
    }

    @Override
    public void updateChannel(String pid) {
        resetChannel(pid);
    }

    public int getCurrentItem() {
        return mNaviPager == null ? 0 : mNaviPager.getCurrentItem();
    }

    /**
     * The channel shown now, or null before the channels are known.
     */
    @Nullable
    public Channel getCurrentChannel() {
        return mPagerAdapter == null ? null : mPagerAdapter.getChannelByPosition(getCurrentItem());
    }

    /**
     * The id of the channel shown now, or null before the channels are known.
     */
    public String getCurrentChannelId() {
        Channel channel = mPagerAdapter == null ? null : mPagerAdapter.getChannelByPosition(getCurrentItem());
        return channel == null ? null : channel.id;
    }

    @Nullable
    private IChannelPresenter currentChannelPresenter() {
        if (mPagerAdapter == null || mNaviPager == null) {
            return null;
        }
        IChannelPresenter.IChannelView view = mPagerAdapter.getChannelViewIn(mNaviPager.getCurrentItem());
        return view == null ? null : view.presenter();
    }

    /**
     * The user asked for fresh news (tab tapped again, refresh button).
     */
    public void clickRefreshCurrentNewsList() {
        IChannelPresenter presenter = currentChannelPresenter();
        if (presenter != null) {
            presenter.clickRefresh();
        }
    }

    /**
     * The app came back after being left for a while.
     */
    public void quitAppRefreshCurrentNewsList() {
        IChannelPresenter presenter = currentChannelPresenter();
        if (presenter != null) {
            presenter.quitAppRefresh();
        }
    }

    /**
     * A new user's device id arrived, so the first list is merged with a personal one.
     */
    public void newUserFirstGetImeiRefreshCurrentNewsList() {
        IChannelPresenter presenter = currentChannelPresenter();
        if (presenter != null) {
            presenter.newUserMergeRefresh();
        }
    }

    /**
     * Group and channel events reach the channel pages through the pager.
     */
    public void onEventMainThread(IBaseEvent event) {
        if (mPagerAdapter != null) {
            mPagerAdapter.onEventMainThread(event);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mPagerAdapter != null) {
            mPagerAdapter.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onDestroyView() {
        ChannelEnterManager.getInstance().unregisterResetChannelListener(mGroupFromId, hashCode());
        if (mPagerAdapter != null) {
            mPagerAdapter.beforeDestroy();
        }
        super.onDestroyView();
    }

    /**
     * When a video of the page ends, its player asks what to suggest next: the related videos of
     * that document not played yet, as the article screen picks them. A tap on one opens its
     * article.
     */
    protected void setFetchRecommendVideosListener() {
        final IVideoPresenter presenter = VideoManager.getInstance().getPresenter(VideoPresenterFactory.VIDEO_TYPE.NORMAL_VIDEO);
        if (presenter == null) {
            return;
        }
        presenter.setFetchRecommendVideosListener(new IVideoPresenter.FetchRecommendVideosListener() {
            @Override
            public void fetchRecommendVideos(final IVideoData videoData) {
                Card card = videoData == null ? null : videoData.getCard();
                if (card == null || TextUtils.isEmpty(card.id)) {
                    presenter.onFetchRecommendVideoFail(videoData);
                    return;
                }
                NewsRelatedRequest request = new NewsRelatedRequest(null, card.id, card.cType, card.videoType,
                        null, null, false, null, null, NewsRelatedApi.SOURCE_PLAIN, null, null);
                new NewsRelatedApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        List<Card> videos = new ArrayList<>();
                        List<Card> related = ((NewsRelatedApi) task).getResultList();
                        if (task.getResult().isSuccessful() && related != null) {
                            for (Card item : related) {
                                if (item instanceof VideoLiveCard && !VideoFilter.getInstance().playedContains(item.id)) {
                                    videos.add(item);
                                }
                            }
                        }
                        if (!videos.isEmpty()) {
                            presenter.onFetchRecommendVideoSuccess(videoData, VideoDataFactory.createArticleVideoDataList(videos));
                        } else {
                            presenter.onFetchRecommendVideoFail(videoData);
                        }
                    }

                    @Override
                    public void onCancel() {
                        presenter.onFetchRecommendVideoFail(videoData);
                    }
                }, request).dispatch();
            }

            @Override
            public void onRecommendVideoClick(IVideoData videoData) {
                Card card = videoData == null ? null : videoData.getCard();
                if (card != null && getActivity() != null) {
                    NewsActivity.launchActivity(getActivity(), card.id, Card.PageType.Video, card.displayType,
                            card.impId, "recommendVideo");
                }
            }
        });
    }

    /**
     * Tells the news list of the page shown now that it is shown, and while the pager moves, that
     * it is moving.
     */
    protected class BaseOnPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            IRefreshableNewsList list = mPagerAdapter == null ? null : mPagerAdapter.getCachedNewsListFragment(position);
            if (list != null) {
                list.startShowContent();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            IRefreshableNewsList list = mPagerAdapter == null || mNaviPager == null ? null
                    : mPagerAdapter.getCachedNewsListFragment(mNaviPager.getCurrentItem());
            if (list != null) {
                list.setPageMovingStatus(state);
            }
        }
    }
}
