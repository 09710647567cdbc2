/*
 * Supplies the push news screen's context and list data, both given at construction, plus a
 * RefreshData derived from that data and a new helper. It also binds the push news repository and
 * presenter to the interfaces other code asks for. Each provides method is RefreshScope, so one
 * component keeps the same object from each.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.pushnews.data.PushNewsListRepository;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListData;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public class PushNewsListModule {

  /**
   * Held for the component's lifetime through provideContext; the adapter, list view and
   * RecyclerView parts all use it.
   */
  private final Context context;
  private final PushNewsListData data;

  public PushNewsListModule(Context context, PushNewsListData data) {
    this.context = context;
    this.data = data;
  }

  @RefreshScope
  @Provides
  public Context provideContext() {
    return context;
  }

  @RefreshScope
  @Provides
  public PushNewsListData providePushNewsListData() {
    return data;
  }

  @RefreshScope
  @Provides
  public RefreshData provideRefreshData() {
    // RefreshData is converted from the same list data that providePushNewsListData returns, so
    // both come from one source.
    return RefreshData.fromPushNewsListData(data);
  }

  @RefreshScope
  @Provides
  public GenericCardRepositoryHelper provideGenericRepositoryHelper() {
    // Each call makes a new helper. The scope annotation makes a component call this only once.
    return new GenericCardRepositoryHelper();
  }

  /**
   * Binds methods have no body; each maps an interface request to a concrete class. One
   * PushNewsListRepository fills both the updatable-repository role and the reference-counter
   * role.
   */
  @Module
  interface Declarations {
    @Binds
    IUpdatableCardListRepository bindUpdatableRepository(PushNewsListRepository repository);

    @Binds
    IReferenceCounter bindRefrenceCounter(PushNewsListRepository repository);

    @Binds
    IRefreshPagePresenter<Card> bindRefreshPagePresenter(PushNewsListPresenter pushNewsListPresenter);
  }
}
