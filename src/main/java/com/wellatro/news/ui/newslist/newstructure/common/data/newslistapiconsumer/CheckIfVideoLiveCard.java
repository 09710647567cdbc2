/*
 * Filters the caller's card list in place so that only VideoLiveCard instances remain; a null list
 * is left alone.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;

import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

public class CheckIfVideoLiveCard<NewsListApi extends INewsListApi<GenericCard>, GenericCard extends Card> implements Consumer<NewsListApi> {
    List<GenericCard> localList;
    public CheckIfVideoLiveCard(List<GenericCard> localList) {
        this.localList = localList;
    }

    @Override
    public void accept(NewsListApi newsListApi) throws Exception {
        if (localList != null) {
            // Removing through the iterator avoids the ConcurrentModificationException that
            // List.remove would raise inside a for-each loop. For example, [video, text, video]
            // becomes [video, video].
            Iterator<GenericCard> itr = localList.iterator();
            while (itr.hasNext()) {
                Card card = itr.next();
                if (!(card instanceof VideoLiveCard)) {
                    itr.remove();
                }
            }
        }
    }
}
