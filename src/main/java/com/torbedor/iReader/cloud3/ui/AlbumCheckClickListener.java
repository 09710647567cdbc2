/*
 * Row click handler for albums outside select mode. It only forwards the tapped view to the
 * adapter's selection listener, when one is set.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class AlbumCheckClickListener implements View.OnClickListener {
    final CloudAlbumAdapter  adapter;

    AlbumCheckClickListener(CloudAlbumAdapter cloudalbumadapter) {
        this.adapter = cloudalbumadapter;
    }

    public void onClick(View view) {
        if (adapter.selectionListener != null)
            adapter.selectionListener.onItemClick(view);
    }
}
