/*
 * Wires the push news list screen as a Dagger component. initialize() builds a graph of providers
 * in dependency order, and each is wrapped in DoubleCheck so one component hands out a single
 * shared object per binding. Data flows from the module's list data and context through the data
 * source and repository into the refresh, load-more and update use cases. From there it reaches
 * the refresh presenter, the main presenter, and finally the adapter and recycler view. inject()
 * pulls the presenter, list view and adapter from this graph into a fragment, and a component can
 * only be made through Builder, which requires a PushNewsListModule.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.inject;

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
import com.wellatro.news.ui.newslist.newstructure.pushnews.data.PushNewsListDataSource;
import com.wellatro.news.ui.newslist.newstructure.pushnews.data.PushNewsListDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushnews.data.PushNewsListRepository;
import com.wellatro.news.ui.newslist.newstructure.pushnews.data.PushNewsListRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListResponse;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListData;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListFragment;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListPresenter;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListRefreshPresenter_Factory;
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

public final class DaggerPushNewsListComponent implements PushNewsListComponent {
  private Provider<PushNewsListData> providePushNewsListDataProvider;

  private Provider<PushNewsListDataSource> pushNewsListDataSourceProvider;

  private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

  private Provider<PushNewsListRepository> pushNewsListRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<RefreshData> provideRefreshDataProvider;

  /**
   * Has the same type as the load-more transformer set below, but is a separate binding built by a
   * different module method, so the two sets are never mixed.
   */
  private Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> provideRefreshUseCaseTransformerProvider;

  private Provider<PushNewsListRefreshUseCase> pushNewsListRefreshUseCaseProvider;

  private Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> provideLoadMoreUseCaseTransformerProvider;

  private Provider<PushNewsListLoadMoreUseCase> pushNewsListLoadMoreUseCaseProvider;

  private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

  private Provider<PushNewsListUpdateUseCase> pushNewsListUpdateUseCaseProvider;

  private Provider<PushNewsListRefreshPresenter> pushNewsListRefreshPresenterProvider;

  private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private Provider<PushNewsListPresenter> pushNewsListPresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

  private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

  private Provider<AdvertisementReport> advertisementReportProvider;

  private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

  private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

  private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

  private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

  private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

  /**
   * The constructor only runs initialize. Being private, it leaves Builder, with its module
   * checks, as the only way to create a component.
   */
  private DaggerPushNewsListComponent(Builder builder) {  initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck caches the first result, so the list data held by the module reaches every
    // consumer in this component as one shared object.
    this.providePushNewsListDataProvider = DoubleCheck.provider(PushNewsListModule_ProvidePushNewsListDataFactory.create(builder.pushNewsListModule));
    this.pushNewsListDataSourceProvider = DoubleCheck.provider(PushNewsListDataSource_Factory.create());
    this.provideGenericRepositoryHelperProvider = DoubleCheck.provider(PushNewsListModule_ProvideGenericRepositoryHelperFactory.create(builder.pushNewsListModule));
    // Provider fields must be assigned before they are passed on, because each factory keeps the
    // provider reference it receives at this point. The data source and helper lines therefore
    // come first.
    this.pushNewsListRepositoryProvider = DoubleCheck.provider(PushNewsListRepository_Factory.create(pushNewsListDataSourceProvider, provideGenericRepositoryHelperProvider));
    // The IO and UI schedulers come from SchedulerModule, which build() creates by default when
    // none was set.
    this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));
    this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));
    // RefreshData is derived from the module's list data. It is then shared by all three
    // transformer sets and by the action helper.
    this.provideRefreshDataProvider = DoubleCheck.provider(PushNewsListModule_ProvideRefreshDataFactory.create(builder.pushNewsListModule));
    // All three transformer bindings receive the same RefreshData provider, so they all see one
    // cached RefreshData object.
    this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(PushNewsListTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(builder.pushNewsListTransformerModule, provideRefreshDataProvider));
    // Each list use case gets the shared repository, the IO scheduler as worker and the UI
    // scheduler as post scheduler, in that argument order.
    this.pushNewsListRefreshUseCaseProvider = DoubleCheck.provider(PushNewsListRefreshUseCase_Factory.create(pushNewsListRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
    this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(PushNewsListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(builder.pushNewsListTransformerModule, provideRefreshDataProvider));
    this.pushNewsListLoadMoreUseCaseProvider = DoubleCheck.provider(PushNewsListLoadMoreUseCase_Factory.create(pushNewsListRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
    this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(PushNewsListTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(builder.pushNewsListTransformerModule, provideRefreshDataProvider));
    // This is PushNewsListUpdateUseCase_Factory, so the update use case also has its transformer
    // set injected through setTransformers right after construction.
    this.pushNewsListUpdateUseCaseProvider = DoubleCheck.provider(PushNewsListUpdateUseCase_Factory.create(pushNewsListRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
    // The refresh presenter combines the three use cases, so building it on first use builds the
    // repository and both schedulers as well.
    this.pushNewsListRefreshPresenterProvider = DoubleCheck.provider(PushNewsListRefreshPresenter_Factory.create(pushNewsListRefreshUseCaseProvider, pushNewsListLoadMoreUseCaseProvider, pushNewsListUpdateUseCaseProvider));
    // The raw Provider cast lets the same repository provider fill a factory parameter with
    // another declared type. This matches the module's binding of PushNewsListRepository as
    // IReferenceCounter.
    this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) pushNewsListRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) pushNewsListRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    // Because of DoubleCheck, the fragment, the ad feedback listener and the adapter all share
    // this one presenter.
    this.pushNewsListPresenterProvider = DoubleCheck.provider(PushNewsListPresenter_Factory.create(providePushNewsListDataProvider, pushNewsListRefreshPresenterProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider));
    this.provideContextProvider = DoubleCheck.provider(PushNewsListModule_ProvideContextFactory.create(builder.pushNewsListModule));
    // The presenter is handed over through a raw Provider, in line with the module binding
    // PushNewsListPresenter as IRefreshPagePresenter<Card>.
    this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, (Provider) pushNewsListPresenterProvider));
    // The action helper depends on the feedback listener, so that listener must be assigned on the
    // line above.
    this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
    this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
    // The adapter uses the same cached presenter as the feedback listener, through another raw
    // Provider cast.
    this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(actionHelperRelatedDataProvider, advertisementReportProvider, (Provider) pushNewsListPresenterProvider));
    this.provideLayoutManagerProvider = DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
    this.provideItemAnimatorProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
    this.provideItemDecorationProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
    // The recycler view is built last because it needs the adapter and the three RecyclerView
    // parts. Every part that needs a context shares the module's context.
    this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) newRecyclerViewAdapterProvider, provideLayoutManagerProvider, provideItemAnimatorProvider, provideItemDecorationProvider));
  }

  @Override
  public void inject(PushNewsListFragment fragment) {
    // The private helper fixes the injection order: presenter, then list view, then adapter.
    injectPushNewsListFragment(fragment);
  }

  /**
   * Every provider is DoubleCheck-wrapped, so a second fragment injected by the same component
   * gets the same presenter, list view and adapter objects.
   */
  private PushNewsListFragment injectPushNewsListFragment(PushNewsListFragment instance) {
    // The first get() on the presenter provider may build the whole use case and repository chain.
    PushNewsListFragment_MembersInjector.injectPresenter(instance, pushNewsListPresenterProvider.get());
    // Building the list view already resolves the adapter, so the adapter injected next is that
    // same cached object.
    PushNewsListFragment_MembersInjector.injectListView(instance, newsRecyclerViewV2Provider.get());
    PushNewsListFragment_MembersInjector.injectAdapter(instance, newRecyclerViewAdapterProvider.get());
    return instance;
  }

  /**
   * Collects the three modules and checks them in build(). A builder can be reused, because
   * build() only fills in missing defaults and never clears fields.
   */
  public static final class Builder {
    private SchedulerModule schedulerModule;

    private PushNewsListModule pushNewsListModule;

    private PushNewsListTransformerModule pushNewsListTransformerModule;

    private Builder() {
    }

    public PushNewsListComponent build() {
      // PushNewsListModule has no default, since it needs a Context and list data through its
      // constructor. build() throws IllegalStateException if it was never set.
      if (pushNewsListModule == null) {
        throw new IllegalStateException(PushNewsListModule.class.getCanonicalName() + " must be set");
      }
      // The scheduler and transformer modules fall back to new default instances, so setting them
      // on the builder is optional.
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (pushNewsListTransformerModule == null) {
        this.pushNewsListTransformerModule = new PushNewsListTransformerModule();
      }
      return new DaggerPushNewsListComponent(this);
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      // Each setter rejects null at once through checkNotNull, so a null module fails here rather
      // than later inside build().
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    public Builder pushNewsListModule(PushNewsListModule pushNewsListModule) {
      this.pushNewsListModule = Preconditions.checkNotNull(pushNewsListModule);
      return this;
    }

    public Builder pushNewsListTransformerModule(PushNewsListTransformerModule pushNewsListTransformerModule) {
      this.pushNewsListTransformerModule = Preconditions.checkNotNull(pushNewsListTransformerModule);
      return this;
    }
  }
}
