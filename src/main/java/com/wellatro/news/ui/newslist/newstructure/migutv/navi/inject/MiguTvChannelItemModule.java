/*
 * Feeds the RefreshScope subcomponent the values known only when it is built: the context, the
 * channel and a page number, each returned exactly as given to the constructor. The nested
 * Declarations interface maps the list view, presenter, adapter and repository interfaces to their
 * Migu TV classes. Any request for one of those interfaces then receives that class.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.adapter.MiguTvChannelClassifyAdapter;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public class MiguTvChannelItemModule {

    private final Context mContext;
    private ChannelData channelData;
    private int onlinePage;

    public MiguTvChannelItemModule(Context context, ChannelData channelData, int onlinePage) {
        mContext = context;
        this.channelData = channelData;
        this.onlinePage = onlinePage;
    }

    @Provides
    @RefreshScope
    public Context provideContext() {
        return mContext;
    }

    @Provides
    @RefreshScope
    public ChannelData provideChannelData() {
        return channelData;
    }

    /**
     * Bound as a plain int; the factory boxes it to Integer, and no null check applies because a
     * primitive cannot be null.
     */
    @Provides
    @RefreshScope
    public int provideOnlinePage() {
        return onlinePage;
    }


    /**
     * Binds methods have no body; Dagger answers each interface request with the binding of the
     * parameter type, so every right-hand class must itself be injectable.
     */
    @dagger.Module
    interface Declarations {

        @Binds
        INewsListV2 bindNewsListView(NewsRecyclerViewV2 view);

        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(MiguTvChannelPresenter presenter);

        @Binds
        INewsAdapter bindNewsAdapter(MiguTvChannelClassifyAdapter adapter);

        @Binds
        IUpdatableCardListRepository bindUpdatableRepository(MiguTvChannelRepository repository);
    }

}
