/*
 * Turns MyFollowedItemTransformerModule.provideRefreshUseCaseTransformer() into a Provider for the
 * refresh use case's transformer set. get() delegates to provideInstance(), which calls the proxy.
 * The proxy asks the module for a new set and throws NullPointerException with a fixed message if
 * it is null. The component calls create() once and wraps the factory in DoubleCheck, so only the
 * first get() reaches the module.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class MyFollowedItemTransformerModule_ProvideRefreshUseCaseTransformerFactory
    implements Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
  private final MyFollowedItemTransformerModule module;

  public MyFollowedItemTransformerModule_ProvideRefreshUseCaseTransformerFactory(
      MyFollowedItemTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>
      provideInstance(MyFollowedItemTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  public static MyFollowedItemTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      MyFollowedItemTransformerModule module) {
    return new MyFollowedItemTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  /**
   * Being static, it needs no factory instance; both get() and provideInstance() end here, so this
   * is the only place the module is called.
   */
  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>
      proxyProvideRefreshUseCaseTransformer(MyFollowedItemTransformerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRefreshUseCaseTransformer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
