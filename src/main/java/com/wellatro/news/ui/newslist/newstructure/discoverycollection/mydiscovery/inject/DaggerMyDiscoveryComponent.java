/*
 * Builds the object graph for the subscribed-discovery screen and fills a MyDiscoveryFragment's
 * injected fields. Builder collects a MyDiscoveryModule, which is required, and a SchedulerModule,
 * which is defaulted; build() creates the component, and the constructor wires all providers once
 * in initialize(). Each provider is wrapped in DoubleCheck, so one component instance hands out a
 * single data source, repository, use case, presenter pair, context, adapter and list view,
 * however often inject is called. The chain runs from data source to repository to use case, which
 * also takes the IO and UI schedulers, then to the refresh presenter and the page presenter. The
 * context feeds the adapter and the list view.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.data.MyDiscoveryRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.data.MyDiscoveryRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.data.MyDiscoveryRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.data.MyDiscoveryRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain.MyDiscoveryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain.MyDiscoveryRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation.DiscoveryRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation.DiscoveryRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation.MyDiscoveryFragment;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation.MyDiscoveryFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation.MyDiscoveryPresenter;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation.MyDiscoveryPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation.MyDiscoveryRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation.MyDiscoveryRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation.MyDiscoveryViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation.MyDiscoveryViewAdapter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerMyDiscoveryComponent implements MyDiscoveryComponent {

    private Provider<MyDiscoveryRemoteDataSource> myDiscoveryRemoteDataSourceProvider;

    private Provider<MyDiscoveryRepository> myDiscoveryRepositoryProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<MyDiscoveryRefreshUseCase> myDiscoveryRefreshUseCaseProvider;

    private Provider<MyDiscoveryRefreshPresenter> myDiscoveryRefreshPresenterProvider;

    private Provider<MyDiscoveryPresenter> myDiscoveryPresenterProvider;

    private Provider<Context> provideContextProvider;

    /**
     * The list view provider and injectMyDiscoveryFragment both read this provider, and it is
     * cached, so the adapter set on the list view and the adapter stored in the fragment are the
     * same object.
     */
    private Provider<MyDiscoveryViewAdapter> myDiscoveryViewAdapterProvider;

    private Provider<DiscoveryRefreshListView> discoveryRefreshListViewProvider;

    private DaggerMyDiscoveryComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Providers are assigned in dependency order because each create call captures the current
     * value of the fields it is given. Moving a line above the fields it reads would hand a null
     * provider to a factory, which would then fail when that object is first requested.
     */
    private void initialize(final Builder builder) {

        // DoubleCheck.provider keeps the first result of the factory, so each object here is a
        // single instance for the life of this component. The factories themselves construct a new
        // object on every get().
        this.myDiscoveryRemoteDataSourceProvider =
                DoubleCheck.provider(MyDiscoveryRemoteDataSource_Factory.create());

        this.myDiscoveryRepositoryProvider =
                DoubleCheck.provider(
                        MyDiscoveryRepository_Factory.create(
                                myDiscoveryRemoteDataSourceProvider));

        // Both scheduler providers read builder.schedulerModule, which build() has already
        // defaulted, so it is non-null here.
        this.provideIoSchedulerProvider =
                DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

        this.provideUiSchedulerProvider =
                DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

        this.myDiscoveryRefreshUseCaseProvider =
                DoubleCheck.provider(MyDiscoveryRefreshUseCase_Factory.create(myDiscoveryRepositoryProvider,
                        provideIoSchedulerProvider,
                        provideUiSchedulerProvider));

        this.myDiscoveryRefreshPresenterProvider =
                DoubleCheck.provider(
                        MyDiscoveryRefreshPresenter_Factory.create(myDiscoveryRefreshUseCaseProvider));

        this.myDiscoveryPresenterProvider =
                DoubleCheck.provider(MyDiscoveryPresenter_Factory.create(myDiscoveryRefreshPresenterProvider));

        // The context comes from the module passed to the builder and is shared by the adapter and
        // the list view below.
        this.provideContextProvider =
                DoubleCheck.provider(MyDiscoveryModule_ProvideContextFactory.create(builder.myDiscoveryModule));

        this.myDiscoveryViewAdapterProvider =
                DoubleCheck.provider(MyDiscoveryViewAdapter_Factory.create(provideContextProvider));

        this.discoveryRefreshListViewProvider =
                DoubleCheck.provider(
                        DiscoveryRefreshListView_Factory.create(provideContextProvider, myDiscoveryViewAdapterProvider));
    }

    @Override
    public void inject(MyDiscoveryFragment fragment) {
        injectMyDiscoveryFragment(fragment);
    }

    /**
     * Pulls the presenter, list view and adapter in that order. Asking for the list view also
     * creates the adapter and sets it on the view, so the later adapter get returns that cached
     * instance.
     */
    private MyDiscoveryFragment injectMyDiscoveryFragment(MyDiscoveryFragment instance) {
        MyDiscoveryFragment_MembersInjector.injectPresenter(
                instance, myDiscoveryPresenterProvider.get());
        MyDiscoveryFragment_MembersInjector.injectListView(
                instance, discoveryRefreshListViewProvider.get());
        MyDiscoveryFragment_MembersInjector.injectAdapter(
                instance, myDiscoveryViewAdapterProvider.get());
        return instance;
    }

    public static final class Builder {
        private MyDiscoveryModule myDiscoveryModule;

        private SchedulerModule schedulerModule;

        private Builder() {

        }

        /**
         * A missing SchedulerModule is replaced by a new default one. A missing MyDiscoveryModule
         * stops construction with IllegalStateException, since nothing else here can supply the
         * context.
         */
        public MyDiscoveryComponent build() {
            if (schedulerModule == null) {
                this.schedulerModule = new SchedulerModule();
            }
            if (myDiscoveryModule == null) {
                throw new IllegalStateException(MyDiscoveryModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerMyDiscoveryComponent(this);
        }

        /**
         * Preconditions.checkNotNull rejects null at once, in this setter and in schedulerModule,
         * so a null module fails at the call rather than at build().
         */
        public Builder myDiscoveryModule(MyDiscoveryModule myDiscoveryModule) {
            this.myDiscoveryModule = Preconditions.checkNotNull(myDiscoveryModule);
            return this;
        }

        public Builder schedulerModule(SchedulerModule schedulerModule) {
            this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
            return this;
        }
    }
}
