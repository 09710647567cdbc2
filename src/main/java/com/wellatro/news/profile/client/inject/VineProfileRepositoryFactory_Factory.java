/*
 * Supplies VineProfileRepositoryFactory objects through one shared stateless factory. create()
 * always returns the same INSTANCE, while get() and provideInstance() construct a new object each
 * call, so user-scope sharing depends on the component wrapping this factory.
 */
package com.wellatro.news.profile.client.inject;

import dagger.internal.Factory;

public final class VineProfileRepositoryFactory_Factory implements Factory<VineProfileRepositoryFactory> {
    private static final VineProfileRepositoryFactory_Factory INSTANCE =
            new VineProfileRepositoryFactory_Factory();

    @Override
    public VineProfileRepositoryFactory get() {
        return provideInstance();
    }

    public static VineProfileRepositoryFactory provideInstance() {
        return new VineProfileRepositoryFactory();
    }

    public static VineProfileRepositoryFactory_Factory create() {
        return INSTANCE;
    }

    public static VineProfileRepositoryFactory newVineProfileRepositoryFactory() {
        return new VineProfileRepositoryFactory();
    }
}
