/*
 * Builds the video channel's list screen: newInstance packs the ChannelData into arguments, and
 * onCreateView later reads them back to build a video channel component that injects this fragment
 * before handing view creation to the base class.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;

public class VideoChannelFragment extends BaseNormalChannelFragment {

    public static VideoChannelFragment newInstance(ChannelData channelData) {
        VideoChannelFragment fragment = new VideoChannelFragment();
        fragment.setArguments(createArgus(channelData));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Injection must run first, since it fills presenter, which the next line casts; the cast
        // throws ClassCastException unless the component supplies a VideoChannelPresenter.
        RefreshComponentManager.getInstance()
                .plusVideoChannelComponent(new ChannelModule(getContext(), getDataFromArgs()))
                .inject(this);
        ((VideoChannelPresenter) presenter).setVideoChannelView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
