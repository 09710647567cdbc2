/*
 * Supplies the ordered set of cache-read transformers by calling
 * TestAdModule.provideReadCacheUseCaseTransformer. get() and provideInstance both end in the proxy
 * method. The proxy needs no other dependency and rejects a null set.
 */
package com.wellatro.news.ui.newslist.newstructure.test.adlist;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class TestAdModule_ProvideReadCacheUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> {
  private final TestAdModule module;

  public TestAdModule_ProvideReadCacheUseCaseTransformerFactory(TestAdModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> get() {
    // Each call asks the module again, and the module builds a new LinkedHashSet holding a new
    // ProcessCardListTransformer. This factory keeps neither.
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideInstance(
      TestAdModule module) {
    return proxyProvideReadCacheUseCaseTransformer(module);
  }

  public static TestAdModule_ProvideReadCacheUseCaseTransformerFactory create(
      TestAdModule module) {
    return new TestAdModule_ProvideReadCacheUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> proxyProvideReadCacheUseCaseTransformer(
      TestAdModule instance) {
    // If the module returns a null set, it becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideReadCacheUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
