/*
 * Gives Dagger the load-more transformer set from NewsCollectionListTransformerModule. get()
 * passes the stored module to provideInstance, which calls the static proxy; the proxy calls the
 * module's provider method and rejects a null result.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class NewsCollectionListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>> {
  /**
   * Only the module is held, and no result is cached here, so every get() runs the module method
   * again and returns a newly built set.
   */
  private final NewsCollectionListTransformerModule module;

  public NewsCollectionListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(NewsCollectionListTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>> provideInstance(NewsCollectionListTransformerModule module) {
    return proxyProvideLoadMoreUseCaseTransformer(module);
  }

  /**
   * Static alternative to the constructor that yields the same factory for the given module.
   */
  public static NewsCollectionListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory create(NewsCollectionListTransformerModule module) {
    return new NewsCollectionListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>> proxyProvideLoadMoreUseCaseTransformer(NewsCollectionListTransformerModule instance) {
    // If the module method returned null, checkNotNull would throw with this message; the shown
    // module method always returns a non-null set.
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
