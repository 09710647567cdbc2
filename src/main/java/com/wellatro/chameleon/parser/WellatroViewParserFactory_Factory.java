/*
 * Dagger provider for WellatroViewParserFactory: create returns one shared provider, and get,
 * provideInstance and newWellatroViewParserFactory each build a new factory.
 */
package com.wellatro.chameleon.parser;

import dagger.internal.Factory;

public final class WellatroViewParserFactory_Factory implements Factory<WellatroViewParserFactory> {
  @Override
  public WellatroViewParserFactory get() {
    // Every call builds a new WellatroViewParserFactory. Only this factory object is shared.
    return provideInstance();
  }

  public static WellatroViewParserFactory provideInstance() {
    return new WellatroViewParserFactory();
  }

  public static WellatroViewParserFactory_Factory create() {
    return INSTANCE;
  }

  public static WellatroViewParserFactory newWellatroViewParserFactory() {
    return new WellatroViewParserFactory();
  }

  /**
   * The provider holds no state, so a single eager instance serves every create call.
   */
  private static final WellatroViewParserFactory_Factory INSTANCE = new WellatroViewParserFactory_Factory();
}
