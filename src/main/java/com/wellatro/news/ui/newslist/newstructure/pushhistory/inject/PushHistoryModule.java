/*
 * Supplies the push history screen's Context and RefreshData. Through the nested Declarations
 * interface, it also maps the card-list repository, reference counter and refresh presenter
 * interfaces onto their push history classes.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation.PushHistoryPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public class PushHistoryModule {
  private final Context context;

  public PushHistoryModule(Context context) {
    this.context = context;
  }

  @RefreshScope
  @Provides
  public Context provideContext() {
    return context;
  }

  @RefreshScope
  @Provides
  public RefreshData provideRefreshData() {
    return RefreshData.fromPushMessageListData();
  }

  @Module
  interface Declarations{
    @Binds
    IUpdatableCardListRepository bindUpdatableRepository(PushHistoryRepository repository);

    /**
     * Resolves through the same PushHistoryRepository binding as bindUpdatableRepository, so both
     * interfaces are served by one class.
     */
    @Binds
    IReferenceCounter bindRefrenceCounter(PushHistoryRepository repository);

    @Binds
    IRefreshPagePresenter<Card> bindRefreshPagePresenter(PushHistoryPresenter presenter);
  }
}
