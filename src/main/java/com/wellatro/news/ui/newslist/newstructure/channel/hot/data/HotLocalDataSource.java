/*
 * Defines where the hot channel's list cache lives and when it counts as stale. Both cache request
 * types map to one fixed file under the internal cache base path, so reads and writes share a
 * single file whatever the request holds.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.data;

import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ReadChannelCacheRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelRequest;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.thor.annotation.UserScope;

import javax.inject.Inject;

@UserScope
public class HotLocalDataSource extends BaseChannelLocalDataSource<ReadChannelCacheRequest, HotChannelRequest> {

    @Inject
    HotLocalDataSource() {
    }

    @Override
    public boolean isCacheValidateFail(Channel channel) {
        // Reports a failed cache check when refresh control says this channel id needs an update.
        return RefreshControlUtil.checkIndividualChannelNeedUpdate(channel.id, false);
    }

    @Override
    protected String createCacheFilePath(ReadChannelCacheRequest request) {
        return createCacheFilePath();
    }

    @Override
    protected String createCacheFilePath(HotChannelRequest request) {
        return createCacheFilePath();
    }

    private String createCacheFilePath() {
        return StorageUtil.getInternalCacheBasePath() + "/" + "hotNewsListv4";
    }
}
