/*
 * Overwrites the shared list with the response's cards. It needs a non-null result list; in the
 * refresh pipeline FilterEmptyList runs first and ensures that.
 */
package com.wellatro.news.ui.content.video.vine.data.transformer;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ReplaceLocalListWithServerList implements Consumer<NewsListApi> {
    private final List<Card> localList;

    public ReplaceLocalListWithServerList(List<Card> localList) {
        this.localList = localList;
    }

    @Override
    public void accept(NewsListApi newsListApi) throws Exception {
        localList.clear();
        localList.addAll(newsListApi.getResultList());
    }
}
