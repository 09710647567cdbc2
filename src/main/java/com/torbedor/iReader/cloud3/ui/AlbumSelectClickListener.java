/*
 * Checkbox click handler for albums in select mode. It toggles the album's selection in the
 * adapter, and unlike the row handler it does not set the box itself.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.cloud3.vo.Album;

class AlbumSelectClickListener implements View.OnClickListener {
    final CloudAlbumAdapter  adapter;
    final Album  album;

    AlbumSelectClickListener(CloudAlbumAdapter cloudalbumadapter, Album album) {
    	this.adapter = cloudalbumadapter;
    	this.album = album;
    }

    public void onClick(View view) {
    	adapter.toggleSelection(album);
    }
}
