/*
 * Hosts the real-estate news channel as a fragment built on the shared normal-channel screen. It
 * creates itself from channel data and, before the base view is built, pulls its dependencies from
 * the refresh component and registers itself with the presenter so location-switch prompts can
 * reach it.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;

public class RealEstateChannelFragment extends BaseNormalChannelFragment {

    /**
     * Factory method that stores the channel data as fragment arguments, so getDataFromArgs can
     * read it back in onCreateView.
     */
    public static RealEstateChannelFragment newInstance(ChannelData channelData) {
        RealEstateChannelFragment fragment = new RealEstateChannelFragment();
        fragment.setArguments(createArgus(channelData));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection has to happen first, because it fills the inherited presenter field that the
        // next statement casts. The presenter then gets this fragment as its view before
        // super.onCreateView builds the base layout. The cast only works while the real-estate
        // component supplies a RealEstateChannelPresenter.
        RefreshComponentManager.getInstance().plusRealEstateChannelComponent(new ChannelModule(getContext(),getDataFromArgs())).inject(this);
        ((RealEstateChannelPresenter)presenter).setRealEstateChannelView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
