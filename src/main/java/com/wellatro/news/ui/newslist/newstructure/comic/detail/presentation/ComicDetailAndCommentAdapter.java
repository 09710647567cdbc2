/*
 * RecyclerView adapter for the comic detail and comment list, built on
 * RefreshDiffRecyclerViewAdapter over CommentViewItem entries. Dagger calls the constructor with a
 * Context and a chapter action helper, then calls setPresenter with the catalog presenter. Data
 * enters through resetList, and each row's view type is read from the item at that position.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicChapterActionHelper;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class ComicDetailAndCommentAdapter extends RefreshDiffRecyclerViewAdapter<CommentViewItem> implements IRefreshAdapter<CommentViewItem> {
    private ActionHelperRelatedData actionHelperRelatedData;

    private final LayoutInflater mInflater;

    private ComicCatalogPresenter presenter;

    private ComicChapterActionHelper actionHelper;

    /**
     * The inflater is created once from the given context and kept for the adapter's lifetime.
     */
    @Inject
    ComicDetailAndCommentAdapter(Context context, ComicChapterActionHelper actionHelper) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.actionHelper = actionHelper;
    }

    @Inject
    void setPresenter(ComicCatalogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup viewGroup, final int viewType) {
        return null;
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

    }

    @Override
    public void resetList(List<CommentViewItem> list, boolean notify) {
        // Replacing the list is handed entirely to the base class's updateData.
        updateData(list, null);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    @Override
    public int getUserItemViewType(int position) {
        // The position indexes dataList directly, so it must be inside its bounds; the returned
        // type is whatever the item carries.
        CommentViewItem item = this.dataList.get(position);
        return item.type;
    }

}
