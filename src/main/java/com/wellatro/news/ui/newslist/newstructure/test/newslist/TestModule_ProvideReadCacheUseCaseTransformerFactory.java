/*
 * Supplies the read-cache transformer set to Dagger from
 * TestModule.provideReadCacheUseCaseTransformer. It needs only the module, so each get() asks the
 * module for a set with no other dependencies.
 */
package com.wellatro.news.ui.newslist.newstructure.test.newslist;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class TestModule_ProvideReadCacheUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> {
  private final TestModule module;

  public TestModule_ProvideReadCacheUseCaseTransformerFactory(TestModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideInstance(
      TestModule module) {
    // The module method builds a new LinkedHashSet each time, so two calls here return different
    // set objects.
    return proxyProvideReadCacheUseCaseTransformer(module);
  }

  public static TestModule_ProvideReadCacheUseCaseTransformerFactory create(TestModule module) {
    return new TestModule_ProvideReadCacheUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> proxyProvideReadCacheUseCaseTransformer(
      TestModule instance) {
    // A null set from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideReadCacheUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
