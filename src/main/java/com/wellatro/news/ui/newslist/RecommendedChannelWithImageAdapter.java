/*
 * Shows FullContentNaviItem entries in a RecyclerView using the item_recommended_chn_with_img
 * layout. Each holder gets the adapter as its FullContentNaviItemProcess callback, and doWhat
 * forwards any item a holder hands back to the processor given at construction. Every position
 * reports the REGULAR view type, so onCreateViewHolder inflates the same layout for each row.
 */
package com.wellatro.news.ui.newslist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.viewholder.RecommendedChannelWithImageItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView Adapter class to handle the data display for RecommendedChannelWithImageItemViewHolder.
 */

public class RecommendedChannelWithImageAdapter extends RecyclerView.Adapter<RecommendedChannelWithImageItemViewHolder> implements RecommendedChannelWithImageItemViewHolder.FullContentNaviItemProcess {
    /**
     * Owned by the adapter; setData copies into it, so later changes to the caller's list do not
     * show.
     */
    private final List<FullContentNaviItem> mItemList;
    private final FullContentNaviItemProcess mProcessor;


    /**
     * View types are the enum ordinals and are mapped back through the cached array, so reordering
     * the constants changes the ints.
     */
    enum ItemType {
        REGULAR,
        PLACE_HOLDER;

        /**
         * Cached once, because values() builds a new array on every call.
         */
        public static final ItemType[] values = ItemType.values();
    }


    public interface FullContentNaviItemProcess {
        void doWhat(final FullContentNaviItem item);
    }

    public RecommendedChannelWithImageAdapter(final FullContentNaviItemProcess processor) {
        mItemList = new ArrayList<>();
        mProcessor = processor;
    }

    @Override
    public int getItemViewType(int position) {
        return RecommendedChannelWithImageAdapter.ItemType.REGULAR.ordinal();
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public RecommendedChannelWithImageItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // viewType must be a valid ItemType ordinal for this index to succeed.
        ItemType itemType = RecommendedChannelWithImageAdapter.ItemType.values[viewType];
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;

        switch (itemType) {
            case REGULAR: {
                itemView = inflater.inflate(R.layout.item_recommended_chn_with_img, parent, false);
                return new RecommendedChannelWithImageItemViewHolder(itemView, this);
            }
            case PLACE_HOLDER:
            default:
                // The placeholder holder is built from the context alone, without inflating a
                // layout.
                return new RecommendedChannelWithImageItemViewHolder(parent.getContext());
        }
    }

    @Override
    public void onBindViewHolder(final RecommendedChannelWithImageItemViewHolder holder, final int position) {
        final FullContentNaviItem cur = mItemList.get(position);
        holder.onBind(cur);
    }

    /**
     * A null list is ignored and the current items stay; an empty list clears them. Either
     * non-null case triggers a full refresh.
     */
    public void setData(ArrayList<FullContentNaviItem> list) {
        if (list != null) {
            mItemList.clear();
            mItemList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void doWhat(final FullContentNaviItem item) {
        if (mProcessor != null) {
            mProcessor.doWhat(item);
        }
    }
}
