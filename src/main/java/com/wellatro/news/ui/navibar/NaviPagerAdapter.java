/*
 * Supplies the pages and tabs of a channel pager for one group. It keeps an ordered list of
 * channels, maps each position to a fragment class chosen from the channel's type, id and fromId,
 * and gives each tab its icon and red-dot drawables. The list is loaded from GroupDataManager in
 * the constructor and reloaded by updateChannelList when the manager reports a channel change,
 * when setGroupId switches group, or when a self-check finds it empty. Before every
 * notifyDataSetChanged, the cached fragments and saved states are re-keyed to their channels' new
 * positions. The owner hears about data changes and default-tab resets through
 * OnDataChangeListener, and beforeDestroy undoes the manager and EventBus registrations made in
 * the constructor.
 */
package com.wellatro.news.ui.navibar;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.login.LoginEvent;
import com.wellatro.news.interest.InterestManageFragment;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.navibar.PagerTab.PagerSlidingTabStrip;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.ui.navibar.novel.NovelFragment;
import com.wellatro.news.ui.newslist.IRefreshableNewsList;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation.FmChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou.KuaiShouChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaixun.KuaiXunChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local.LocalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate.RealEstateChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.rebang.ReBangChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.stock.StockChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal.UnCertainLocalChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal.UnCertainLocalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.video.VideoChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed.WellatroHaoFeedFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.home.ComicChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelFragment;
import com.wellatro.news.util.HotAutoSwitcher;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ObjectUtils;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 导航栏的适配器
 */
