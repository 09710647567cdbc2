/*
 * Shows a comic's chapter list in a RecyclerView, with one ComicCatalogItemViewHolder per
 * ComicChapter and a single view type. Chapters arrive through resetList and are handed to the
 * base adapter's updateData, and binding reads them back from the inherited dataList. The shared
 * ComicChapterActionHelper is passed to every view holder and receives the reading-history
 * presenter once setter injection has run.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ui.ComicCatalogItemViewHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicChapterActionHelper;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class ComicCatalogAdapter extends RefreshDiffRecyclerViewAdapter<ComicChapter> implements IRefreshAdapter<ComicChapter> {

    private final LayoutInflater mInflater;
    private ComicChapterActionHelper actionHelper;

    @Inject
    ComicCatalogAdapter(Context context, ComicChapterActionHelper actionHelper) {
        mInflater = LayoutInflater.from(context);
        this.actionHelper = actionHelper;
    }

    /**
     * Runs after the constructor, so actionHelper is already set. Forwarding the presenter gives
     * the adapter and every view holder's action helper the same ComicReadingHistoryPresenter.
     */
    @Inject
    void setPresenter(ComicReadingHistoryPresenter presenter){
        this.presenter = presenter;
        actionHelper.setPresenter(presenter);
    }

    private ComicReadingHistoryPresenter presenter;
    private ActionHelperRelatedData actionHelperRelatedData;

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup viewGroup, int viewType) {
        return new ComicCatalogItemViewHolder(viewGroup, actionHelper);
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((ComicCatalogItemViewHolder)viewHolder).onBindViewHolder(this.dataList.get(i), actionHelperRelatedData);
    }

    @Override
    public void resetList(List<ComicChapter> data, boolean isByPullToRefresh) {
        updateData(data, null);
    }

    @Override
    public boolean isEmpty() {
        return this.dataList.isEmpty();
    }
    @Override
    public int getUserItemViewType(int position) {
        return 1;
    }

    @Override
    public long getUserItemId(int position) {
        ComicChapter comicChapter = this.dataList.get(position);
        return comicChapter.id.hashCode();
    }
}
