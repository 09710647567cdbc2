/*
 * Builds the object graph for the Migu TV channel screens. A top-level component creates one
 * shared channel repository. Two nested component types each wire use cases, presenters, an
 * adapter and a NewsRecyclerViewV2 into a fragment. Each nested component reads the repository
 * provider from its enclosing instance, so every fragment injected through one top-level component
 * shares one repository. Callers create the top-level component through its Builder or create(),
 * call a plus method with a module, and then call inject on the component it returns.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.migu.MiguClassify;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations;
import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations_ProvideItemAnimatorFactory;
import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations_ProvideItemDecorationFactory;
import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations_ProvideLayoutManagerFactory;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.domain.usecase.rightchannel.MiguTvChannelListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.domain.usecase.rightchannel.MiguTvChannelListLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguTvChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguTvChannelRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguTvChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguTvChannelUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelCardActionHelper_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.adapter.MiguTvChannelClassifyAdapter;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.adapter.MiguTvChannelClassifyAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRemoreDataSource;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRemoreDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase.MiguTvChannelGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase.MiguTvChannelGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase.MiguTvChannelListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase.MiguTvChannelListRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase.MiguTvChannelListUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase.MiguTvChannelListUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject.MiguTvChannelListItemComponent;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject.MiguTvChannelListModule;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject.MiguTvChannelListModule_ProvideChannelDataFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject.MiguTvChannelListModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject.MiguTvChannelListModule_ProvideMiguClassifyDataFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject.MiguTvChannelListTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject.MiguTvChannelListTransformerModule_ProvideGetListUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject.MiguTvChannelListTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject.MiguTvChannelListTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListCardActionHelper_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListFragment;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListPresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.adapter.MiguTvChannelItemAdapter;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.adapter.MiguTvChannelItemAdapter_Factory;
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
 * Top-level implementation of MiGuTvChannelComponent. Its three providers are set once in the
 * constructor and are then read by every nested component it creates.
 */
public final class DaggerMiGuTvChannelComponent implements MiGuTvChannelComponent {
    /**
     * Wrapped in DoubleCheck, so the first get() builds the remote data source and every later
     * call returns that same instance.
     */
    private Provider<MiguTvChannelRemoreDataSource> miguTvChannelRemoreDataSourceProvider;

    /**
     * Cached helper produced by the MiGuTvChannelModule held in the Builder, built at most once
     * per component.
     */
    private Provider<GenericCardRepositoryHelper> provideCardRepositoryHelperProvider;

    /**
     * Repository shared by the refresh, load-more, update and get-list use cases of both nested
     * component types.
     */
    private Provider<MiguTvChannelRepository> miguTvChannelRepositoryProvider;

    /**
     * Private, so instances come only from Builder.build(), which ensures a non-null module before
     * initialize runs.
     */
    private DaggerMiGuTvChannelComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns a fresh Builder; a module can be set on it, or build() will supply a default one.
     */
    public static Builder builder() {
    return new Builder();
  }

    /**
     * Shortcut for builder().build(), so the module is a default-constructed MiGuTvChannelModule.
     */
    public static MiGuTvChannelComponent create() {
        return new Builder().build();
    }

    /**
     * Assigns the providers in dependency order. The repository factory captures the two provider
     * fields when it is created, so moving its line above them would hand it null providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.miguTvChannelRemoreDataSourceProvider = DoubleCheck.provider(MiguTvChannelRemoreDataSource_Factory.create());
        // The module passed here is the one held by the builder, which build() has already made
        // non-null.
        this.provideCardRepositoryHelperProvider =
                DoubleCheck.provider(MiGuTvChannelModule_ProvideCardRepositoryHelperFactory.create(builder.miGuTvChannelModule));
        // Nothing is built yet; the first get() on the repository provider also creates the data
        // source and helper if they do not exist yet.
        this.miguTvChannelRepositoryProvider = DoubleCheck.provider(MiguTvChannelRepository_Factory.create(miguTvChannelRemoreDataSourceProvider, provideCardRepositoryHelperProvider));
    }

    /**
     * Each call builds a new nested component with its own presenters, adapter and list view; only
     * the repository is shared with sibling components. A null module makes the constructor throw
     * through Preconditions.checkNotNull.
     */
    @Override
    public MiguTvChannelItemComponent plusMiguTvChannelItemComponent(MiguTvChannelItemModule miguTvChannelItemModule) {
        return new MiguTvChannelItemComponentImpl(miguTvChannelItemModule);
    }

    /**
     * Same contract as the other plus method, but for the channel list fragment. Calling it twice
     * yields two independent graphs, each with its own presenter and adapter.
     */
    @Override
    public MiguTvChannelListItemComponent plusMiguTvChannelListItemComponent(MiguTvChannelListModule miguTvChannelListModule) {
        return new MiguTvChannelListItemComponentImpl(miguTvChannelListModule);
    }

