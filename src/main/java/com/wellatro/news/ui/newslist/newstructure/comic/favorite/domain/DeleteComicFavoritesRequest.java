/*
 * Holds its own copy of the favorites to delete and exposes that copy read-only.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteBean;
import com.wellatro.thor.domain.bean.BaseRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description 删除漫画请求体
 */
public class DeleteComicFavoritesRequest extends BaseRequest {

    private final List<ComicFavoriteBean> mList = new ArrayList<>();

    public DeleteComicFavoritesRequest(List<ComicFavoriteBean> list) {
        // A null or empty list leaves the copy empty, so the getter never returns null. Later
        // changes to the caller's list do not reach the copy.
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
        }
    }

    public List<ComicFavoriteBean> getDeletedComicFavoriteList() {
        return Collections.unmodifiableList(mList);
    }
}
