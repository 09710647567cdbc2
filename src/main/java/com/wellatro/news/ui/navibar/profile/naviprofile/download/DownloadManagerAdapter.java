/*
 * Feeds a RecyclerView with either a single empty placeholder row or one ad download row per card.
 * bindData swaps in the caller's list and refreshes everything. Rows remove themselves by mutating
 * that same list through DownloadViewHolder, so the caller's list shrinks with them.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.download;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.R;

import java.util.ArrayList;

public class DownloadManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_EMPTY = 0;
    ArrayList<AdvertisementCard> validProfileAdList;

    private static final int TYPE_AD = 1;


    @Override
    public int getItemViewType(int position) {
        // Returns the literal values of TYPE_EMPTY and TYPE_AD: with 3 cards every position is 1,
        // and with null or no cards the single position is 0.
        if (validProfileAdList == null || validProfileAdList.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_AD) {
            DownloadItemLayout adLayout = new DownloadItemLayout(parent.getContext());
            viewHolder = new DownloadViewHolder(this, adLayout);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navi_download_empty_item, parent, false);
            viewHolder = new DownloadEmptyViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The empty holder needs no data, and the type check keeps get(position) from running on a
        // null or empty list.
        if (viewHolder instanceof DownloadViewHolder) {
            ((DownloadViewHolder) viewHolder).onBindData(validProfileAdList, validProfileAdList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Never returns 0, so the placeholder always appears: null or empty gives 1, and 3 cards
        // give 3.
        return validProfileAdList != null ? (validProfileAdList.size() == 0 ? 1 : validProfileAdList.size()) : 1;
    }


    public void bindData(ArrayList<AdvertisementCard> validProfileAdList) {
        // Stores the reference itself rather than a copy, so removals done by rows affect the
        // caller's list.
        this.validProfileAdList = validProfileAdList;
        notifyDataSetChanged();
    }
}
