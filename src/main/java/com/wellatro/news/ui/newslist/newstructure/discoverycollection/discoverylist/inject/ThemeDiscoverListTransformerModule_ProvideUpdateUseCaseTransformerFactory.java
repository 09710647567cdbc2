/*
 * Wraps ThemeDiscoverListTransformerModule.provideUpdateUseCaseTransformer as a Dagger Factory of
 * UpdateResponse<Card> transformer sets. get forwards to provideInstance, which forwards to
 * proxyProvideUpdateUseCaseTransformer. That method calls the module and rejects a null set with a
 * NullPointerException. The factory holds no cache, so each get yields a new two-element set.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class ThemeDiscoverListTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final ThemeDiscoverListTransformerModule module;

  public ThemeDiscoverListTransformerModule_ProvideUpdateUseCaseTransformerFactory(
      ThemeDiscoverListTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
      ThemeDiscoverListTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  public static ThemeDiscoverListTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      ThemeDiscoverListTransformerModule module) {
    return new ThemeDiscoverListTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
      ThemeDiscoverListTransformerModule instance) {
    // The module method is not @Nullable, so a null set is turned into a NullPointerException with
    // this message rather than returned.
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
