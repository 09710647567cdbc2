/*
 * Creates MiguTvChannelClassifyAdapter instances from a provider of MiguTvChannelCardActionHelper.
 * get() calls the static provideInstance, which takes one helper from the provider and builds a
 * new adapter. Building the adapter also registers it with that helper, so which helper the
 * provider returns decides which adapter the view holders will see.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.adapter;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelCardActionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguTvChannelClassifyAdapter_Factory implements Factory<MiguTvChannelClassifyAdapter> {
  private final Provider<MiguTvChannelCardActionHelper> actionHelperProvider;

  public MiguTvChannelClassifyAdapter_Factory(
      Provider<MiguTvChannelCardActionHelper> actionHelperProvider) {
    this.actionHelperProvider = actionHelperProvider;
  }

  @Override
  public MiguTvChannelClassifyAdapter get() {
    return provideInstance(actionHelperProvider);
  }

  public static MiguTvChannelClassifyAdapter provideInstance(
      Provider<MiguTvChannelCardActionHelper> actionHelperProvider) {
    // Calls the package-private constructor, which is reachable because this class is in the same
    // package.
    return new MiguTvChannelClassifyAdapter(actionHelperProvider.get());
  }

  public static MiguTvChannelClassifyAdapter_Factory create(
      Provider<MiguTvChannelCardActionHelper> actionHelperProvider) {
    return new MiguTvChannelClassifyAdapter_Factory(actionHelperProvider);
  }

  public static MiguTvChannelClassifyAdapter newMiguTvChannelClassifyAdapter(
      MiguTvChannelCardActionHelper actionHelper) {
    return new MiguTvChannelClassifyAdapter(actionHelper);
  }
}
