/*
 * Repository for FM channels that adds no methods over NormalChannelRepository. Its constructor
 * differs by requiring FmChannelLocalDataSource as the local source, so the source-suffixed cache
 * paths and the FM validity check are used. The remote source, offline source and card helper are
 * passed to the parent unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

@RefreshScope
public class FmChannelRepository extends NormalChannelRepository {
    /**
     * Injection resolves the local source by the declared FmChannelLocalDataSource type.
     */
    @Inject
    public FmChannelRepository(FmChannelLocalDataSource localDataSource,
                               NormalChannelRemoteDataSource remoteDataSource,
                               NormalChannelOfflineDataSource offlineDataSource,
                               GenericCardRepositoryHelper genericRepoHelper) {
        super(localDataSource, remoteDataSource, offlineDataSource, genericRepoHelper);
    }
}
