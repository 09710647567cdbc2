/*
 * Creates LockScreenFeedAdapter instances for injection. create returns one shared factory, while
 * get, provideInstance and newLockScreenFeedAdapter each build a new adapter.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import dagger.internal.Factory;

public final class LockScreenFeedAdapter_Factory implements Factory<LockScreenFeedAdapter> {
  /**
   * The factory keeps no state, so one instance can serve every caller.
   */
  private static final LockScreenFeedAdapter_Factory INSTANCE = new LockScreenFeedAdapter_Factory();

  @Override
  public LockScreenFeedAdapter get() {
    return provideInstance();
  }

  public static LockScreenFeedAdapter provideInstance() {
    return new LockScreenFeedAdapter();
  }

  public static LockScreenFeedAdapter_Factory create() {
    return INSTANCE;
  }

  public static LockScreenFeedAdapter newLockScreenFeedAdapter() {
    return new LockScreenFeedAdapter();
  }
}
