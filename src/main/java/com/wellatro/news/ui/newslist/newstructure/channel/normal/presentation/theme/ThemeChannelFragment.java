/*
 * Shows a theme channel's news list, building its own dependency graph when the view is created
 * and passing a channel-info listener on to the presenter. The listener must be stored on the
 * fragment before onCreateView runs, because that method copies it into the presenter only once.
 * The same method builds the stay report element from the presenter's page code.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;

public class ThemeChannelFragment extends BaseNormalChannelFragment implements IThemeChannelPresenter.IThemeChannelView {

    private AppBarLayout appBarLayout;
    /**
     * Held until onCreateView copies it to the presenter; if it stays null, the presenter sends no
     * channel-info updates.
     */
    private IThemeChannelPresenter.OnChannelInfoUpdateListener onChannelInfoUpdateListener;

    /**
     * Puts channelData into the arguments bundle, which onCreateView reads back through
     * getDataFromArgs to build the ChannelModule.
     */
    public static ThemeChannelFragment newInstance(ChannelData channelData) {
        ThemeChannelFragment fragment = new ThemeChannelFragment();
        Bundle bundle = createArgus(channelData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection has to come first: presenter is used on the following lines and for the stay
        // report, and it is null until the component fills it.
        RefreshComponentManager.getInstance()
                .plusThemeChannelComponent(new ChannelModule(getContext(), getDataFromArgs()))
                .inject(this);

        // The cast requires the component to bind IChannelPresenter to ThemeChannelPresenter; any
        // other presenter type throws ClassCastException here.
        ThemeChannelPresenter themeChannelPresenter = (ThemeChannelPresenter) presenter;
        themeChannelPresenter.setOnChannelInfoUpdateListener(onChannelInfoUpdateListener);

        stayElement = StayReportElement.newBuilder(presenter.getOnlinePage()).build();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setOnChannelInfoUpdateListener(IThemeChannelPresenter.OnChannelInfoUpdateListener listener) {
        // Only updates the field; once onCreateView has run, the presenter keeps the listener it
        // was given at that time.
        onChannelInfoUpdateListener = listener;
    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }
}
