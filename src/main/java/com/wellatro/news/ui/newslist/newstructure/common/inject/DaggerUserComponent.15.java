package com.wellatro.news.ui.newslist.newstructure.common.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.client.inject.VineProfileRepositoryFactory;
import com.wellatro.news.profile.data.source.VineWrapper;
import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.news.ui.content.video.vine.VineActivity_MembersInjector;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.data.VineChannelDataSource;
import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository_Factory;
import com.wellatro.news.ui.content.video.vine.data.VineTopicRepository;
import com.wellatro.news.ui.content.video.vine.data.VineTopicRepository_Factory;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.news.ui.content.video.vine.domain.VineResponse;
import com.wellatro.news.ui.content.video.vine.domain.VineTopicRequest;
import com.wellatro.news.ui.content.video.vine.inject.VineActionComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineProfileComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineProfileModule;
import com.wellatro.news.ui.content.video.vine.inject.VineProfileModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineProfileModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineProfileModule_ProvideVineProfileRepositoryFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_ProvideGenericRepositoryHelperFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newsmain.NewsActivity_MembersInjector;
import com.wellatro.news.ui.newsmain.NewsRelatedContract;
import com.wellatro.news.ui.newsmain.data.NewsRelatedRepository;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedResponse;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedComponent;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule_CreatePresenterFactory;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule_ProvideGetListUseCaseFactory;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule_ProvideRefreshUseCaseFactory;
import com.wellatro.thor.domain.GetListUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Holds the providers that every inner component shares. Each inner class wires one screen's
 * presenter and reads these outer fields when it is initialized.
 */
public final class DaggerUserComponent implements UserComponent {

    /**
     * Used by the action component's direct repository. Its value is read once, when an inner
     * component initializes. It must hold its provider before that component is built, because
     * assigning it afterwards does not reach a component that already exists.
     */
    private Provider<GenericCardRepositoryHelper> genericCardRepositoryHelperProvider;

    /**
     * Used by the topic component's repository. Like the other outer providers, it has to be set
     * before the inner component is constructed.
     */
    private Provider<VineChannelDataSource> vineChannelDataSourceProvider;

    /**
     * Used by the profile component to build its repository wrapper.
     */
    private Provider<VineProfileRepositoryFactory> vineProfileRepositoryFactoryProvider;

    /**
     * Every news-related use case in this component draws from this one repository provider.
     */
    private Provider<NewsRelatedRepository> newsRelatedRepositoryProvider;

    /**
     * Wires the related-news presenter for NewsActivity. Each instance memoizes its own
     * schedulers, use cases and presenter.
     */
    private final class NewsRelatedComponentImpl implements NewsRelatedComponent {

        private NewsRelatedModule newsRelatedModule;

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> provideRefreshUseCaseProvider;

        private Provider<LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> provideLoadMoreUseCaseProvider;

        private Provider<GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> provideGetListUseCaseProvider;

        private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

        private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

        private Provider<NewsRelatedContract.Presenter> createPresenterProvider;

        /**
         * All wiring happens eagerly in the constructor. A null module fails here with a
         * NullPointerException, not later during injection.
         */
        private NewsRelatedComponentImpl(NewsRelatedModule pNewsRelatedModule) {
            initialize(pNewsRelatedModule);
        }

