/*
 * Supplies the cache file location and staleness rule for normal channels on top of
 * BaseChannelLocalDataSource. Read and write requests both resolve to one file per channel id.
 * Staleness is decided by RefreshControlUtil, with an extra same-day gate for Yidianhao channels.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ReadChannelCacheRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.thor.annotation.UserScope;

import java.io.File;

import javax.inject.Inject;

@UserScope
public class NormalChannelLocalDataSource extends BaseChannelLocalDataSource<ReadChannelCacheRequest, NormalChannelRequest> {

    @Inject
    public NormalChannelLocalDataSource() {
    }

    /**
     * Reads and writes share the same path because both request types resolve through their
     * channel.
     */
    @Override
    protected String createCacheFilePath(ReadChannelCacheRequest request) {
        return createCacheFilePath(request.channel);
    }

    @Override
    protected String createCacheFilePath(NormalChannelRequest request) {
        return createCacheFilePath(request.channel);
    }

    /**
     * Example: a channel with id abc maps to file abc in the channelsv4 folder under the internal
     * cache base path; mkdir creates only that last folder level.
     */
    private String createCacheFilePath(Channel channel) {
        String dir = StorageUtil.getInternalCacheBasePath() + "/channelsv4";
        //create dir if needed
        File fdir = new File(dir);
        if (!fdir.exists()) {
            fdir.mkdir();
        }
        return dir + "/" + channel.id;
    }

    /**
     * True means the cache should be refreshed; a Yidianhao channel fetched earlier on the same
     * CST day is always treated as fresh.
     */
    @Override
    public boolean isCacheValidateFail(Channel channel) {
        if (Channel.isYidianhaoChannel(channel)) {
            long cur = System.currentTimeMillis();
            long old = CacheUtil.getLastYidianhaoFetchContentTime();
            if (!TimeUtil.isSameDayInCST(cur, old)) {
                return isCacheValidateFail(channel.id);
            }
        } else {
            return isCacheValidateFail(channel.id);
        }
        return false;
    }

    private static boolean isCacheValidateFail(String id) {
        return RefreshControlUtil.checkIndividualChannelNeedUpdate(id, false);
    }
}
