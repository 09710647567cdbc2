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
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyWellatroHaoChannelView;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyWellatroHaoChannelView_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.LocationRepository;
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
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.local.LocalChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.yidianhaofeed.WellatroHaoFeedComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local.LocalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed.WellatroHaoFeedFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed.WellatroHaoFeedFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed.WellatroHaoFeedPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed.WellatroHaoFeedPresenter_Factory;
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
 * Root component for the news list. The five data-source and repository-factory providers it holds
 * are shared by every channel component created from it, so all channels read through the same
 * sources.
 */
public final class DaggerUserComponent implements UserComponent {
    /**
     * These fields are read by the inner channel components when they initialize, so they must be
     * assigned before any channel component is built. A null here is captured by the repository
     * factory and fails only on the first get().
     */
    private Provider<GenericCardRepositoryHelper> genericCardRepositoryHelperProvider;
    private Provider<NormalChannelLocalDataSource> normalChannelLocalDataSourceProvider;
    private Provider<NormalChannelOfflineDataSource> normalChannelOfflineDataSourceProvider;
    private Provider<NormalChannelRemoteDataSource> normalChannelRemoteDataSourceProvider;
    private Provider<NormalChannelRepositoryFactory> normalChannelRepositoryFactoryProvider;

    /**
     * One instance per ChannelModule. Every provider is wrapped in DoubleCheck, so each object is
     * built once per instance. Everything injected from the same instance shares one presenter,
     * adapter, list view and repository.
     */
    private final class WellatroHaoFeedComponentImpl implements WellatroHaoFeedComponent {
        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;
        private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;
        private Provider<AdvertisementReport> advertisementReportProvider;
        private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;
        private ChannelModule channelModule;
        private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;
        private Provider<EmptyWellatroHaoChannelView> emptyWellatroHaoChannelViewProvider;
        private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;
        private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;
        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;
        private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;
        private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;
        private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;
        private NormalChannelTransformerModule normalChannelTransformerModule;
        private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;
        private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;
        private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;
        private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;
        private Provider<ChannelData> provideChannelDataProvider;
        private Provider<Context> provideContextProvider;
        private Provider<Scheduler> provideIoSchedulerProvider;
        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;
        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;
        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;
        private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideLoadMoreUseCaseTransformerProvider;
        private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;
        private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;
        private Provider<RefreshData> provideRefreshDataProvider;
        private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideRefreshUseCaseTransformerProvider;
        private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;
        private Provider<Scheduler> provideUiSchedulerProvider;
        private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;
        private SchedulerModule schedulerModule;
        private Provider<WellatroHaoFeedPresenter> wellatroHaoFeedPresenterProvider;

        /**
         * All wiring happens eagerly in the constructor. Calling get() on any provider is then the
         * only thing that builds objects.
         */
        private WellatroHaoFeedComponentImpl(ChannelModule module) {
            initialize(module);
        }

