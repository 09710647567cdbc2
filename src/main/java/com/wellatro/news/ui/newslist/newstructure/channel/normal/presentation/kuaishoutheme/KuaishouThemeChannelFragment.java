/*
 * A themed Kuaishou channel screen that is created from ChannelData arguments and gets its
 * presenter from the refresh component's theme channel subcomponent. During injection the fragment
 * registers itself as the presenter's view and passes on whatever channel-info listener it holds
 * at that moment, so setOnChannelInfoUpdateListener has to be called before injectKuaihouComponent
 * runs. Pull-to-refresh is turned off and the UGC entrance is left empty.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou.KuaiShouChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme.IThemeChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;

/**
 * 快手专题频道Fragment
 */
public class KuaishouThemeChannelFragment extends KuaiShouChannelFragment
        implements IThemeChannelPresenter.IThemeChannelView {
    private AppBarLayout appBarLayout;
    private IThemeChannelPresenter.OnChannelInfoUpdateListener onChannelInfoUpdateListener;

    /**
     * The channel data is stored as fragment arguments via createArgus, and the ChannelModule
     * built during injection reads it back through getDataFromArgs().
     */
    public static KuaishouThemeChannelFragment newInstance(ChannelData channelData) {
        KuaishouThemeChannelFragment fragment = new KuaishouThemeChannelFragment();
        Bundle args = createArgus(channelData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void injectKuaihouComponent() {
        // Both casts assume the injected presenter is a KuaishouThemeChannelPresenter; any other
        // type throws ClassCastException here. The listener is copied by value, so it is null if
        // it was not set before this point.
        RefreshComponentManager.getInstance()
                .plusKuaiShouThemeChannelComponent(new ChannelModule(getContext(), getDataFromArgs()))
                .inject(this);
        ((KuaishouThemeChannelPresenter) presenter).setBaseChannelView(this);
        ((KuaishouThemeChannelPresenter) presenter).setOnChannelInfoUpdateListener(onChannelInfoUpdateListener);
    }

    @Override
    protected void initUgcEntrance(View view) {

    }

    /**
     * Returns false for every channel of this kind, whatever the data holds.
     */
    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public void setOnChannelInfoUpdateListener(IThemeChannelPresenter.OnChannelInfoUpdateListener listener) {
        // Only stores the listener; it reaches the presenter at injection time, so setting it
        // after injectKuaihouComponent has no effect on the presenter.
        this.onChannelInfoUpdateListener = listener;
    }
}
