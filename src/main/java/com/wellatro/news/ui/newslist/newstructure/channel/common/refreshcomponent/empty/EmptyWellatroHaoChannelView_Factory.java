/*
 * Supplies EmptyWellatroHaoChannelView instances to Dagger. get and provideInstance take a Context
 * from the provider and call the one-argument constructor. create wraps a provider in a factory,
 * and newEmptyWellatroHaoChannelView builds a view from a given Context. Nothing is cached, so
 * each get inflates a new view.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmptyWellatroHaoChannelView_Factory 
  implements Factory<EmptyWellatroHaoChannelView> {
  private final Provider<Context> contextProvider;

  public EmptyWellatroHaoChannelView_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EmptyWellatroHaoChannelView get() {
    return provideInstance(contextProvider);
  }

  public static EmptyWellatroHaoChannelView provideInstance(Provider<Context> contextProvider) {
    return new EmptyWellatroHaoChannelView(contextProvider.get());
  }

  public static EmptyWellatroHaoChannelView_Factory create(Provider<Context> contextProvider) {
    return new EmptyWellatroHaoChannelView_Factory(contextProvider);
  }

  public static EmptyWellatroHaoChannelView newEmptyWellatroHaoChannelView(Context context) {
    return new EmptyWellatroHaoChannelView(context);
  }
}
