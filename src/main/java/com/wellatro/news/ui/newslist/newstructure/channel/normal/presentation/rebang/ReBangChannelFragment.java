package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.rebang;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;

/**
 * Hot-list (rebang) channel: a normal channel whose load-more pages by the date of the last card.
 */
public class ReBangChannelFragment extends BaseNormalChannelFragment {

    public static ReBangChannelFragment newInstance(ChannelData data) {
        ReBangChannelFragment fragment = new ReBangChannelFragment();
        fragment.setArguments(createArgus(data));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RefreshComponentManager.getInstance()
                .plusReBangChannelComponent(new ChannelModule(getContext(), getDataFromArgs()))
                .inject(this);
        ((ReBangChannelPresenter) presenter).setView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
