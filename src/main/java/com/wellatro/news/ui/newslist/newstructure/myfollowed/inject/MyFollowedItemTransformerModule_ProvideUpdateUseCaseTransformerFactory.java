/*
 * Turns MyFollowedItemTransformerModule.provideUpdateUseCaseTransformer() into a Provider for the
 * update use case's transformer set. get() delegates to provideInstance(), which calls the proxy.
 * The proxy asks the module for a new set and throws NullPointerException with a fixed message if
 * it is null. The component creates this factory once and wraps it in DoubleCheck, so only the
 * first get() reaches the module.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class MyFollowedItemTransformerModule_ProvideUpdateUseCaseTransformerFactory
    implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final MyFollowedItemTransformerModule module;

  public MyFollowedItemTransformerModule_ProvideUpdateUseCaseTransformerFactory(
      MyFollowedItemTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>
      provideInstance(MyFollowedItemTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  public static MyFollowedItemTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      MyFollowedItemTransformerModule module) {
    return new MyFollowedItemTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  /**
   * Being static, it needs no factory instance; both get() and provideInstance() end here, so this
   * is the only place the module is called.
   */
  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>
      proxyProvideUpdateUseCaseTransformer(MyFollowedItemTransformerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUpdateUseCaseTransformer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
