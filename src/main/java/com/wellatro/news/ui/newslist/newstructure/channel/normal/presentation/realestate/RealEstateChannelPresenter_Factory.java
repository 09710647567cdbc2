/*
 * Builds RealEstateChannelPresenter instances for Dagger through the Factory contract. It keeps
 * one provider for each of the eight constructor arguments, and each get call reads a value from
 * every provider and passes the eight values, in order, to the presenter's package-private
 * constructor. Static helpers let callers build a factory from providers (create), build a
 * presenter straight from providers (provideInstance), or build one from values already resolved
 * (newRealEstateChannelPresenter). Because the factory lives in the presenter's package, it can
 * reach that constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchRealEstateLocationUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealEstateChannelPresenter_Factory implements Factory<RealEstateChannelPresenter> {
  /**
   * One final provider per constructor parameter, declared in the same order as the constructor
   * takes them; none is read until get is called.
   */
  private final Provider<ChannelData> channelDataProvider;

  private final Provider<SwitchRealEstateLocationUseCase> switchRealEstateLocationUseCaseProvider;

  private final Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private final Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider;

  private final Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;

  private final Provider<NormalRefreshPresenter> refreshPresenterProvider;

  /**
   * Only stores the providers; resolving them is put off until a presenter is actually requested.
   */
  public RealEstateChannelPresenter_Factory(
      Provider<ChannelData> channelDataProvider,
      Provider<SwitchRealEstateLocationUseCase> switchRealEstateLocationUseCaseProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider,
      Provider<NormalRefreshPresenter> refreshPresenterProvider) {
    this.channelDataProvider = channelDataProvider;
    this.switchRealEstateLocationUseCaseProvider = switchRealEstateLocationUseCaseProvider;
    this.bookStateChangeUseCaseProvider = bookStateChangeUseCaseProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
    this.reportViewedIdsInNewsListUseCaseProvider = reportViewedIdsInNewsListUseCaseProvider;
    this.notifyRepositorySomeDataChangeUseCaseProvider = notifyRepositorySomeDataChangeUseCaseProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  /**
   * Hands off to provideInstance, so each call builds a new presenter and asks every provider
   * again. Any single-instance behaviour for the refresh scope is left to the component that wraps
   * this factory.
   */
  @Override
  public RealEstateChannelPresenter get() {
    return provideInstance(channelDataProvider, switchRealEstateLocationUseCaseProvider, bookStateChangeUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, reportViewedIdsInNewsListUseCaseProvider, notifyRepositorySomeDataChangeUseCaseProvider, refreshPresenterProvider);
  }

  /**
   * Resolves all eight providers at once and builds the presenter. Provider get calls run left to
   * right, so channel data resolves first and the refresh presenter last.
   */
  public static RealEstateChannelPresenter provideInstance(
      Provider<ChannelData> channelDataProvider,
      Provider<SwitchRealEstateLocationUseCase> switchRealEstateLocationUseCaseProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider,
      Provider<NormalRefreshPresenter> refreshPresenterProvider) {
    // The argument order must match the constructor exactly. Several parameters are different
    // use-case types, so a swap would fail to compile, but the order still has to be kept in step
    // with any change to the constructor.
    return new RealEstateChannelPresenter(channelDataProvider.get(), switchRealEstateLocationUseCaseProvider.get(), bookStateChangeUseCaseProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get(), reportViewedIdsInNewsListUseCaseProvider.get(), notifyRepositorySomeDataChangeUseCaseProvider.get(), refreshPresenterProvider.get());
  }

  /**
   * Static factory method that wraps the eight providers in a new factory without resolving any of
   * them.
   */
  public static RealEstateChannelPresenter_Factory create(
      Provider<ChannelData> channelDataProvider,
      Provider<SwitchRealEstateLocationUseCase> switchRealEstateLocationUseCaseProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider,
      Provider<NormalRefreshPresenter> refreshPresenterProvider) {
    return new RealEstateChannelPresenter_Factory(channelDataProvider, switchRealEstateLocationUseCaseProvider, bookStateChangeUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, reportViewedIdsInNewsListUseCaseProvider, notifyRepositorySomeDataChangeUseCaseProvider, refreshPresenterProvider);
  }

  /**
   * Builds a presenter from dependencies that are already resolved, with no providers involved;
   * the parameter list mirrors the constructor one to one.
   */
  public static RealEstateChannelPresenter newRealEstateChannelPresenter(
      ChannelData channelData,
      SwitchRealEstateLocationUseCase switchRealEstateLocationUseCase,
      ChannelBookStateChangeUseCase bookStateChangeUseCase,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase,
      ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
      NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
      NormalRefreshPresenter refreshPresenter) {
    // Calls the package-private constructor directly, so this helper and the factory have to stay
    // in the presenter's package.
    return new RealEstateChannelPresenter(channelData, switchRealEstateLocationUseCase, bookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenter);
  }
}
