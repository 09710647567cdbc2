/*
 * Dagger factory that exposes the module's qualified talk id as an Integer by reading it from the
 * stored TalkFeedModule on each get().
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import dagger.internal.Factory;

public final class TalkFeedModule_ProvideTalkIdFactory implements Factory<Integer> {
  private final TalkFeedModule module;

  public TalkFeedModule_ProvideTalkIdFactory(TalkFeedModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  public static Integer provideInstance(TalkFeedModule module) {
    return proxyProvideTalkId(module);
  }

  public static TalkFeedModule_ProvideTalkIdFactory create(TalkFeedModule module) {
    return new TalkFeedModule_ProvideTalkIdFactory(module);
  }

  /**
   * The proxy returns a primitive int, which is autoboxed in provideInstance. Unlike the other
   * provider factories there is no null check, because a primitive cannot be null.
   */
  public static int proxyProvideTalkId(TalkFeedModule instance) {
    return instance.provideTalkId();
  }
}
