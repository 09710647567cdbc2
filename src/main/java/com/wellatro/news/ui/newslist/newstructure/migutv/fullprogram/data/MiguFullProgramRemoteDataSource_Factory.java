/*
 * Dagger factory for the argument-free data source. create() always returns the one shared
 * INSTANCE, while get() and both static builders each construct a new
 * MiguFullProgramRemoteDataSource.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data;

import dagger.internal.Factory;

public final class MiguFullProgramRemoteDataSource_Factory
    implements Factory<MiguFullProgramRemoteDataSource> {
  private static final MiguFullProgramRemoteDataSource_Factory INSTANCE =
      new MiguFullProgramRemoteDataSource_Factory();

  @Override
  public MiguFullProgramRemoteDataSource get() {
    return provideInstance();
  }

  public static MiguFullProgramRemoteDataSource provideInstance() {
    return new MiguFullProgramRemoteDataSource();
  }

  public static MiguFullProgramRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static MiguFullProgramRemoteDataSource newMiguFullProgramRemoteDataSource() {
    return new MiguFullProgramRemoteDataSource();
  }
}
