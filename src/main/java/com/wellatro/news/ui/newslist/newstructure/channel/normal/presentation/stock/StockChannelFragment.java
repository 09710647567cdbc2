/*
 * Shows a stock channel list on top of BaseNormalChannelFragment. newInstance stores the channel
 * data as arguments, and onCreateView injects this fragment's dependencies before the base class
 * builds its view. Load-more is turned off for this channel.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.stock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;

public class StockChannelFragment extends BaseNormalChannelFragment {

    public static StockChannelFragment newInstance(ChannelData data) {
        StockChannelFragment fragment = new StockChannelFragment();
        fragment.setArguments(createArgus(data));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come before super.onCreateView so the fields it sets are in place when
        // the base class creates the view; it repeats on every onCreateView call, for example when
        // the view is recreated.
        RefreshComponentManager.getInstance()
                .plusStockChannelComponent(
                new ChannelModule(getContext(), getDataFromArgs()))
                .inject(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean allowLoadMore() {
        // Constant false regardless of channel data or list state, so this channel never reports
        // load-more as allowed.
        return false;
    }
}
