/*
 * Binds one card to a DownloadItemLayout and removes that card from the adapter's list when the
 * layout reports a removal. The list and card come from onBindData, so a removal reported before
 * the first bind would dereference null fields.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.download;

import android.support.v7.widget.RecyclerView;

import com.wellatro.ad.data.AdvertisementCard;

import java.util.ArrayList;

public class DownloadViewHolder extends RecyclerView.ViewHolder {

    private AdvertisementCard card;
    private ArrayList<AdvertisementCard> list;
    private DownloadManagerAdapter adapter;
    private DownloadItemLayout rootView;

    public DownloadViewHolder(DownloadManagerAdapter adapter, DownloadItemLayout itemView) {
        super(itemView);
        this.adapter = adapter;
        this.rootView = itemView;
        // The listener reads the fields when it fires, so after the holder is recycled it removes
        // whichever card was bound most recently.
        rootView.setAdDownloadLineRemoveListener(new AdDownloadLineRemoveListener() {
            @Override
            public void onLineRemove() {
                // Removes the first element equal to the bound card, then refreshes the whole
                // list, because the row's position is not tracked here.
                list.remove(card);
                adapter.notifyDataSetChanged();

            }
        });
    }

    public void onBindData(ArrayList<AdvertisementCard> validProfileAdList, AdvertisementCard item) {
        this.list = validProfileAdList;
        this.card = item;
        rootView.onBindData(item);
    }

    /**
     * Implemented by the holder and called by DownloadItemLayout after a delete click or a
     * download event with status 102.
     */
    public interface AdDownloadLineRemoveListener {
        public void onLineRemove();
    }
}
