/*
 * Reacts to a tap on a voice album row. In manage mode it flips the album's stored check status
 * and toggles the row's checkbox to match; in every mode it then passes the album to the adapter's
 * callback, if one is set.
 */
package com.torbedor.iReader.batch.adapter;

import android.view.View;

import com.torbedor.iReader.batch.model.VoiceAlbumInfo;

/**
 * 声音下载，点击选择
 */
class AlbumCheckClickListener implements View.OnClickListener {
    final AlbumItemAdapter adapter;
    final boolean isManageMode;
    final VoiceAlbumInfo albumInfo;
    final DownloadViewHolder holder;

    AlbumCheckClickListener(AlbumItemAdapter adapterToUse, boolean isManageMode, VoiceAlbumInfo albumInfo, DownloadViewHolder holderToUse) {
        adapter = adapterToUse;
        this.isManageMode = isManageMode;
        this.albumInfo = albumInfo;
        holder = holderToUse;
    }

    @Override
    public void onClick(View v) {
        if (isManageMode) {
            // The new value is read from the box before toggle(): status 1 becomes 0, and any
            // other status becomes 1.
            albumInfo.setCheckStatus(holder.checkBox.getStatus() == 1 ? 0 : 1);
            holder.checkBox.toggle();
        }
        if (adapter.callback != null) {
            adapter.callback.onItemClick(albumInfo);
        }
    }
}
