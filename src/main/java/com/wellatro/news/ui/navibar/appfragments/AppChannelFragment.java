/*
 * A bottom-tab fragment that hosts one channel's news list as a child fragment. newInstance stores
 * the channel from-id and name. initUI reuses a child already in the container or builds an
 * FmChannelFragment from ChannelData. The channel id resolved through GroupDataManager is
 * remembered, so that onResume and onHiddenChanged can detect that the user channel's id changed
 * and replace the child. Tab clicks and app exit are passed to the child's presenter as refreshes,
 * and the status bar text follows night mode through a broadcast receiver and onHiddenChanged.
 */
package com.wellatro.news.ui.navibar.appfragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.IFragmentBackHandler;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation.FmChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.thor.util.TextUtils;

public class AppChannelFragment extends HipuBaseFragment implements IFragmentBackHandler, IChannelPresenter.OnChannelInfoUpdateListener {
    /**
     * Child list fragment. It is null until initUI runs, so the refresh methods return early
     * without it.
     */
    private BaseNormalChannelFragment fragment;
    /**
     * Resolved channel id, kept apart from channelFromId, the id passed in. It stays null when
     * GroupDataManager has no user channel for the from-id.
     */
    private String channelId;
    private String channelFromId;
    private String channelName;
    private String sourceFrom;
    private BroadcastReceiver mNightReceiver;
    private View mRootView;
    private TextView mChannelText;

    /**
     * The keys "channelId", "name" and "sourcefrom" must match those read in onCreate. The source
     * is always "BottomIcon".
     */
    public static AppChannelFragment newInstance(BottomTabItemData bottomTabItemData) {

        AppChannelFragment fragment = new AppChannelFragment();

        Bundle args = new Bundle();
        args.putString("channelId", bottomTabItemData.groupId);
        args.putString("name", bottomTabItemData.name);
        args.putString("sourcefrom", "BottomIcon");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            channelFromId = getArguments().getString("channelId");
            channelName = getArguments().getString("name");
            sourceFrom = getArguments().getString("sourcefrom");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pageName = "AppChannelFragment_" + channelFromId;
        // 在线人数上报逻辑
        if ("t19189".equalsIgnoreCase(channelFromId)) {
            ReportGuestFirstEnterOnlineUtils.reportFirstOpenAppOnlineEnterPage(7);
        } else {
            ReportGuestFirstEnterOnlineUtils.reportFirstOpenAppOnlineEnterPage(7);
        }

        mRootView = inflateView(inflater, container, R.layout.app_channel_fragment_layout);
        // Re-colors the status bar text when night mode changes. It is unregistered in onDestroy,
        // or replaced when the view is recreated.
        if (mNightReceiver != null) {
            NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getActivity(), mNightReceiver);
        }
        mNightReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getActivity(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
            }
        });

        initUI();

        return mRootView;
    }

    private void initUI() {
        mChannelText = mRootView.findViewById(R.id.item_channel);

        if (!TextUtils.isEmpty(channelName)) {
            mChannelText.setText(channelName);
        }

        // After state is restored, the FragmentManager has already recreated the child in the
        // container. Reusing it avoids adding a second list, but the restored child needs the
        // listener set again.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.channel_container);
        if (existing instanceof BaseNormalChannelFragment) {
            fragment = (BaseNormalChannelFragment) existing;
            fragment.setOnChannelInfoUpdateListener(this);
            // The id comes from the restored child's own arguments, so later checks compare
            // against the channel that is actually shown.
            channelId = fragment.getDataFromArgs().channel.id;
        } else {
            // commitAllowingStateLoss lets the add go ahead even after state is saved. The
            // fragment field is set in createFragment before the transaction runs.
            getChildFragmentManager().beginTransaction().add(R.id.channel_container, createFragment()).commitAllowingStateLoss();
        }
    }

    private Fragment createFragment() {
        Channel channel = new Channel();
        channel.name = channelName;
        channel.fromId = channelFromId;
        // When the user channel is unknown, channel.id stays unset and channelId keeps its
        // previous value, so checkChannelId has nothing to compare.
        Channel channelTemp = GroupDataManager.getInstance().getUserChannel(channelFromId);
        if (null != channelTemp) {
            channel.id = channelTemp.id;
            channelId = channel.id;
        }

        // The group ids are fixed and the location is BOTTOM_TAB, whichever channel this tab
        // shows.
        ChannelData channelData = ChannelData.newBuilder()
                .channel(channel)
                .location(ChannelData.Location.BOTTOM_TAB)
                .groupFromId("g181")
                .groupId("g181")
                .sourceType(1)
                .sourceFrom(sourceFrom)
                .build();

        fragment = FmChannelFragment.newInstance(channelData);
        fragment.setOnChannelInfoUpdateListener(this);

        return fragment;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_fragment_channel_layout;
    }

    @Override
    protected boolean needTranslucentBar() {
        return true;
    }

    @Override
    public boolean onFragmentBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getActivity(), mNightReceiver);
        super.onDestroy();
    }

    @Override
    public void onUpdate(Channel channel) {

    }

    /**
     * 点击底部tab，驱动刷新当前内部列表。分逻辑判断点击是否需要刷新
     */
    public void clickRefreshCurrentNewsList() {
        if (null == fragment) {
            return;
        }

        IChannelPresenter presenter = fragment.presenter();
        if (null != presenter) {
            if (presenter instanceof BaseChannelPresenter) {
                BaseChannelPresenter baseChannelPresenter = (BaseChannelPresenter) presenter;
                // An empty list gets a fresh request instead of a click refresh.
                if (baseChannelPresenter.isEmpty()) {
                    baseChannelPresenter.sendRequestWhenReFetch();
                } else {
                    presenter.clickRefresh();
                }
            } else {
                presenter.clickRefresh();
            }
        }
    }

    /**
     * Forwards app exit to the child's presenter. It does nothing before the child exists.
     */
    public void quitAppRefreshCurrentNewsList() {
        if (null == fragment) {
            return;
        }

        IChannelPresenter presenter = fragment.presenter();
        if (null != presenter) {
            presenter.quitAppRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On becoming visible, the status bar text is recolored and the child is replaced if the
        // channel id has changed while hidden.
        if (!hidden) {
            setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
            checkChannelId();
        }

        // Keeps the child's hidden state in step with this fragment.
        hideOrShowChildFragment(fragment, hidden);
    }

    /**
     * Returns true only when it replaced the child. Example: stored "c1" with the manager now
     * giving "c2" leads to a replace. An empty stored id or a missing user channel returns false.
     */
    private boolean checkChannelId() {
        if (!TextUtils.isEmpty(channelId)) {
            Channel channelTemp = GroupDataManager.getInstance().getUserChannel(channelFromId);
            if (channelTemp != null && !channelId.equalsIgnoreCase(channelTemp.id)) {
                getChildFragmentManager().beginTransaction().replace(R.id.channel_container, createFragment()).commitAllowingStateLoss();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a from-id there is no channel to check or refresh.
        if (TextUtils.isEmpty(channelFromId)) {
            return;
        }

        // A replaced child loads its own data, so the refresh check is skipped for it.
        if (checkChannelId()) {
            return;
        }

        // Refreshes only when RefreshControlUtil reports this channel needs it, then calls
        // saveIndividualChannelNeedUpdate for the same from-id.
        boolean isNeedRefresh = RefreshControlUtil.checkIndividualChannelNeedUpdate(channelFromId, false);
        if (isNeedRefresh) {
            clickRefreshCurrentNewsList();
            RefreshControlUtil.saveIndividualChannelNeedUpdate(channelFromId);
        }
    }
}
