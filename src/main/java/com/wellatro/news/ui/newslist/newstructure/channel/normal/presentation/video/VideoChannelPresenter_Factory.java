/*
 * Creates VideoChannelPresenter instances for Dagger from seven providers, one per constructor
 * argument. The factory is built through create or the constructor; get then forwards to
 * provideInstance, a static method that pulls one value from each provider and calls the injected
 * constructor. newVideoChannelPresenter offers the same construction from ready values. The
 * factory holds no cached instance, so every get call yields a new presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.video;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoChannelPresenter_Factory implements Factory<VideoChannelPresenter> {
  /**
   * Providers are kept rather than their values, so each dependency is resolved only when a
   * presenter is built, not when the factory is created.
   */
  private final Provider<ChannelData> channelDataProvider;

  private final Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private final Provider<ReportViewedIdsInNewsListUseCase>
      reportViewedIdsInNewsListUseCaseProvider;

  private final Provider<NotifyRepositorySomeDataChangeUseCase>
      notifyRepositorySomeDataChangeUseCaseProvider;

  private final Provider<NormalRefreshPresenter> refreshPresenterProvider;

  /**
   * Only stores the providers; none is called until get, so a provider that fails only surfaces
   * when a presenter is first requested.
   */
  public VideoChannelPresenter_Factory(
      Provider<ChannelData> channelDataProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<NotifyRepositorySomeDataChangeUseCase>
          notifyRepositorySomeDataChangeUseCaseProvider,
      Provider<NormalRefreshPresenter> refreshPresenterProvider) {
    this.channelDataProvider = channelDataProvider;
    this.bookStateChangeUseCaseProvider = bookStateChangeUseCaseProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
    this.reportViewedIdsInNewsListUseCaseProvider = reportViewedIdsInNewsListUseCaseProvider;
    this.notifyRepositorySomeDataChangeUseCaseProvider =
        notifyRepositorySomeDataChangeUseCaseProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  /**
   * Each call constructs a new presenter through provideInstance; this factory keeps no instance
   * between calls.
   */
  @Override
  public VideoChannelPresenter get() {
    return provideInstance(
        channelDataProvider,
        bookStateChangeUseCaseProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider,
        reportViewedIdsInNewsListUseCaseProvider,
        notifyRepositorySomeDataChangeUseCaseProvider,
        refreshPresenterProvider);
  }

  /**
   * Calls get on every provider once, left to right in constructor order, so an exception from an
   * earlier provider stops the later ones from being asked; the arguments must line up with the
   * constructor's parameter list.
   */
  public static VideoChannelPresenter provideInstance(
      Provider<ChannelData> channelDataProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<NotifyRepositorySomeDataChangeUseCase>
          notifyRepositorySomeDataChangeUseCaseProvider,
      Provider<NormalRefreshPresenter> refreshPresenterProvider) {
    // The refresh presenter comes last, matching the constructor, which passes all seven arguments
    // through unchanged to the base presenter.
    return new VideoChannelPresenter(
        channelDataProvider.get(),
        bookStateChangeUseCaseProvider.get(),
        increaseRefCountUseCaseProvider.get(),
        decreaseRefCountUseCaseProvider.get(),
        reportViewedIdsInNewsListUseCaseProvider.get(),
        notifyRepositorySomeDataChangeUseCaseProvider.get(),
        refreshPresenterProvider.get());
  }

  /**
   * Static builder with the same effect as the constructor; it adds no logic of its own.
   */
  public static VideoChannelPresenter_Factory create(
      Provider<ChannelData> channelDataProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<NotifyRepositorySomeDataChangeUseCase>
          notifyRepositorySomeDataChangeUseCaseProvider,
      Provider<NormalRefreshPresenter> refreshPresenterProvider) {
    return new VideoChannelPresenter_Factory(
        channelDataProvider,
        bookStateChangeUseCaseProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider,
        reportViewedIdsInNewsListUseCaseProvider,
        notifyRepositorySomeDataChangeUseCaseProvider,
        refreshPresenterProvider);
  }

  /**
   * Builds a presenter directly from values already resolved, skipping the providers; like get, it
   * returns a new instance on each call.
   */
  public static VideoChannelPresenter newVideoChannelPresenter(
      ChannelData channelData,
      ChannelBookStateChangeUseCase bookStateChangeUseCase,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase,
      ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
      NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
      NormalRefreshPresenter refreshPresenter) {
    return new VideoChannelPresenter(
        channelData,
        bookStateChangeUseCase,
        increaseRefCountUseCase,
        decreaseRefCountUseCase,
        reportViewedIdsInNewsListUseCase,
        notifyRepositorySomeDataChangeUseCase,
        refreshPresenter);
  }
}
