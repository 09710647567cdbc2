/*
 * Builds MiguTVProgramAdapter instances. get delegates to provideInstance, which calls the Context
 * constructor and then fills the presenter field through the members injector. create wraps the
 * two providers in a factory. newMiguTVProgramAdapter constructs an adapter without setting its
 * presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguTVProgramAdapter_Factory implements Factory<MiguTVProgramAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<MiguBasePresenter> presenterProvider;

  public MiguTVProgramAdapter_Factory(
      Provider<Context> contextProvider, Provider<MiguBasePresenter> presenterProvider) {
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MiguTVProgramAdapter get() {
   return provideInstance(contextProvider, presenterProvider);
  }

  public static MiguTVProgramAdapter provideInstance(Provider<Context> contextProvider, Provider<MiguBasePresenter> presenterProvider) {
    // Construction comes first, so the presenter field stays null until the next line runs.
    MiguTVProgramAdapter instance = new MiguTVProgramAdapter(contextProvider.get());
    MiguTVProgramAdapter_MembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static MiguTVProgramAdapter_Factory create(
      Provider<Context> contextProvider, Provider<MiguBasePresenter> presenterProvider) {
    return new MiguTVProgramAdapter_Factory(contextProvider, presenterProvider);
  }

  /**
   * The returned adapter has no presenter. A caller must inject one before view holders are
   * created or events arrive.
   */
  public static MiguTVProgramAdapter newMiguTVProgramAdapter(Context context) {
    return new MiguTVProgramAdapter(context);
  }
}
