package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.business.inject.BProfileGridFeedModule_ProvideItemAnimatorFactory;
import com.wellatro.news.profile.business.inject.BProfileGridFeedModule_ProvideItemDecorationFactory;
import com.wellatro.news.profile.business.inject.BProfileGridFeedModule_ProvideLayoutManagerFactory;
import com.wellatro.news.profile.business.inject.BProfileVineComponent;
import com.wellatro.news.profile.business.inject.BProfileVineDataModule;
import com.wellatro.news.profile.business.inject.BProfileVineDataModule_ProvideVineChannelFromIdFactory;
import com.wellatro.news.profile.business.inject.BProfileVineRepositoryModule;
import com.wellatro.news.profile.business.inject.BProfileVineRepositoryModule_ProvideVineVerticalRepositoryFactory;
import com.wellatro.news.profile.business.inject.BProfileVineTransformerModule;
import com.wellatro.news.profile.business.inject.BProfileVineTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.profile.business.inject.BProfileVineTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.profile.business.inject.BProfileVineTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.profile.business.presentation.BProfileVineFragment;
import com.wellatro.news.profile.business.presentation.BProfileVineFragment_MembersInjector;
import com.wellatro.news.profile.business.presentation.ProfileVineAdapter;
import com.wellatro.news.profile.business.presentation.ProfileVineAdapter_Factory;
import com.wellatro.news.profile.client.inject.VineProfileRepositoryFactory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.DeleteAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject.ComicReadingHistoryComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject.ComicReadingHistoryModule;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject.ComicReadingHistoryModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject.ComicReadingHistoryModule_ProvideDeleteAlbumHsitoryUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryPagePresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryPagePresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryRefreshView;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryRefreshView_Factory;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalDataSource;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalRepository;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.inject.VerticalModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.vertical.inject.VerticalModule_ProvideGenericRepositoryHelperFactory;
import com.wellatro.news.ui.newslist.newstructure.vertical.inject.VerticalModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.vertical.inject.VerticalModule_ProvideVerticalDataFactory;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalPresenter;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalRefreshPresenter_Factory;
import com.wellatro.thor.domain.bean.RefreshResponse;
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
 * Root component whose two inner components are non-static, so they read the repository providers
 * below straight from this instance. Everything they build hangs off those two fields.
 */
public final class DaggerUserComponent implements UserComponent {
  /**
   * Read by ComicReadingHistoryComponentImpl.initialize. The factories keep the provider object
   * this field holds at that moment, so it must be assigned before an inner component is
   * initialized. Reassigning it later does not reach factories already created.
   */
  private Provider<ComicReadingHistoryRepository> comicReadingHistoryRepositoryProvider;

  /**
   * Read by BProfileVineComponentImpl.initialize for the vine repository. It must be set before
   * that component is built, for the same reason as the field above.
   */
  private Provider<VineProfileRepositoryFactory> vineProfileRepositoryFactoryProvider;

  /**
   * Wires the comic reading history screen. Every provider is wrapped in DoubleCheck, so each
   * object is built once per component instance. Injecting two fragments through one instance
   * hands both the same presenter, adapter and refresh view.
   */
  private final class ComicReadingHistoryComponentImpl implements ComicReadingHistoryComponent {
    private ComicReadingHistoryModule comicReadingHistoryModule;

    private SchedulerModule schedulerModule;

    private Provider<ComicReadingHistoryPagePresenter> comicReadingHistoryPagePresenterProvider;

    private Provider<DeleteAlbumHistoryUseCase> provideDeleteAlbumHsitoryUseCaseProvider;

    private Provider<Context> provideContextProvider;

    private Provider<ComicReadingHistoryAdapter> comicReadingHistoryAdapterProvider;

    private Provider<ComicReadingHistoryRefreshView> comicReadingHistoryRefreshViewProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ComicReadingRefreshUseCase> comicReadingRefreshUseCaseProvider;

    private Provider<ComicReadingGetListUseCase> comicReadingGetListUseCaseProvider;

    private Provider<ComicReadingHistoryRefreshPresenter> comicReadingHistoryRefreshPresenterProvider;

