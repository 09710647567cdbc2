/*
 * Dagger factory for OtherActivitiesFeedDataSource, which has no dependencies. create returns the
 * one static factory, while get, provideInstance and newOtherActivitiesFeedDataSource each return
 * a new data source on every call.
 */
package com.wellatro.news.profile.data.source;

import dagger.internal.Factory;

public final class OtherActivitiesFeedDataSource_Factory implements Factory<OtherActivitiesFeedDataSource> {
  private static final OtherActivitiesFeedDataSource_Factory INSTANCE = new OtherActivitiesFeedDataSource_Factory();

  @Override
  public OtherActivitiesFeedDataSource get() {
    return provideInstance();
  }

  public static OtherActivitiesFeedDataSource provideInstance() {
    return new OtherActivitiesFeedDataSource();
  }

  public static OtherActivitiesFeedDataSource_Factory create() {
    return INSTANCE;
  }

  public static OtherActivitiesFeedDataSource newOtherActivitiesFeedDataSource() {
    return new OtherActivitiesFeedDataSource();
  }
}
