/*
 * Feeds a vertical list where each item is one row of tags, bound through ItemRecyclerViewHolder
 * with the shared click listener. When the first tag of the first row has fix set, a separator
 * item (ItemLineHolder) is placed at position 1. The item count then grows by one, and later
 * positions shift back by one to reach their row. setData replaces the rows, derives the separator
 * flag again and refreshes the whole list.
 */
package com.wellatro.customwidgets.filter.mutliscroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.filter.bean.BaseTag;
import com.wellatro.customwidgets.filter.mutliscroll.holder.ItemLineHolder;
import com.wellatro.customwidgets.filter.mutliscroll.holder.ItemRecyclerViewHolder;

import java.util.List;

public class MutilScrollAdapter<DATA extends BaseTag> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_CONTENT = 0;
    private static final int ITEM_TYPE_LINE = 1;
    private Context mContext;
    private List<List<DATA>> mScrollData;
    private View.OnClickListener mListener;
    private boolean hasFixLine;

    public MutilScrollAdapter(Context context, List<List<DATA>> scrollData, View.OnClickListener listener) {
        mContext = context;
        mScrollData = scrollData;
        mListener = listener;
        // Null or empty input, or an empty first row, leaves the separator off.
        if (mScrollData != null && !mScrollData.isEmpty()) {
            if (!mScrollData.get(0).isEmpty()) {
                if (mScrollData.get(0).get(0).fix) {
                    hasFixLine = true;
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITEM_TYPE_LINE ? new ItemLineHolder(mContext, parent) : new ItemRecyclerViewHolder(mContext, parent, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemRecyclerViewHolder) {
            // With the separator, 3 rows give 4 items: position 0 binds row 0, position 1 is the
            // separator and is not bound here, and positions 2 and 3 bind rows 1 and 2.
            if (hasFixLine && position > 1) {
                ((ItemRecyclerViewHolder) holder).bind(mScrollData.get(position - 1));
            } else {
                ((ItemRecyclerViewHolder) holder).bind(mScrollData.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mScrollData != null) {
            return mScrollData.size() + (hasFixLine ? 1 : 0);
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFixLine && position == 1) {
            return ITEM_TYPE_LINE;
        }
        return ITEM_TYPE_CONTENT;
    }

    public void setData(List<List<DATA>> scrollData) {
        mScrollData = scrollData;
        // Recomputes the separator flag from the new list.
        hasFixLine = false;
        if (mScrollData != null && !mScrollData.isEmpty()) {
            if (!mScrollData.get(0).isEmpty()) {
                if (mScrollData.get(0).get(0).fix) {
                    hasFixLine = true;
                }
            }
        }
        notifyDataSetChanged();
    }
}
