/*
 * Row click handler for albums in select mode. It toggles the album's selection in the adapter,
 * then copies the resulting mSelect flag onto the row's checkbox so the box matches the model.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.cloud3.vo.Album;

class AlbumItemClickListener implements View.OnClickListener {
    final Album  album;
    final CloudStoreAdapter.BookViewHolder  holder;
    final CloudAlbumAdapter  adapter;

    AlbumItemClickListener(CloudAlbumAdapter cloudalbumadapter, Album album,
            CloudStoreAdapter.BookViewHolder holder) {
        this.adapter = cloudalbumadapter;
        this.album = album;
        this.holder = holder;
    }

    public void onClick(View view) {
    	adapter.toggleSelection(album);
        holder.selectBox.setChecked(album.mSelect);
    }
}
