/*
 * Scans the result list of a Migu response for the first movie-category card. When it finds one it
 * sets hasMovieCategory, and it removes the card only when that card is the sole entry.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.apidatasource.api.channel.response.MiguChannelResponse;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.migu.MiguMovieCategoryCard;

import io.reactivex.functions.Consumer;

import java.util.Iterator;

/**
 * 判断返回的列表中是否含有MiguMovieCategoryCard，有则标记hasMovieCategory；
 * 如果列表中只有这一张卡片，则将其从列表中移除
 */
public class CheckMovieCategoryCard<ChannelNewsListResponse extends INewsListResponse>
        implements Consumer<ChannelNewsListResponse> {
    @Override
    public void accept(ChannelNewsListResponse channelApi) throws Exception {
        if (!(channelApi instanceof MiguChannelResponse)) {
            return ;
        }
        // The size is read before the walk, so the sole-entry test uses the list as received; a
        // list holding just one category card ends empty with the flag still set.
        int size = channelApi.getResultList().size();
        Iterator<Card> iterator = channelApi.getResultList().iterator();
        while (iterator.hasNext()) {
            Card card = iterator.next();
            if (card instanceof MiguMovieCategoryCard) {
                ((MiguChannelResponse) channelApi).hasMovieCategory = true;
                if (size == 1) {
                    iterator.remove();
                }
                // Stops at the first match, so later category cards are neither flagged nor
                // removed.
                break;
            }
        }
    }
}
