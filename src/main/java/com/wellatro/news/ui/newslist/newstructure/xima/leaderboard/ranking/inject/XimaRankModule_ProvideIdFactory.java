package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XimaRankModule_ProvideIdFactory implements Factory<Integer> {
  private final XimaRankModule module;

  public XimaRankModule_ProvideIdFactory(XimaRankModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  public static Integer provideInstance(XimaRankModule module) {
    return proxyProvideId(module);
  }

  public static XimaRankModule_ProvideIdFactory create(XimaRankModule module) {
    return new XimaRankModule_ProvideIdFactory(module);
  }

  public static Integer proxyProvideId(XimaRankModule instance) {
    return Preconditions.checkNotNull(
        instance.provideId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
