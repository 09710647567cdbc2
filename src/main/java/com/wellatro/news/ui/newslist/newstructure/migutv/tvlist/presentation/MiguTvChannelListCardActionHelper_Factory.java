/*
 * Supplies MiguTvChannelListCardActionHelper instances for injection: get(), provideInstance() and
 * newMiguTvChannelListCardActionHelper() each build a new helper, while create() always returns
 * the one shared INSTANCE factory.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation;

import dagger.internal.Factory;

public final class MiguTvChannelListCardActionHelper_Factory implements Factory<MiguTvChannelListCardActionHelper> {
  private static final MiguTvChannelListCardActionHelper_Factory INSTANCE = new MiguTvChannelListCardActionHelper_Factory();

  @Override
  public MiguTvChannelListCardActionHelper get() {
    return provideInstance();
  }

  public static MiguTvChannelListCardActionHelper provideInstance() {
    return new MiguTvChannelListCardActionHelper();
  }

  public static MiguTvChannelListCardActionHelper_Factory create() {
    return INSTANCE;
  }

  public static MiguTvChannelListCardActionHelper newMiguTvChannelListCardActionHelper() {
    return new MiguTvChannelListCardActionHelper();
  }
}
