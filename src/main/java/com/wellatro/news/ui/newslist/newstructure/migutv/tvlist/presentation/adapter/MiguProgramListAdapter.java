/*
 * Shows a list of MiguProgramCard items in a RecyclerView, using one row holder type for every
 * position. setData swaps in a new list and forces a full rebind, and getItemCount and
 * onBindViewHolder then read from that same list by position.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.migu.MiguProgramCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.viewholder.MiguProgramViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MiguProgramListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private static final int NORMAL_PROGRAM_TYPE = 1;

    public MiguProgramListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType ) {
        RecyclerView.ViewHolder holder;
        // getItemViewType always returns NORMAL_PROGRAM_TYPE, so the BaseHolder branch is reached
        // only if some other view type is passed in.
        switch (viewType) {
            case NORMAL_PROGRAM_TYPE:
                holder = new MiguProgramViewHolder(parent);
                break;
            default:
                holder = new BaseHolder(mContext);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The card is read before the holder type is checked, so position must be below the list
        // size even for rows that get no data.
        MiguProgramCard miguProgramCard = miguProgramCardList.get(position);
        if (holder instanceof MiguProgramViewHolder) {
            ((MiguProgramViewHolder) holder).onBindViewHolder(miguProgramCard);
        }
    }

    @Override
    public int getItemCount() {
        return miguProgramCardList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL_PROGRAM_TYPE;
    }

    /**
     * Starts empty, so the list shows zero rows until setData is called.
     */
    private List<MiguProgramCard> miguProgramCardList = new ArrayList<>(5);

    public void setData(List<MiguProgramCard> data){
        // Keeps the caller's list reference, so later changes the caller makes to it appear on the
        // next rebind.
        miguProgramCardList = data;
        notifyDataSetChanged();
    }

}