        /**
         * The order of assignments matters. Each create call captures whichever provider reference
         * the field holds at that moment, so every dependency must be assigned before anything
         * that consumes it. If the scheduler providers were moved below the use cases, the use
         * cases would capture null.
         */
        @SuppressWarnings("unchecked")
        private void initialize(NewsRelatedModule pNewsRelatedModule) {
            this.newsRelatedModule = Preconditions.checkNotNull(pNewsRelatedModule);
            // A fresh module is built for each component, so the memoized schedulers belong to
            // this component and are not shared with sibling components.
            this.schedulerModule = new SchedulerModule();
            // DoubleCheck memoizes the result, so the first get() creates the scheduler and every
            // later call returns that same instance, even across threads.
            this.provideIoSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            // The refresh, load-more and get-list use cases all use the same repository and
            // scheduler pair. Swapping the io and ui arguments would run repository work on the UI
            // scheduler.
            this.provideRefreshUseCaseProvider = DoubleCheck.provider(NewsRelatedModule_ProvideRefreshUseCaseFactory
                    .create(newsRelatedModule, newsRelatedRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            this.provideLoadMoreUseCaseProvider = DoubleCheck.provider(NewsRelatedModule_ProvideLoadMoreUseCaseFactory
                    .create(newsRelatedModule, newsRelatedRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            this.provideGetListUseCaseProvider = DoubleCheck.provider(NewsRelatedModule_ProvideGetListUseCaseFactory
                    .create(newsRelatedModule, newsRelatedRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            // Unlike the other use cases here, the ref-count use cases are built by their own
            // factories instead of the module. They still receive the same repository and both
            // schedulers.
            this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory
                    .create(newsRelatedRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
            this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory
                    .create(newsRelatedRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
            // The presenter is created last because it needs all five use-case providers. Because
            // it is memoized, every inject call on this component hands out the same presenter
            // instance.
            this.createPresenterProvider = DoubleCheck.provider(NewsRelatedModule_CreatePresenterFactory
                    .create(newsRelatedModule, provideRefreshUseCaseProvider, provideLoadMoreUseCaseProvider,
                            provideGetListUseCaseProvider, increaseRefCountUseCaseProvider,
                            decreaseRefCountUseCaseProvider));
        }

        @Override
        public void inject(NewsActivity pActivity) {
            injectNewsActivity(pActivity);
        }

        /**
         * Sets the related-presenter field on the activity. The first call creates the presenter
         * and its whole use-case graph; later calls reuse them.
         */
        private NewsActivity injectNewsActivity(NewsActivity pInstance) {
            NewsActivity_MembersInjector.injectMRelatedPresenter(pInstance, createPresenterProvider.get());
            return pInstance;
        }
    }

    private final class VineSingleComponentImpl implements VineSingleComponent {

        private VineSingleModule vineSingleModule;

        private Provider<VineDirectRepository> vineDirectRepositoryProvider;

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> provideUpdateUseCaseProvider;

        private Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> provideRefreshUseCaseProvider;

        private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;

        private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;

        private Provider<VineContract.Presenter> createPresenterProvider;

        private VineSingleComponentImpl(VineSingleModule pVineSingleModule) {
            initialize(pVineSingleModule);
        }
    }

    /**
     * Wires the topic presenter for VineActivity, backed by a topic repository built from the
     * shared channel data source.
     */
    private final class VineTopicComponentImpl implements VineTopicComponent {

        private VineTopicModule vineTopicModule;

        private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

        private Provider<VineTopicRepository> vineTopicRepositoryProvider;

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> provideUpdateUseCaseProvider;

        private Provider<RefreshUseCase<Card, VineTopicRequest, VineResponse>> provideRefreshUseCaseProvider;

        private Provider<LoadMoreUseCase<Card, VineTopicRequest, VineResponse>> provideLoadMoreUseCaseProvider;

        private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;

        private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;

        private Provider<VineContract.Presenter> createPresenterProvider;

        private VineTopicComponentImpl(VineTopicModule pVineTopicModule) {
            initialize(pVineTopicModule);
        }

        /**
         * The repository depends on the helper provider, so the helper has to be assigned first.
         * Every use case below depends on the repository, and the presenter depends on all of the
         * use cases.
         */
        @SuppressWarnings("unchecked")
        private void initialize(VineTopicModule pVineTopicModule) {
            this.vineTopicModule = Preconditions.checkNotNull(pVineTopicModule);
            // Each topic component gets its own memoized helper. It comes from the module, not
            // from the outer genericCardRepositoryHelperProvider.
            this.provideGenericRepositoryHelperProvider =
                    DoubleCheck.provider(VineTopicModule_ProvideGenericRepositoryHelperFactory
                            .create(vineTopicModule));
            this.vineTopicRepositoryProvider = DoubleCheck
                    .provider(VineTopicRepository_Factory
                            .create(vineChannelDataSourceProvider, provideGenericRepositoryHelperProvider));
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            this.provideRefreshUseCaseProvider = DoubleCheck.provider(VineTopicModule_ProvideRefreshUseCaseFactory
                    .create(vineTopicModule, vineTopicRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            this.provideLoadMoreUseCaseProvider = DoubleCheck.provider(VineTopicModule_ProvideLoadMoreUseCaseFactory
                    .create(vineTopicModule, vineTopicRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            // The ref-count use cases here take only the UI scheduler. The other use cases in this
            // component take both io and ui schedulers.
            this.provideIncreaseRefCountUseCaseProvider =
                    DoubleCheck.provider(VineTopicModule_ProvideIncreaseRefCountUseCaseFactory
                            .create(vineTopicModule, vineTopicRepositoryProvider, provideUiSchedulerProvider));
            this.provideDecreaseRefCountUseCaseProvider =
                    DoubleCheck.provider(VineTopicModule_ProvideDecreaseRefCountUseCaseFactory
                            .create(vineTopicModule, vineTopicRepositoryProvider, provideUiSchedulerProvider));
            // The update use case is assigned after the ref-count ones but before the presenter.
            // Its position relative to the other use cases does not matter, because none of them
            // consume it.
            this.provideUpdateUseCaseProvider = DoubleCheck.provider(VineTopicModule_ProvideUpdateUseCaseFactory
                    .create(vineTopicModule, vineTopicRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            // Argument order follows the module's create signature: refresh, load more, increase,
            // decrease, then update. Reordering these providers compiles only if the types line
            // up, and several of them share generic shapes.
            this.createPresenterProvider = DoubleCheck.provider(VineTopicModule_CreatePresenterFactory
                    .create(vineTopicModule, provideRefreshUseCaseProvider, provideLoadMoreUseCaseProvider,
                            provideIncreaseRefCountUseCaseProvider, provideDecreaseRefCountUseCaseProvider,
                            provideUpdateUseCaseProvider));
        }

        @Override
        public void inject(VineActivity pActivity) {
            injectVineActivity(pActivity);
        }

        /**
         * The topic, profile and action components all inject the same mPresenter field. The
         * component used to inject the activity determines which presenter it receives.
         */
        private VineActivity injectVineActivity(VineActivity pInstance) {
            VineActivity_MembersInjector.injectMPresenter(pInstance, createPresenterProvider.get());
            return pInstance;
        }
    }

    /**
     * Wires the profile presenter for VineActivity. It supports refresh only; there is no
     * load-more or ref-count use case.
     */
    private final class VineProfileComponentImpl implements VineProfileComponent {

        private VineProfileModule vineProfileModule;

        private Provider<VineWrapper> provideVineProfileRepositoryProvider;

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<RefreshUseCase<Card, RefreshRequest, VineResponse>> provideRefreshUseCaseProvider;

        private Provider<VineContract.Presenter> createPresenterProvider;

        private VineProfileComponentImpl(VineProfileModule pVineProfileModule) {
            initialize(pVineProfileModule);
        }

        @SuppressWarnings("unchecked")
        private void initialize(VineProfileModule pVineProfileModule) {
            this.vineProfileModule = Preconditions.checkNotNull(pVineProfileModule);
            // Builds the VineWrapper from the outer repository-factory provider. That provider
            // must already be set when this component is constructed.
            this.provideVineProfileRepositoryProvider =
                    DoubleCheck.provider(VineProfileModule_ProvideVineProfileRepositoryFactory
                            .create(vineProfileModule, vineProfileRepositoryFactoryProvider));
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            this.provideRefreshUseCaseProvider = DoubleCheck.provider(VineProfileModule_ProvideRefreshUseCaseFactory
                    .create(vineProfileModule, provideVineProfileRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            this.createPresenterProvider = DoubleCheck.provider(VineProfileModule_CreatePresenterFactory
                    .create(vineProfileModule, provideRefreshUseCaseProvider));
        }

        @Override
        public void inject(VineActivity pActivity) {
            injectVineActivity(pActivity);
        }

        private VineActivity injectVineActivity(VineActivity pInstance) {
            VineActivity_MembersInjector.injectMPresenter(pInstance, createPresenterProvider.get());
            return pInstance;
        }
    }

    /**
     * Wires the template presenter for VineActivity on top of a direct repository. The repository
     * is built from the outer generic helper provider.
     */
    private final class VineActionComponentImpl implements VineActionComponent {

        private VineTemplateModule vineTemplateModule;

        private Provider<VineDirectRepository> vineDirectRepositoryProvider;

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> provideRefreshUseCaseProvider;

        private Provider<LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> provideLoadMoreUseCaseProvider;

        private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;

        private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;

        private Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> provideUpdateUseCaseProvider;

        private Provider<VineContract.Presenter> createPresenterProvider;

        private VineActionComponentImpl(VineTemplateModule pVineTemplateModule) {
            initialize(pVineTemplateModule);
        }

        @SuppressWarnings("unchecked")
        private void initialize(VineTemplateModule pVineTemplateModule) {
            this.vineTemplateModule = Preconditions.checkNotNull(pVineTemplateModule);
            // The outer helper provider is captured here. If that outer field changes later, this
            // component keeps the reference it captured at this point.
            this.vineDirectRepositoryProvider =
                    DoubleCheck.provider(VineDirectRepository_Factory.create(genericCardRepositoryHelperProvider));
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            this.provideRefreshUseCaseProvider = DoubleCheck.provider(VineTemplateModule_ProvideRefreshUseCaseFactory
                    .create(vineTemplateModule, vineDirectRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            this.provideLoadMoreUseCaseProvider = DoubleCheck.provider(VineTemplateModule_ProvideLoadMoreUseCaseFactory
                    .create(vineTemplateModule, vineDirectRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            // As in the topic component, the ref-count use cases receive the repository and the UI
            // scheduler only.
            this.provideIncreaseRefCountUseCaseProvider =
                    DoubleCheck.provider(VineTemplateModule_ProvideIncreaseRefCountUseCaseFactory
                            .create(vineTemplateModule, vineDirectRepositoryProvider, provideUiSchedulerProvider));
            this.provideDecreaseRefCountUseCaseProvider =
                    DoubleCheck.provider(VineTemplateModule_ProvideDecreaseRefCountUseCaseFactory
                            .create(vineTemplateModule, vineDirectRepositoryProvider, provideUiSchedulerProvider));
            this.provideUpdateUseCaseProvider = DoubleCheck.provider(VineTemplateModule_ProvideUpdateUseCaseFactory
                    .create(vineTemplateModule, vineDirectRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            // Argument order follows the template module's create signature: refresh, load more,
            // increase, decrease, then update.
            this.createPresenterProvider = DoubleCheck.provider(VineTemplateModule_CreatePresenterFactory
                    .create(vineTemplateModule, provideRefreshUseCaseProvider, provideLoadMoreUseCaseProvider,
                            provideIncreaseRefCountUseCaseProvider, provideDecreaseRefCountUseCaseProvider,
                            provideUpdateUseCaseProvider));
        }

        @Override
        public void inject(VineActivity pActivity) {
            injectVineActivity(pActivity);
        }

        private VineActivity injectVineActivity(VineActivity pInstance) {
            VineActivity_MembersInjector.injectMPresenter(pInstance, createPresenterProvider.get());
            return pInstance;
        }
    }
}