    private void initialize(final ComicReadingHistoryModule comicReadingHistoryModuleParam) {
      // A fresh SchedulerModule per component, so scheduler instances are not shared with the vine
      // component.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // Both use cases get the same repository provider and the same cached io/ui scheduler pair.
      this.comicReadingRefreshUseCaseProvider = DoubleCheck.provider(ComicReadingRefreshUseCase_Factory.create(comicReadingHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.comicReadingGetListUseCaseProvider = DoubleCheck.provider(ComicReadingGetListUseCase_Factory.create(comicReadingHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.comicReadingHistoryRefreshPresenterProvider = DoubleCheck.provider(ComicReadingHistoryRefreshPresenter_Factory.create(comicReadingRefreshUseCaseProvider, comicReadingGetListUseCaseProvider));
      // A null module throws NullPointerException here, before the delete use case, presenter,
      // context or adapter are wired.
      this.comicReadingHistoryModule = Preconditions.checkNotNull(comicReadingHistoryModuleParam);
      this.provideDeleteAlbumHsitoryUseCaseProvider = DoubleCheck.provider(ComicReadingHistoryModule_ProvideDeleteAlbumHsitoryUseCaseFactory.create(comicReadingHistoryModule, comicReadingHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      // The get-list use case is cached, so the page presenter and the refresh presenter share one
      // instance of it.
      this.comicReadingHistoryPagePresenterProvider = DoubleCheck.provider(ComicReadingHistoryPagePresenter_Factory.create(comicReadingHistoryRefreshPresenterProvider, provideDeleteAlbumHsitoryUseCaseProvider, comicReadingGetListUseCaseProvider));
      this.provideContextProvider = DoubleCheck.provider(ComicReadingHistoryModule_ProvideContextFactory.create(comicReadingHistoryModule));
      this.comicReadingHistoryAdapterProvider = DoubleCheck.provider(ComicReadingHistoryAdapter_Factory.create(provideContextProvider, comicReadingHistoryPagePresenterProvider));
      // The refresh view takes the same cached adapter that is later injected into the fragment's
      // adapter field.
      this.comicReadingHistoryRefreshViewProvider = DoubleCheck.provider(ComicReadingHistoryRefreshView_Factory.create(provideContextProvider, comicReadingHistoryAdapterProvider));
    }

    @Override
    public void inject(ComicReadingHistoryFragment comicReadingHistoryFragment) {
      injectComicReadingHistoryFragment(comicReadingHistoryFragment);
    }

    /**
     * The presenter is fetched first, but order does not change the result. The refresh view's
     * adapter and the one injected at 144 are the same cached object, and both hold the same
     * cached presenter.
     */
    private ComicReadingHistoryFragment injectComicReadingHistoryFragment(ComicReadingHistoryFragment instance) {
      ComicReadingHistoryFragment_MembersInjector.injectFragmentPresenter(instance, comicReadingHistoryPagePresenterProvider.get());
      ComicReadingHistoryFragment_MembersInjector.injectRefreshView(instance, comicReadingHistoryRefreshViewProvider.get());
      ComicReadingHistoryFragment_MembersInjector.injectAdapter(instance, comicReadingHistoryAdapterProvider.get());
      return instance;
    }
  }

  /**
   * Wires the vine profile screen on top of the shared vertical feed classes. As above, every
   * provider is cached per component instance.
   */
  private final class BProfileVineComponentImpl implements BProfileVineComponent {
    private SchedulerModule schedulerModule;

    private BProfileVineDataModule bProfileVineDataModule;

    private Provider<VerticalData> provideVerticalDataProvider;

    private BProfileVineRepositoryModule bProfileVineRepositoryModule;

    private Provider<String> provideVineChannelFromIdProvider;

    private Provider<VerticalDataSource> verticalDataSourceProvider;

    private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

    private Provider<VerticalRepository> provideVineVerticalRepositoryProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private BProfileVineTransformerModule bProfileVineTransformerModule;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideRefreshUseCaseTransformerProvider;

    private Provider<VerticalRefreshUseCase> verticalRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideLoadMoreUseCaseTransformerProvider;

    private Provider<VerticalLoadMoreUseCase> verticalLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

    private Provider<VerticalUpdateUseCase> verticalUpdateUseCaseProvider;

    private Provider<VerticalRefreshPresenter> verticalRefreshPresenterProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<VerticalPresenter> verticalPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<ProfileVineAdapter> profileVineAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    /**
     * The data module is the only external input. The repository, scheduler and transformer
     * modules are created inside initialize.
     */
    private BProfileVineComponentImpl(BProfileVineDataModule bProfileVineDataModuleParam) {
      initialize(bProfileVineDataModuleParam);
    }

    /**
     * As in the comic component, fields must be assigned in dependency order, because each factory
     * captures the provider values passed to it when it is created.
     */
    private void initialize(final BProfileVineDataModule bProfileVineDataModuleParam) {
      // A null data module fails here with NullPointerException, before any provider is built.
      this.bProfileVineDataModule = Preconditions.checkNotNull(bProfileVineDataModuleParam);
      // The same data module is passed to the VerticalModule factories on 216, 220, 236 and 237.
      // It therefore supplies the vertical data, repository helper, context and refresh data, as
      // well as the channel id on 218.
      this.provideVerticalDataProvider = DoubleCheck.provider(VerticalModule_ProvideVerticalDataFactory.create(bProfileVineDataModule));
      this.bProfileVineRepositoryModule = new BProfileVineRepositoryModule();
      this.provideVineChannelFromIdProvider = DoubleCheck.provider(BProfileVineDataModule_ProvideVineChannelFromIdFactory.create(bProfileVineDataModule));
      this.verticalDataSourceProvider = DoubleCheck.provider(VerticalDataSource_Factory.create());
      this.provideGenericRepositoryHelperProvider = DoubleCheck.provider(VerticalModule_ProvideGenericRepositoryHelperFactory.create(bProfileVineDataModule));
      // The only use of the root's vine repository factory provider. The channel id, data source
      // and helper are all cached, so the one repository is built from a single set of them.
      this.provideVineVerticalRepositoryProvider = DoubleCheck.provider(BProfileVineRepositoryModule_ProvideVineVerticalRepositoryFactory.create(bProfileVineRepositoryModule, provideVineChannelFromIdProvider, vineProfileRepositoryFactoryProvider, verticalDataSourceProvider, provideGenericRepositoryHelperProvider));
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.bProfileVineTransformerModule = new BProfileVineTransformerModule();
      this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(BProfileVineTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(bProfileVineTransformerModule));
      // Refresh, load-more and update share one cached repository and one scheduler pair. They
      // differ only in the transformer set each receives.
      this.verticalRefreshUseCaseProvider = DoubleCheck.provider(VerticalRefreshUseCase_Factory.create(provideVineVerticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(BProfileVineTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(bProfileVineTransformerModule));
      this.verticalLoadMoreUseCaseProvider = DoubleCheck.provider(VerticalLoadMoreUseCase_Factory.create(provideVineVerticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(BProfileVineTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(bProfileVineTransformerModule));
      this.verticalUpdateUseCaseProvider = DoubleCheck.provider(VerticalUpdateUseCase_Factory.create(provideVineVerticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
      this.verticalRefreshPresenterProvider = DoubleCheck.provider(VerticalRefreshPresenter_Factory.create(verticalRefreshUseCaseProvider, verticalLoadMoreUseCaseProvider, verticalUpdateUseCaseProvider));
      // The raw cast passes the vertical repository provider where the factory declares another
      // provider type. The element type is not checked at compile time, so a mismatch would only
      // surface at run time as a ClassCastException when the use case is built.
      this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) provideVineVerticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) provideVineVerticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      // The ref-count use cases share the repository instance the refresh, load-more and update
      // use cases use.
      this.verticalPresenterProvider = DoubleCheck.provider(VerticalPresenter_Factory.create(provideVerticalDataProvider, verticalRefreshPresenterProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider));
      this.provideContextProvider = DoubleCheck.provider(VerticalModule_ProvideContextFactory.create(bProfileVineDataModule));
      this.provideRefreshDataProvider = DoubleCheck.provider(VerticalModule_ProvideRefreshDataFactory.create(bProfileVineDataModule));
      // The listener gets the presenter provider. Since that provider is cached, it ends up with
      // the same presenter injected into the fragment.
      this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, (Provider) verticalPresenterProvider));
      this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      // The adapter built here is the one the recycler view on 244 receives and the one injected
      // into the fragment, so all three refer to one object.
      this.profileVineAdapterProvider = DoubleCheck.provider(ProfileVineAdapter_Factory.create(provideContextProvider, actionHelperRelatedDataProvider, (Provider) verticalPresenterProvider));
      // Layout manager and item decoration are built from the module's context. The animator takes
      // no inputs.
      this.provideLayoutManagerProvider = DoubleCheck.provider(BProfileGridFeedModule_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider = DoubleCheck.provider(BProfileGridFeedModule_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider = DoubleCheck.provider(BProfileGridFeedModule_ProvideItemDecorationFactory.create(provideContextProvider));
      this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) profileVineAdapterProvider, provideLayoutManagerProvider, provideItemAnimatorProvider, provideItemDecorationProvider));
    }

    @Override
    public void inject(BProfileVineFragment bProfileVineFragment) {
      injectBProfileVineFragment(bProfileVineFragment);
    }

    // Members are injected twice: once through the base vertical fragment's injector and once through the subclass's own.
    private BProfileVineFragment injectBProfileVineFragment(BProfileVineFragment instance) {
      // Because every provider here is cached, the second round of calls returns the objects from
      // the first round. Both the base and subclass fields end up pointing at one presenter, one
      // list view and one adapter.
      VerticalFragment_MembersInjector.injectPresenter(instance, verticalPresenterProvider.get());
      VerticalFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
      VerticalFragment_MembersInjector.injectNewsListViewAdapter(instance, profileVineAdapterProvider.get());
      BProfileVineFragment_MembersInjector.injectPresenter(instance, verticalPresenterProvider.get());
      BProfileVineFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
      BProfileVineFragment_MembersInjector.injectNewsListViewAdapter(instance, profileVineAdapterProvider.get());
      return instance;
    }
  }
}
