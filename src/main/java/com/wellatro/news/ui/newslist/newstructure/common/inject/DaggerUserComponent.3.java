package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.news.ui.content.video.vine.VineActivity_MembersInjector;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.data.VineHotTrackingRepository;
import com.wellatro.news.ui.content.video.vine.data.VineHotTrackingRepository_Factory;
import com.wellatro.news.ui.content.video.vine.domain.VineHotTrackingRequest;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdvertisementReport;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdvertisementReport_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.realestate.RealEstateChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRepository;
import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedResponse;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedComponent;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedModule;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedModule_ProvideGenericRepositoryHelperFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedModule_ProvideTalkIdFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedNewsListDeclarations_ProvideItemAnimatorFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedNewsListDeclarations_ProvideItemDecorationFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedNewsListDeclarations_ProvideLayoutManagerFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedFragment;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedPresenter;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedRefreshPresenter_Factory;
import com.wellatro.thor.domain.RefreshUseCase;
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
 * Root component. It keeps the generic card repository helper provider that subcomponents such as
 * VineHotTrackingComponentImpl build on.
 */
public final class DaggerUserComponent implements UserComponent {
    private Provider<GenericCardRepositoryHelper> genericCardRepositoryHelperProvider;

    /**
     * Wires the talk feed screen: repository, use cases, presenters and the recycler view with its
     * adapter. Each binding is wrapped in DoubleCheck, so it is created lazily on first get() and
     * then reused for the life of this component instance.
     */
    private final class TalkFeedComponentImpl implements TalkFeedComponent {
        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;
        private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;
        private Provider<AdvertisementReport> advertisementReportProvider;
        private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;
        private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;
        private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;
        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;
        private Provider<Context> provideContextProvider;
        private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;
        private Provider<Scheduler> provideIoSchedulerProvider;
        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;
        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;
        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;
        private Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>> provideLoadMoreUseCaseTransformerProvider;
        private Provider<RefreshData> provideRefreshDataProvider;
        private Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>> provideRefreshUseCaseTransformerProvider;
        private Provider<Integer> provideTalkIdProvider;
        private Provider<Scheduler> provideUiSchedulerProvider;
        private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;
        private SchedulerModule schedulerModule;
        private Provider<TalkFeedLoadMoreUseCase> talkFeedLoadMoreUseCaseProvider;
        private TalkFeedModule talkFeedModule;
        private Provider<TalkFeedPresenter> talkFeedPresenterProvider;
        private Provider<TalkFeedRefreshPresenter> talkFeedRefreshPresenterProvider;
        private Provider<TalkFeedRefreshUseCase> talkFeedRefreshUseCaseProvider;
        private Provider<TalkFeedRemoteDataSource> talkFeedRemoteDataSourceProvider;
        private Provider<TalkFeedRepository> talkFeedRepositoryProvider;
        private TalkFeedTransformerModule talkFeedTransformerModule;
        private Provider<TalkFeedUpdateUseCase> talkFeedUpdateUseCaseProvider;

        /**
         * Wiring happens here, but no object is created until a provider's get() is first called.
         */
        private TalkFeedComponentImpl(TalkFeedModule module) {
            initialize(module);
        }