        private void initialize(ChannelModule module) {
            // A null module fails here with a NullPointerException, not later at the first get().
            this.channelModule = Preconditions.checkNotNull(module);
            // Channel data is memoized first because the repository and all four transformer sets
            // below take this provider. Moving this line after them would hand them a null
            // provider.
            this.provideChannelDataProvider = DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(this.channelModule));
            // The repository for this channel combines this component's channel data with the
            // enclosing component's shared sources and helper. Memoizing it means every use case
            // below talks to the same repository.
            this.provideNormalChannelRepositoryProvider = DoubleCheck.provider(CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(this.provideChannelDataProvider, DaggerUserComponent.this.normalChannelRepositoryFactoryProvider, DaggerUserComponent.this.normalChannelLocalDataSourceProvider, DaggerUserComponent.this.normalChannelRemoteDataSourceProvider, DaggerUserComponent.this.normalChannelOfflineDataSourceProvider, DaggerUserComponent.this.genericCardRepositoryHelperProvider));
            // A fresh SchedulerModule per channel component. Its UI and IO schedulers are memoized
            // per component, not across channels.
            this.schedulerModule = new SchedulerModule();
            this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(this.schedulerModule));
            // The raw Provider cast drops the generic type, so the compiler does not check the
            // repository type these factories receive. A mismatch shows up only at runtime.
            this.channelBookStateChangeUseCaseProvider = DoubleCheck.provider(ChannelBookStateChangeUseCase_Factory.create((Provider) this.provideNormalChannelRepositoryProvider, this.provideUiSchedulerProvider));
            // The IO scheduler is created after the book-state use case because that use case
            // takes only the UI scheduler. Later use cases take both.
            this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(this.schedulerModule));
            this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            // The viewed-ids reporter comes from the channel module itself, not from the
            // repository.
            this.provideReportViewedIdsInNewsListUseCaseProvider = DoubleCheck.provider(ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(this.channelModule, this.provideUiSchedulerProvider));
            this.notifyRepositorySomeDataChangeUseCaseProvider = DoubleCheck.provider(NotifyRepositorySomeDataChangeUseCase_Factory.create((Provider) this.provideNormalChannelRepositoryProvider, this.provideUiSchedulerProvider));
            // Each channel component gets its own transformer module. Each transformer set is
            // built from this channel's data.
            this.normalChannelTransformerModule = new NormalChannelTransformerModule();
            // Each use case's transformer set must be assigned before the use case that consumes
            // it. Factories capture the provider field's current value at create time.
            this.provideReadCacheUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(this.normalChannelTransformerModule, this.provideChannelDataProvider));
            this.normalReadCacheUseCaseProvider = DoubleCheck.provider(NormalReadCacheUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideReadCacheUseCaseTransformerProvider));
            this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(this.normalChannelTransformerModule, this.provideChannelDataProvider));
            this.normalChannelRefreshUseCaseProvider = DoubleCheck.provider(NormalChannelRefreshUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideRefreshUseCaseTransformerProvider));
            this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(this.normalChannelTransformerModule, this.provideChannelDataProvider));
            this.normalChannelLoadMoreUseCaseProvider = DoubleCheck.provider(NormalChannelLoadMoreUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideLoadMoreUseCaseTransformerProvider));
            this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(this.normalChannelTransformerModule, this.provideChannelDataProvider));
            this.normalChannelUpdateUseCaseProvider = DoubleCheck.provider(NormalChannelUpdateUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideUpdateUseCaseTransformerProvider));
            // The get-list use case reuses the refresh transformer set, and through DoubleCheck it
            // is the same Set instance. Changing the refresh transformers changes get-list as
            // well.
            this.normalChannelGetListUseCaseProvider = DoubleCheck.provider(NormalChannelGetListUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideRefreshUseCaseTransformerProvider));
            // The refresh presenter holds all five list use cases: read cache, refresh, load more,
            // update, get list. Each is a single instance per component.
            this.normalRefreshPresenterProvider = DoubleCheck.provider(NormalRefreshPresenter_Factory.create(this.normalReadCacheUseCaseProvider, this.normalChannelRefreshUseCaseProvider, this.normalChannelLoadMoreUseCaseProvider, this.normalChannelUpdateUseCaseProvider, this.normalChannelGetListUseCaseProvider));
            // The feed presenter is the object injected into the fragment. The ad feedback
            // listener and the adapter receive the same memoized instance.
            this.wellatroHaoFeedPresenterProvider = DoubleCheck.provider(WellatroHaoFeedPresenter_Factory.create(this.provideChannelDataProvider, this.channelBookStateChangeUseCaseProvider, this.increaseRefCountUseCaseProvider, this.decreaseRefCountUseCaseProvider, this.provideReportViewedIdsInNewsListUseCaseProvider, this.notifyRepositorySomeDataChangeUseCaseProvider, this.normalRefreshPresenterProvider));
            // Context and refresh data are only needed by the view-side objects below, so they are
            // created after the presenter chain.
            this.provideContextProvider = DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(this.channelModule));
            this.provideRefreshDataProvider = DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(this.channelModule));
            // The raw cast passes the feed presenter where the listener's factory declares a
            // different presenter type. That type is not checked at compile time.
            this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(this.provideContextProvider, (Provider) this.wellatroHaoFeedPresenterProvider));
            this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(this.provideRefreshDataProvider, this.provideContextProvider, this.adFeedBackListenerImplProvider));
            // Ad reporting and the item animator take no dependencies. They are still memoized, so
            // one instance serves the whole list.
            this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
            // The adapter holds the same presenter as the fragment and the ad feedback listener.
            // Presenter calls from cards and from the fragment reach one object.
            this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(this.actionHelperRelatedDataProvider, this.advertisementReportProvider, (Provider) this.wellatroHaoFeedPresenterProvider));
            // The layout manager and item decoration are built from the channel module's context.
            // The item animator needs none.
            this.provideLayoutManagerProvider = DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(this.provideContextProvider));
            this.provideItemAnimatorProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
            this.provideItemDecorationProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(this.provideContextProvider));
            // The list view is built with the same memoized adapter that is injected into the
            // fragment separately. Both references point at one adapter.
            this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(this.provideContextProvider, (Provider) this.newRecyclerViewAdapterProvider, this.provideLayoutManagerProvider, this.provideItemAnimatorProvider, this.provideItemDecorationProvider));
            // The empty view depends only on context. It is created on the first injection, not
            // when the list first turns out to be empty.
            this.emptyWellatroHaoChannelViewProvider = DoubleCheck.provider(EmptyWellatroHaoChannelView_Factory.create(this.provideContextProvider));
        }

        /**
         * Delegates to the member injector. Injecting a second fragment from this instance gives
         * it the same presenter, list view, adapter and empty view.
         */
        @Override
        public void inject(WellatroHaoFeedFragment contentFragment) {
            injectWellatroHaoFeedFragment(contentFragment);
        }

        /**
         * The first get() builds the whole dependency chain on the calling thread. Injecting the
         * presenter first creates the repository and use cases before the views. DoubleCheck
         * locks, so concurrent first calls still yield one instance. Returns the same fragment it
         * was given.
         */
        private WellatroHaoFeedFragment injectWellatroHaoFeedFragment(WellatroHaoFeedFragment instance) {
            BaseChannelFragment_MembersInjector.injectPresenter(instance, this.wellatroHaoFeedPresenterProvider.get());
            // This list view already wraps the adapter injected on the next line. Both come from
            // the same memoized provider.
            BaseChannelFragment_MembersInjector.injectNewsListView(instance, this.newsRecyclerViewV2Provider.get());
            BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, this.newRecyclerViewAdapterProvider.get());
            // Only the feed fragment gets an empty view. The three injections above are the ones
            // every channel fragment takes.
            WellatroHaoFeedFragment_MembersInjector.injectEmptyView(instance, this.emptyWellatroHaoChannelViewProvider.get());
            return instance;
        }
    }

    /**
     * Channel component for the local channel. It holds the same kind of per-channel providers as
     * the feed component above, each an instance field assigned during initialization, plus a
     * location repository and its own presenter type.
     */
    private final class LocalChannelComponentImpl implements LocalChannelComponent {
        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;
        private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;
        private Provider<AdvertisementReport> advertisementReportProvider;
        private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;
        private ChannelModule channelModule;
        private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;
        private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;
        private Provider<LocalChannelPresenter> localChannelPresenterProvider;
        /**
         * Location data sits alongside the channel repository's sources. Its provider is per
         * local-channel component.
         */
        private Provider<LocationRepository> locationRepositoryProvider;
        private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;
        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;
        private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;
        private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;
        private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;
        private NormalChannelTransformerModule normalChannelTransformerModule;
        private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;
        private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;
        private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;
        private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;
        private Provider<ChannelData> provideChannelDataProvider;
        private Provider<Context> provideContextProvider;
        private Provider<Scheduler> provideIoSchedulerProvider;
        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;
    }
}
