/*
 * Exposes the module's int request start as a Provider of Integer; the int from
 * provideRequestStart is autoboxed when provideInstance returns it.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.inject;

import dagger.internal.Factory;

public final class XimaDetailShowsModule_ProvideRequestStartFactory implements Factory<Integer> {
  private final XimaDetailShowsModule module;

  public XimaDetailShowsModule_ProvideRequestStartFactory(XimaDetailShowsModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  public static Integer provideInstance(XimaDetailShowsModule module) {
    return proxyProvideRequestStart(module);
  }

  public static XimaDetailShowsModule_ProvideRequestStartFactory create(
      XimaDetailShowsModule module) {
    return new XimaDetailShowsModule_ProvideRequestStartFactory(module);
  }

  /**
   * No null check is needed here because the module's method returns a primitive int, so get never
   * returns null.
   */
  public static int proxyProvideRequestStart(XimaDetailShowsModule instance) {
    return instance.provideRequestStart();
  }
}
