/*
 * Hosts the FM channel: newInstance puts the channel data into the fragment arguments, and each
 * onCreateView reads it back, builds a fresh Dagger component around it and injects the fragment
 * before the base class creates the view.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.inject.DaggerFmChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;

public class FmChannelFragment extends BaseNormalChannelFragment {

    public static FmChannelFragment newInstance(ChannelData channelData) {
        FmChannelFragment fragment = new FmChannelFragment();
        // The channel data goes into the arguments because the platform restores them when it
        // recreates the fragment.
        fragment.setArguments(createArgus(channelData));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DaggerFmChannelComponent.builder()
                .channelModule(new ChannelModule(getContext(), getDataFromArgs()))
                .build()
                .inject(this);
        // Injection above must come first so the injected fields are already set when the base
        // class builds the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
