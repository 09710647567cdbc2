/*
 * Factory that hands out the GetStationsData held by an FMStationModule. get and provideInstance
 * both route through proxyProvideData, which calls the module's provideData and throws a
 * NullPointerException with the given message on a null result, so null never reaches an injection
 * site.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.ui.newslist.newstructure.fm.presentation.GetStationsData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FMStationModule_ProvideDataFactory implements Factory<GetStationsData> {
  private final FMStationModule module;

  public FMStationModule_ProvideDataFactory(FMStationModule module) {
    this.module = module;
  }

  @Override
  public GetStationsData get() {
    return provideInstance(module);
  }

  public static GetStationsData provideInstance(FMStationModule module) {
    return proxyProvideData(module);
  }

  public static FMStationModule_ProvideDataFactory create(FMStationModule module) {
    return new FMStationModule_ProvideDataFactory(module);
  }

  public static GetStationsData proxyProvideData(FMStationModule instance) {
    return Preconditions.checkNotNull(instance.provideData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
