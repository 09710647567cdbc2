/*
 * Supplies what the component cannot create by itself: the context and utk string passed to the
 * constructor, plus a card repository helper, each under RefreshScope. The nested Declarations
 * interface binds the list view, adapter, presenter and repository interfaces to their
 * followed-item classes, so code that asks for the interface receives the concrete class.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.data.FollowedWemediaRepository;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation.FollowedItemAdapter;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation.FollowedItemListPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public class MyFollowedItemModule {

  private final Context context;
  /**
   * Returned unchanged by provideUtk(); a null value passes the constructor but fails in
   * MyFollowedItemModule_ProvideUtkFactory when it is first requested.
   */
  private final String utk;

  public MyFollowedItemModule(Context context, String utk) {
    this.context = context;
    this.utk = utk;
  }

  @RefreshScope
  @Provides
  public Context provideContext() {
    return context;
  }

  @RefreshScope
  @Provides
  public String provideUtk() {
    return utk;
  }

  /**
   * Makes a new helper on each call; the scope and the component's DoubleCheck provider limit it
   * to one per component.
   */
  @RefreshScope
  @Provides
  public GenericCardRepositoryHelper provideCardRepositoryHelper() {
    return new GenericCardRepositoryHelper();
  }

  @dagger.Module
  interface Declarations {

    @Binds IUpdatableCardListRepository bindUpdatableRepository(FollowedWemediaRepository repository);

    @Binds INewsListV2 bindNewsListView(NewsRecyclerViewV2 view);

    @Binds IRefreshPagePresenter<Card> bindRefreshPagePresenter(FollowedItemListPresenter presenter);

    @Binds INewsAdapter bindNewsAdapter(FollowedItemAdapter adapter);
  }
}