    /**
     * Collects the optional module before construction. build() can be called more than once, and
     * each call yields a new component with its own repository.
     */
    public static final class Builder {
        private MiGuTvChannelModule miGuTvChannelModule;

        private Builder() {
        }

        public MiGuTvChannelComponent build() {
            // With no module supplied, a default-constructed one is stored in the builder, so
            // later builds from this builder reuse that same module object.
            if (miGuTvChannelModule == null) {
                this.miGuTvChannelModule = new MiGuTvChannelModule();
            }
            return new DaggerMiGuTvChannelComponent(this);
    }

    /**
     * Rejects null at once through Preconditions, so a missing module fails here rather than at
     * build time; returns this for chaining.
     */
    public Builder miGuTvChannelModule(MiGuTvChannelModule miGuTvChannelModule) {
        this.miGuTvChannelModule = Preconditions.checkNotNull(miGuTvChannelModule);
        return this;
      }
  }

    /**
     * Graph for MiguTvChannelListFragment. Four use cases over the shared repository feed a
     * refresh presenter, which is combined with the module's channel data and classify data to
     * form the list presenter.
     */
    private final class MiguTvChannelListItemComponentImpl implements MiguTvChannelListItemComponent {
        private MiguTvChannelListModule miguTvChannelListModule;

        private SchedulerModule schedulerModule;

        /**
         * The IO and UI schedulers come from one SchedulerModule created per nested component, and
         * both are passed to every use case below.
         */
        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private MiguTvChannelListTransformerModule miguTvChannelListTransformerModule;

        /**
         * The refresh and get-list use cases each get their own transformer set, both typed on
         * MiguChannelRefreshResponse; the update use case's set works on UpdateResponse of Card.
         */
        private Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> provideRefreshUseCaseTransformerProvider;

        private Provider<MiguTvChannelListRefreshUseCase> miguTvChannelListRefreshUseCaseProvider;

        /**
         * Unlike the other three use cases, load-more receives no transformer set, only the
         * repository and the two schedulers.
         */
        private Provider<MiguTvChannelListLoadMoreUseCase> miguTvChannelListLoadMoreUseCaseProvider;

        private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

        private Provider<MiguTvChannelListUpdateUseCase> miguTvChannelListUpdateUseCaseProvider;

        private Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> provideGetListUseCaseTransformerProvider;

        private Provider<MiguTvChannelGetListUseCase> miguTvChannelGetListUseCaseProvider;

        private Provider<MiguTvChannelListRefreshPresenter> miguTvChannelListRefreshPresenterProvider;

        private Provider<ChannelData> provideChannelDataProvider;

        private Provider<MiguClassify> provideMiguClassifyDataProvider;

        private Provider<MiguTvChannelListPresenter> miguTvChannelListPresenterProvider;

        private Provider<MiguTvChannelItemAdapter> miguTvChannelItemAdapterProvider;

        private Provider<Context> provideContextProvider;

        private CommonLinearRecyclerViewDeclarations commonLinearRecyclerViewDeclarations;

        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

        /**
         * The constructor runs initialize immediately, so every provider exists before inject can
         * be called; objects are still only built on a provider's first get().
         */
        private MiguTvChannelListItemComponentImpl(MiguTvChannelListModule miguTvChannelListModuleParam) {
            initialize(miguTvChannelListModuleParam);
        }

