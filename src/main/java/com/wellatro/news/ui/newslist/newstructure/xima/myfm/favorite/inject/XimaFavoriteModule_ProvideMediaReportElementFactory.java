package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.inject;

import com.wellatro.news.report.MediaReportElement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Reads the element from the module on every get(). One instance per component comes from the
 * component's DoubleCheck wrapper.
 */
public final class XimaFavoriteModule_ProvideMediaReportElementFactory
    implements Factory<MediaReportElement> {
  private final XimaFavoriteModule module;

  public XimaFavoriteModule_ProvideMediaReportElementFactory(XimaFavoriteModule module) {
    this.module = module;
  }

  @Override
  public MediaReportElement get() {
    return provideInstance(module);
  }

  public static MediaReportElement provideInstance(XimaFavoriteModule module) {
    return proxyProvideMediaReportElement(module);
  }

  public static XimaFavoriteModule_ProvideMediaReportElementFactory create(
      XimaFavoriteModule module) {
    return new XimaFavoriteModule_ProvideMediaReportElementFactory(module);
  }

  public static MediaReportElement proxyProvideMediaReportElement(XimaFavoriteModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMediaReportElement(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
