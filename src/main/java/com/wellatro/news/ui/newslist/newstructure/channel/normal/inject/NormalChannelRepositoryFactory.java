/*
 * Hands out NormalChannelRepository instances keyed by channel, reusing a cached one when the same
 * key is requested again within the user scope. The key is the channel's fromId, or its id when
 * fromId is empty. Channels that share a fromId therefore share one repository.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject;

import android.util.LruCache;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.util.TextUtils;

import javax.inject.Inject;

@UserScope
public class NormalChannelRepositoryFactory {

    /**
     * Holds at most 16 entries; sizeOf is not overridden, so each entry counts as 1. Adding a 17th
     * key evicts the least recently used repository, and a later request for that key builds a
     * fresh one.
     */
    private final LruCache<String, NormalChannelRepository> normalRepositoryCache = new LruCache<>(16);

    @Inject
    NormalChannelRepositoryFactory() {}

    public NormalChannelRepository create(
            ChannelData channelData,
            NormalChannelLocalDataSource localDataSource,
            NormalChannelRemoteDataSource remoteDataSource,
            NormalChannelOfflineDataSource offlineDataSource,
            GenericCardRepositoryHelper repositoryHelper) {

        // Reads channelData.channel directly, so a null channel or null channelData throws a
        // NullPointerException here.
        String fromId = channelData.channel.fromId;
        String channelId = channelData.channel.id;
        // Example: fromId "" with id "42" gives key "42"; fromId "7" gives key "7" whatever the
        // id.
        if (TextUtils.isEmpty(fromId)) {
            fromId = channelId;
        }
        // On a cache hit, the data sources and helper passed in are ignored, and the cached
        // repository keeps the ones it was first built with.
        if (normalRepositoryCache.get(fromId) == null) {
            NormalChannelRepository normalChannelRepository = new NormalChannelRepository(
                    localDataSource,
                    remoteDataSource,
                    offlineDataSource,
                    repositoryHelper
            );
            normalRepositoryCache.put(fromId, normalChannelRepository);
        }
        // Returns the entry just stored or the one already present for this key.
        return normalRepositoryCache.get(fromId);
    }
}
