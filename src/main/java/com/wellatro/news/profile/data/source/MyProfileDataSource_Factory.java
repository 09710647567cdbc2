/*
 * Dagger factory for MyProfileDataSource. create returns one shared static factory, and because
 * the data source has no dependencies, get, provideInstance and newMyProfileDataSource each simply
 * build a new data source on every call.
 */
package com.wellatro.news.profile.data.source;

import dagger.internal.Factory;

public final class MyProfileDataSource_Factory implements Factory<MyProfileDataSource> {
  private static final MyProfileDataSource_Factory INSTANCE = new MyProfileDataSource_Factory();

  @Override
  public MyProfileDataSource get() {
    return provideInstance();
  }

  public static MyProfileDataSource provideInstance() {
    return new MyProfileDataSource();
  }

  public static MyProfileDataSource_Factory create() {
    return INSTANCE;
  }

  public static MyProfileDataSource newMyProfileDataSource() {
    return new MyProfileDataSource();
  }
}
