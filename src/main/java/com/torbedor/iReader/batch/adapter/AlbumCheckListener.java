package com.torbedor.iReader.batch.adapter;

import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.iReader.batch.model.VoiceAlbumInfo;

/**
 * 声音下载，勾选框
 */
class AlbumCheckListener implements ThreeStateCheckBox.CheckListener {
    final AlbumItemAdapter adapter;
    final VoiceAlbumInfo info;

    AlbumCheckListener(AlbumItemAdapter adapterToUse, VoiceAlbumInfo infoToUse) {
        adapter = adapterToUse;
        info = infoToUse;
    }

    @Override
    public void onCheckChanged(boolean isSelect) {
        // Checked maps to 1 and unchecked to 0; the callback, when set, is told the selection
        // changed.
        info.setCheckStatus(isSelect ? 1 : 0);
        if (adapter.callback != null) {
            adapter.callback.onSelectionChanged();
        }
    }
}
