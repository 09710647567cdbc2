/*
 * Fills the two injected fields of an existing presenter, either from providers through
 * injectMembers or from given values through the static setters, which the presenter factory
 * calls. The fields are package-private, so code in this package can assign them directly.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation;

import com.wellatro.news.ui.migu.MiguClassify;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiguTvChannelListPresenter_MembersInjector
    implements MembersInjector<MiguTvChannelListPresenter> {
  private final Provider<ChannelData> dataProvider;

  private final Provider<MiguClassify> miguClassifyProvider;

  public MiguTvChannelListPresenter_MembersInjector(
      Provider<ChannelData> dataProvider,
      Provider<MiguClassify> miguClassifyProvider) {
    this.dataProvider = dataProvider;
    this.miguClassifyProvider = miguClassifyProvider;
  }

  public static MembersInjector<MiguTvChannelListPresenter> create(
      Provider<ChannelData> dataProvider,
      Provider<MiguClassify> miguClassifyProvider) {
    return new MiguTvChannelListPresenter_MembersInjector(dataProvider, miguClassifyProvider);
  }

  @Override
  public void injectMembers(MiguTvChannelListPresenter instance) {
    // Each call reads fresh values from both providers before assigning them.
    injectData(instance, dataProvider.get());
    injectMiguClassify(instance, miguClassifyProvider.get());
  }

  public static void injectData(MiguTvChannelListPresenter instance, ChannelData data) {
    instance.data = data;
  }

  public static void injectMiguClassify(
      MiguTvChannelListPresenter instance, MiguClassify miguClassify) {
    instance.miguClassify = miguClassify;
  }
}
