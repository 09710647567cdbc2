/*
 * Dagger factory for AdvertisementReport: create hands out one shared factory instance, while get,
 * provideInstance and newAdvertisementReport each build a new AdvertisementReport through its
 * injectable constructor.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import dagger.internal.Factory;

public final class AdvertisementReport_Factory
        implements Factory<AdvertisementReport> {
    private static final AdvertisementReport_Factory INSTANCE =
            new AdvertisementReport_Factory();

    @Override
    public AdvertisementReport get() {
        return provideInstance();
    }

    public static AdvertisementReport provideInstance() {
        return new AdvertisementReport();
    }

    public static AdvertisementReport_Factory create() {
        return INSTANCE;
    }

    public static AdvertisementReport newAdvertisementReport() {
        return new AdvertisementReport();
    }
}
