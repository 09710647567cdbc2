/*
 * Dagger factory for DefaultFailedIpAddressRepository: create returns one shared factory, while
 * get, provideInstance and newDefaultFailedIpAddressRepository each build a new repository through
 * its no-argument constructor.
 */
package com.wellatro.network.error.retry;

import dagger.internal.Factory;

public final class DefaultFailedIpAddressRepository_Factory
    implements Factory<DefaultFailedIpAddressRepository> {
  private static final DefaultFailedIpAddressRepository_Factory INSTANCE =
      new DefaultFailedIpAddressRepository_Factory();

  @Override
  public DefaultFailedIpAddressRepository get() {
    return provideInstance();
  }

  public static DefaultFailedIpAddressRepository provideInstance() {
    return new DefaultFailedIpAddressRepository();
  }

  public static DefaultFailedIpAddressRepository_Factory create() {
    return INSTANCE;
  }

  public static DefaultFailedIpAddressRepository newDefaultFailedIpAddressRepository() {
    return new DefaultFailedIpAddressRepository();
  }
}