        private void initialize(TalkFeedModule module) {
            // Each provider must be assigned before the next factory captures it, since a factory
            // holds the field's value at this moment. Moving a line below its first use passes
            // null. For example, talkFeedRepositoryProvider must be set before the refresh,
            // load-more and update use cases are built.
            this.talkFeedRemoteDataSourceProvider = DoubleCheck.provider(TalkFeedRemoteDataSource_Factory.create());
            // Throws NullPointerException for a null module before any module-backed provider is
            // created. The remote data source above does not depend on the module, so it can come
            // first.
            this.talkFeedModule = Preconditions.checkNotNull(module);
            // The helper comes from the talk feed module and is memoized per
            // TalkFeedComponentImpl. It is not shared with the enclosing component's
            // genericCardRepositoryHelperProvider.
            this.provideGenericRepositoryHelperProvider = DoubleCheck.provider(TalkFeedModule_ProvideGenericRepositoryHelperFactory.create(this.talkFeedModule));
            this.talkFeedRepositoryProvider = DoubleCheck.provider(TalkFeedRepository_Factory.create(this.talkFeedRemoteDataSourceProvider, this.provideGenericRepositoryHelperProvider));
            // A new SchedulerModule per component means the IO and UI schedulers are memoized per
            // component instance, not shared with other components.
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(this.schedulerModule));
            this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(this.schedulerModule));
            this.talkFeedTransformerModule = new TalkFeedTransformerModule();
            this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(TalkFeedTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(this.talkFeedTransformerModule));
            this.talkFeedRefreshUseCaseProvider = DoubleCheck.provider(TalkFeedRefreshUseCase_Factory.create(this.talkFeedRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideRefreshUseCaseTransformerProvider));
            this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(TalkFeedTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(this.talkFeedTransformerModule));
            this.talkFeedLoadMoreUseCaseProvider = DoubleCheck.provider(TalkFeedLoadMoreUseCase_Factory.create(this.talkFeedRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideLoadMoreUseCaseTransformerProvider));
            this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(TalkFeedTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(this.talkFeedTransformerModule));
            this.talkFeedUpdateUseCaseProvider = DoubleCheck.provider(TalkFeedUpdateUseCase_Factory.create(this.talkFeedRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideUpdateUseCaseTransformerProvider));
            this.talkFeedRefreshPresenterProvider = DoubleCheck.provider(TalkFeedRefreshPresenter_Factory.create(this.talkFeedRefreshUseCaseProvider, this.talkFeedLoadMoreUseCaseProvider, this.talkFeedUpdateUseCaseProvider));
            this.provideTalkIdProvider = DoubleCheck.provider(TalkFeedModule_ProvideTalkIdFactory.create(this.talkFeedModule));
            // TalkFeedRepository reaches the ref-count use cases through a raw Provider cast. Five
            // consumers share one memoized repository instance: refresh, load-more, update,
            // increase and decrease.
            this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) this.talkFeedRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) this.talkFeedRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            // The presenter needs the refresh presenter, the talk id and both ref-count use cases.
            // Those four providers are all assigned earlier in this method.
            this.talkFeedPresenterProvider = DoubleCheck.provider(TalkFeedPresenter_Factory.create(this.talkFeedRefreshPresenterProvider, this.provideTalkIdProvider, this.increaseRefCountUseCaseProvider, this.decreaseRefCountUseCaseProvider));
            this.provideContextProvider = DoubleCheck.provider(TalkFeedModule_ProvideContextFactory.create(this.talkFeedModule));
            this.provideRefreshDataProvider = DoubleCheck.provider(TalkFeedModule_ProvideRefreshDataFactory.create(this.talkFeedModule));
            // The presenter provider is passed as a raw Provider, so no compile-time check ties
            // its type parameter to what AdFeedBackListenerImpl_Factory declares. The same holds
            // for the other raw casts in this method.
            this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(this.provideContextProvider, (Provider) this.talkFeedPresenterProvider));
            this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(this.provideRefreshDataProvider, this.provideContextProvider, this.adFeedBackListenerImplProvider));
            this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
            this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(this.actionHelperRelatedDataProvider, this.advertisementReportProvider, (Provider) this.talkFeedPresenterProvider));
            this.provideLayoutManagerProvider = DoubleCheck.provider(TalkFeedNewsListDeclarations_ProvideLayoutManagerFactory.create(this.provideContextProvider));
            this.provideItemAnimatorProvider = DoubleCheck.provider(TalkFeedNewsListDeclarations_ProvideItemAnimatorFactory.create());
            this.provideItemDecorationProvider = DoubleCheck.provider(TalkFeedNewsListDeclarations_ProvideItemDecorationFactory.create(this.provideContextProvider));
            // The list view depends on the adapter, layout manager, animator and decoration. All
            // of them share the single memoized Context from the talk feed module.
            this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(this.provideContextProvider, (Provider) this.newRecyclerViewAdapterProvider, this.provideLayoutManagerProvider, this.provideItemAnimatorProvider, this.provideItemDecorationProvider));
        }

        @Override
        public void inject(TalkFeedFragment talkFeedFragment) {
            injectTalkFeedFragment(talkFeedFragment);
        }

        /**
         * Fields are injected in order: presenter, recycler view, adapter. Because every provider
         * is memoized, the order does not change which instances are delivered.
         */
        private TalkFeedFragment injectTalkFeedFragment(TalkFeedFragment talkFeedFragment) {
            // All three members come from DoubleCheck providers, so they are the same objects
            // wired into each other. The presenter here is the one the adapter and ad feedback
            // listener received, and the adapter at the next steps is the one inside the recycler
            // view. Injecting a second fragment through this component hands it those same
            // instances.
            TalkFeedFragment_MembersInjector.injectPresenter(talkFeedFragment, this.talkFeedPresenterProvider.get());
            TalkFeedFragment_MembersInjector.injectRecyclerView(talkFeedFragment, this.newsRecyclerViewV2Provider.get());
            TalkFeedFragment_MembersInjector.injectAdapter(talkFeedFragment, this.newRecyclerViewAdapterProvider.get());
            return talkFeedFragment;
        }
    }

    /**
     * Wires the vine hot tracking screen. All use cases and the presenter are memoized per
     * component instance through DoubleCheck.
     */
    private final class VineHotTrackingComponentImpl implements VineHotTrackingComponent {
        private Provider<VineContract.Presenter> createPresenterProvider;
        private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;
        private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;
        private Provider<Scheduler> provideIoSchedulerProvider;
        private Provider<RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>>> provideRefreshUseCaseProvider;
        private Provider<Scheduler> provideUiSchedulerProvider;
        private Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> provideUpdateUseCaseProvider;
        private SchedulerModule schedulerModule;
        private VineHotTrackingModule vineHotTrackingModule;
        private Provider<VineHotTrackingRepository> vineHotTrackingRepositoryProvider;

        private VineHotTrackingComponentImpl(VineHotTrackingModule module) {
            initialize(module);
        }

        private void initialize(VineHotTrackingModule module) {
            this.vineHotTrackingModule = Preconditions.checkNotNull(module);
            // This repository is built from the enclosing component's
            // genericCardRepositoryHelperProvider, whereas the talk feed uses its own
            // module-provided helper. The outer field is read once here, so it must already be set
            // when this component is constructed, or null is captured.
            this.vineHotTrackingRepositoryProvider = DoubleCheck.provider(VineHotTrackingRepository_Factory.create(DaggerUserComponent.this.genericCardRepositoryHelperProvider));
            // A separate SchedulerModule from the talk feed component's; scheduler instances are
            // cached per component.
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(this.schedulerModule));
            this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(this.schedulerModule));
            this.provideRefreshUseCaseProvider = DoubleCheck.provider(VineHotTrackingModule_ProvideRefreshUseCaseFactory.create(this.vineHotTrackingModule, this.vineHotTrackingRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            // The increase and decrease ref-count use cases here receive only the UI scheduler,
            // unlike the talk feed versions, which take both IO and UI schedulers.
            this.provideIncreaseRefCountUseCaseProvider = DoubleCheck.provider(VineHotTrackingModule_ProvideIncreaseRefCountUseCaseFactory.create(this.vineHotTrackingModule, this.vineHotTrackingRepositoryProvider, this.provideUiSchedulerProvider));
            this.provideDecreaseRefCountUseCaseProvider = DoubleCheck.provider(VineHotTrackingModule_ProvideDecreaseRefCountUseCaseFactory.create(this.vineHotTrackingModule, this.vineHotTrackingRepositoryProvider, this.provideUiSchedulerProvider));
            this.provideUpdateUseCaseProvider = DoubleCheck.provider(VineHotTrackingModule_ProvideUpdateUseCaseFactory.create(this.vineHotTrackingModule, this.vineHotTrackingRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            // The presenter depends on all four use cases, so every one of them must be assigned
            // before this line.
            this.createPresenterProvider = DoubleCheck.provider(VineHotTrackingModule_CreatePresenterFactory.create(this.vineHotTrackingModule, this.provideRefreshUseCaseProvider, this.provideIncreaseRefCountUseCaseProvider, this.provideDecreaseRefCountUseCaseProvider, this.provideUpdateUseCaseProvider));
        }

        @Override
        public void inject(VineActivity vineActivity) {
            injectVineActivity(vineActivity);
        }

        private VineActivity injectVineActivity(VineActivity vineActivity) {
            // Returns the memoized presenter, so every VineActivity injected through this
            // component gets the same instance.
            VineActivity_MembersInjector.injectMPresenter(vineActivity, this.createPresenterProvider.get());
            return vineActivity;
        }
    }

    /**
     * Holds per-component providers for the real estate channel. Each field stays null until
     * something assigns it.
     */
    private final class RealEstateChannelComponentImpl implements RealEstateChannelComponent {
        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;
        private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;
        private Provider<AdvertisementReport> advertisementReportProvider;
        private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;
        private ChannelModule channelModule;
        private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;
        private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;
        private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;
        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;
        private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;
        private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;
        private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;
        private NormalChannelTransformerModule normalChannelTransformerModule;
        private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;
    }
}
