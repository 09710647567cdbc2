/*
 * Builds the response ComicParser emits from the parsed items, their count and the has-more flag.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.common;

import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public interface ResponseGenerator<K, T extends RefreshResponse<K>> {

    T generate(List<K> data, int count, boolean isLoadMore);
}
