package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdvertisementReport;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdvertisementReport_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule_ProvideChannelDataFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalReadCacheUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule_ProvideNormalChannelRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderModule;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicReadingHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.home.ComicChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.home.inject.ComicChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.home.presentation.ComicChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.home.presentation.ComicChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.GetAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.UpdateAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

/**
 * Root component. Its data-source and repository-factory providers are read by
 * ComicChannelComponentImpl through DaggerUserComponent.this. Every comic channel component
 * therefore builds its repository from these parent-level providers rather than from its own.
 */
public final class DaggerUserComponent implements UserComponent {
  private Provider<NormalChannelLocalDataSource> normalChannelLocalDataSourceProvider;

  private Provider<NormalChannelRemoteDataSource> normalChannelRemoteDataSourceProvider;

  private Provider<NormalChannelOfflineDataSource> normalChannelOfflineDataSourceProvider;

  private Provider<GenericCardRepositoryHelper> genericCardRepositoryHelperProvider;

  private Provider<NormalChannelRepositoryFactory> normalChannelRepositoryFactoryProvider;

  /**
   * Child graph for one comic channel. Each binding is wrapped in DoubleCheck, so each value is
   * built once per ComicChannelComponentImpl object and then reused. Two component objects get two
   * separate presenters, repositories and adapters.
   */
  private final class ComicChannelComponentImpl implements ComicChannelComponent {
    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;

    private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;

    private NormalChannelTransformerModule normalChannelTransformerModule;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
        provideReadCacheUseCaseTransformerProvider;

    private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
        provideUpdateUseCaseTransformerProvider;

    private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;

    private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;

    private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;

