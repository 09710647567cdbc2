/*
 * Feeds one horizontal row of tags, with a blank item (ItemEmptyViewHolder) always at position 0
 * and tag i at position i + 1. The view type picks the layout. When the row's first tag has fix
 * set, every tag uses widget_filter_holder_text_item2. Otherwise a tag with stroke uses text_item3
 * and the rest use text_item. Tag holders share the click listener passed in.
 */
package com.wellatro.customwidgets.filter.mutliscroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.common.R;
import com.wellatro.customwidgets.filter.bean.BaseTag;
import com.wellatro.customwidgets.filter.mutliscroll.holder.ItemEmptyViewHolder;
import com.wellatro.customwidgets.filter.mutliscroll.holder.ItemViewHolder;

import java.util.List;

public class MutilScrollChildAdapter<DATA extends BaseTag> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<DATA> mScrollData;
    private static final int ITEM_TYPE_TEXT_CONTENT = 0;
    private static final int ITEM_TYPE_TEXT_FIX = 1;
    private static final int ITEM_TYPE_TEXT_BLANK = 2;
    private static final int ITEM_TYPE_TEXT_CONTENT2 = 4;
    private View.OnClickListener mListener;

    public MutilScrollChildAdapter(Context context, List<DATA> scrollData, View.OnClickListener listener) {
        mContext = context;
        mScrollData = scrollData;
        mListener = listener;
    }

    public void setData(List<DATA> scrollData) {
        mScrollData = scrollData;
        notifyDataSetChanged();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_TEXT_BLANK) {
            return new ItemEmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.widget_filter_holder_empty_item, parent, false));
        }
        int layoutId;
        if (viewType == ITEM_TYPE_TEXT_CONTENT) {
            layoutId = R.layout.widget_filter_holder_text_item;
        } else if (viewType == ITEM_TYPE_TEXT_CONTENT2) {
            layoutId = R.layout.widget_filter_holder_text_item3;
        } else {
            layoutId = R.layout.widget_filter_holder_text_item2;
        }
        return new ItemViewHolder(mContext, LayoutInflater.from(mContext).inflate(layoutId, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Position n binds tag n - 1, and the check leaves a position past the end of the list
            // unbound.
            if (position - 1 < mScrollData.size()) {
                ((ItemViewHolder) holder).bind(mScrollData.get(position - 1));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_TEXT_BLANK;
        }
        // The first tag's fix flag decides the layout for the whole row, so stroke has no effect
        // on a fixed row.
        if (mScrollData.get(0).fix) {
            return ITEM_TYPE_TEXT_FIX;
        } else if (mScrollData.get(position - 1).stroke) {
            return ITEM_TYPE_TEXT_CONTENT2;
        }
        return ITEM_TYPE_TEXT_CONTENT;
    }

    @Override
    public int getItemCount() {
        // The count includes one extra item for the leading blank, so an empty row still yields
        // the single blank item.
        return mScrollData.size()+1;
    }
}
