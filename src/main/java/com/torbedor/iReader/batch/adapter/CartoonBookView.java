package com.torbedor.iReader.batch.adapter;

import android.text.TextUtils;

import com.torbedor.iReader.batch.model.VoiceAlbumInfo;

/**
 * Item callback for voice album rows.
 */
class CartoonBookView implements DownloadViewHolder.ItemCallback<VoiceAlbumInfo> {

    final AlbumDownloadAdapter adapter;

    CartoonBookView(AlbumDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckClick(VoiceAlbumInfo item) {
        if (item == null) return;
        if (adapter.callback != null)
            adapter.callback.onVoiceAlbumCheckClick(item);
        DownloadTasks.DownloadTaskManager.onAlbumCheckClick();
    }

    @Override
    public void onItemClick(VoiceAlbumInfo item) {
        // Outside edit mode, a click opens the album with its type (26 or 27; empty reads as 0).
        // In edit mode, it only refreshes the checked count and the select-all state.
        if (!adapter.editMode) {
            if (item == null) return;
            String albumId = String.valueOf(item.mVoiceAlbumId);
            DownloadTasks.DownloadTaskManager.onItemClick(albumId, item.mAlbumName);
            int type = TextUtils.isEmpty(item.mAlbumType) ? 0 : Integer.parseInt(item.mAlbumType);
            if (adapter.callback != null)
                adapter.callback.onCartoonBookClick(albumId, item.mAlbumName, type, false);
        } else {
            adapter.notifySelectionChanged();
            adapter.notifyAllChecked();
        }
    }

    @Override
    public void onSelectionChanged() {
        adapter.notifySelectionChanged();
        adapter.notifyAllChecked();
    }

    @Override
    public void onDeleteClick(VoiceAlbumInfo item) {
        if (adapter.callback != null)
            adapter.callback.onVoiceAlbumDeleteClick(item);
    }
}
