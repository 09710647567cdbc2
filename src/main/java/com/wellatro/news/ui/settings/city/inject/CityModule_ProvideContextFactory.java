package com.wellatro.news.ui.settings.city.inject;

import android.support.v7.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CityModule_ProvideContextFactory implements Factory<AppCompatActivity> {
  private final CityModule module;

  public CityModule_ProvideContextFactory(CityModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return provideInstance(module);
  }

  public static AppCompatActivity provideInstance(CityModule module) {
    return proxyProvideContext(module);
  }

  public static CityModule_ProvideContextFactory create(CityModule module) {
    return new CityModule_ProvideContextFactory(module);
  }

  public static AppCompatActivity proxyProvideContext(CityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
