/*
 * Holder for a row that holds its own horizontally scrolling RecyclerView of tags. The constructor
 * finds the nested list and gives it a horizontal linear layout manager. The first bind creates a
 * child adapter that carries the stored click listener. Later binds pass the new list to that same
 * adapter instead of building another one.
 */
package com.wellatro.customwidgets.filter.mutliscroll.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.common.R;
import com.wellatro.customwidgets.filter.bean.BaseTag;
import com.wellatro.customwidgets.filter.mutliscroll.MutilScrollChildAdapter;

import java.util.List;

public class ItemRecyclerViewHolder<DATA extends BaseTag> extends RecyclerView.ViewHolder {


    /**
     * Null until the first bind; after that every bind of this holder reuses it.
     */
    private MutilScrollChildAdapter adapter;
    private RecyclerView recyclerView;
    private View.OnClickListener mListener;

    public ItemRecyclerViewHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.widget_filter_holder_recycler_item, parent, false));
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView_child);
        mListener = listener;
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void bind(List<DATA> sLine) {
        if (adapter != null) {
            adapter.setData(sLine);
        } else {
            adapter = new MutilScrollChildAdapter(recyclerView.getContext(), sLine, mListener);
            recyclerView.setAdapter(adapter);
        }
    }
}
