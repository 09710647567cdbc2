/*
 * Builds the object graph for the business profile feed screen and injects a BProfileFeedFragment
 * with its presenter, list view and adapter. The Builder collects three modules, of which only the
 * data module is required, and the private constructor runs initialize once to wire every
 * provider. Every provider is wrapped in DoubleCheck, so within one component instance each
 * dependency is created on its first request and then shared. Data moves from the data module's
 * feed data and the repository through the refresh, load-more and update use cases into the
 * presenters. The presenter, context and refresh data then feed the ad listener, the adapter and
 * the recycler view, and nothing is built until inject pulls from these providers.
 */
package com.wellatro.news.profile.business.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.business.data.BProfileDataSource;
import com.wellatro.news.profile.business.data.BProfileDataSource_Factory;
import com.wellatro.news.profile.business.data.BProfileRepository;
import com.wellatro.news.profile.business.data.BProfileRepository_Factory;
import com.wellatro.news.profile.business.domain.BProfileLoadMoreUseCase;
import com.wellatro.news.profile.business.domain.BProfileLoadMoreUseCase_Factory;
import com.wellatro.news.profile.business.domain.BProfileRefreshUseCase;
import com.wellatro.news.profile.business.domain.BProfileRefreshUseCase_Factory;
import com.wellatro.news.profile.business.domain.BProfileResponse;
import com.wellatro.news.profile.business.domain.BProfileUpdateUseCase;
import com.wellatro.news.profile.business.domain.BProfileUpdateUseCase_Factory;
import com.wellatro.news.profile.business.presentation.BProfileFeedFragment;
import com.wellatro.news.profile.business.presentation.BProfileFeedFragment_MembersInjector;
import com.wellatro.news.profile.business.presentation.BProfileFeedPresenter;
import com.wellatro.news.profile.business.presentation.BProfileFeedPresenter_Factory;
import com.wellatro.news.profile.business.presentation.BProfileFeedRefreshPresenter;
import com.wellatro.news.profile.business.presentation.BProfileFeedRefreshPresenter_Factory;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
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
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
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

public final class DaggerBProfileListComponent implements BProfileListComponent {
  /**
   * Context from the data module, used by the ad listener, action helper data, layout manager,
   * item decoration and recycler view.
   */
  private Provider<Context> getContextProvider;

  private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

  private Provider<ProfileFeedModuleData> getProfileFeedDataProvider;

  private Provider<BProfileDataSource> bProfileDataSourceProvider;

  /**
   * One repository instance backs the refresh, load-more and update use cases and both ref-count
   * use cases.
   */
  private Provider<BProfileRepository> bProfileRepositoryProvider;

  /**
   * The IO and UI schedulers come from SchedulerModule and go to all five use cases.
   */
  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  /**
   * Transformer set applied by the refresh use case; load-more and update each get their own set
   * from the same transformer module.
   */
  private Provider<Set<ObservableTransformer<BProfileResponse, BProfileResponse>>> provideRefreshUseCaseTransformerProvider;

  private Provider<BProfileRefreshUseCase> bProfileRefreshUseCaseProvider;

  private Provider<Set<ObservableTransformer<BProfileResponse, BProfileResponse>>> provideLoadMoreUseCaseTransformerProvider;

  private Provider<BProfileLoadMoreUseCase> bProfileLoadMoreUseCaseProvider;

  private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

  private Provider<BProfileUpdateUseCase> bProfileUpdateUseCaseProvider;

  private Provider<BProfileFeedRefreshPresenter> bProfileFeedRefreshPresenterProvider;

  private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  /**
   * The presenter is shared by the fragment, the ad feedback listener and the adapter, so all of
   * them talk to one instance.
   */
  private Provider<BProfileFeedPresenter> bProfileFeedPresenterProvider;

  private Provider<RefreshData> getRefreshDataProvider;

  private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

  private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

  private Provider<AdvertisementReport> advertisementReportProvider;

  /**
   * The same adapter instance is injected into the fragment and handed to the recycler view.
   */
  private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

  private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

  private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

  private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

  private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

