/*
 * Gives an FmReadCacheUseCase its read-cache transformer set after construction. injectMembers
 * resolves the set from the provider on each call and passes it to the static
 * injectSetTransformers, which calls the instance's overridden setTransformers.
 * FmReadCacheUseCase_Factory uses the same static helper, so both construction paths set
 * transformers in the same way.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class FmReadCacheUseCase_MembersInjector implements MembersInjector<FmReadCacheUseCase> {
  /**
   * Read only when injectMembers runs.
   */
  private final Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider;

  public FmReadCacheUseCase_MembersInjector(Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<FmReadCacheUseCase> create(Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    return new FmReadCacheUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(FmReadCacheUseCase instance) {
    // Provider.get() runs on every injection, so this injector keeps no set of its own between
    // calls.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Called directly by FmReadCacheUseCase_Factory.provideInstance with a set it has already
   * resolved.
   */
  public static void injectSetTransformers(FmReadCacheUseCase instance,
      Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
