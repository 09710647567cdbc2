/*
 * Dagger factory for the nullable item animator binding. create() always returns the one shared
 * instance, and each get() calls the module's static provider.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

public final class TalkFeedNewsListDeclarations_ProvideItemAnimatorFactory implements Factory<RecyclerView.ItemAnimator> {
  private static final TalkFeedNewsListDeclarations_ProvideItemAnimatorFactory INSTANCE = new TalkFeedNewsListDeclarations_ProvideItemAnimatorFactory();

  @Nullable
  @Override
  public RecyclerView.ItemAnimator get() {
    return provideInstance();
  }

  @Nullable
  public static RecyclerView.ItemAnimator provideInstance() {
    return proxyProvideItemAnimator();
  }

  public static TalkFeedNewsListDeclarations_ProvideItemAnimatorFactory create() {
    return INSTANCE;
  }

  @Nullable
  public static RecyclerView.ItemAnimator proxyProvideItemAnimator() {
    // No null check here, so the null that the module provides passes straight through to the
    // injection site.
    return TalkFeedNewsListDeclarations.provideItemAnimator();
  }
}
