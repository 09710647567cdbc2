/*
 * Bottom-tab fragment that hosts one channel of this video section as a child
 * MiguTvChannelFragment. Arguments from newInstance give the channel's from-id, name and source.
 * createFragment turns the from-id into the user's current channel id through GroupDataManager and
 * records it in channelId. When the tab is shown and on resume, checkChannelId compares that
 * stored id with the current one and swaps in a new child when they differ; otherwise onResume may
 * refresh through the child's presenter. A night-mode receiver registered in onCreateView updates
 * the status bar text color and is unregistered in onDestroy.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv;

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
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelFragment;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.thor.util.TextUtils;

public class MiguTabChannelFragment extends HipuBaseFragment implements IFragmentBackHandler, IChannelPresenter.OnChannelInfoUpdateListener {

    private TextView mChannelText;
    private BroadcastReceiver mNightReceiver;
    private MiguTvChannelFragment fragment;
    private String channelFromId;
    private String channelName;
    private String channelId;
    private View mRootView;

    private String sourceFrom;

    /**
     * The tab data's groupId is stored as the channel's from-id, not its id, and sourcefrom is
     * fixed to BottomIcon.
     */
    public static MiguTabChannelFragment newInstance(BottomTabItemData data) {
        MiguTabChannelFragment fragment = new MiguTabChannelFragment();
        Bundle args = new Bundle();
        args.putString("channelId", data.groupId);
        args.putString("name", data.name);
        args.putString("sourcefrom", "BottomIcon");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments all three fields stay null. onResume then returns early, and the title
        // keeps its layout text.
        if (args != null) {
            channelFromId = getArguments().getString("channelId");
            channelName = getArguments().getString("name");
            sourceFrom = getArguments().getString("sourcefrom");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // pageName depends on channelFromId, so onCreate must already have read the arguments.
        pageName = "AppChannelFragment_" + channelFromId;
        ReportGuestFirstEnterOnlineUtils.reportFirstOpenAppOnlineEnterPage(7);
        mRootView = inflateView(inflater, container, R.layout.app_channel_fragment_layout);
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
        mChannelText = (TextView) mRootView.findViewById(R.id.item_channel);
        if (!TextUtils.isEmpty(channelName)) {
            mChannelText.setText(channelName);
        }
        // Uses the child fragment manager so the nested channel fragment follows this fragment's
        // lifecycle.
        getChildFragmentManager().beginTransaction().add(R.id.channel_container, createFragment()).commitAllowingStateLoss();
    }

    private Fragment createFragment() {
        Channel channel = new Channel();
        channel.name = channelName;
        channel.fromId = channelFromId;
        // When the lookup finds no user channel, channel.id and channelId stay unset, and
        // checkChannelId will then never replace this child.
        Channel channelTemp = GroupDataManager.getInstance().getUserChannel(channelFromId);
        if (channelTemp != null) {
            channel.id = channelTemp.id;
            channelId = channel.id;
        }
        fragment = MiguTvChannelFragment.newInstance(ChannelData.newBuilder().
                channel(channel).
                location(ChannelData.Location.BOTTOM_TAB).
                groupFromId("g181").
                groupId("g181").
                sourceType(1).
                sourceFrom(sourceFrom)
                .build(), 54);
        // Each new child gets this fragment as its listener. The fragment field always points to
        // the latest child, so the refresh methods reach it.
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

    /**
     * Channel info updates from the child are received but ignored.
     */
    @Override
    public void onUpdate(Channel channel) {

    }

    public void clickRefreshCurrentNewsList() {
        if (fragment == null) {
            return;
        }
        IChannelPresenter presenter = fragment.presenter();
        if (presenter != null) {
            // For a BaseChannelPresenter with no items, a fresh request takes the place of the
            // normal refresh. Other presenters always get clickRefresh.
            if (presenter instanceof BaseChannelPresenter) {
                BaseChannelPresenter channelPresenter = (BaseChannelPresenter) presenter;
                if (channelPresenter.isEmpty()) {
                    channelPresenter.sendRequestWhenReFetch();
                } else {
                    presenter.clickRefresh();
                }
                return;
            }
            presenter.clickRefresh();
        }
    }

    /**
     * Does nothing when no child has been created or the child has no presenter.
     */
    public void quitAppRefreshCurrentNewsList() {
        if (fragment == null) {
            return;
        }
        IChannelPresenter presenter = fragment.presenter();
        if (presenter != null) {
            presenter.quitAppRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
            // Showing the tab rechecks the channel id, so a change made while the tab was hidden
            // replaces the child before it is shown.
            checkChannelId();
        }
        // Runs after the check, so the visibility change applies to the current child, which may
        // just have been replaced.
        hideOrShowChildFragment(fragment, hidden);
    }

    private boolean checkChannelId() {
        if (!TextUtils.isEmpty(channelId)) {
            Channel channelTemp = GroupDataManager.getInstance().getUserChannel(channelFromId);
            if (channelTemp != null) {
                // Example: stored id abc and current id ABC count as equal and nothing happens.
                // abc and xyz trigger a replace, and createFragment then stores xyz.
                if (!channelId.equalsIgnoreCase(channelTemp.id)) {
                    getChildFragmentManager().beginTransaction().replace(R.id.channel_container, createFragment()).commitAllowingStateLoss();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(channelFromId)) {
            return;
        }
        // When the child was just replaced, the refresh check below is skipped for this resume.
        if (checkChannelId()) {
            return;
        }
        // A refresh is followed by saving the need-update state for this from-id through
        // RefreshControlUtil.
        if (RefreshControlUtil.checkIndividualChannelNeedUpdate(channelFromId, false)) {
            clickRefreshCurrentNewsList();
            RefreshControlUtil.saveIndividualChannelNeedUpdate(channelFromId);
        }
    }
}
