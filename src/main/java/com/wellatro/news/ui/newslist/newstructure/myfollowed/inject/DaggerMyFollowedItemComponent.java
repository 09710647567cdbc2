/*
 * Assembles the object graph for the followed-item list screen and injects it into a
 * FollowedItemListFragment. Builder collects the modules, build() fills in defaults, and the
 * constructor calls initialize(), which creates one provider per binding and hands each provider
 * the providers it depends on. The chain runs from the remote data source and card helper to the
 * repository, then through the IO and UI schedulers and a transformer set to the refresh and
 * update use cases. From there it goes to the refresh presenter, the list presenter, the adapter
 * and finally the recycler view. Every provider is wrapped in DoubleCheck, so each binding yields
 * one shared instance per component, created lazily on the first get().
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations;
import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations_ProvideItemAnimatorFactory;
import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations_ProvideItemDecorationFactory;
import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations_ProvideLayoutManagerFactory;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.data.FollowedWemediaRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.data.FollowedWemediaRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.data.FollowedWemediaRepository;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.data.FollowedWemediaRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.domain.FollowedWemediaListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.domain.FollowedWemediaListRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.domain.FollowedWemediaListUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.domain.FollowedWemediaListUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation.FollowedItemAdapter;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation.FollowedItemAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation.FollowedItemListFragment;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation.FollowedItemListFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation.FollowedItemListPresenter;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation.FollowedItemListPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation.FollowedItemListRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation.FollowedItemListRefreshPresenter_Factory;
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

public final class DaggerMyFollowedItemComponent implements MyFollowedItemComponent {
  /**
   * Each provider field is assigned exactly once, in initialize(), and holds a memoizing provider;
   * none is read before initialize() returns.
   */
  private Provider<FollowedWemediaRemoteDataSource> followedWemediaRemoteDataSourceProvider;

  private Provider<GenericCardRepositoryHelper> provideCardRepositoryHelperProvider;

  private Provider<FollowedWemediaRepository> followedWemediaRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideRefreshUseCaseTransformerProvider;

  private Provider<FollowedWemediaListRefreshUseCase> followedWemediaListRefreshUseCaseProvider;

  private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

  private Provider<FollowedWemediaListUpdateUseCase> followedWemediaListUpdateUseCaseProvider;

  private Provider<FollowedItemListRefreshPresenter> followedItemListRefreshPresenterProvider;

  /**
   * Holds the utk string taken from MyFollowedItemModule; its factory rejects a null value with a
   * NullPointerException at the first get().
   */
  private Provider<String> provideUtkProvider;

  private Provider<FollowedItemListPresenter> followedItemListPresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<FollowedItemAdapter> followedItemAdapterProvider;

  private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

  private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

  private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

  private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

  /**
   * Private, so components are only made through Builder.build(), which guarantees that every
   * module read by initialize() is non-null.
   */
  private DaggerMyFollowedItemComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider fields passed to it at the moment it is
   * created. A provider must therefore be assigned before any line that passes it on; moving an
   * assignment below its first use would hand null to that factory.
   */
  private void initialize(final Builder builder) {

    // Nothing is created here; DoubleCheck defers the factory call to the first get(), then
    // returns the cached object and guards against concurrent first calls.
    this.followedWemediaRemoteDataSourceProvider =
        DoubleCheck.provider(FollowedWemediaRemoteDataSource_Factory.create());

    this.provideCardRepositoryHelperProvider =
        DoubleCheck.provider(
            MyFollowedItemModule_ProvideCardRepositoryHelperFactory.create(
                builder.myFollowedItemModule));

    // The refresh and update use cases below both receive this same provider, so they share one
    // repository instance.
    this.followedWemediaRepositoryProvider =
        DoubleCheck.provider(
            FollowedWemediaRepository_Factory.create(
                followedWemediaRemoteDataSourceProvider, provideCardRepositoryHelperProvider));

    // Both schedulers come from SchedulerModule, which build() creates with its no-argument
    // constructor when none was supplied.
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

    // The refresh and update use cases take different transformer sets from
    // MyFollowedItemTransformerModule; each set holds one RemoveInvalidCardTransformer.
    this.provideRefreshUseCaseTransformerProvider =
        DoubleCheck.provider(
            MyFollowedItemTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                builder.myFollowedItemTransformerModule));

    this.followedWemediaListRefreshUseCaseProvider =
        DoubleCheck.provider(
            FollowedWemediaListRefreshUseCase_Factory.create(
                followedWemediaRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideRefreshUseCaseTransformerProvider));

    this.provideUpdateUseCaseTransformerProvider =
        DoubleCheck.provider(
            MyFollowedItemTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                builder.myFollowedItemTransformerModule));

    this.followedWemediaListUpdateUseCaseProvider =
        DoubleCheck.provider(
            FollowedWemediaListUpdateUseCase_Factory.create(
                followedWemediaRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideUpdateUseCaseTransformerProvider));

    this.followedItemListRefreshPresenterProvider =
        DoubleCheck.provider(
            FollowedItemListRefreshPresenter_Factory.create(
                followedWemediaListRefreshUseCaseProvider, followedWemediaListUpdateUseCaseProvider));

    this.provideUtkProvider =
        DoubleCheck.provider(MyFollowedItemModule_ProvideUtkFactory.create(builder.myFollowedItemModule));

    // The list presenter is built from the scoped refresh presenter and utk providers, and the
    // adapter below receives this same scoped presenter provider.
    this.followedItemListPresenterProvider =
        DoubleCheck.provider(
            FollowedItemListPresenter_Factory.create(
                followedItemListRefreshPresenterProvider, provideUtkProvider));

    // The adapter, the layout manager, the item decoration and the recycler view all draw their
    // context from this single provider.
    this.provideContextProvider =
        DoubleCheck.provider(
            MyFollowedItemModule_ProvideContextFactory.create(builder.myFollowedItemModule));

    this.followedItemAdapterProvider =
        DoubleCheck.provider(
            FollowedItemAdapter_Factory.create(followedItemListPresenterProvider, provideContextProvider));

    // The layout manager, animator and decoration come from CommonLinearRecyclerViewDeclarations;
    // only the layout manager and the decoration take the context.
    this.provideLayoutManagerProvider =
        DoubleCheck.provider(
            CommonLinearRecyclerViewDeclarations_ProvideLayoutManagerFactory.create(
                builder.commonLinearRecyclerViewDeclarations, provideContextProvider));

    this.provideItemAnimatorProvider =
        DoubleCheck.provider(
            CommonLinearRecyclerViewDeclarations_ProvideItemAnimatorFactory.create(
                builder.commonLinearRecyclerViewDeclarations));

    this.provideItemDecorationProvider =
        DoubleCheck.provider(
            CommonLinearRecyclerViewDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));

    // The recycler view is wired last because it depends on the adapter and on the three view
    // helpers assigned just above.
    this.newsRecyclerViewV2Provider =
        DoubleCheck.provider(
            NewsRecyclerViewV2_Factory.create(
                provideContextProvider,
                (Provider) followedItemAdapterProvider,
                provideLayoutManagerProvider,
                provideItemAnimatorProvider,
                provideItemDecorationProvider));
  }

  /**
   * Each call fills the fragment's three members from the scoped providers, so injecting two
   * fragments through one component gives both the same presenter, adapter and list view.
   */
  @Override
  public void inject(FollowedItemListFragment fragment) {
    injectFollowedItemListFragment(fragment);
  }

  /**
   * The presenter is resolved first; the adapter is built from the same scoped presenter provider,
   * so it works with this very presenter instance.
   */
  private FollowedItemListFragment injectFollowedItemListFragment(
      FollowedItemListFragment instance) {
    FollowedItemListFragment_MembersInjector.injectPresenter(
        instance, followedItemListPresenterProvider.get());
    FollowedItemListFragment_MembersInjector.injectNewsAdapter(
        instance, followedItemAdapterProvider.get());
    FollowedItemListFragment_MembersInjector.injectNewsListView(
        instance, newsRecyclerViewV2Provider.get());
    // The returned instance is the argument itself; inject() ignores it.
    return instance;
  }

  /**
   * Collects the four module instances. MyFollowedItemModule must be supplied because it carries
   * the context and the utk, while build() creates the other three when they are left unset.
   */
  public static final class Builder {
    private SchedulerModule schedulerModule;

    private MyFollowedItemModule myFollowedItemModule;

    private MyFollowedItemTransformerModule myFollowedItemTransformerModule;

    private CommonLinearRecyclerViewDeclarations commonLinearRecyclerViewDeclarations;

    private Builder() {}

    /**
     * Throws IllegalStateException when myFollowedItemModule was never set. Each call constructs a
     * new component, so calling build() twice gives two independent graphs, each with its own
     * scoped instances, though they share the module objects stored in this builder.
     */
    public MyFollowedItemComponent build() {
      if (myFollowedItemModule == null) {
        throw new IllegalStateException(MyFollowedItemModule.class.getCanonicalName() + " must be set");
      }
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (myFollowedItemTransformerModule == null) {
        this.myFollowedItemTransformerModule = new MyFollowedItemTransformerModule();
      }
      if (commonLinearRecyclerViewDeclarations == null) {
        this.commonLinearRecyclerViewDeclarations = new CommonLinearRecyclerViewDeclarations();
      }
      return new DaggerMyFollowedItemComponent(this);
    }

    /**
     * Each setter rejects null at once through Preconditions.checkNotNull, so a null module fails
     * here rather than inside build(); each setter returns this for chaining.
     */
    public Builder myFollowedItemModule(MyFollowedItemModule myFollowedItemModule) {
      this.myFollowedItemModule = Preconditions.checkNotNull(myFollowedItemModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    public Builder myFollowedItemTransformerModule(
        MyFollowedItemTransformerModule myFollowedItemTransformerModule) {
      this.myFollowedItemTransformerModule =
          Preconditions.checkNotNull(myFollowedItemTransformerModule);
      return this;
    }

    public Builder commonLinearRecyclerViewDeclarations(
        CommonLinearRecyclerViewDeclarations commonLinearRecyclerViewDeclarations) {
      this.commonLinearRecyclerViewDeclarations =
          Preconditions.checkNotNull(commonLinearRecyclerViewDeclarations);
      return this;
    }
  }
}
