/*
 * Binds reading-history entries to rows of a refreshable list that diffs old data against new.
 * Each new row holder gets its own ActionHelper built on the injected page presenter, so clicks
 * and selection changes in a row reach that presenter. Binding only hands the entry at the given
 * position to the holder.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.ui.ComicReadingHistoryViewHolder;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.DefaultDiffCallBack;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class ComicReadingHistoryAdapter extends RefreshDiffRecyclerViewAdapter<ComicReadingHistory> implements IRefreshAdapter<ComicReadingHistory> {

    private final LayoutInflater mInflater;
    @Inject
    ComicReadingHistoryPagePresenter pagePresenter;
    private Context context;
    private boolean isInEditMode = false;

    @Inject
    public ComicReadingHistoryAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup viewGroup, int viewType) {
        // pagePresenter is field-injected after the constructor runs, so holders may only be
        // created once injection is complete. Each holder gets a fresh helper rather than a shared
        // one.
        return new ComicReadingHistoryViewHolder(viewGroup, new ComicReadingHistoryActionHelper(context, pagePresenter));
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ComicReadingHistoryViewHolder comicReadingHistoryViewHolder = (ComicReadingHistoryViewHolder) viewHolder;
        // dataList belongs to the base adapter. The cast assumes every holder here came from
        // onCreateUserViewHolder.
        comicReadingHistoryViewHolder.onBindViewHolder(dataList.get(i));
    }

    @Override
    public void resetList(List<ComicReadingHistory> newList, boolean isRefreshedFromServer) {
        // Diffs the current dataList against newList so only changed rows are updated.
        // isRefreshedFromServer is not read, so every refresh takes the same path.
        DefaultDiffCallBack<ComicReadingHistory> diffCallBack = new DefaultDiffCallBack<>(dataList, newList);
        updateData(newList, diffCallBack);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is judged from the held data list, not from the rows on screen.
        return dataList.isEmpty();
    }
}
