/*
 * Dagger factory that builds a ReadingHistoryCardActionHelper from the Context supplied by its
 * provider. get() and provideInstance resolve the Context at call time and construct a new helper
 * each time. create wraps a provider, and newReadingHistoryCardActionHelper takes a Context that
 * is already available.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingHistoryCardActionHelper_Factory implements Factory<ReadingHistoryCardActionHelper> {
  private final Provider<Context> contextProvider;

  public ReadingHistoryCardActionHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReadingHistoryCardActionHelper get() {
    return provideInstance(contextProvider);
  }

  public static ReadingHistoryCardActionHelper provideInstance(
      Provider<Context> contextProvider) {
    // Whichever Context the provider yields is the one the helper later uses to start
    // NewsActivity.
    return new ReadingHistoryCardActionHelper(contextProvider.get());
  }

  public static ReadingHistoryCardActionHelper_Factory create(
      Provider<Context> contextProvider) {
    return new ReadingHistoryCardActionHelper_Factory(contextProvider);
  }

  public static ReadingHistoryCardActionHelper newReadingHistoryCardActionHelper(Context context) {
    return new ReadingHistoryCardActionHelper(context);
  }
}
