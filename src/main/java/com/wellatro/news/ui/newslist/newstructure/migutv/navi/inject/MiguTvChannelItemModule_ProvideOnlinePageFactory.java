/*
 * Dagger Factory for the online page number held by a MiguTvChannelItemModule, reached from get
 * through provideInstance to the proxy.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject;

import dagger.internal.Factory;

public final class MiguTvChannelItemModule_ProvideOnlinePageFactory implements Factory<Integer> {
  private final MiguTvChannelItemModule module;

  public MiguTvChannelItemModule_ProvideOnlinePageFactory(MiguTvChannelItemModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  public static Integer provideInstance(MiguTvChannelItemModule module) {
    return proxyProvideOnlinePage(module);
  }

  public static MiguTvChannelItemModule_ProvideOnlinePageFactory create(
      MiguTvChannelItemModule module) {
    return new MiguTvChannelItemModule_ProvideOnlinePageFactory(module);
  }

  /**
   * Returns the primitive int, which provideInstance and get autobox to Integer; there is no null
   * check because an int cannot be null.
   */
  public static int proxyProvideOnlinePage(MiguTvChannelItemModule instance) {
    return instance.provideOnlinePage();
  }
}
