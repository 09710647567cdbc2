/*
 * RecyclerView adapter for the favorite comic list. Each row is a ComicFavoriteViewHolder bound to
 * one ComicFavoriteWithHistoryBean from the inherited dataList. Every created holder gets its own
 * ComicFavoriteActionHelper, which wraps the injected presenter. mPresenter is filled by field
 * injection after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteWithHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.ui.ComicFavoriteViewHolder;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class ComicFavoriteAdapter extends RefreshDiffRecyclerViewAdapter<ComicFavoriteWithHistoryBean>
        implements IRefreshAdapter<ComicFavoriteWithHistoryBean> {

    @Inject
    ComicFavoritePresenter mPresenter;

    @Inject
    ComicFavoriteAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // mPresenter must already be injected here, or the helper receives null.
        return new ComicFavoriteViewHolder(parent, new ComicFavoriteActionHelper(mPresenter));
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ComicFavoriteViewHolder) holder).onBindViewHolder(dataList.get(position));
    }

    @Override
    public void resetList(List<ComicFavoriteWithHistoryBean> data, boolean needDiff) {
        // needDiff is ignored, and updateData always receives null as its second argument.
        updateData(data, null);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

}