  /**
   * Private, so a component can only come from Builder.build, which guarantees the data module is
   * present before initialize reads it.
   */
  private DaggerBProfileListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The unchecked warning covers the raw Provider casts below. Assignment order matters: each
   * factory receives the provider field as it stands at that moment, so a dependency must be
   * assigned before any factory that takes it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Feed data comes first because both the presenter and the refresh-data provider take this
    // provider.
    this.getProfileFeedDataProvider =
        DoubleCheck.provider(
            BProfileDataModule_GetProfileFeedDataFactory.create(builder.bProfileDataModule));
    this.bProfileDataSourceProvider =
        DoubleCheck.provider(BProfileDataSource_Factory.create());
    this.provideGenericRepositoryHelperProvider =
        DoubleCheck.provider(
            BProfileDataModule_ProvideGenericRepositoryHelperFactory.create(
                builder.bProfileDataModule));
    // The repository combines the data source and the generic helper assigned just above.
    this.bProfileRepositoryProvider =
        DoubleCheck.provider(
            BProfileRepository_Factory.create(
                bProfileDataSourceProvider, provideGenericRepositoryHelperProvider));
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(
            SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));
    this.provideUiSchedulerProvider =
        DoubleCheck.provider(
            SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));
    this.provideRefreshUseCaseTransformerProvider =
        DoubleCheck.provider(
            BProfileListTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                builder.bProfileListTransformerModule));
    // Each use case gets the shared repository, both schedulers and its own transformer set;
    // load-more and update below follow the same shape.
    this.bProfileRefreshUseCaseProvider =
        DoubleCheck.provider(
            BProfileRefreshUseCase_Factory.create(
                bProfileRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideRefreshUseCaseTransformerProvider));
    this.provideLoadMoreUseCaseTransformerProvider =
        DoubleCheck.provider(
            BProfileListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                builder.bProfileListTransformerModule));
    this.bProfileLoadMoreUseCaseProvider =
        DoubleCheck.provider(
            BProfileLoadMoreUseCase_Factory.create(
                bProfileRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideLoadMoreUseCaseTransformerProvider));
    this.provideUpdateUseCaseTransformerProvider =
        DoubleCheck.provider(
            BProfileListTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                builder.bProfileListTransformerModule));
    this.bProfileUpdateUseCaseProvider =
        DoubleCheck.provider(
            BProfileUpdateUseCase_Factory.create(
                bProfileRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideUpdateUseCaseTransformerProvider));
    // The refresh presenter groups the three use cases so the feed presenter takes them through
    // one dependency.
    this.bProfileFeedRefreshPresenterProvider =
        DoubleCheck.provider(
            BProfileFeedRefreshPresenter_Factory.create(
                bProfileRefreshUseCaseProvider,
                bProfileLoadMoreUseCaseProvider,
                bProfileUpdateUseCaseProvider));
    // The repository provider is passed as a raw Provider, so the ref-count use cases receive the
    // same repository instance as the feed use cases.
    this.increaseRefCountUseCaseProvider =
        DoubleCheck.provider(
            IncreaseRefCountUseCase_Factory.create(
                (Provider) bProfileRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));
    this.decreaseRefCountUseCaseProvider =
        DoubleCheck.provider(
            DecreaseRefCountUseCase_Factory.create(
                (Provider) bProfileRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));
    // The feed presenter joins the feed data, the refresh presenter and the two ref-count use
    // cases.
    this.bProfileFeedPresenterProvider =
        DoubleCheck.provider(
            BProfileFeedPresenter_Factory.create(
                getProfileFeedDataProvider,
                bProfileFeedRefreshPresenterProvider,
                increaseRefCountUseCaseProvider,
                decreaseRefCountUseCaseProvider));
    // Context is assigned here, after the presenter that does not need it but before the ad
    // listener, action helper, layout manager, decoration and list view that do.
    this.getContextProvider =
        DoubleCheck.provider(BProfileDataModule_GetContextFactory.create(builder.bProfileDataModule));
    // Refresh data is derived from the module together with the same feed data provider the
    // presenter uses.
    this.getRefreshDataProvider =
        DoubleCheck.provider(
            BProfileDataModule_GetRefreshDataFactory.create(
                builder.bProfileDataModule, getProfileFeedDataProvider));
    // The ad feedback listener receives the presenter provider as a raw Provider.
    this.adFeedBackListenerImplProvider =
        DoubleCheck.provider(
            AdFeedBackListenerImpl_Factory.create(
                getContextProvider, (Provider) bProfileFeedPresenterProvider));
    this.actionHelperRelatedDataProvider =
        DoubleCheck.provider(
            ActionHelperRelatedData_Factory.create(
                getRefreshDataProvider, getContextProvider, adFeedBackListenerImplProvider));
    this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
    // The adapter takes the action helper data, the ad report and the presenter provider.
    this.newRecyclerViewAdapterProvider =
        DoubleCheck.provider(
            NewRecyclerViewAdapter_Factory.create(
                actionHelperRelatedDataProvider,
                advertisementReportProvider,
                (Provider) bProfileFeedPresenterProvider));
    // The layout manager and item decoration need the context; the item animator takes no inputs.
    this.provideLayoutManagerProvider =
        DoubleCheck.provider(BProfileListFeedModule_ProvideLayoutManagerFactory.create(getContextProvider));
    this.provideItemAnimatorProvider =
        DoubleCheck.provider(BProfileListFeedModule_ProvideItemAnimatorFactory.create());
    this.provideItemDecorationProvider =
        DoubleCheck.provider(BProfileListFeedModule_ProvideItemDecorationFactory.create(getContextProvider));
    // The list view receives the adapter provider itself, so the view and the fragment end up with
    // one adapter object.
    this.newsRecyclerViewV2Provider =
        DoubleCheck.provider(
            NewsRecyclerViewV2_Factory.create(
                getContextProvider,
                (Provider) newRecyclerViewAdapterProvider,
                provideLayoutManagerProvider,
                provideItemAnimatorProvider,
                provideItemDecorationProvider));
  }

  /**
   * Fills the fragment's fields; calling it twice on one component gives both fragments the same
   * presenter, view and adapter objects.
   */
  @Override
  public void inject(BProfileFeedFragment fragment) {
    injectBProfileFeedFragment(fragment);
  }

  /**
   * For example, on the first call the presenter's get creates the refresh presenter, its three
   * use cases, the repository, the data source and the schedulers; later calls only return the
   * stored instances.
   */
  private BProfileFeedFragment injectBProfileFeedFragment(BProfileFeedFragment instance) {
    BProfileFeedFragment_MembersInjector.injectPresenter(instance, bProfileFeedPresenterProvider.get());
    BProfileFeedFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
    // Because the adapter provider is the one the list view was built with, this returns the same
    // adapter the list view uses.
    BProfileFeedFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
    return instance;
  }

  /**
   * Collects the modules before the component is constructed; a builder is only obtained through
   * the static builder method.
   */
  public static final class Builder {
    private SchedulerModule schedulerModule;

    private BProfileListTransformerModule bProfileListTransformerModule;

    private BProfileDataModule bProfileDataModule;

    private Builder() {}

    /**
     * For example, builder().bProfileDataModule(m).build() yields a component with a new
     * SchedulerModule and a new BProfileListTransformerModule.
     */
    public BProfileListComponent build() {
      // The data module has no default and must be supplied; its canonical class name appears in
      // the exception message.
      if (bProfileDataModule == null) {
        throw new IllegalStateException(BProfileDataModule.class.getCanonicalName() + " must be set");
      }
      // The scheduler and transformer modules fall back to new instances only when the caller set
      // none.
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (bProfileListTransformerModule == null) {
        this.bProfileListTransformerModule = new BProfileListTransformerModule();
      }
      // The builder passes itself so initialize reads the three module fields directly.
      return new DaggerBProfileListComponent(this);
    }

    public Builder bProfileDataModule(BProfileDataModule bProfileDataModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so build's own null check
      // only catches a data module that was never set.
      this.bProfileDataModule = Preconditions.checkNotNull(bProfileDataModule);
      return this;
    }

    public Builder bProfileListTransformerModule(
        BProfileListTransformerModule bProfileListTransformerModule) {
      // Setting this replaces the default transformer module that build would otherwise create.
      this.bProfileListTransformerModule = Preconditions.checkNotNull(bProfileListTransformerModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      // Setting this replaces the default SchedulerModule, which changes the schedulers every use
      // case receives.
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }
  }
}
