/*
 * Dagger factory that asks a XimaPaidModule for its report element on each get and passes the
 * result through a null check.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.inject;

import com.wellatro.news.report.MediaReportElement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XimaPaidModule_ProvideMediaReportElementFactory
    implements Factory<MediaReportElement> {
  private final XimaPaidModule module;

  public XimaPaidModule_ProvideMediaReportElementFactory(XimaPaidModule module) {
    this.module = module;
  }

  @Override
  public MediaReportElement get() {
    return provideInstance(module);
  }

  public static MediaReportElement provideInstance(XimaPaidModule module) {
    return proxyProvideMediaReportElement(module);
  }

  public static XimaPaidModule_ProvideMediaReportElementFactory create(XimaPaidModule module) {
    return new XimaPaidModule_ProvideMediaReportElementFactory(module);
  }

  /**
   * Throws NullPointerException with this message if the module was built with a null element, so
   * the failure appears when the binding is first resolved instead of at some later use.
   */
  public static MediaReportElement proxyProvideMediaReportElement(XimaPaidModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMediaReportElement(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
