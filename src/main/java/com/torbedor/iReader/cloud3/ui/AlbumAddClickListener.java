/*
 * Handles a tap on an album row's status button outside select mode. It first notifies the
 * adapter's selection listener. An album already on the bookshelf is then opened; any other album
 * is saved to the bookshelf through VoiceLoader, its flag is flipped and the same holder's button
 * is restyled in place. Both paths report a click through BEvent with the same fields except
 * cli_res_type.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cloud3.vo.Album;

import java.util.HashMap;

import pricing.VoiceLoader;

class AlbumAddClickListener implements View.OnClickListener {
    final CloudStoreAdapter.BookViewHolder  holder;
    final Album  album;
    final CloudAlbumAdapter  adapter;

    AlbumAddClickListener(CloudAlbumAdapter cloudalbumadapter, Album album,
    		CloudStoreAdapter.BookViewHolder holder) {
        this.adapter= cloudalbumadapter;
        this.album = album ;
        this.holder = holder;
    }

    public void onClick(View view) {
        if (adapter.selectionListener != null)
        	adapter.selectionListener.onItemClick(view);
        // The branch depends only on the in-memory mIsInBookShelf flag. CloudAlbumAdapter.bindItem
        // sets that flag from the database when the row is bound, and the add path below sets it,
        // so a later tap on this row opens the album.
        if (album.mIsInBookShelf) {
        	adapter.presenter.openBook(album.type, album.id);
            ArrayMap arraymap = new ArrayMap();
            arraymap.put("page_type", "my_book");
            arraymap.put("page_name", "\u6211\u7684\u4E66\u7C4D");
            arraymap.put("page_key", "");
            arraymap.put("cli_res_type", "read");
            arraymap.put("cli_res_name", album.getBookName());
            arraymap.put("cli_res_id", album.getBookId());
            // The position comes from the R.id.cloud_item_position tag on the item view.
            // String.valueOf turns a missing tag into the text null instead of throwing.
            arraymap.put("cli_res_pos", String.valueOf(holder.itemView
                    .getTag(R.id.cloud_item_position)));
            arraymap.put("block_type", "tab");
            arraymap.put("block_name", "\u6709\u58F0");
            arraymap.put("block_id", "");
            arraymap.put("block_pos", "2");
            BEvent.clickEvent(arraymap, true, null);
            return;
        }
        // When the presenter's view reports sortType 2, the album is taken out of the adapter's
        // list before it is saved. The holder below is restyled either way.
        if (adapter.presenter.getView().sortType == 2)
        	adapter.removeItem(album);
        HashMap hashmap = new HashMap();
        hashmap.put("albumId", String.valueOf(album.id));
        hashmap.put("albumName", album.name);
        hashmap.put("player", album.author);
        VoiceLoader.saveAlbumAsBook(album.type,
                hashmap);
        // The flag is set after the save, and the button gets the same in-shelf text, background
        // and color that bindItem uses.
        album.mIsInBookShelf = true;
        APP.showToast(APP
                .getString(R.string.toast_add_bookshelf_success));
        holder.status
                .setText(APP.getString(R.string.plugin_open));
        holder.status
                .setBackgroundResource(R.drawable.shape_cloud_button_blue_selector);
        holder.status.setTextColor(APP
                .getResources().getColor(R.color.colorOther4));
        ArrayMap arraymap = new ArrayMap();
        arraymap.put("page_type", "my_book");
        arraymap.put("page_name", "\u6211\u7684\u4E66\u7C4D");
        arraymap.put("page_key", "");
        arraymap.put("cli_res_type", "join_bookshelf");
        arraymap.put("cli_res_name", album.getBookName());
        arraymap.put("cli_res_id", album.getBookId());
        arraymap.put("cli_res_pos", String.valueOf(holder.itemView
                .getTag(R.id.cloud_item_position)));
        arraymap.put("block_type", "tab");
        arraymap.put("block_name", "\u6709\u58F0");
        arraymap.put("block_id", "");
        arraymap.put("block_pos", "2");
        BEvent.clickEvent(arraymap, true, null);
    }
}
