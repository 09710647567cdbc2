/*
 * Builds MiguTVProgramRefreshListView instances. get delegates to provideInstance, which calls the
 * Context constructor and then attaches an adapter through the injected setter. create wraps the
 * providers. newMiguTVProgramRefreshListView returns a view with no adapter attached.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguTVProgramRefreshListView_Factory
    implements Factory<MiguTVProgramRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<MiguTVProgramAdapter> adapterProvider;

  public MiguTVProgramRefreshListView_Factory(
      Provider<Context> contextProvider, Provider<MiguTVProgramAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public MiguTVProgramRefreshListView get() {
    return provideInstance(contextProvider, adapterProvider);
  }

  public static MiguTVProgramRefreshListView provideInstance(
      Provider<Context> contextProvider, Provider<MiguTVProgramAdapter> adapterProvider) {
    // Construction must come first, since the setter needs an existing view to receive the
    // adapter.
    MiguTVProgramRefreshListView instance =
        new MiguTVProgramRefreshListView(contextProvider.get());
    MiguTVProgramRefreshListView_MembersInjector.injectSetRefreshAdapter(
        instance, adapterProvider.get());
    return instance;
  }

  public static MiguTVProgramRefreshListView_Factory create(
      Provider<Context> contextProvider, Provider<MiguTVProgramAdapter> adapterProvider) {
    return new MiguTVProgramRefreshListView_Factory(contextProvider, adapterProvider);
  }

  /**
   * The caller must attach an adapter, for example through setRefreshAdapter, before the list can
   * show items.
   */
  public static MiguTVProgramRefreshListView newMiguTVProgramRefreshListView(
      Context context) {
    return new MiguTVProgramRefreshListView(context);
  }
}
