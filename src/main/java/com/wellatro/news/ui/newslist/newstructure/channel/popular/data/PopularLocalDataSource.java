/*
 * Stores and checks the on-disk cache for the popular channel's news list. Both cache-path
 * overrides resolve to one fixed file under the internal cache directory, so reads and writes
 * always share that file. After each save, the channel's list is also published to the
 * process-wide GlobalDataCache and its change flag is raised. isCacheValidateFail decides whether
 * a cached channel must be refreshed: first by the age of its first card, then by the
 * refresh-control check.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.data;

import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ReadChannelCacheRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRequest;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.thor.annotation.UserScope;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * One instance per user scope; the constructor has no dependencies because all state lives in the
 * base class, StorageUtil and GlobalDataCache.
 */
@UserScope
public class PopularLocalDataSource extends
        BaseChannelLocalDataSource<ReadChannelCacheRequest, PopularChannelRequest> {
    @Inject
    PopularLocalDataSource() {

    }

    @Override
    public void saveItemListToFile(List<Card> newsList, PopularChannelRequest request) {
        // The base class writes the file first, so the global cache is updated only after the save
        // call returns normally.
        super.saveItemListToFile(newsList, request);
        // The list published here is request.channel.newsList, not the newsList argument, so the
        // global copy is whatever the request's channel holds at this moment.
        GlobalDataCache.getInstance().mBestNewsList = request.channel.newsList;
        // Raising the flag after the list is assigned lets a reader that sees the flag also find
        // the new list.
        GlobalDataCache.getInstance().mbBestNewsListChanged = true;
    }

    @Override
    protected String createCacheFilePath(ReadChannelCacheRequest request) {
        return createCacheFilePath();
    }

    @Override
    protected String createCacheFilePath(PopularChannelRequest request) {
        return createCacheFilePath();
    }

    private String createCacheFilePath() {
        // The path is the internal cache base path plus a fixed file name; changing the name
        // orphans existing cache files.
        return StorageUtil.getInternalCacheBasePath() + "/bestNewsListv4";
    }

    /**
     * Returns true when the cache is unusable or stale and a refresh is needed; a null channel or
     * an empty news list is always treated as failed.
     */
    @Override
    public boolean isCacheValidateFail(Channel channel) {
        if (channel == null) {
            return true;
        }
        if (channel.newsList.isEmpty()) {
            return true;
        }
        // Only the first card is checked, on the assumption that the newest item sits at the head
        // of the list.
        Card item = channel.newsList.get(0);
        //the cache is stale when the first card is older than the popular channel threshold
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // -1 is a sentinel for "no usable time": the card is not a ContentCard, its date is null,
        // or parsing fails. In each of these cases the age check is skipped.
        long newsTime = -1;
        try {
            if (item instanceof ContentCard) {
                ContentCard contentCard = (ContentCard) item;
                if (contentCard.date != null) {
                    Date date = formater.parse(contentCard.date);
                    newsTime = date.getTime();
                }
            }
        } catch (Exception e) {
            // A malformed date is logged but not rethrown, so newsTime stays -1 and only the
            // refresh-control check decides.
            LogUtils.printStackTrace(e);
        }

        boolean shouldUpdate = false;
        // The date is parsed in the device's default time zone, so the gap is measured against
        // local time.
        if (newsTime != -1) {
            long currentTime = System.currentTimeMillis();
            long gap = currentTime - newsTime;
            // The comparison is strict, so a card exactly as old as the threshold is still fresh.
            // With a threshold of T ms, a gap of T+1 ms forces an update.
            if (gap > RefreshControlUtil.OPERATION.POPULAR_CHANNELS.threshold) {
                shouldUpdate = true;
            }
        }

        //otherwise fall back to the refresh control check
        return (shouldUpdate || RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.POPULAR_NEWS, false));
    }
}
