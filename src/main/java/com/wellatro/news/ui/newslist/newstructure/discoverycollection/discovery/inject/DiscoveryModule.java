/*
 * Supplies per-page values to the discovery subcomponent: the context, the channel data and an
 * empty RefreshData keyed by the page's unique id. It also binds DiscoveryPresenter as the card
 * page presenter. Each provided value is scoped, so consumers in one component share it.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation.DiscoveryPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public class DiscoveryModule {
    private final Context context;
    private final String uniqueId;
    private final ChannelData channelData;

    /**
     * The argument order is context, channelData, uniqueId, which differs from the order the
     * fields are assigned.
     */
    public DiscoveryModule(Context context, ChannelData channelData, String uniqueId) {
        this.context = context;
        this.uniqueId = uniqueId;
        this.channelData = channelData;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public ChannelData provideChannelData() {
        return channelData;
    }

    @RefreshScope
    @Provides
    public RefreshData provideRefreshData() {
        // Keyed by uniqueId, and scoped, so every consumer in this component receives the same
        // empty instance.
        return RefreshData.emptyData(uniqueId);
    }

    /**
     * Lets requests for IRefreshPagePresenter of Card receive the injected DiscoveryPresenter
     * without a hand-written provider method.
     */
    @Module interface Declarations {
        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(DiscoveryPresenter presenter);
    }
}
