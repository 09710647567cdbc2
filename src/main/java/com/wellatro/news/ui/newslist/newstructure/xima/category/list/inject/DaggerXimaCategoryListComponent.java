/*
 * Builds the object graph for one category's album list and fills a fragment's fields from it. The
 * builder collects two modules, creating a default scheduler module when none is given but
 * requiring the category module, and the constructor wires every provider once in initialize. Each
 * provider is wrapped in DoubleCheck, so within one component each type is created at most once
 * and then shared: both use cases use one repository, and the fragment, adapter and list view all
 * receive the same presenter or adapter instance. Injection reads the providers that initialize
 * set, so it only works on a built component.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.xima.category.list.data.XimaCategoryListRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.data.XimaCategoryListRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.data.XimaCategoryListRepository;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.data.XimaCategoryListRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation.XimaCategoryListAdapter;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation.XimaCategoryListAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation.XimaCategoryListFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation.XimaCategoryListFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation.XimaCategoryListPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation.XimaCategoryListPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation.XimaCategoryListRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation.XimaCategoryListRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation.XimaCategoryListRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation.XimaCategoryListRefreshPresenter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * The type Dagger xima category list component.
 */
public final class DaggerXimaCategoryListComponent implements XimaCategoryListComponent {
    /**
     * Each provider field is assigned once in initialize and afterwards only read, by later
     * initialize lines and by the fragment injection.
     */
    private Provider<XimaCategoryListRemoteDataSource> ximaCategoryListRemoteDataSourceProvider;

    private Provider<XimaCategoryListRepository> ximaCategoryListRepositoryProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<XimaCategoryListRefreshUseCase> ximaCategoryListRefreshUseCaseProvider;

    private Provider<XimaCategoryListLoadMoreUseCase> ximaCategoryListLoadMoreUseCaseProvider;

    private Provider<XimaCategoryListRefreshPresenter> ximaCategoryListRefreshPresenterProvider;

    /**
     * Supplies the category id that the module was constructed with; the presenter factory is its
     * only consumer here.
     */
    private Provider<String> provideCategoryIdProvider;

    private Provider<XimaCategoryListPresenter> ximaCategoryListPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<XimaCategoryListAdapter> ximaCategoryListAdapterProvider;

    private Provider<XimaCategoryListRefreshListView> ximaCategoryListRefreshListViewProvider;

    /**
     * The constructor is private so that a component can only come from Builder.build, which has
     * already checked the modules.
     */
    private DaggerXimaCategoryListComponent(Builder builder) {
        this.initialize(builder);
    }

    /**
     * Builder builder.
     *
     * @return the builder
     */
    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Order matters here: each create call captures the provider fields passed to it, so a
        // field must be assigned before any line that passes it; moving a line above its
        // dependencies would hand a null provider to a factory.
        this.ximaCategoryListRemoteDataSourceProvider = DoubleCheck.provider(XimaCategoryListRemoteDataSource_Factory.create());
        this.ximaCategoryListRepositoryProvider = DoubleCheck.provider(XimaCategoryListRepository_Factory.create(ximaCategoryListRemoteDataSourceProvider));
        // Both schedulers come from the one scheduler module held by the builder, which build has
        // already made non-null.
        this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));
        this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));
        // The refresh and load-more use cases receive the same memoized repository provider, so
        // both read through one repository and one remote data source.
        this.ximaCategoryListRefreshUseCaseProvider = DoubleCheck.provider(XimaCategoryListRefreshUseCase_Factory.create(ximaCategoryListRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
        this.ximaCategoryListLoadMoreUseCaseProvider = DoubleCheck.provider(XimaCategoryListLoadMoreUseCase_Factory.create(ximaCategoryListRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
        this.ximaCategoryListRefreshPresenterProvider = DoubleCheck.provider(XimaCategoryListRefreshPresenter_Factory.create(ximaCategoryListRefreshUseCaseProvider, ximaCategoryListLoadMoreUseCaseProvider));
        // The id is read from the module lazily, on the first get; the factory then throws
        // NullPointerException if the module holds a null category id.
        this.provideCategoryIdProvider = DoubleCheck.provider(XimaCategoryListModule_ProvideCategoryIdFactory.create(builder.ximaCategoryListModule));
        this.ximaCategoryListPresenterProvider = DoubleCheck.provider(XimaCategoryListPresenter_Factory.create(ximaCategoryListRefreshPresenterProvider, provideCategoryIdProvider));
        this.provideContextProvider = DoubleCheck.provider(XimaCategoryListModule_ProvideContextFactory.create(builder.ximaCategoryListModule));
        // The adapter receives the same memoized presenter that is later injected into the
        // fragment, so both talk to one presenter.
        this.ximaCategoryListAdapterProvider = DoubleCheck.provider(XimaCategoryListAdapter_Factory.create(provideContextProvider, ximaCategoryListPresenterProvider));
        this.ximaCategoryListRefreshListViewProvider = DoubleCheck.provider(XimaCategoryListRefreshListView_Factory.create(provideContextProvider, ximaCategoryListAdapterProvider));
    }

    @Override
    public void inject(XimaCategoryListFragment ximaCategoryListFragment) {
        // The returned fragment is discarded; the method exists only for its side effect of
        // setting the fields.
        injectXimaCategoryListFragment(ximaCategoryListFragment);
    }

    private XimaCategoryListFragment injectXimaCategoryListFragment(XimaCategoryListFragment instance) {
        // The list view is resolved before the adapter, which creates the adapter as its
        // dependency; the adapter get on the next lines then returns that same instance.
        XimaCategoryListFragment_MembersInjector.injectPresenter(instance, ximaCategoryListPresenterProvider.get());
        XimaCategoryListFragment_MembersInjector.injectListView(instance, ximaCategoryListRefreshListViewProvider.get());
        XimaCategoryListFragment_MembersInjector.injectAdapter(instance, ximaCategoryListAdapterProvider.get());
        return instance;
    }

    /**
     * The type Builder.
     */
    public static final class Builder {
        private XimaCategoryListModule ximaCategoryListModule;

        private SchedulerModule schedulerModule;

        private Builder() {
        }

        /**
         * Build xima category list component.
         *
         * @return the xima category list component
         */
        public XimaCategoryListComponent build() {
            // The scheduler module has a usable no-argument constructor, so a default is made; the
            // category module carries context and id and has no default, so it must be supplied.
            if (schedulerModule == null) {
                this.schedulerModule = new SchedulerModule();
            }
            if (ximaCategoryListModule == null) {
                throw new IllegalStateException(XimaCategoryListModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerXimaCategoryListComponent(this);
        }

        /**
         * Xima category list module builder.
         *
         * @param ximaCategoryListModule the xima category list module
         * @return the builder
         */
        public Builder ximaCategoryListModule(XimaCategoryListModule ximaCategoryListModule) {
            // A null argument fails here at once with NullPointerException, so the check in build
            // only fires when this setter was never called; calling it twice keeps the last
            // module.
            this.ximaCategoryListModule = Preconditions.checkNotNull(ximaCategoryListModule);
            return this;
        }

        /**
         * Scheduler module builder.
         *
         * @param schedulerModule the scheduler module
         * @return the builder
         */
        public Builder schedulerModule(SchedulerModule schedulerModule) {
            // Same null rule as the category setter; passing a module here replaces the default
            // that build would otherwise create.
            this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
            return this;
        }
    }
}