        /**
         * Same ordering rule as the top-level initialize: each provider is assigned before a later
         * factory captures it, for example the four use-case providers before the refresh
         * presenter.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final MiguTvChannelListModule miguTvChannelListModuleParam) {
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            this.miguTvChannelListTransformerModule = new MiguTvChannelListTransformerModule();
            this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(MiguTvChannelListTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(miguTvChannelListTransformerModule));
            // Because the scheduler providers are cached, all four use cases in this component
            // share the same two Scheduler objects.
            this.miguTvChannelListRefreshUseCaseProvider = DoubleCheck.provider(MiguTvChannelListRefreshUseCase_Factory.create(miguTvChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
            this.miguTvChannelListLoadMoreUseCaseProvider = DoubleCheck.provider(MiguTvChannelListLoadMoreUseCase_Factory.create(miguTvChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
            this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(MiguTvChannelListTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(miguTvChannelListTransformerModule));
            this.miguTvChannelListUpdateUseCaseProvider = DoubleCheck.provider(MiguTvChannelListUpdateUseCase_Factory.create(miguTvChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
            this.provideGetListUseCaseTransformerProvider = DoubleCheck.provider(MiguTvChannelListTransformerModule_ProvideGetListUseCaseTransformerFactory.create(miguTvChannelListTransformerModule));
            this.miguTvChannelGetListUseCaseProvider = DoubleCheck.provider(MiguTvChannelGetListUseCase_Factory.create(miguTvChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideGetListUseCaseTransformerProvider));
            // Combines the four use cases. Because they are cached, this presenter and any other
            // consumer in this component see the same use-case instances.
            this.miguTvChannelListRefreshPresenterProvider = DoubleCheck.provider(MiguTvChannelListRefreshPresenter_Factory.create(miguTvChannelListRefreshUseCaseProvider, miguTvChannelListLoadMoreUseCaseProvider, miguTvChannelListUpdateUseCaseProvider, miguTvChannelGetListUseCaseProvider));
            // The module is checked only here, after the use-case providers are built. This still
            // runs inside the constructor, so a null module aborts construction.
            this.miguTvChannelListModule = Preconditions.checkNotNull(miguTvChannelListModuleParam);
            this.provideChannelDataProvider = DoubleCheck.provider(MiguTvChannelListModule_ProvideChannelDataFactory.create(miguTvChannelListModule));
            this.provideMiguClassifyDataProvider = DoubleCheck.provider(MiguTvChannelListModule_ProvideMiguClassifyDataFactory.create(miguTvChannelListModule));
            this.miguTvChannelListPresenterProvider = DoubleCheck.provider(MiguTvChannelListPresenter_Factory.create(miguTvChannelListRefreshPresenterProvider, provideChannelDataProvider, provideMiguClassifyDataProvider));
            // The card action helper factory is not wrapped in DoubleCheck, but the adapter is, so
            // one helper is created per component when the adapter is first built.
            this.miguTvChannelItemAdapterProvider = DoubleCheck.provider(MiguTvChannelItemAdapter_Factory.create(MiguTvChannelListCardActionHelper_Factory.create()));
            this.provideContextProvider = DoubleCheck.provider(MiguTvChannelListModule_ProvideContextFactory.create(miguTvChannelListModule));
            this.commonLinearRecyclerViewDeclarations = new CommonLinearRecyclerViewDeclarations();
            // The layout manager and the item decoration both read the module's Context through
            // the cached context provider; the item animator needs only the declarations object.
            this.provideLayoutManagerProvider = DoubleCheck.provider(CommonLinearRecyclerViewDeclarations_ProvideLayoutManagerFactory.create(commonLinearRecyclerViewDeclarations, provideContextProvider));
            this.provideItemAnimatorProvider = DoubleCheck.provider(CommonLinearRecyclerViewDeclarations_ProvideItemAnimatorFactory.create(commonLinearRecyclerViewDeclarations));
            this.provideItemDecorationProvider = DoubleCheck.provider(CommonLinearRecyclerViewDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
            // The raw Provider cast lets the item adapter provider be passed where the list view
            // factory declares a different adapter type. It still passes the same cached adapter
            // instance.
            this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) miguTvChannelItemAdapterProvider, provideLayoutManagerProvider, provideItemAnimatorProvider, provideItemDecorationProvider));
        }

        /**
         * Public entry point that delegates to the private injector and ignores its return value.
         */
        @Override
        public void inject(MiguTvChannelListFragment miguTvChannelListFragment) {
            injectMiguTvChannelListFragment(miguTvChannelListFragment);
        }

        /**
         * Sets the presenter, adapter and list view on the fragment. The adapter given to
         * injectNewsAdapter is the same cached object that the list view factory obtains from the
         * adapter provider, so the fragment and its list view hold one shared adapter.
         */
        private MiguTvChannelListFragment injectMiguTvChannelListFragment(MiguTvChannelListFragment instance) {
            // On the first injection, get() builds the whole presenter chain. A second inject into
            // another fragment receives the same presenter instance.
            MiguTvChannelListFragment_MembersInjector.injectPresenter(instance, miguTvChannelListPresenterProvider.get());
            MiguTvChannelListFragment_MembersInjector.injectNewsAdapter(instance, miguTvChannelItemAdapterProvider.get());
            // The first get() builds the list view from the context, the cached adapter, the
            // layout manager, the animator and the decoration.
            MiguTvChannelListFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
            return instance;
        }
    }

    /**
     * Graph for MiguTvChannelFragment. Refresh and update use cases over the shared repository
     * feed a refresh presenter, which is combined with the channel data and an online-page Integer
     * from the module to form the channel presenter.
     */
    private final class MiguTvChannelItemComponentImpl implements MiguTvChannelItemComponent {
        private MiguTvChannelItemModule miguTvChannelItemModule;

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private MiguTvChannelTransformerModule miguTvChannelTransformerModule;

        private Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> provideRefreshUseCaseTransformerProvider;

        private Provider<MiguTvChannelRefreshUseCase> miguTvChannelRefreshUseCaseProvider;

        private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

        private Provider<MiguTvChannelUpdateUseCase> miguTvChannelUpdateUseCaseProvider;

