/*
 * Builds UGCPresenter instances for Dagger through its Factory interface, holding one Provider for
 * each constructor argument. get() pulls a value from each Provider and constructs a new
 * presenter, so every call yields a separate instance that registers itself with EventBus and
 * starts its own refresh. The static create method builds the factory from the providers, and
 * newUGCPresenter builds a presenter from plain values without going through providers. Arguments
 * are always passed in the constructor's order: increase and decrease ref-count use cases,
 * refresh, load-more, update, then the lifecycle owner.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.ugc.domain.UGCLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.ugc.domain.UGCRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.ugc.domain.UGCUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UGCPresenter_Factory implements Factory<UGCPresenter> {
  /**
   * One provider per presenter constructor argument, kept so each get() can ask for fresh values.
   */
  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private final Provider<UGCRefreshUseCase> refreshUseCaseProvider;

  private final Provider<UGCLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<UGCUpdateUseCase> updateUseCaseProvider;

  private final Provider<LifecycleOwner> ownerProvider;

  public UGCPresenter_Factory(
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<UGCRefreshUseCase> refreshUseCaseProvider,
      Provider<UGCLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<UGCUpdateUseCase> updateUseCaseProvider,
      Provider<LifecycleOwner> ownerProvider) {
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
    this.ownerProvider = ownerProvider;
  }

  /**
   * Delegates to provideInstance with the stored providers, so both paths build the presenter the
   * same way.
   */
  @Override
  public UGCPresenter get() {
    return
        provideInstance(
            increaseRefCountUseCaseProvider,
            decreaseRefCountUseCaseProvider,
            refreshUseCaseProvider,
            loadMoreUseCaseProvider,
            updateUseCaseProvider,
            ownerProvider);
  }

  /**
   * Calls get() on each provider in constructor order and passes the results to the constructor;
   * any scoping of the values is left to the providers themselves.
   */
  public static UGCPresenter provideInstance(
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<UGCRefreshUseCase> refreshUseCaseProvider,
      Provider<UGCLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<UGCUpdateUseCase> updateUseCaseProvider,
      Provider<LifecycleOwner> ownerProvider) {
    return new UGCPresenter(
        increaseRefCountUseCaseProvider.get(),
        decreaseRefCountUseCaseProvider.get(),
        refreshUseCaseProvider.get(),
        loadMoreUseCaseProvider.get(),
        updateUseCaseProvider.get(),
        ownerProvider.get());
  }

  /**
   * Static entry point that wraps the six providers in a new factory without resolving any of them
   * yet.
   */
  public static UGCPresenter_Factory create(
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<UGCRefreshUseCase> refreshUseCaseProvider,
      Provider<UGCLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<UGCUpdateUseCase> updateUseCaseProvider,
      Provider<LifecycleOwner> ownerProvider) {
    return new UGCPresenter_Factory(
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider,
        refreshUseCaseProvider,
        loadMoreUseCaseProvider,
        updateUseCaseProvider,
        ownerProvider);
  }

  /**
   * Builds a presenter directly from already resolved values, skipping the providers.
   */
  public static UGCPresenter newUGCPresenter(
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase,
      UGCRefreshUseCase refreshUseCase,
      UGCLoadMoreUseCase loadMoreUseCase,
      UGCUpdateUseCase updateUseCase,
      LifecycleOwner owner) {
    return new UGCPresenter(
        increaseRefCountUseCase,
        decreaseRefCountUseCase,
        refreshUseCase,
        loadMoreUseCase,
        updateUseCase,
        owner);
  }
}
