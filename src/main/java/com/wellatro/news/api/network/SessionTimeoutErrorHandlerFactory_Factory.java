/*
 * Supplies SessionTimeoutErrorHandlerFactory instances for injection. create() hands out one
 * shared, stateless factory, while get(), provideInstance() and the static helper each construct a
 * new handler factory.
 */
package com.wellatro.news.api.network;

import dagger.internal.Factory;

public final class SessionTimeoutErrorHandlerFactory_Factory implements Factory<SessionTimeoutErrorHandlerFactory> {
  private static final SessionTimeoutErrorHandlerFactory_Factory INSTANCE = new SessionTimeoutErrorHandlerFactory_Factory();

  @Override
  public SessionTimeoutErrorHandlerFactory get() {
    return provideInstance();
  }

  public static SessionTimeoutErrorHandlerFactory provideInstance() {
    return new SessionTimeoutErrorHandlerFactory();
  }

  public static SessionTimeoutErrorHandlerFactory_Factory create() {
    return INSTANCE;
  }

  public static SessionTimeoutErrorHandlerFactory newSessionTimeoutErrorHandlerFactory() {
    return new SessionTimeoutErrorHandlerFactory();
  }
}
