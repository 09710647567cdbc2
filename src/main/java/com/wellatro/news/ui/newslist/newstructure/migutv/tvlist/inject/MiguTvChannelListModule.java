/*
 * Supplies the outside objects the MiguTv channel list needs: an Android Context, a ChannelData
 * and a MiguClassify. They are captured once in the constructor and returned unchanged by the
 * @RefreshScope provider methods. The nested Declarations interface maps the list's abstract roles
 * (adapter, list view, refresh presenter and updatable repository) to concrete classes, so any
 * request for one of those interfaces receives the mapped class.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.migu.MiguClassify;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListPresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.adapter.MiguTvChannelItemAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/*
该module使用 RefreshScope scope的dependencies
 */
@Module
public class MiguTvChannelListModule {

    /**
     * Held for the module's lifetime; each provider method returns this same reference.
     */
    private final Context context;
    private final ChannelData miguData;
    private final MiguClassify miguClassify;

    /**
     * Arguments are not checked here; a null only fails later, when a Dagger factory's
     * checkNotNull rejects it on first request.
     */
    public MiguTvChannelListModule(Context context, ChannelData miguData, MiguClassify miguClassify) {
        this.context = context;
        this.miguData = miguData;
        this.miguClassify = miguClassify;
    }

    @Provides
    @RefreshScope
    public Context provideContext() {
        return context;
    }

    @Provides
    @RefreshScope
    public ChannelData provideChannelData() {
        return miguData;
    }

    @Provides
    @RefreshScope
    public MiguClassify provideMiguClassifyData() {
        return miguClassify;
    }

    @Module
    interface Declarations {

        @Binds
        INewsAdapter bindNewsAdapter(MiguTvChannelItemAdapter miguChannelListItemAdapter);

        @Binds
        INewsListV2 bindNewsListView(NewsRecyclerViewV2 newsRecyclerViewV2);

        /**
         * Binding needs MiguTvChannelListPresenter to implement IRefreshPagePresenter<Card>;
         * changing the element type here means changing the presenter's generic type too.
         */
        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(MiguTvChannelListPresenter channelListPresenter);

        @Binds
        IUpdatableCardListRepository bindUpdatableRepository(MiguTvChannelRepository channelListRepository);
    }
}
