/*
 * Creates OthersProfileFeedRepository instances for Dagger from a Provider of
 * OtherActivitiesFeedDataSource. get and provideInstance call the provider's get on every call,
 * while newOthersProfileFeedRepository takes a data source directly.
 */
package com.wellatro.news.profile.data.source;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OthersProfileFeedRepository_Factory implements Factory<OthersProfileFeedRepository> {

    private final Provider<OtherActivitiesFeedDataSource> dataSourceProvider;

    public OthersProfileFeedRepository_Factory(
            Provider<OtherActivitiesFeedDataSource> dataSourceProvider) {

        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public OthersProfileFeedRepository get() {
        return provideInstance(dataSourceProvider);
    }

    public static OthersProfileFeedRepository provideInstance(
            Provider<OtherActivitiesFeedDataSource> dataSourceProvider) {
        // Builds a new repository on each call; whether the data source is shared depends on what
        // the provider returns.
        return new OthersProfileFeedRepository(dataSourceProvider.get());
    }

    public static OthersProfileFeedRepository_Factory create(
            Provider<OtherActivitiesFeedDataSource> dataSourceProvider) {
        return new OthersProfileFeedRepository_Factory(dataSourceProvider);
    }

    public static OthersProfileFeedRepository newOthersProfileFeedRepository(OtherActivitiesFeedDataSource dataSource) {
        return new OthersProfileFeedRepository(dataSource);
    }
}
