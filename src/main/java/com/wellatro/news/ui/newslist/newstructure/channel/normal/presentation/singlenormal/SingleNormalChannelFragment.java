/*
 * Channel fragment that, when its view is created, injects itself through a single-normal-list
 * component built from the ChannelData in its arguments. It then binds the injected presenter back
 * to itself as its view, lets the base fragment build the view, and hands a stored pull-animation
 * listener to the refresh view. newInstance puts the channel data into the arguments so that
 * getDataFromArgs can read it later in onCreateView.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.singlenormal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.thor.presentation.RefreshView;

public class SingleNormalChannelFragment extends BaseNormalChannelFragment {
    private RefreshView.BeforePullAnimationTriggerListener beforePullAnimationTriggerListener;

    public static SingleNormalChannelFragment newInstance(ChannelData channelData) {
        SingleNormalChannelFragment single = new SingleNormalChannelFragment();
        single.setArguments(createArgus(channelData));
        return single;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection and view binding run before super.onCreateView; the cast assumes the component
        // supplies a SingleNormalChannelPresenter and throws ClassCastException otherwise.
        RefreshComponentManager.getInstance().plusSingleNormalListViewChannelComponent(
                new ChannelModule(getContext(), getDataFromArgs())).inject(this);
        ((SingleNormalChannelPresenter)presenter).setBaseChannelView(this);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The listener is applied only here, so one set after the view exists takes effect only on
        // the next view creation; if none was set, null is passed.
        refreshView.setBeforePullAnimationTriggerListener(beforePullAnimationTriggerListener);
        return rootView;
    }

    public void setBeforePullAnimationTriggerListener(RefreshView.BeforePullAnimationTriggerListener listener) {
        beforePullAnimationTriggerListener = listener;
    }
}
