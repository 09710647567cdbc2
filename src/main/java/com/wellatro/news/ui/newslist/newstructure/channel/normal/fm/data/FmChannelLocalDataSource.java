/*
 * Local cache source for FM channels that reuses NormalChannelLocalDataSource but separates cache
 * files by source and applies its own staleness check. Both createCacheFilePath overloads append
 * an underscore and the request's sourceFrom to the parent path, so a parent path P with
 * sourceFrom "x" becomes "P_x".
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ReadChannelCacheRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

@RefreshScope
public class FmChannelLocalDataSource extends NormalChannelLocalDataSource {

    @Inject
    public FmChannelLocalDataSource() {
    }

    @Override
    protected String createCacheFilePath(NormalChannelRequest normalRequest) {
        // A null sourceFrom becomes the text "null" through string concatenation, giving "P_null".
        return super.createCacheFilePath(normalRequest) + "_" + normalRequest.sourceFrom;
    }

    @Override
    protected String createCacheFilePath(ReadChannelCacheRequest request) {
        return super.createCacheFilePath(request) + "_" + request.sourceFrom;
    }

    @Override
    public boolean isCacheValidateFail(Channel channel) {
        if (channel == null) {
            return true;
        }
        return RefreshControlUtil.checkIndividualChannelNeedUpdate(channel.id, false);
    }
}
