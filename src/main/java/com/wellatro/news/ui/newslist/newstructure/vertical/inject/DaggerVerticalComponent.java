/*
 * Dagger component implementation that wires the vertical news list screen. The Builder collects
 * the modules, and initialize builds one provider per dependency, from the repository through the
 * scheduler-bound use cases and presenters up to the list adapter and list view. inject then hands
 * the presenter, list view and adapter to a VerticalFragment. Every provider is wrapped in
 * DoubleCheck, so each object is created at most once per component instance and is shared by all
 * its dependents; the fragment, adapter and ad-feedback listener therefore all see the same
 * presenter. Providers must be assigned in dependency order because each factory keeps the
 * provider references it was given when it was created.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.inject;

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
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations_ProvideItemAnimatorFactory;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations_ProvideItemDecorationFactory;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations_ProvideLayoutManagerFactory;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalDataSource;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalRepository;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalFragment;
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

public final class DaggerVerticalComponent implements VerticalComponent {
  /**
   * Each field is assigned exactly once in initialize, always to a DoubleCheck wrapper, and is
   * never reassigned afterwards.
   */
  private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

  private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

  private Provider<AdvertisementReport> advertisementReportProvider;

  private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

  private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

  private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

  /**
   * This has the same type as the refresh transformer set below; VerticalTransformerModule tells
   * the two apart with the LoadMoreUseCaseTransformers and RefreshUseCaseTransformers qualifiers.
   */
  private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideLoadMoreUseCaseTransformerProvider;

  private Provider<RefreshData> provideRefreshDataProvider;

  private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideRefreshUseCaseTransformerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

  private Provider<VerticalData> provideVerticalDataProvider;

  private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

  private Provider<VerticalDataSource> verticalDataSourceProvider;

  private Provider<VerticalLoadMoreUseCase> verticalLoadMoreUseCaseProvider;

  private Provider<VerticalPresenter> verticalPresenterProvider;

  private Provider<VerticalRefreshPresenter> verticalRefreshPresenterProvider;

  private Provider<VerticalRefreshUseCase> verticalRefreshUseCaseProvider;

  private Provider<VerticalRepository> verticalRepositoryProvider;

  private Provider<VerticalUpdateUseCase> verticalUpdateUseCaseProvider;

  /**
   * Private, so instances come only from Builder.build, which ensures verticalModule is set and
   * fills in default scheduler and transformer modules before initialize reads them.
   */
  private DaggerVerticalComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the provider graph bottom-up without creating any object, since DoubleCheck defers each
   * factory call to the first get().
   */
  private void initialize(final Builder builder) {

    // Assigned first because both the refresh transformer set and the presenter depend on it.
    this.provideVerticalDataProvider = DoubleCheck.provider(VerticalModule_ProvideVerticalDataFactory.create(builder.verticalModule));

    this.verticalDataSourceProvider = DoubleCheck.provider(VerticalDataSource_Factory.create());

    this.provideGenericRepositoryHelperProvider =
        DoubleCheck.provider(
            VerticalModule_ProvideGenericRepositoryHelperFactory.create(
                builder.verticalModule));

    // The repository needs both the data source provider and the helper provider above; if it were
    // created before they were assigned, its factory would be handed null providers.
    this.verticalRepositoryProvider =
        DoubleCheck.provider(
            VerticalRepository_Factory.create(
                verticalDataSourceProvider, provideGenericRepositoryHelperProvider));

    // Both schedulers come from the builder's SchedulerModule, which is a default instance when
    // none was supplied, and all five use cases below share them.
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

    // Unlike the load-more and update sets, this factory takes the VerticalData provider because
    // the module method declares VerticalData as a parameter.
    this.provideRefreshUseCaseTransformerProvider =
        DoubleCheck.provider(VerticalTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
            builder.verticalTransformerModule, provideVerticalDataProvider));

    this.verticalRefreshUseCaseProvider =
        DoubleCheck.provider(VerticalRefreshUseCase_Factory.create(
            verticalRepositoryProvider,
            provideIoSchedulerProvider,
            provideUiSchedulerProvider,
            provideRefreshUseCaseTransformerProvider));

    this.provideLoadMoreUseCaseTransformerProvider =
        DoubleCheck.provider(VerticalTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
            builder.verticalTransformerModule));

    this.verticalLoadMoreUseCaseProvider =
        DoubleCheck.provider(VerticalLoadMoreUseCase_Factory.create(
            verticalRepositoryProvider,
            provideIoSchedulerProvider,
            provideUiSchedulerProvider,
            provideLoadMoreUseCaseTransformerProvider));

    this.provideUpdateUseCaseTransformerProvider =
        DoubleCheck.provider(VerticalTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
            builder.verticalTransformerModule));

    this.verticalUpdateUseCaseProvider =
        DoubleCheck.provider(VerticalUpdateUseCase_Factory.create(
            verticalRepositoryProvider,
            provideIoSchedulerProvider,
            provideUiSchedulerProvider,
            provideUpdateUseCaseTransformerProvider));

    // The refresh presenter combines the three list use cases; they are singletons here, so it
    // holds the same instances any other consumer would get.
    this.verticalRefreshPresenterProvider =
        DoubleCheck.provider(VerticalRefreshPresenter_Factory.create(
            verticalRefreshUseCaseProvider,
            verticalLoadMoreUseCaseProvider,
            verticalUpdateUseCaseProvider));

    // The raw Provider cast lets the VerticalRepository provider be passed where the factory
    // declares another parameter type; VerticalModule.CommonDeclarations binds IReferenceCounter
    // and IUpdatableCardListRepository to VerticalRepository, so both views resolve to the single
    // repository instance.
    this.increaseRefCountUseCaseProvider =
        DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create(
            (Provider) verticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

    this.decreaseRefCountUseCaseProvider =
        DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create(
            (Provider) verticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

    // The presenter receives the same VerticalData instance that the refresh transformer set
    // received.
    this.verticalPresenterProvider =
        DoubleCheck.provider(VerticalPresenter_Factory.create(
            provideVerticalDataProvider,
            verticalRefreshPresenterProvider,
            increaseRefCountUseCaseProvider,
            decreaseRefCountUseCaseProvider));

    // Context and RefreshData come straight from the VerticalModule passed to the builder;
    // RefreshData is derived from the module's VerticalData on the first get.
    this.provideContextProvider = DoubleCheck.provider(VerticalModule_ProvideContextFactory.create(builder.verticalModule));

    this.provideRefreshDataProvider = DoubleCheck.provider(VerticalModule_ProvideRefreshDataFactory.create(builder.verticalModule));

    // The raw cast widens the VerticalPresenter provider to the factory's declared parameter type;
    // CommonDeclarations binds IRefreshPagePresenter<Card> to VerticalPresenter.
    this.adFeedBackListenerImplProvider =
        DoubleCheck.provider(
            AdFeedBackListenerImpl_Factory.create(
                provideContextProvider, (Provider) verticalPresenterProvider));

    this.actionHelperRelatedDataProvider =
        DoubleCheck.provider(
            ActionHelperRelatedData_Factory.create(
                provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));

    this.advertisementReportProvider =
        DoubleCheck.provider(AdvertisementReport_Factory.create());

    // The adapter shares the presenter singleton with the fragment and with the ad-feedback
    // listener reached through ActionHelperRelatedData.
    this.newRecyclerViewAdapterProvider =
        DoubleCheck.provider(
            NewRecyclerViewAdapter_Factory.create(
                actionHelperRelatedDataProvider, advertisementReportProvider, (Provider) verticalPresenterProvider));

    // The layout manager, animator and decoration come from NewsListDeclarations factories, and
    // two of them need the module's Context.
    this.provideLayoutManagerProvider =
        DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));

    this.provideItemAnimatorProvider =
        DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());

    this.provideItemDecorationProvider =
        DoubleCheck.provider(
            NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));

    // Assigned last because the list view depends on the adapter and on the three layout providers
    // above.
    this.newsRecyclerViewV2Provider =
        DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(
            provideContextProvider,
            (Provider) newRecyclerViewAdapterProvider,
            provideLayoutManagerProvider,
            provideItemAnimatorProvider,
            provideItemDecorationProvider));
  }

  @Override
  public void inject(VerticalFragment fragment) {
    injectVerticalFragment(fragment);
  }

  /**
   * The get() calls here are what first create the object graph. The list view provider has
   * already pulled the adapter from its DoubleCheck, so the adapter injected next is the same
   * instance the view was built with. Calling inject again on another fragment reuses every
   * instance from the first call.
   */
  private VerticalFragment injectVerticalFragment(VerticalFragment instance) {
    VerticalFragment_MembersInjector.injectPresenter(instance, verticalPresenterProvider.get());
    VerticalFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
    VerticalFragment_MembersInjector.injectNewsListViewAdapter(instance, newRecyclerViewAdapterProvider.get());
    return instance;
  }

  /**
   * Collects the three modules. Only verticalModule is mandatory, since it carries the caller's
   * Context and VerticalData; the other two are created with their no-argument constructors when
   * they are not supplied.
   */
  public static final class Builder {
    private SchedulerModule schedulerModule;

    private VerticalModule verticalModule;

    private VerticalTransformerModule verticalTransformerModule;

    private Builder() {
    }

    /**
     * Example: builder().verticalModule(m).build() yields a component with a new SchedulerModule
     * and a new VerticalTransformerModule, while builder().build() throws IllegalStateException
     * naming VerticalModule. Default modules are stored back into this builder, so a second build
     * reuses them but gets its own DoubleCheck instances.
     */
    public VerticalComponent build() {
      if (verticalModule == null) {
        throw new IllegalStateException(VerticalModule.class.getCanonicalName() + " must be set");
      }
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (verticalTransformerModule == null) {
        this.verticalTransformerModule = new VerticalTransformerModule();
      }
      return new DaggerVerticalComponent(this);
    }

    
    /**
     * Passing null throws NullPointerException immediately through Preconditions.checkNotNull
     * instead of failing later in build or during injection.
     */
    public Builder verticalModule(VerticalModule verticalModule) {
      this.verticalModule = Preconditions.checkNotNull(verticalModule);
      return this;
    }

    
    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    
    public Builder verticalTransformerModule(VerticalTransformerModule verticalTransformerModule) {
      this.verticalTransformerModule = Preconditions.checkNotNull(verticalTransformerModule);
      return this;
    }
  }
}
