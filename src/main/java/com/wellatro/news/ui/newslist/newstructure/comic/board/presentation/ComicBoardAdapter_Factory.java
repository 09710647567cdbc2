/*
 * Builds ComicBoardAdapter instances. get and provideInstance take a Context from the provider on
 * every call and construct a new adapter. create wraps a provider in a factory, and
 * newComicBoardAdapter builds an adapter from a Context already in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicBoardAdapter_Factory implements Factory<ComicBoardAdapter> {
  private final Provider<Context> contextProvider;

  public ComicBoardAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ComicBoardAdapter get() {
    return provideInstance(contextProvider);
  }

  public static ComicBoardAdapter provideInstance(Provider<Context> contextProvider) {
    // No instance is kept here, so each call yields a separate adapter.
    return new ComicBoardAdapter(contextProvider.get());
  }

  public static ComicBoardAdapter_Factory create(Provider<Context> contextProvider) {
    return new ComicBoardAdapter_Factory(contextProvider);
  }

  public static ComicBoardAdapter newComicBoardAdapter(Context context) {
    return new ComicBoardAdapter(context);
  }
}
