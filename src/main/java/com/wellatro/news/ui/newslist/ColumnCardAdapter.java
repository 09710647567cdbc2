/*
 * Adapter for a RecyclerView of column cards in which one view type, chosen in setData, applies to
 * every position. REGULAR inflates column_item_card into a ColumnItemViewHolder that shares
 * mActionHelper. PLACE_HOLDER yields an empty BaseHolder that binds nothing. setData adopts the
 * caller's list and does not notify.
 */
package com.wellatro.news.ui.newslist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.newslist.data.ColumnItemCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ColumnCardViewHelper;
import com.wellatro.news.ui.newslist.viewholder.ColumnItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ColumnCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This value must be an ItemType ordinal, because onCreateViewHolder and onBindViewHolder
     * index ItemType.values with it. Any other number throws ArrayIndexOutOfBoundsException.
     */
    private int mItemViewType;
    private final ColumnCardViewHelper mActionHelper;

    private List<ColumnItemCard> mColumnItemSet = new ArrayList<>();

    public enum ItemType {
        REGULAR, PLACE_HOLDER;

        public static final ItemType[] values = ItemType.values();
    }

    public ColumnCardAdapter(Context context, ColumnCardViewHelper actionHelper) {
        mActionHelper = actionHelper;
    }

    public void setData(ArrayList<ColumnItemCard> itemSet) {
        // The one-argument form always selects REGULAR.
        setData(ItemType.REGULAR.ordinal(), itemSet);
    }

    /**
     * Keeps the caller's list itself and does not notify. clear() empties the previously held list
     * first, even when itemSet is null, unless itemSet is that same list.
     */
    public void setData(int itemViewType, ArrayList<ColumnItemCard> itemSet) {
        // The type is updated even when itemSet is null. In that case the old list has already
        // been cleared, so the count drops to 0.
        mItemViewType = itemViewType;
        if (mColumnItemSet != null && mColumnItemSet != itemSet) {
            mColumnItemSet.clear();
        }
        if (itemSet != null) {
            mColumnItemSet = itemSet;
        }
    }

    @Override
    public int getItemCount() {
        return mColumnItemSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemType type = ItemType.values[viewType];
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case REGULAR:
                View itemView = inflater.inflate(R.layout.column_item_card, parent, false);
                viewHolder = new ColumnItemViewHolder(itemView, mActionHelper);
                break;
            case PLACE_HOLDER:
            default:
                viewHolder = new BaseHolder(parent.getContext());
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType returns the same stored type for every position, so this is the type
        // chosen in setData.
        ItemType type = ItemType.values[getItemViewType(position)];
        switch (type) {
            // The position is passed along with the card so the holder can use it.
            case REGULAR:
                ((ColumnItemViewHolder) holder).onBind(mColumnItemSet.get(position), position);
                break;
            // Placeholder cells display no data, so nothing is bound.
            case PLACE_HOLDER:
            default:
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItemViewType;
    }
}
