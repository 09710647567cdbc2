package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.inject;

import com.wellatro.news.report.MediaReportElement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XimaRankModule_ProvideMediaReportElementFactory implements Factory<MediaReportElement> {
  private final XimaRankModule module;

  public XimaRankModule_ProvideMediaReportElementFactory(XimaRankModule module) {
    this.module = module;
  }

  @Override
  public MediaReportElement get() {
    return provideInstance(module);
  }

  public static MediaReportElement provideInstance(XimaRankModule module) {
    return proxyProvideMediaReportElement(module);
  }

  public static XimaRankModule_ProvideMediaReportElementFactory create(XimaRankModule module) {
    return new XimaRankModule_ProvideMediaReportElementFactory(module);
  }

  public static MediaReportElement proxyProvideMediaReportElement(XimaRankModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMediaReportElement(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
