/*
 * Shows FullContentNaviItem entries in a RecyclerView using the item_image_channel_on_top layout.
 * Holders are built with the adapter as their FullContentNaviItemProcess, and doWhat passes an
 * item from a holder on to the processor supplied at construction, when one exists.
 * getItemViewType returns REGULAR for every position.
 */
package com.wellatro.news.ui.newslist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.viewholder.RecommendedImageChannelViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView Adapter handling the FullContentNaviItem's display.
 */
public class RecommendedImageChannelAdapter
        extends RecyclerView.Adapter<RecommendedImageChannelViewHolder>
        implements RecommendedImageChannelViewHolder.FullContentNaviItemProcess {

    enum ItemType {
        REGULAR,
        PLACE_HOLDER;

        /**
         * Built once and reused, because each values() call allocates a new array.
         */
        public static final ItemType[] values = values();
    }

    public interface FullContentNaviItemProcess {
        void doWhat(final FullContentNaviItem item);
    }

    /**
     * Filled only through setData, which copies the given items in.
     */
    private final List<FullContentNaviItem> mItemList;
    private final FullContentNaviItemProcess mProcessor;

    public RecommendedImageChannelAdapter(final FullContentNaviItemProcess processor) {
        mItemList = new ArrayList<>();
        mProcessor = processor;
    }

    @Override
    public int getItemViewType(int position) {
        return ItemType.REGULAR.ordinal();
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public RecommendedImageChannelViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The view type is read back as an ordinal into the cached array, so it must be within its
        // range.
        ItemType itemType = ItemType.values[viewType];
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;

        switch (itemType) {
            case REGULAR: {
                itemView = inflater.inflate(R.layout.item_image_channel_on_top, parent, false);
                return new RecommendedImageChannelViewHolder(itemView, this);
            }
            case PLACE_HOLDER:
            default:
                // The placeholder branch makes a holder from the context without inflating a
                // layout.
                return new RecommendedImageChannelViewHolder(parent.getContext());
        }
    }

    @Override
    public void onBindViewHolder(final RecommendedImageChannelViewHolder holder, final int position) {
        final FullContentNaviItem cur = mItemList.get(position);
        holder.onBind(cur);
    }

    /**
     * A null list leaves the current items untouched; any non-null list, even an empty one,
     * replaces them all and refreshes every row.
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
        // Items are dropped silently when no processor was given.
        if (mProcessor != null) {
            mProcessor.doWhat(item);
        }
    }
}