public class NaviPagerAdapter extends YdFragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
    /**
     * 导航条数据
     */
    private List<Channel> mChannelList = new ArrayList<>();
    /**
     * 组ID
     */
    private String mGroupId;
    /**
     * 消息监听listener
     */
    private OnDataChangeListener onDataChangeListener;
    /**
     * 所属活动
     */
    Activity mActivity;
    /**
     * 监听栏目更新
     */
    private final GroupDataManager.GroupChannelChangeListener mChannelListener = new GroupDataManager.GroupChannelChangeListener() {

        /**
         * 栏目更新
         */
        @Override
        public void onChannelListChanged(int code, Group group) {
            // Two specific change codes are ignored. Every other code reloads the list, and
            // updateChannelList only rebuilds pages when the new list really differs.
            if (code != -345784563 && code != -345784564) {
                NaviPagerAdapter.this.updateChannelList();
            }
        }

        /**
         * 栏目高亮状态变化
         */
        @Override
        public void onChannelHighlightChanged() {
            // A highlight change leaves the channel list alone and only affects which tabs show a
            // red dot in getNaviTabDrawable, so only the listener is told and no pages are
            // rebuilt.
            if (onDataChangeListener != null) {
                onDataChangeListener.onDataChanged();
            }
        }
    };

    /**
     * Stays true until the pager has been moved to its group's default tab. For group "g181" it is
     * set back to true while the default channel is not found, so a later updateChannelList tries
     * again.
     */
    private boolean mbNeedResetToGroupDefault = true;
    /**
     * When non-empty, updateChannelList looks channels up by this fromId instead of by mGroupId.
     * The value "g181" turns on default-channel lookup, popular-channel tracking and the server
     * refresh.
     */
    private String mGroupFromId;
    /**
     * 是否已登录
     */
    private boolean mIsLogin;
    /**
     * 父Fragment
     */
    AppBaseFragment mParentFragment;
    /**
     * Called at the end of every updateChannelList, whether or not the list changed.
     */
    private OnResetChannelListener onResetChannelListener;
    /**
     * Read each time a hot-channel fragment refreshes, so setting it after that fragment exists
     * still takes effect.
     */
    private HotChannelPresenter.BeforeHotRefreshListener beforeHotRefreshListener;

    /**
     * initChannelList runs before mParentFragment is assigned. onDataChangeListener is already set
     * by then, so onItemNeedMonitorChanged can fire during construction.
     */
    public NaviPagerAdapter(FragmentManager fm, Activity activity, AppBaseFragment parentFragment, String groupId, String groupFromId, OnDataChangeListener listener) {
        super(fm);
        mGroupId = groupId;
        mGroupFromId = groupFromId;
        mActivity = activity;
        onDataChangeListener = listener;

        // 初始化栏目
        initChannelList();
        // 注册栏目改变监听
        GroupDataManager.getInstance().registerGroupChannelChangeLisener(mChannelListener);
        // Registration is needed for onEventMainThread to see login events. beforeDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        mIsLogin = false;
        mParentFragment = parentFragment;
    }

    /**
     * On an empty list this returns and leaves the reset flag as it is. For group "g181" it looks
     * for the default channel id from ChannelEnterManager. The flag is cleared only when that
     * channel is found and a listener exists; otherwise it stays set and updateChannelList retries
     * later. Any other group always jumps to position 0.
     */
    public void setInitialState() {
        if (mChannelList == null || mChannelList.isEmpty()) {
            return;
        }
        if ("g181".equalsIgnoreCase(mGroupFromId)) {
            int actualPosInAdapter = -1;
            String actualId = ChannelEnterManager.getInstance().getDefaultChannelId(mGroupFromId, false);

            // There is no break in this loop, so if the id occurs more than once the last matching
            // position wins.
            for (int i = 0; i < mChannelList.size(); i++) {
                if (TextUtils.equals(mChannelList.get(i).id, actualId)) {
                    actualPosInAdapter = i;
                }
            }
            if (onDataChangeListener != null && actualPosInAdapter != -1) {
                onDataChangeListener.resetToInitialState(actualPosInAdapter);
                mbNeedResetToGroupDefault = false;
            }
        } else {
            mbNeedResetToGroupDefault = false;
            if (onDataChangeListener != null) {
                onDataChangeListener.resetToInitialState(0);
            }
        }
    }

    /**
     * False whenever there is no parent fragment, for example during construction, so the default
     * layouts are used.
     */
    private boolean useAlginBottomLayout() {
        return mParentFragment != null && mParentFragment.usePagerTabAlginBottomLayout();
    }

    @Override
    public NaviTabDrawableParam getNaviTabDrawable(int position) {
        // Three fromIds get a fixed local icon, with the same drawable passed for both icon slots.
        // A channel that GroupDataManager marks as new also gets a red dot. Example: fromId "u504"
        // that is also new keeps its icon, gains mRedPointDrawable, and uses the
        // icon-plus-red-point layout.
        Channel channel = getChannelByPosition(position);
        NaviTabDrawableParam param = null;
        if ("u7175".equalsIgnoreCase(channel.fromId)) {
            int layoutId = useAlginBottomLayout() ? R.layout.navi_item_channel_icon_red_point_align_bottom : R.layout.navi_item_channel_icon_red_point;
            param = NaviTabDrawableParam.createForLocalRes(-1, R.drawable.double11,
                    R.drawable.double11, layoutId, useAlginBottomLayout());
        } else if ("u2095916".equalsIgnoreCase(channel.fromId)) {
            int layoutId = useAlginBottomLayout() ? R.layout.navi_item_channel_icon_red_point_align_bottom : R.layout.navi_item_channel_icon_red_point;
            param = NaviTabDrawableParam.createForLocalRes(-1, R.drawable.suning_191111,
                    R.drawable.suning_191111, layoutId, useAlginBottomLayout());
        } else if ("u504".equalsIgnoreCase(channel.fromId)) {
            int layoutId = useAlginBottomLayout() ? R.layout.navi_item_channel_icon_red_point_align_bottom : R.layout.navi_item_channel_icon_red_point;
            param = NaviTabDrawableParam.createForLocalRes(-1, R.drawable.free_comic,
                    R.drawable.free_comic, layoutId, useAlginBottomLayout());
        }

        // 一个栏目可能同时具备两种特征：icon配置和红点，所以需要分别定制param
        if (GroupDataManager.getInstance().isChannelNew(channel.id)) {
            if (param != null) {
                param.mRedPointDrawable = R.drawable.red_dot;
            } else {
                int layoutId = useAlginBottomLayout() ? R.layout.navi_item_channel_no_icon_red_point_align_bottom : R.layout.navi_item_channel_no_icon_red_point;
                param = NaviTabDrawableParam.createForLocalRes(R.drawable.red_dot, -1, -1, layoutId, useAlginBottomLayout());
            }
        }
        if (param != null) {
            return param;
        } else {
            // A channel with neither an icon nor the new mark gets an empty param rather than
            // null.
            return NaviTabDrawableParam.createForEmpty(useAlginBottomLayout());
        }
    }


    /**
     * 设置监听
     */
    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    public void setOnResetChannelListener(OnResetChannelListener onResetChannelListener) {
        this.onResetChannelListener = onResetChannelListener;
    }

    /**
     * Makes the next updateChannelList move the pager to the group's default tab.
     */
    public void needResetToGroupDefault() {
        mbNeedResetToGroupDefault = true;
    }


    /**
     * 此处应该根据类型返回频道页面
     */
    @Override
    public Fragment getItem(int position) {
        // Returns null for an out-of-range position or a null channel. The branches are checked in
        // order and the first match wins. For example, a "url_channel" whose fromId is "u504"
        // still becomes a web page, not a comic page.
        Fragment ret = null;
        if (position < 0 || position >= getCount())
            return ret;

        Channel channel = mChannelList.get(position);
        if (channel == null)
            return ret;

        // Only the web-page branch fills and uses this bundle.
        Bundle b = new Bundle();
        // The builder is preset with sourceType 1, and each branch sets its own sourceType again
        // before build.
        ChannelData.Builder builder = ChannelData.newBuilder().channel(channel).groupId(mGroupId).groupFromId(mGroupFromId)
                .location(ChannelData.Location.NAVI)
                .sourceType(1);

        if ("picture_beauty".equals(channel.type)) {
            ChannelData data = builder.sourceType(1).build();
            ret = NormalChannelFragment.newInstance(data);
        } else if ("special".equals(channel.type)) {

            // Inside the "special" type, the helper predicates are checked first and then the
            // fixed ids "-999" (popular) and "-998".
            if (Channel.isYidianhaoChannel(channel)) {
                ChannelData data = builder.sourceType(32).build();
                ret = WellatroHaoFeedFragment.newInstance(data);
            } else if (Channel.isInterestFolder(channel)) {
                ret = new InterestManageFragment();
            } else if ("-999".equals(channel.id)) {
                ChannelData data = builder.sourceType(2).build();
                ret = PopularChannelFragment.newInstance(data);
            } else if ("-998".equals(channel.id)) {
                ChannelData data = builder.sourceType(5).build();
                ret = HotChannelFragment.newInstance(data);
                // The wrapper is attached only when HotAutoSwitcher allows switching for this id.
                // It asks beforeHotRefreshListener at refresh time and answers false while none is
                // set.
                if (HotAutoSwitcher.getsInstance().switchAvailable(channel.id)) {
                    ((HotChannelFragment)ret).setBeforeHotRefreshListener(new HotChannelPresenter.BeforeHotRefreshListener() {
                        @Override
                        public boolean onRefresh() {
                            if (beforeHotRefreshListener != null) {
                                return beforeHotRefreshListener.onRefresh();
                            }
                            return false;
                        }
                    });
                }
            } else {
                ChannelData data = builder.sourceType(1).build();
                ret = NormalChannelFragment.newInstance(data);
            }
        } else if ("url_channel".equals(channel.type)) {
            String channelUrl = channel.url;
            // For this one fromId, the active account's utk is appended as a "token" query
            // parameter. With no account or an empty utk, the URL is only parsed and rebuilt.
            if ("u2093931".equals(channel.fromId)) {
                Uri.Builder urlBuilder = Uri.parse(channel.url).buildUpon();
                HipuAccount ha = GlobalDataCache.getInstance().getActiveAccount();
                if (ha != null && !TextUtils.isEmpty(ha.utk)) {
                    urlBuilder.appendQueryParameter("token", ha.utk);
                }
                channelUrl = urlBuilder.toString();
            }
            ret = new YdWebViewFragment();
            b.putString("url", channelUrl);
            b.putBoolean("from_news_feeds", true);
            b.putString("channelid", channel.id);
            ret.setArguments(b);
        } else if (isUncertainCityLocalChannel(channel)) {
            UnCertainLocalChannelData model = new UnCertainLocalChannelData(channel, mGroupId);
            ret = UnCertainLocalChannelFragment.newInstance(model);
        } else if ("local".equalsIgnoreCase(channel.type)) {
            ChannelData data = builder.sourceType(1).build();
            ret = LocalChannelFragment.newInstance(data);
        } else if (Channel.isOptionalStockChannel(channel)) {
            ChannelData data = builder.sourceType(29).build();
            ret = StockChannelFragment.newInstance(data);
        } else if (Channel.isKuaiShouVideoChannel(channel)) {
            ChannelData data = builder.sourceType(1).build();
            ret = KuaiShouChannelFragment.newInstance(data);
        } else if (isKuaiXunChannel(channel.fromId)) {
            ChannelData data = builder.sourceType(1).build();
            ret = KuaiXunChannelFragment.newInstance(data);
        } else if (shouldUseVideoChannel(channel.fromId)) {
            ChannelData data = builder.sourceType(1).build();
            ret = VideoChannelFragment.newInstance(data);
        } else if (isFmChannel(channel.fromId)) {
            ChannelData data = builder.sourceType(1).sourceFrom("Tab").build();
            ret = FmChannelFragment.newInstance(data);
        } else if (isMiguChannel(channel.fromId)) {
            ChannelData data = builder.sourceType(1).sourceFrom("Tab").build();
            ret = MiguTvChannelFragment.newInstance(data, 1);
        } else if (isComicChannel(channel.fromId)) {
            ChannelData data = builder.sourceType(1).build();
            ret = ComicChannelFragment.newInstance(data);
        } else if ("realestate".equalsIgnoreCase(channel.type) || "c8".equalsIgnoreCase(channel.fromId)) {
            ChannelData data = builder.sourceType(1).build();
            ret = RealEstateChannelFragment.newInstance(data);
        } else if (Channel.isNovelChannel(channel.fromId)) {
            ret = NovelFragment.getInstance(false);
        } else if ("t2579244".equals(channel.fromId)) {
            ChannelData data = builder.sourceType(10014).build();
            ret = ReBangChannelFragment.newInstance(data);
        } else {
            ChannelData data = builder.sourceType(1).build();
            ret = NormalChannelFragment.newInstance(data);
        }
        return ret;
    }

    private boolean isMiguChannel(String fromId) {
        return "t2214612".equalsIgnoreCase(fromId);
    }

    private boolean isUncertainCityLocalChannel(Channel channel) {
        if (channel == null) {
            return false;
        }

        // Both the fromId and the name must match, each compared ignoring case. A null channel
        // gives false.
        if ("l25102".equalsIgnoreCase(channel.fromId) &&
                "\u672c\u5730".equalsIgnoreCase(channel.name)) {
            return true;
        }

        return false;
    }

    private boolean isKuaiXunChannel(String channelFromId) {
        return "e35878".equals(channelFromId);
    }

    private boolean isFmChannel(String channelFromId) {
        return "t19189".equalsIgnoreCase(channelFromId);
    }

    /**
     * The channel fromId is compared case-sensitively, but the group fromId is compared ignoring
     * case.
     */
    private boolean shouldUseVideoChannel(String fromId) {
        return "u13746".equals(fromId) || Group.FROMID_VIDEO.equalsIgnoreCase(mGroupFromId);
    }

    private boolean isComicChannel(String fromId) {
        return "u504".equalsIgnoreCase(fromId);
    }

    @Override
    public void notifyDataSetChanged() {
        // The caches must be re-keyed to the new channel order before the base adapter notifies,
        // because the fragments are looked up by position afterwards.
        beforeNotifyDataChanged();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // A channel view gets the index of the list entry with the same id; for id "-994" an entry
        // whose fromId equals it also counts. Example: a page whose channel moved from 3 to 1
        // returns 1. Every other fragment, such as a web page, gets POSITION_NONE and is rebuilt
        // on each notify. A null object gets POSITION_UNCHANGED.
        if (object == null) {
            return POSITION_UNCHANGED;
        }

        if (object instanceof IChannelPresenter.IChannelView) {
            String channelId = ((IChannelPresenter.IChannelView) object).presenter().getChannelData().channel.id;

            if (mChannelList != null) {
                for (int i = 0; i < mChannelList.size(); i++) {
                    Channel chn = mChannelList.get(i);
                    if (chn.id.equals(channelId) || ("-994".equals(channelId) && TextUtils.equals(channelId, chn.fromId))) {
                        return i;
                    }
                }
            }
        }
        return POSITION_NONE;
    }

    private void beforeNotifyDataChanged() {
        // 准备刷新前，需要对已存在的fragment列表和saveState列表按新的栏目位置进行调整
        SparseArray<Fragment> tempFragsList = new SparseArray<>();
        List<Fragment.SavedState> tempSavedList = new ArrayList<>();
        // getCount already reflects the new list here. Filling with nulls lets set(index) work for
        // any new position.
        for (int i = 0; i < getCount(); i++) {
            tempSavedList.add(null);
        }

        // Pads the saved-state list so that get(i) is in range for every cached fragment's ordinal
        // i.
        while (mSavedState.size() < mFragments.size()) {
            mSavedState.add(null);
        }

        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fm = mFragments.get(mFragments.keyAt(i));
            if (fm instanceof IChannelPresenter.IChannelView) {
                String channelId = ((IChannelPresenter.IChannelView) fm).presenter().getChannelData().channel.id;
                if (mChannelList != null) {
                    for (int index = 0; index < mChannelList.size(); index++) {
                        Channel chn = mChannelList.get(index);
                        // Uses the same matching rule as getItemPosition, so both agree on a
                        // fragment's new position.
                        if (chn.id.equals(channelId) || ("-994".equals(channelId) && channelId.equals(chn.fromId))) {
                            tempFragsList.put(index, fm);
                            tempSavedList.set(index, mSavedState.get(i));
                            // Only the first matching position receives the fragment.
                            break;
                        }
                    }
                }
            }
        }

        // Once both caches are replaced, fragments with no match are no longer tracked by this
        // adapter.
        mFragments = tempFragsList;
        mSavedState = tempSavedList;
    }

    /**
     * 获取指定index的channel的页面fragement，仅返回已缓存的IChannelView
     */
    public IChannelPresenter.IChannelView getChannelViewIn(int index) {
        // Returns only a fragment that was already created and cached. It returns null for a
        // position never built or for a page that is not a channel view.
        if (index < 0 || index >= getCount())
            return null;

        Fragment fm = mFragments.get(index);
        if (fm instanceof IChannelPresenter.IChannelView) {
            return (IChannelPresenter.IChannelView) fm;
        }
        return null;
    }

    /**
     * 获取指定index的channel的已缓存页面fragement
     */
    public Fragment getFragmentIn(int index) {
        if (index < 0 || index >= getCount())
            return null;

        return mFragments.get(index);
    }

    @Override
    public int getCount() {
        return mChannelList.size();
    }

    /**
     * 根据频道id获取在adapter中的位置
     */
    public int getPositionByChannelId(String channelId) {
        // Counts entries until one has this value as its id or fromId. Example: for the list [a,
        // b, c], searching "b" gives 1. With no match the count reaches the size and becomes -1. A
        // null list gives 0.
        int ret = 0;
        if (mChannelList != null) {
            for (Channel channel : mChannelList) {
                if (TextUtils.equals(channel.id, channelId) || TextUtils.equals(channel.fromId, channelId)) {
                    break;
                }
                ret++;
            }
            if (ret >= mChannelList.size()) { // not found
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * 获取指定index的channel
     */
    public Channel getChannelByPosition(int index) {
        // Gives null rather than throwing for an out-of-range index.
        if (index < 0 || index >= mChannelList.size())
            return null;
        return mChannelList.get(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannelList.get(position).name;
    }

    /**
     * 初始化栏目，同时判断是否需要激活自动更新
     */
    public void initChannelList() {
        // Reads the category list by mGroupId and falls back to the preview list. Unlike
        // updateChannelList, it does not notify the pager. It also scans for the popular and
        // default positions in every group, not only "g181".
        mChannelList.clear();
        List<Channel> chns = GroupDataManager.getInstance().getCategoryGroupChnList(mGroupId);
        if (chns == null) {
            chns = GroupDataManager.getInstance().getPreviewGroupChannelList(mGroupId);
        }

        if (chns != null) {
            // 短视频组只保留第一个栏目
            if ((TextUtils.equals(mGroupFromId, Group.FROMID_SHORTVIDEO) && chns.size() > 1)) {
                // subList is only a view, but addAll below copies its single element into
                // mChannelList.
                chns = chns.subList(0, 1);
            }

            mChannelList.addAll(chns);
            int popularChannelPosInAdapter = -1;
            int actualPosInAdapter = -1;
            String actualId = ChannelEnterManager.getInstance().getDefaultChannelIdForShouYe(false);
            String targetId = "-999"; // 热门
            // Without a break, the last match wins for both positions. Either can stay -1, and
            // both are passed on unchanged, -1 included.
            for (int i = 0; i < chns.size(); i++) {
                if (TextUtils.equals(chns.get(i).id, targetId)) {
                    popularChannelPosInAdapter = i;
                }
                if (TextUtils.equals(chns.get(i).id, actualId)) {
                    actualPosInAdapter = i;
                }
            }
            PopularChannelNewLocationHint.setChannelPosInAdapter(actualPosInAdapter, popularChannelPosInAdapter);
            if (onDataChangeListener != null) {
                onDataChangeListener.onItemNeedMonitorChanged(popularChannelPosInAdapter);
            }
        }

        // For "g181" a server refresh is started only when the cached group list is invalid and
        // the network is up.
        if ("g181".equalsIgnoreCase(mGroupFromId)
            && !GroupDataManager.getInstance().checkGroupListInDataCacheValid()
            && NetworkUtil.isNetworkAvailable()) {
            GroupDataManager.getInstance().updateGroupsFromServer();
        }

    }

    /**
     * 更新栏目的列表
     */
    public void updateChannelList() {
        // The lookup key is the group fromId when it is set, and otherwise the group id. An empty
        // or null result, or one equal to the current list, leaves the shown list and the pages
        // untouched.
        List<Channel> chns = null;
        if (!TextUtils.isEmpty(mGroupFromId)) {
            Group cur = GroupDataManager.getInstance().findGroup(mGroupFromId);
            // When this group is the current one, both the module's current group id and mGroupId
            // are updated to the id of the group found by fromId.
            if (cur != null && TextUtils.equals(CommonBusinessModule.getInstance().currentGroupFromId, mGroupFromId)) {
                CommonBusinessModule.getInstance().currentGroupId = cur.id;
                mGroupId = cur.id;
            }
            chns = GroupDataManager.getInstance().getCategoryGroupChnList(mGroupFromId);
            if (chns == null) {
                chns = GroupDataManager.getInstance().getPreviewGroupChannelList(mGroupFromId);
            }
        } else {
            chns = GroupDataManager.getInstance().getCategoryGroupChnList(mGroupId);
            if (chns == null) {
                chns = GroupDataManager.getInstance().getPreviewGroupChannelList(mGroupId);
            }
        }

        boolean bChanged = false;
        if (chns != null && !chns.isEmpty() && !ObjectUtils.equals(mChannelList, chns)) {
            bChanged = true;
        }

        LogUtils.d("GroupChannelEnterManager", "updateChannelList " + chns);
        int popularChannelPosInAdapter = -1;
        int actualPosInAdapter = -1;
        // actualPosInAdapter is only filled in the changed "g181" branch. So when the list is
        // unchanged it stays -1, and a pending reset for "g181" stays pending.
        String actualId = ChannelEnterManager.getInstance().getDefaultChannelId(mGroupFromId, true);
        if (bChanged) {
            mChannelList.clear();
            if (chns != null && "g181".equalsIgnoreCase(mGroupFromId)) {
                String targetId = "-999"; // 热门
                for (int i = 0; i < chns.size(); i++) {
                    if (TextUtils.equals(chns.get(i).id, targetId)) {
                        popularChannelPosInAdapter = i;
                    }
                    if (TextUtils.equals(chns.get(i).id, actualId)) {
                        actualPosInAdapter = i;
                    }
                }
                PopularChannelNewLocationHint.setChannelPosInAdapter(actualPosInAdapter, popularChannelPosInAdapter);
                if (onDataChangeListener != null) {
                    onDataChangeListener.onItemNeedMonitorChanged(popularChannelPosInAdapter);
                }
            }

            // The list is replaced before notifyDataSetChanged, because beforeNotifyDataChanged
            // re-keys the caches against the new order.
            mChannelList.addAll(chns);
            if (onDataChangeListener != null) {
                onDataChangeListener.onDataChanged();
            }

            this.notifyDataSetChanged();
        }

        // Example: group "g181" with an unchanged list gives position -1, so the flag is set again
        // and retried on the next call. For "g181" with no listener the flag is simply cleared.
        // Any other group resets to 0.
        if (mbNeedResetToGroupDefault) {
            mbNeedResetToGroupDefault = false;
            if ("g181".equalsIgnoreCase(mGroupFromId)) {
                if (onDataChangeListener != null) {
                    if (actualPosInAdapter != -1) {
                        onDataChangeListener.resetToInitialState(actualPosInAdapter);
                    } else {
                        mbNeedResetToGroupDefault = true;
                    }
                }
            } else {
                if (onDataChangeListener != null) {
                    onDataChangeListener.resetToInitialState(0);
                }
            }
        }
        if (onResetChannelListener != null) {
            onResetChannelListener.resetChannel();
        }
    }

    /**
     * 销毁
     */
    public void beforeDestroy() {
        // Undoes both registrations made in the constructor.
        GroupDataManager.getInstance().unRegisterGroupChannelChangeListener(mChannelListener);
        EventBus.getDefault().unregister(this);

        mIsLogin = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event == null) {
            return;
        }
        // login refresh
        if (event instanceof LoginEvent) {
            mIsLogin = true;
        }
    }

    /**
     * 设置组ID
     */
    public void setGroupId(String groupId, String groupFromId) {
        // Skips only when the group id is the same, no login has happened since, and more than one
        // channel is shown. A list with one channel or none is always reloaded.
        if (TextUtils.equals(mGroupId, groupId) && !mIsLogin && mChannelList.size() > 1) {
            return;
        }
        // The login mark is consumed here, so one login forces exactly one reload.
        mIsLogin = false;
        mGroupId = groupId;
        mGroupFromId = groupFromId;
        updateChannelList();
    }

    /**
     * check and reload channellist
     */
    public void selfCheckChannelListDisplayed() {
        // Acts only on an empty list. It reloads, logs whether the reload produced channels, and
        // for "g181" with an invalid cache and a network connection also asks the server.
        if (mChannelList.isEmpty()) {
            updateChannelList();
            if (!mChannelList.isEmpty()) {
                ReportProxy.logEvent(getActivity(), "GetChannelListAfterSelfCheck");
            } else {
                ReportProxy.logEvent(getActivity(), "EmptyChannelListAfterSelfCheck");
            }
            if ("g181".equalsIgnoreCase(mGroupFromId)
                    && !GroupDataManager.getInstance().checkGroupListInDataCacheValid()
                    && NetworkUtil.isNetworkAvailable()) {
                GroupDataManager.getInstance().updateGroupsFromServer();
            }
        }
    }


    public List<Channel> getChannelList() {
        // This is the live list, so changes made through it are seen by the adapter without any
        // notify.
        return mChannelList;
    }

    public void setChannelList(List<Channel> channelList) {
        // This replaces the list without notifying the pager or re-keying the caches.
        this.mChannelList = channelList;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public AppBaseFragment getParentFragment() {
        return mParentFragment;
    }

    public void setParentFragment(AppBaseFragment parentFragment) {
        this.mParentFragment = parentFragment;
    }

    /**
     * 获取热门的位置
     */
    public int getPopularChannelPosition() {
        // Uses Channel.isPopularChannel, skips null entries and returns the first match, or -1.
        if (mChannelList == null || mChannelList.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < mChannelList.size(); i++) {
            Channel channel = mChannelList.get(i);
            if (channel == null) {
                continue;
            }

            if (Channel.isPopularChannel(channel)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 热门是否在第一位
     */
    public boolean isPopularChannelAtFirstPos() {
        if (mChannelList == null || mChannelList.isEmpty()) {
            return false;
        }
        Channel channel = mChannelList.get(0);
        // This checks the fixed id "-999" directly rather than calling isPopularChannel.
        if (channel != null && TextUtils.equals(channel.id, "-999") ) {
            return true;
        }
        return false;
    }

    /**
     * onItemNeedMonitorChanged gets the popular channel's position, or -1 when it is absent.
     */
    public interface OnDataChangeListener {
        void onDataChanged();

        void resetToInitialState(int initialPosition);

        void onItemNeedMonitorChanged(int pos);
    }

    public interface OnResetChannelListener {
        void resetChannel();
    }

    public void setBeforeHotRefreshListener(HotChannelPresenter.BeforeHotRefreshListener beforeHotRefreshListener) {
        this.beforeHotRefreshListener = beforeHotRefreshListener;
    }

    /**
     * 获取缓存的列表
     */
    public IRefreshableNewsList getCachedNewsListFragment(int index) {
        if (index < 0 || index >= getCount())
            return null;

        // Like getChannelViewIn, this only returns fragments already created, and only those that
        // are refreshable news lists.
        Fragment fm = mFragments.get(index);
        if (fm instanceof IRefreshableNewsList) {
            return (IRefreshableNewsList) fm;
        }
        return null;
    }

    public void onHiddenChanged(boolean hidden) {

        // Hides or shows every cached fragment in one transaction. commitNowAllowingStateLoss
        // applies it at once and does not throw when called after the state has been saved.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.get(mFragments.keyAt(i)) != null) {
                if (hidden) {
                    transaction.hide(mFragments.get(mFragments.keyAt(i)));
                } else {
                    transaction.show(mFragments.get(mFragments.keyAt(i)));
                }

            }
        }

        transaction.commitNowAllowingStateLoss();
    }

}
