/*
 * Injects the adapter into a MiguTVProgramRefreshListView by calling its setRefreshAdapter method.
 * The list view factory reuses the static method.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiguTVProgramRefreshListView_MembersInjector
    implements MembersInjector<MiguTVProgramRefreshListView> {
  private final Provider<MiguTVProgramAdapter> adapterProvider;

  public MiguTVProgramRefreshListView_MembersInjector(
      Provider<MiguTVProgramAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MiguTVProgramRefreshListView> create(
      Provider<MiguTVProgramAdapter> adapterProvider) {
    return new MiguTVProgramRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(MiguTVProgramRefreshListView instance) {
    // The provider is asked on every call, so repeated injection can replace the adapter.
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(
      MiguTVProgramRefreshListView instance, MiguTVProgramAdapter adapter) {
    // Goes through the setter rather than a field, so the adapter is attached with setAdapter.
    instance.setRefreshAdapter(adapter);
  }
}
