/*
 * Gives Dagger the refresh transformer set from NewsCollectionListTransformerModule. get() goes
 * through provideInstance to the static proxy, which calls provideRefreshUseCaseTransformer on the
 * stored module and rejects null.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class NewsCollectionListTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>> {
  /**
   * Nothing is cached in this factory; each get() asks the module again, and the module builds a
   * new LinkedHashSet on every call.
   */
  private final NewsCollectionListTransformerModule module;

  public NewsCollectionListTransformerModule_ProvideRefreshUseCaseTransformerFactory(NewsCollectionListTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>> provideInstance(NewsCollectionListTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  /**
   * Static alternative to the constructor, taking the same single module argument.
   */
  public static NewsCollectionListTransformerModule_ProvideRefreshUseCaseTransformerFactory create(NewsCollectionListTransformerModule module) {
    return new NewsCollectionListTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>> proxyProvideRefreshUseCaseTransformer(NewsCollectionListTransformerModule instance) {
    // A null from the module method would raise an exception with this message; the shown module
    // method always returns a filled set.
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
