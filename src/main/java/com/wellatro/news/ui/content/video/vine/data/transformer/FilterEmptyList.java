/*
 * Stream check that fails with NullDataException when a response has a null or empty result list,
 * so later steps such as replacing the stored list never run for it.
 */
package com.wellatro.news.ui.content.video.vine.data.transformer;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.exception.NullDataException;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Throws NullDataException if newsListApi returns empty list.
 */
public class FilterEmptyList implements Consumer<NewsListApi> {
    @Override
    public void accept(NewsListApi newsListApi) throws Exception {
        List<Card> resultList = newsListApi.getResultList();
        if (resultList == null || resultList.isEmpty()) {
            throw new NullDataException("");
        }
    }
}
