/*
 * Dagger factory for GetFMCategoryLocalDataSource, which has no dependencies. create returns the
 * single static INSTANCE on every call, and get, provideInstance and
 * newGetFMCategoryLocalDataSource each build a new data source.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import dagger.internal.Factory;

public final class GetFMCategoryLocalDataSource_Factory
    implements Factory<GetFMCategoryLocalDataSource> {
  private static final GetFMCategoryLocalDataSource_Factory INSTANCE =
      new GetFMCategoryLocalDataSource_Factory();

  @Override
  public GetFMCategoryLocalDataSource get() {
    return provideInstance();
  }

  public static GetFMCategoryLocalDataSource provideInstance() {
    return new GetFMCategoryLocalDataSource();
  }

  public static GetFMCategoryLocalDataSource_Factory create() {
    return INSTANCE;
  }

  public static GetFMCategoryLocalDataSource newGetFMCategoryLocalDataSource() {
    return new GetFMCategoryLocalDataSource();
  }
}
