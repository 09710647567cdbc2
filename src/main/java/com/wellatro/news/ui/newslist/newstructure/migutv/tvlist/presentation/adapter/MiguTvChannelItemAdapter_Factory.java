/*
 * Builds MiguTvChannelItemAdapter instances for Dagger. Each get() pulls a
 * MiguTvChannelListCardActionHelper from the provider and passes it to the adapter constructor, so
 * every call makes a new adapter.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.adapter;

import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListCardActionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguTvChannelItemAdapter_Factory implements Factory<MiguTvChannelItemAdapter> {
  private final Provider<MiguTvChannelListCardActionHelper> actionHelperProvider;

  public MiguTvChannelItemAdapter_Factory(Provider<MiguTvChannelListCardActionHelper> actionHelperProvider) {
    this.actionHelperProvider = actionHelperProvider;
  }

  @Override
  public MiguTvChannelItemAdapter get() {
    return provideInstance(actionHelperProvider);
  }

  /**
   * Calls the provider once for each adapter built.
   */
  public static MiguTvChannelItemAdapter provideInstance(Provider<MiguTvChannelListCardActionHelper> actionHelperProvider) {
    return new MiguTvChannelItemAdapter(actionHelperProvider.get());
  }

  /**
   * create wraps a provider in a factory, while newMiguTvChannelItemAdapter skips the provider and
   * takes a helper directly.
   */
  public static MiguTvChannelItemAdapter_Factory create(Provider<MiguTvChannelListCardActionHelper> actionHelperProvider) {
    return new MiguTvChannelItemAdapter_Factory(actionHelperProvider);
  }

  public static MiguTvChannelItemAdapter newMiguTvChannelItemAdapter(MiguTvChannelListCardActionHelper actionHelper) {
    return new MiguTvChannelItemAdapter(actionHelper);
  }
}
