/*
 * Backs the horizontal album strip inside a comic group card. updateDataList diffs the new albums
 * against the held copy, replaces that copy and dispatches only the changes. Each created holder
 * is handed the group header and parent card position current at its creation time.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.ui;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.DefaultDiffCallBack;

import java.util.ArrayList;
import java.util.List;

class ComicHomeGroupAdapter extends RecyclerView.Adapter<ComicHomeGroupItemViewHolder> {
    private List<ComicAlbum> mDataList = new ArrayList<>();
    private ActionHelperRelatedData relatedData;
    private String groupHeader;
    private int layoutPos;

    void updateDataList(List<ComicAlbum> dataList, String groupHeader, ActionHelperRelatedData relatedData) {
        this.relatedData = relatedData;
        // The diff must be computed before mDataList is cleared, because the callback compares
        // against that same list; clearing first would make every item look new. dataList must be
        // non-null, as addAll reads it.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DefaultDiffCallBack(mDataList, dataList));
        mDataList.clear();
        mDataList.addAll(dataList);
        this.groupHeader = groupHeader;
        diffResult.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public ComicHomeGroupItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // layoutPos and groupHeader are fixed into a holder only when it is created; holders
        // reused after a later update keep the values from their creation.
        ComicHomeGroupItemViewHolder viewHolder = new ComicHomeGroupItemViewHolder(parent, layoutPos);
        viewHolder.setGroupTitle(groupHeader);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ComicHomeGroupItemViewHolder holder, int position) {
        holder.onBindViewHolder(getDataAt(position), relatedData);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private ComicAlbum getDataAt(int position) {
        // Out-of-range positions yield null, which is passed on to the holder's bind.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        if (mDataList == null) {
            return null;
        }
        return mDataList.get(position);
    }

    public void setLayoutPosition(int layoutPos) {
        this.layoutPos = layoutPos;
    }
}
