/*
 * Hosts a news-list channel whose presenter pages by date: newInstance stores the channel data in
 * the arguments, and onCreateView builds a component from those arguments and injects this
 * fragment before the base class creates the view.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaixun;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;

public class KuaiXunChannelFragment extends BaseNormalChannelFragment {

    public KuaiXunChannelFragment() {
    }

    /**
     * Use this instead of the empty constructor, because getDataFromArgs in onCreateView reads
     * back the arguments set here.
     */
    public static KuaiXunChannelFragment newInstance(ChannelData channelData) {
        KuaiXunChannelFragment fragment = new KuaiXunChannelFragment();
        fragment.setArguments(createArgus(channelData));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreateView so the injected members are already set when
        // the base class builds the view.
        RefreshComponentManager.getInstance()
                .plusKuaiXunChannelComponent(new ChannelModule(getContext(), getDataFromArgs()))
                .inject(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
