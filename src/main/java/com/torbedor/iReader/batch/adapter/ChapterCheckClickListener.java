package com.torbedor.iReader.batch.adapter;

import android.view.View;

import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * 下载声音，点击选择
 */
class ChapterCheckClickListener implements android.view.View.OnClickListener {
    final ChapterAdapter adapter;
    final boolean isManageMode;
    final ChapterBean chapterInfo;
    final DownloadViewHolder holder;

    ChapterCheckClickListener(ChapterAdapter adapterToUse, boolean isManage, ChapterBean chapter, DownloadViewHolder holderToUse) {
        adapter = adapterToUse;
        isManageMode = isManage;
        chapterInfo = chapter;
        holder = holderToUse;
    }

    @Override
    public void onClick(View v) {
        // Only manage mode flips the check: status 1 becomes 0 and anything else becomes 1, model
        // before box. The callback fires in both modes.
        if (isManageMode) {
            chapterInfo.setCheckStatus(holder.checkBox.getStatus() == 1 ? 0 : 1);
            holder.checkBox.toggle();
        }
        if (adapter.callback != null) {
            adapter.callback.onItemClick(chapterInfo);
        }
    }
}
