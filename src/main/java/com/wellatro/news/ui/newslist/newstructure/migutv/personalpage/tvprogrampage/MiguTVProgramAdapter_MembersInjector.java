/*
 * Fills MiguTVProgramAdapter's presenter field. injectMembers pulls a presenter from the provider,
 * and the static injectPresenter is also called directly by the adapter factory.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiguTVProgramAdapter_MembersInjector
    implements MembersInjector<MiguTVProgramAdapter> {
  private final Provider<MiguBasePresenter> presenterProvider;

  public MiguTVProgramAdapter_MembersInjector(Provider<MiguBasePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MiguTVProgramAdapter> create(
      Provider<MiguBasePresenter> presenterProvider) {
    return new MiguTVProgramAdapter_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MiguTVProgramAdapter instance) {
    // Each call asks the provider again, so whether adapters share a presenter depends on the
    // provider's scoping.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MiguTVProgramAdapter instance, MiguBasePresenter presenter) {
    // Writes the package-private field directly, which is why this class lives in the adapter's
    // package.
    instance.presenter = presenter;
  }
}
