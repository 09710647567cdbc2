package com.wellatro.news.ui.newslist.newstructure.xima.category.list.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The type Xima category list module provide category id factory.
 */
public final class XimaCategoryListModule_ProvideCategoryIdFactory implements Factory<String> {
    private final XimaCategoryListModule module;

    /**
     * Instantiates a new Xima category list module provide category id factory.
     *
     * @param module the module
     */
    public XimaCategoryListModule_ProvideCategoryIdFactory(XimaCategoryListModule module) {
        this.module = module;
    }

    /**
     * Each call asks the module again. A single shared value comes only from the component's
     * DoubleCheck wrapper.
     */
    @Override
    public String get() {
        return provideInstance(module);
    }

    /**
     * Provide instance string.
     *
     * @param module the module
     * @return the string
     */
    public static String provideInstance(XimaCategoryListModule module) {
        return proxyProvideCategoryId(module);
    }

    /**
     * Create xima category list module provide category id factory.
     *
     * @param module the module
     * @return the xima category list module provide category id factory
     */
    public static XimaCategoryListModule_ProvideCategoryIdFactory create(XimaCategoryListModule module) {
        return new XimaCategoryListModule_ProvideCategoryIdFactory(module);
    }

    /**
     * Proxy provide category id string.
     *
     * @param instance the instance
     * @return the string
     */
    public static String proxyProvideCategoryId(XimaCategoryListModule instance) {
        // A null categoryId throws a NullPointerException with this message on first request, not
        // when the module is built.
        return Preconditions.checkNotNull(instance.provideCategoryId(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
