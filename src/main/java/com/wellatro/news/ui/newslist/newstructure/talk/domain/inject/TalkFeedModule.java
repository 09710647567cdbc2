/*
 * Dagger module created with a context and a talk id. It exposes both to the graph together with
 * the refresh data and a repository helper, all in the refresh scope, so one component reuses each
 * of them. The nested interface binds the talk presenter as the page presenter and the repository
 * as the reference counter.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRepository;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public class TalkFeedModule {
    private final Context context;
    private final int talkId;

    public TalkFeedModule(Context context, int talkId) {
        this.context = context;
        this.talkId = talkId;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public RefreshData provideRefreshData() {
        // The int id is turned into a string for the refresh data; for example, 42 becomes "42".
        return RefreshData.fromTalkFeed(String.valueOf(talkId));
    }

    @RefreshScope
    @Provides
    public GenericCardRepositoryHelper provideGenericRepositoryHelper() {
        return new GenericCardRepositoryHelper();
    }

    /**
     * The TalkId qualifier keeps this int apart from any other int binding in the graph.
     */
    @RefreshScope
    @Provides
    @TalkId
    public int provideTalkId() {
        return talkId;
    }

    @Module
    public interface PresenterDeclaration {
        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(TalkFeedPresenter presenter);

        /**
         * Dagger needs TalkFeedRepository to be assignable to IReferenceCounter. The class itself
         * declares only IRefreshListRepository, so this comes from its supertypes.
         */
        @Binds
        IReferenceCounter bindReferenceCounter(TalkFeedRepository repository);
    }
}
