/*
 * Binds the FM repository and presenter to the interfaces other code requests, and supplies three
 * RefreshScope objects built with no-argument constructors. It also includes the list declarations
 * and the normal channel transformer module.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data.FmChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation.FmChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Provides;

@dagger.Module(includes = {NewsListDeclarations.class, NormalChannelTransformerModule.class})
abstract class FmModule {
  // IUpdatableCardListRepository and IReferenceCounter both resolve to FmChannelRepository, so in
  // one component they are the same scoped repository.
  @Binds
  abstract IUpdatableCardListRepository bindUpdatableListRepository(FmChannelRepository impl);

  // IChannelPresenter and IRefreshPagePresenter<Card> both resolve to FmChannelPresenter, so
  // either request returns that one scoped presenter.
  @Binds
  abstract IChannelPresenter bindChannelPresenter(FmChannelPresenter impl);

  @Binds
  abstract IRefreshPagePresenter<Card> bindRefreshPagePresenter(FmChannelPresenter impl);

  @Binds
  abstract IReferenceCounter bindReferenceCounter(FmChannelRepository impl);

  // RefreshScope here combined with the component's RefreshScope means one helper per component,
  // even though each call to this method creates a new one.
  @RefreshScope
  @Provides
  static GenericCardRepositoryHelper provideGenericCardRepositoryHelper() {
    return new GenericCardRepositoryHelper();
  }

  @RefreshScope
  @Provides
  static NormalChannelRemoteDataSource provideNormalChannelRemoteDataSource() {
    return new NormalChannelRemoteDataSource();
  }

  @RefreshScope
  @Provides
  static NormalChannelOfflineDataSource provideNormalChannelOfflineDataSource() {
    return new NormalChannelOfflineDataSource();
  }

}
