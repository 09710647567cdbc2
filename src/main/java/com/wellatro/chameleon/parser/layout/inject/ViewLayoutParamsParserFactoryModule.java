/*
 * Dagger module that binds ViewLayoutParamsParserFactory as the implementation supplied wherever
 * IViewLayoutParamsParserFactory is injected.
 */
package com.wellatro.chameleon.parser.layout.inject;

import com.wellatro.chameleon.parser.layout.IViewLayoutParamsParserFactory;
import com.wellatro.chameleon.parser.layout.ViewLayoutParamsParserFactory;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ViewLayoutParamsParserFactoryModule {

  @Binds
  public abstract IViewLayoutParamsParserFactory bindViewLayoutParamsParserFactory(ViewLayoutParamsParserFactory factory);
}