    private Provider<ComicChannelPresenter> comicChannelPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    /**
     * inject() reads the providers set here. This method must run on an instance before inject(),
     * or get() is called on a null field. Within the method, order matters: each provider field is
     * read at the moment it is passed to a factory, so it must be assigned on an earlier line.
     */
    private void initialize(final ChannelModule channelModuleParam) {
      // Throws NullPointerException on a null module instead of failing later inside a factory.
      // The assignment has to come first because the factories below read the channelModule field,
      // not the parameter.
      this.channelModule = Preconditions.checkNotNull(channelModuleParam);
      this.provideChannelDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      // One repository for this component. Eight use cases receive this same provider: book state,
      // both ref-count cases, notify, read cache, refresh, load more, update and get list. So they
      // all act on a single repository instance and see each other's changes.
      this.provideNormalChannelRepositoryProvider =
          DoubleCheck.provider(
              CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(
                  provideChannelDataProvider,
                  DaggerUserComponent.this.normalChannelRepositoryFactoryProvider,
                  DaggerUserComponent.this.normalChannelLocalDataSourceProvider,
                  DaggerUserComponent.this.normalChannelRemoteDataSourceProvider,
                  DaggerUserComponent.this.normalChannelOfflineDataSourceProvider,
                  DaggerUserComponent.this.genericCardRepositoryHelperProvider));
      // A fresh SchedulerModule per component. The UI and IO schedulers below are scoped to this
      // component, not shared with other instances.
      this.schedulerModule = new SchedulerModule();
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // The raw (Provider) cast passes the repository provider where a different generic type is
      // expected. Nothing is checked at runtime here; a mismatched type would only fail with
      // ClassCastException when the use case calls get().
      this.channelBookStateChangeUseCaseProvider =
          DoubleCheck.provider(
              ChannelBookStateChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // Unlike the neighbouring use cases, this one is built from the channel module and the UI
      // scheduler only, without the repository.
      this.provideReportViewedIdsInNewsListUseCaseProvider =
          DoubleCheck.provider(
              ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(
                  channelModule, provideUiSchedulerProvider));
      this.notifyRepositorySomeDataChangeUseCaseProvider =
          DoubleCheck.provider(
              NotifyRepositorySomeDataChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      // Each transformer set below is built once and shared by every use case given the same
      // provider.
      this.normalChannelTransformerModule = new NormalChannelTransformerModule();
      // The read-cache, refresh, load-more and update transformer sets are each derived from the
      // same scoped channel data.
      this.provideReadCacheUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalReadCacheUseCaseProvider =
          DoubleCheck.provider(
              NormalReadCacheUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelRefreshUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelRefreshUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelLoadMoreUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelUpdateUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelUpdateUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideUpdateUseCaseTransformerProvider));
      // The get-list use case shares the refresh transformers.
      this.normalChannelGetListUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelGetListUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      // Must come after the five use-case providers it takes; a field still null at this point
      // would be captured as null.
      this.normalRefreshPresenterProvider =
          DoubleCheck.provider(
              NormalRefreshPresenter_Factory.create(
                  normalReadCacheUseCaseProvider,
                  normalChannelRefreshUseCaseProvider,
                  normalChannelLoadMoreUseCaseProvider,
                  normalChannelUpdateUseCaseProvider,
                  normalChannelGetListUseCaseProvider));
      // Needs the refresh presenter assigned just above. Its provider is handed on to the
      // ad-feedback listener and the adapter below. That makes the fragment's presenter, the
      // listener's presenter and the adapter's presenter one object.
      this.comicChannelPresenterProvider =
          DoubleCheck.provider(
              ComicChannelPresenter_Factory.create(
                  provideChannelDataProvider,
                  channelBookStateChangeUseCaseProvider,
                  increaseRefCountUseCaseProvider,
                  decreaseRefCountUseCaseProvider,
                  provideReportViewedIdsInNewsListUseCaseProvider,
                  notifyRepositorySomeDataChangeUseCaseProvider,
                  normalRefreshPresenterProvider));
      this.provideContextProvider =
          DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.provideRefreshDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // The raw cast passes the presenter provider without a runtime type check; a mismatch would
      // surface only on get().
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(
              AdFeedBackListenerImpl_Factory.create(
                  provideContextProvider, (Provider) comicChannelPresenterProvider));
      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(
              ActionHelperRelatedData_Factory.create(
                  provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      // Has no dependencies, but is still scoped: one report object per component.
      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(
              NewRecyclerViewAdapter_Factory.create(
                  actionHelperRelatedDataProvider,
                  advertisementReportProvider,
                  (Provider) comicChannelPresenterProvider));
      // The layout manager and item decoration are built from the channel context; the item
      // animator takes nothing.
      this.provideLayoutManagerProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // Receives the same scoped adapter provider that inject() uses for the fragment's adapter.
      // The list view and the fragment therefore hold the same adapter instance.
      this.newsRecyclerViewV2Provider =
          DoubleCheck.provider(
              NewsRecyclerViewV2_Factory.create(
                  provideContextProvider,
                  (Provider) newRecyclerViewAdapterProvider,
                  provideLayoutManagerProvider,
                  provideItemAnimatorProvider,
                  provideItemDecorationProvider));
    }

    /**
     * Set at the start of initialize() and read by the module-based factories later in that
     * method.
     */
    private ChannelModule channelModule;

    @Override
    public void inject(ComicChannelFragment channelFragment) {
      // The injected instance returned by the helper is discarded; the fragment is changed in
      // place.
      injectComicChannelFragment(channelFragment);}

    private ComicChannelFragment injectComicChannelFragment(
        ComicChannelFragment instance) {
      // The first get() here builds the presenter and everything it depends on. Later calls return
      // the same objects.
      BaseChannelFragment_MembersInjector.injectPresenter(instance, comicChannelPresenterProvider.get());
      // Building the list view pulls the adapter through the shared provider. The next line then
      // gets that same adapter, not a second one.
      BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
      BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
  }

  /**
   * Child graph for the comic web reader, holding its own scheduler, album-history use case and
   * reading-history presenter providers.
   */
  private final class ComicWebReaderComponentImpl implements ComicWebReaderComponent {
    private ComicWebReaderModule comicWebReaderModule;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<GetAlbumHistoryUseCase> providesGetAlbumHistoryUseCaseProvider;

    private Provider<UpdateAlbumHistoryUseCase> providesUpdateAlbumHistoryUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider;

    /**
     * Calls initialize() at construction, so whatever it sets is in place before the instance can
     * be used.
     */
    private ComicWebReaderComponentImpl() {
      initialize();
    }

  }

}
