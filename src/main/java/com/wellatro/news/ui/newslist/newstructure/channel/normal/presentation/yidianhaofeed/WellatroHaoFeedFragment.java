/*
 * Hosts the channel feed driven by WellatroHaoFeedPresenter. onCreateView builds a refresh
 * component from a ChannelModule made of the context and the channel data read back from the
 * arguments, and injects the fragment. It then narrows the injected base presenter to the concrete
 * type and registers the fragment as that presenter's view, all before the base class builds the
 * layout. createEmptyView returns the injected empty view with a text message and a tap that opens
 * the presenter's tutorial page.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyWellatroHaoChannelView;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.IEmptyViewPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;

import javax.inject.Inject;

public class WellatroHaoFeedFragment extends BaseNormalChannelFragment {
    @Inject
    EmptyWellatroHaoChannelView emptyView;
    private WellatroHaoFeedPresenter wellatroHaoFeedPresenter;

    /**
     * Packs the channel data into the fragment arguments with createArgus so it survives fragment
     * recreation; onCreateView reads it back with getDataFromArgs.
     */
    public static Fragment newInstance(ChannelData ChannelData) {
        Fragment fragment = new WellatroHaoFeedFragment();
        fragment.setArguments(createArgus(ChannelData));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection fills presenter and emptyView, so it must run before either is read below or
        // in createEmptyView.
        RefreshComponentManager.getInstance().plusWellatroHaoFeedComponent(new ChannelModule(getContext(), getDataFromArgs()))
                .inject(this);
        // The cast holds only while the component binds IChannelPresenter to
        // WellatroHaoFeedPresenter; any other binding throws ClassCastException here.
        wellatroHaoFeedPresenter = (WellatroHaoFeedPresenter) presenter;
        // The presenter keeps this fragment both as its base channel view and as a typed reference
        // whose context it uses for reports and the tutorial launch.
        wellatroHaoFeedPresenter.setWellatroHaoView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public IEmptyViewPresenter.IEmptyView createEmptyView() {
        // The whole empty view is clickable. The listener reads wellatroHaoFeedPresenter at click
        // time, so onCreateView must have assigned it first.
        emptyView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wellatroHaoFeedPresenter.showTutorial();
            }
        });
        // The message comes from the empty_news_list string resource for the current
        // configuration.
        emptyView.setErrorStr(getResources().getString(R.string.empty_news_list));
        return emptyView;
    }
}
