/*
 * Builds the object graph for the play-list fragment. A Builder collects the two modules, and the
 * constructor wires a chain of providers in initialize. inject then hands the fragment its
 * presenter, list view and adapter. Data flows from the local and remote data sources into the
 * repository, then through four use cases that share the repository and the IO and UI schedulers,
 * into a refresh presenter and finally the fragment's presenter. Every provider is wrapped in
 * DoubleCheck, so each type is created at most once per component instance and shared by
 * everything that depends on it.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data.XimaLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data.XimaLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data.XimaRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data.XimaRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data.XimaRepository;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data.XimaRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaReadCacheUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.AlbumInitialInfo;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.XimaFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.XimaFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.XimaPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.XimaPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.XimaRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.XimaRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.XimaRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.XimaRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.XimalayaPlayListAdapter;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.XimalayaPlayListAdapter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerXimaComponent implements XimaComponent {
    /**
     * Each provider field is assigned exactly once in initialize and keeps the same DoubleCheck
     * wrapper for the component's lifetime.
     */
    private Provider<AlbumInitialInfo> provideAlbumInitialInfoProvider;

    private Provider<XimaLocalDataSource> ximaLocalDataSourceProvider;

    private Provider<XimaRemoteDataSource> ximaRemoteDataSourceProvider;

    private Provider<XimaRepository> ximaRepositoryProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<XimaReadCacheUseCase> ximaReadCacheUseCaseProvider;

    private Provider<XimaRefreshUseCase> ximaRefreshUseCaseProvider;

    private Provider<XimaLoadMoreUseCase> ximaLoadMoreUseCaseProvider;

    private Provider<XimaGetListUseCase> ximaGetListUseCaseProvider;

    private Provider<XimaRefreshPresenter> ximaRefreshPresenterProvider;

    private Provider<XimaPresenter> ximaPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<XimalayaPlayListAdapter> ximalayaPlayListAdapterProvider;

    private Provider<XimaRefreshListView> ximaRefreshListViewProvider;

    /**
     * Private, so instances come only from Builder.build(), which makes sure ximaModule is set and
     * schedulerModule has a value before initialize reads them.
     */
    private DaggerXimaComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: each factory keeps the provider objects passed to it at creation time,
     * so a provider field must be assigned before any line that passes it on. Moving the
     * repository line below the use cases, for example, would hand them null providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // DoubleCheck makes the first get() call into the module, then returns that same
        // AlbumInitialInfo on every later call.
        this.provideAlbumInitialInfoProvider =
                DoubleCheck.provider(XimaModule_ProvideAlbumInitialInfoFactory.create(builder.ximaModule));

        this.ximaLocalDataSourceProvider = DoubleCheck.provider(XimaLocalDataSource_Factory.create());

        this.ximaRemoteDataSourceProvider = DoubleCheck.provider(XimaRemoteDataSource_Factory.create());

        // The repository is built from the two data-source providers, so it receives the single
        // cached local and remote source.
        this.ximaRepositoryProvider =
                DoubleCheck.provider(
                        XimaRepository_Factory.create(
                                ximaLocalDataSourceProvider, ximaRemoteDataSourceProvider));

        // Both schedulers come from the same SchedulerModule; the Builder supplies a new one when
        // none was set.
        this.provideIoSchedulerProvider =
                DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

        this.provideUiSchedulerProvider =
                DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

        // The four use cases share one repository instance and the same IO and UI schedulers,
        // because every dependency passed here is a cached provider.
        this.ximaReadCacheUseCaseProvider =
                DoubleCheck.provider(
                        XimaReadCacheUseCase_Factory.create(
                                ximaRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

        this.ximaRefreshUseCaseProvider =
                DoubleCheck.provider(
                        XimaRefreshUseCase_Factory.create(
                                ximaRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

        this.ximaLoadMoreUseCaseProvider =
                DoubleCheck.provider(
                        XimaLoadMoreUseCase_Factory.create(
                                ximaRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

        this.ximaGetListUseCaseProvider =
                DoubleCheck.provider(
                        XimaGetListUseCase_Factory.create(
                                ximaRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

        // The refresh presenter takes all four use cases; XimaPresenter then pairs it with the
        // album info.
        this.ximaRefreshPresenterProvider =
                DoubleCheck.provider(
                        XimaRefreshPresenter_Factory.create(
                                ximaReadCacheUseCaseProvider,
                                ximaRefreshUseCaseProvider,
                                ximaLoadMoreUseCaseProvider,
                                ximaGetListUseCaseProvider));

        this.ximaPresenterProvider =
                DoubleCheck.provider(
                        XimaPresenter_Factory.create(provideAlbumInitialInfoProvider, ximaRefreshPresenterProvider));

        // The Context from XimaModule feeds both the adapter and the list view.
        this.provideContextProvider = DoubleCheck.provider(XimaModule_ProvideContextFactory.create(builder.ximaModule));

        this.ximalayaPlayListAdapterProvider =
                DoubleCheck.provider(XimalayaPlayListAdapter_Factory.create(provideContextProvider));

        // The list view receives the same cached adapter that injectXimaFragment later hands to
        // the fragment, so the view and the fragment work on one adapter object.
        this.ximaRefreshListViewProvider =
                DoubleCheck.provider(
                        XimaRefreshListView_Factory.create(provideContextProvider, ximalayaPlayListAdapterProvider));
    }

    @Override
    public void inject(XimaFragment fragment) {
        injectXimaFragment(fragment);
    }

    /**
     * The get() calls here trigger lazy creation of the whole chain on the first injection. A
     * second injection from the same component reuses the already-built presenter, list view and
     * adapter.
     */
    private XimaFragment injectXimaFragment(XimaFragment instance) {
        XimaFragment_MembersInjector.injectPresenter(instance, ximaPresenterProvider.get());
        XimaFragment_MembersInjector.injectListView(instance, ximaRefreshListViewProvider.get());
        XimaFragment_MembersInjector.injectAdapter(instance, ximalayaPlayListAdapterProvider.get());
        return instance;
    }

    /**
     * ximaModule has no default because it carries the Context and album info, while
     * schedulerModule falls back to a fresh instance in build().
     */
    public static final class Builder {
        private XimaModule ximaModule;
        private SchedulerModule schedulerModule;

        private Builder() {
        }

        /**
         * Throws IllegalStateException when ximaModule was never set, for example on
         * builder().build() alone.
         */
        public XimaComponent build() {
            if (ximaModule == null) {
                throw new IllegalStateException(XimaModule.class.getCanonicalName()
                        + " must be set");
            }
            if (schedulerModule == null) {
                this.schedulerModule = new SchedulerModule();
            }
            return new DaggerXimaComponent(this);
        }

        /**
         * checkNotNull rejects a null module immediately, so the null check in build() only
         * catches the case where this setter was never called.
         */
        public Builder ximaModule(XimaModule ximaModule) {
            this.ximaModule = Preconditions.checkNotNull(ximaModule);
            return this;
        }

        public Builder schedulerModule(SchedulerModule schedulerModule) {
            this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
            return this;
        }
    }
}
