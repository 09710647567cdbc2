/*
 * Implements ComicClassifyComponent by wiring providers for the data source, repository,
 * schedulers, both use cases, the presenters, the adapter and the list view. Each provider is
 * wrapped in DoubleCheck, so the component hands out one instance of each. Builder collects the
 * two modules, initialize links the providers in dependency order, and inject pushes the
 * presenter, list view and adapter into a fragment. Two fragments injected by one component share
 * those instances, while a new component gives fresh ones.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.comic.classify.data.ComicClassifyRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.data.ComicClassifyRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.data.ComicClassifyRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.data.ComicClassifyRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyRefreshPresenter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerComicClassifyComponent implements ComicClassifyComponent {
    private Provider<Context> provideContextProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ComicClassifyRefreshUseCase> comicClassifyRefreshUseCaseProvider;

    private Provider<ComicClassifyLoadMoreUseCase> comicClassifyLoadMoreUseCaseProvider;

    private Provider<ComicClassifyRefreshPresenter> comicClassifyRefreshPresenterProvider;

    private Provider<ComicClassifyPresenter> comicClassifyPresenterProvider;

    private Provider<ComicClassifyAdapter> comicClassifyAdapterProvider;

    private Provider<ComicClassifyRefreshListView> comicClassifyRefreshListViewProvider;

    private Provider<ComicClassifyRepository> comicClassifyRepositoryProvider;

    private Provider<ComicClassifyRemoteDataSource> comicClassifyRemoteDataSourceProvider;

    /**
     * Private, so construction goes through Builder.build, which ensures comicClassifyModule is
     * set and schedulerModule is non-null before initialize reads them.
     */
    private DaggerComicClassifyComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // DoubleCheck builds the data source on the first get and returns that same object
        // afterwards, so the repository below always wraps one shared data source.
        this.comicClassifyRemoteDataSourceProvider = DoubleCheck.provider(ComicClassifyRemoteDataSource_Factory.create());

        this.comicClassifyRepositoryProvider =
                DoubleCheck.provider(ComicClassifyRepository_Factory.create(comicClassifyRemoteDataSourceProvider));

        this.provideIoSchedulerProvider =
                DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

        this.provideUiSchedulerProvider =
                DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

        // Both use cases receive the same repository and scheduler providers, so refresh and load
        // more read from one repository instance on the same pair of schedulers.
        this.comicClassifyRefreshUseCaseProvider =
                DoubleCheck.provider(
                        ComicClassifyRefreshUseCase_Factory.create(
                                comicClassifyRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));


        this.comicClassifyLoadMoreUseCaseProvider =
                DoubleCheck.provider(
                        ComicClassifyLoadMoreUseCase_Factory.create(
                                comicClassifyRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));


        // The refresh presenter is built from both use cases, and ComicClassifyPresenter is then
        // built from this presenter rather than from the use cases.
        this.comicClassifyRefreshPresenterProvider =
                DoubleCheck.provider(
                        ComicClassifyRefreshPresenter_Factory.create(
                                comicClassifyRefreshUseCaseProvider, comicClassifyLoadMoreUseCaseProvider));

        this.comicClassifyPresenterProvider =
                DoubleCheck.provider(ComicClassifyPresenter_Factory.create(comicClassifyRefreshPresenterProvider));

        // The Context comes from the module given to the builder, which build has already checked
        // is set.
        this.provideContextProvider =
                DoubleCheck.provider(ComicClassifyModule_ProvideContextFactory.create(builder.comicClassifyModule));

        this.comicClassifyAdapterProvider =
                DoubleCheck.provider(ComicClassifyAdapter_Factory.create(comicClassifyPresenterProvider, provideContextProvider));

        // The list view receives the same cached adapter that inject later puts on the fragment,
        // so the fragment's adapter field and the list view refer to one object.
        this.comicClassifyRefreshListViewProvider =
                DoubleCheck.provider(ComicClassifyRefreshListView_Factory.create(provideContextProvider, comicClassifyAdapterProvider));
    }

    @Override
    public void inject(ComicClassifyFragment comicClassifyFragment) {
        injectComicClassifyFragment(comicClassifyFragment);
    }

    /**
     * Getting the list view creates the adapter through its DoubleCheck provider and reuses the
     * presenter fetched just before, so the adapter line only returns the cached adapter.
     */
    private ComicClassifyFragment injectComicClassifyFragment(ComicClassifyFragment instance) {
        ComicClassifyFragment_MembersInjector.injectPresenter(instance, comicClassifyPresenterProvider.get());
        ComicClassifyFragment_MembersInjector.injectListView(instance, comicClassifyRefreshListViewProvider.get());
        ComicClassifyFragment_MembersInjector.injectAdapter(instance, comicClassifyAdapterProvider.get());
        return instance;
    }

    public static final class Builder {
        private ComicClassifyModule comicClassifyModule;

        private SchedulerModule schedulerModule;

        private Builder() {
        }

        /**
         * An unset schedulerModule is replaced with a default SchedulerModule, but
         * comicClassifyModule has no default because only the caller can supply its Context;
         * leaving it unset throws IllegalStateException.
         */
        public ComicClassifyComponent build() {
            if (schedulerModule == null) {
                this.schedulerModule = new SchedulerModule();
            }
            if (comicClassifyModule == null) {
                throw new IllegalStateException(ComicClassifyModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerComicClassifyComponent(this);
        }

        public Builder comicClassifyModule(ComicClassifyModule comicClassifyModule) {
            // Passing null throws NullPointerException here instead of being treated as unset by
            // build.
            this.comicClassifyModule = Preconditions.checkNotNull(comicClassifyModule);
            return this;
        }

        public Builder schedulerModule(SchedulerModule schedulerModule) {
            this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
            return this;
        }
    }
}
