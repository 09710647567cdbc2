/*
 * Feeds the screen's Dagger graph with values fixed when the module is constructed: a context,
 * channel data, a unique id and the program data. The context, channel data and program data are
 * returned unchanged, while the unique id is turned into a RefreshData. The nested Declarations
 * interface maps the list view, presenter, adapter and reference counter interfaces to concrete
 * classes, so code that asks for one of those interfaces gets the mapped implementation.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.MiguFullProgramData;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation.MiguFullProgramPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public class MiguFullProgramModule {
    /**
     * These are set once by the constructor and never reassigned. A null channel data or program
     * data passed in does not fail here; it fails the provider factory's non-null check the first
     * time it is requested.
     */
    private final Context context;
    private final ChannelData channelData;
    private final String uniqueId;
    private final MiguFullProgramData miguFullProgramData;

    public MiguFullProgramModule(Context context,
                                 ChannelData channelData,
                                 String uniqueId,
                                 MiguFullProgramData miguFullProgramData) {
        this.context = context;
        this.channelData = channelData;
        this.uniqueId = uniqueId;
        this.miguFullProgramData = miguFullProgramData;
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

    /**
     * Builds a RefreshData from the unique id instead of returning a stored object, so each call
     * of this method creates a new empty one through RefreshData.emptyData.
     */
    @RefreshScope
    @Provides
    public RefreshData provideRefreshData() {
        return RefreshData.emptyData(uniqueId);
    }

    @RefreshScope
    @Provides
    public MiguFullProgramData provideMiguFullProgramData() {
        return miguFullProgramData;
    }

    @Module
    interface Declarations {
        @Binds
        INewsListV2 bindNewsListView(NewsRecyclerViewV2 newsListView);

        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(MiguFullProgramPresenter presenter);

        @Binds
        INewsAdapter bindNewsAdapter(NewRecyclerViewAdapter newRecyclerViewAdapter);

        /**
         * The repository also serves as the reference counter, so requests for either type resolve
         * to the repository binding.
         */
        @Binds
        IReferenceCounter bindReferenceCounter(MiguFullProgramRepository repository);
    }
}
