/*
 * Shows recommended apps in a horizontal RecyclerView. getItemViewType always returns REGULAR, so
 * every cell is an AppItemViewHolder inflated from app_item_in_recommended_horizontal. setData
 * adopts the caller's list without notifying, while updateData copies the given items into the
 * held list and refreshes the view.
 */
package com.wellatro.news.ui.newslist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.newslist.data.RecommendedAppsInHorizontalItemCard;
import com.wellatro.news.ui.newslist.viewholder.AppItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for recommended apps shown in a horizontal list
 */
public class AppsInHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecommendedAppsInHorizontalItemCard> mRecommendedAppsSet = new ArrayList<>();
    /**
     * This is the adapter's constructor context, passed to every AppItemViewHolder instead of the
     * parent's context.
     */
    private final Context mContext;

    public AppsInHorizontalAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not notify. clear() runs first, so the
     * list from the previous call is emptied even when itemSet is null, unless itemSet is that
     * same list.
     */
    public void setData(ArrayList<RecommendedAppsInHorizontalItemCard> itemSet) {
        if (mRecommendedAppsSet != itemSet) {
            mRecommendedAppsSet.clear();
        }
        if (itemSet != null) {
            mRecommendedAppsSet = itemSet;
        }
    }

    public void updateData(ArrayList<RecommendedAppsInHorizontalItemCard> itemSet) {
        if (itemSet != null) {
            // The items are copied before clear(). If itemSet is the same list that is held,
            // clearing would otherwise empty the source before addAll reads it.
            ArrayList<RecommendedAppsInHorizontalItemCard> items = new ArrayList<>(itemSet);
            mRecommendedAppsSet.clear();
            mRecommendedAppsSet.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mRecommendedAppsSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an ordinal used as an index into the cached enum array; here it is always 0,
        // meaning REGULAR.
        ItemType type = ItemType.values[viewType];
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case REGULAR:
                View itemView = inflater.inflate(R.layout.app_item_in_recommended_horizontal, parent, false);
                AppItemViewHolder card = new AppItemViewHolder(mContext, itemView);
                viewHolder = card;
                break;
            // Not reached with the current getItemViewType. It falls back to an empty BaseHolder.
            case PLACE_HOLDER:
            default:
                viewHolder = new BaseHolder(parent.getContext());
                break;
        }
        return viewHolder;
    }

    /**
     * The cast holds because onCreateViewHolder only builds AppItemViewHolder for the REGULAR
     * type, which is the only type in use.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AppItemViewHolder) holder).onBind(mRecommendedAppsSet.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return ItemType.REGULAR.ordinal();
    }

    enum ItemType {
        REGULAR, PLACE_HOLDER;

        public static final ItemType[] values = ItemType.values();
    }
}