        private Provider<MiguTvChannelRefreshPresenter> miguTvChannelRefreshPresenterProvider;

        /**
         * Integer taken from MiguTvChannelItemModule and handed only to the channel presenter.
         */
        private Provider<Integer> provideOnlinePageProvider;

        private Provider<ChannelData> provideChannelDataProvider;

        private Provider<MiguTvChannelPresenter> miguTvChannelPresenterProvider;

        private Provider<MiguTvChannelClassifyAdapter> miguTvChannelClassifyAdapterProvider;

        private Provider<Context> provideContextProvider;

        private CommonLinearRecyclerViewDeclarations commonLinearRecyclerViewDeclarations;

        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

        private MiguTvChannelItemComponentImpl(MiguTvChannelItemModule miguTvChannelItemModuleParam) {
            initialize(miguTvChannelItemModuleParam);
        }

        /**
         * Here the module is null-checked first, because the channel data provider built next
         * depends on it; the other providers follow in dependency order.
         */
        private void initialize(final MiguTvChannelItemModule miguTvChannelItemModuleParam) {
            this.miguTvChannelItemModule = Preconditions.checkNotNull(miguTvChannelItemModuleParam);
            this.provideChannelDataProvider = DoubleCheck.provider(MiguTvChannelItemModule_ProvideChannelDataFactory.create(miguTvChannelItemModule));
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            this.miguTvChannelTransformerModule = new MiguTvChannelTransformerModule();
            this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(MiguTvChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(miguTvChannelTransformerModule));
            // The refresh and update use cases reuse the enclosing component's repository
            // provider, so they read the same repository as the list component's use cases.
            this.miguTvChannelRefreshUseCaseProvider = DoubleCheck.provider(MiguTvChannelRefreshUseCase_Factory.create(miguTvChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
            this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(MiguTvChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(miguTvChannelTransformerModule));
            this.miguTvChannelUpdateUseCaseProvider = DoubleCheck.provider(MiguTvChannelUpdateUseCase_Factory.create(miguTvChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
            // This refresh presenter takes only two use cases, with no load-more or get-list step
            // as in the list component.
            this.miguTvChannelRefreshPresenterProvider = DoubleCheck.provider(MiguTvChannelRefreshPresenter_Factory.create(miguTvChannelRefreshUseCaseProvider, miguTvChannelUpdateUseCaseProvider));
            this.provideOnlinePageProvider = DoubleCheck.provider(MiguTvChannelItemModule_ProvideOnlinePageFactory.create(miguTvChannelItemModule));
            this.miguTvChannelPresenterProvider = DoubleCheck.provider(MiguTvChannelPresenter_Factory.create(provideChannelDataProvider, miguTvChannelRefreshPresenterProvider, provideOnlinePageProvider));
            // As in the list component, the classify adapter is cached, so the fragment and the
            // list view receive the same instance.
            this.miguTvChannelClassifyAdapterProvider = DoubleCheck.provider(MiguTvChannelClassifyAdapter_Factory.create(MiguTvChannelCardActionHelper_Factory.create()));
            this.provideContextProvider = DoubleCheck.provider(MiguTvChannelItemModule_ProvideContextFactory.create(miguTvChannelItemModule));
            this.commonLinearRecyclerViewDeclarations = new CommonLinearRecyclerViewDeclarations();
            this.provideLayoutManagerProvider = DoubleCheck.provider(CommonLinearRecyclerViewDeclarations_ProvideLayoutManagerFactory.create(commonLinearRecyclerViewDeclarations, provideContextProvider));
            this.provideItemAnimatorProvider = DoubleCheck.provider(CommonLinearRecyclerViewDeclarations_ProvideItemAnimatorFactory.create(commonLinearRecyclerViewDeclarations));
            this.provideItemDecorationProvider = DoubleCheck.provider(CommonLinearRecyclerViewDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
            // The raw Provider cast passes the classify adapter provider where the list view
            // factory expects a different adapter type.
            this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) miguTvChannelClassifyAdapterProvider, provideLayoutManagerProvider, provideItemAnimatorProvider, provideItemDecorationProvider));
        }

        @Override
        public void inject(MiguTvChannelFragment miguTvChannelFragment) {
            injectMiguTvChannelFragment(miguTvChannelFragment);
        }

        /**
         * Injects the presenter, classify adapter and list view. The first call triggers
         * construction of the presenter chain, and later calls reuse the cached objects.
         */
        private MiguTvChannelFragment injectMiguTvChannelFragment(MiguTvChannelFragment instance) {
            MiguTvChannelFragment_MembersInjector.injectPresenter(instance, miguTvChannelPresenterProvider.get());
            MiguTvChannelFragment_MembersInjector.injectNewsAdapter(instance, miguTvChannelClassifyAdapterProvider.get());
            MiguTvChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
            return instance;
        }
    }
}
