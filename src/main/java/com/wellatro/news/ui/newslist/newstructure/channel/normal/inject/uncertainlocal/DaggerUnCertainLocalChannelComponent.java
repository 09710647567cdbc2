/*
 * Assembles the objects behind the uncertain-local channel screen and hands the presenter to its
 * fragment. The Builder fills in a default SchedulerModule and UnCertainLocalChannelModule when
 * none were supplied, then initialize wires the providers in dependency order: the repository and
 * the two schedulers feed the switch-location use case, which in turn feeds the presenter. Every
 * provider is wrapped in DoubleCheck, so each one lazily creates a single instance per component
 * and returns it on later calls.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.uncertainlocal;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.LocationRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.LocationRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchLocationUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal.UnCertainLocalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal.UnCertainLocalChannelFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal.UnCertainLocalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal.UnCertainLocalChannelPresenter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerUnCertainLocalChannelComponent implements UnCertainLocalChannelComponent {
  /**
   * Built without any module argument, so the repository comes from its own factory rather than
   * from either module.
   */
  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<SwitchLocationUseCase> provideSwitchLocationUseCaseProvider;

  private Provider<UnCertainLocalChannelPresenter> unCertainLocalChannelPresenterProvider;

  /**
   * Private, so instances come only from Builder.build, which guarantees both module fields are
   * non-null before initialize reads them.
   */
  private DaggerUnCertainLocalChannelComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(), so both modules are the default no-argument instances.
   */
  public static UnCertainLocalChannelComponent create() {
    return new Builder().build();
  }

  /**
   * Order matters here: each provider must be assigned before it is passed into a later factory,
   * because the factories keep the reference they receive; moving the use-case step above the
   * repository or scheduler steps would hand it null providers and fail on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.locationRepositoryProvider =
        DoubleCheck.provider(LocationRepository_Factory.create());

    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

    // The use case is built from the module's provide method, with the three providers above
    // supplying its arguments when it is first requested.
    this.provideSwitchLocationUseCaseProvider =
        DoubleCheck.provider(
            UnCertainLocalChannelModule_ProvideSwitchLocationUseCaseFactory.create(
                builder.unCertainLocalChannelModule,
                locationRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));

    // The presenter depends only on the use case; memoizing both means every presenter request on
    // this component reuses one use case.
    this.unCertainLocalChannelPresenterProvider =
        DoubleCheck.provider(
            UnCertainLocalChannelPresenter_Factory.create(provideSwitchLocationUseCaseProvider));
  }

  @Override
  public void inject(UnCertainLocalChannelFragment fragment) {
    injectUnCertainLocalChannelFragment(fragment);
  }

  /**
   * Calls get() on each injection, but DoubleCheck returns the same instance, so two fragments
   * injected by one component share a single presenter.
   */
  private UnCertainLocalChannelFragment injectUnCertainLocalChannelFragment(UnCertainLocalChannelFragment instance) {
    UnCertainLocalChannelFragment_MembersInjector.injectMPresenter(
        instance, unCertainLocalChannelPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private SchedulerModule schedulerModule;

    private UnCertainLocalChannelModule unCertainLocalChannelModule;

    private Builder() {
    }

    /**
     * Defaults are created only for modules the caller left unset, so an explicitly supplied
     * module always wins.
     */
    public UnCertainLocalChannelComponent build() {
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (unCertainLocalChannelModule == null) {
        this.unCertainLocalChannelModule = new UnCertainLocalChannelModule();
      }
      return new DaggerUnCertainLocalChannelComponent(this);
    }

    public Builder unCertainLocalChannelModule(
        UnCertainLocalChannelModule unCertainLocalChannelModule) {
      // checkNotNull throws NullPointerException on null, so passing null cannot quietly fall back
      // to the default module.
      this.unCertainLocalChannelModule = Preconditions.checkNotNull(unCertainLocalChannelModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }
  }
}
