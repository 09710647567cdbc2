/*
 * Supplies MediaReportElement from a XimaHistoryModule. get() calls provideInstance, which calls
 * proxyProvideMediaReportElement, which asks the module and checks the result. Holding only the
 * module, each get() asks it again, and DaggerXimaHistoryComponent keeps a single value by
 * wrapping this factory in DoubleCheck.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.inject;

import com.wellatro.news.report.MediaReportElement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XimaHistoryModule_ProvideMediaReportElementFactory
    implements Factory<MediaReportElement> {
  private final XimaHistoryModule module;

  public XimaHistoryModule_ProvideMediaReportElementFactory(XimaHistoryModule module) {
    this.module = module;
  }

  @Override
  public MediaReportElement get() {
    return provideInstance(module);
  }

  public static MediaReportElement provideInstance(XimaHistoryModule module) {
    return proxyProvideMediaReportElement(module);
  }

  public static XimaHistoryModule_ProvideMediaReportElementFactory create(
      XimaHistoryModule module) {
    return new XimaHistoryModule_ProvideMediaReportElementFactory(module);
  }

  public static MediaReportElement proxyProvideMediaReportElement(XimaHistoryModule instance) {
    // A null element from the module throws NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(
        instance.provideMediaReportElement(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
