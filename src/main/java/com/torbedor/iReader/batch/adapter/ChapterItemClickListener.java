/*
 * Toggles a chapter's selection when its row is tapped and ignores taps while the checkbox is
 * disabled. After each toggle it broadcasts action_batch_download_check so that receivers
 * elsewhere learn of the change.
 */
package com.torbedor.iReader.batch.adapter;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * 选中一项
 */
class ChapterItemClickListener implements View.OnClickListener {
    final ChapterItemHolder holder;
    final ChapterBean chapter;

    ChapterItemClickListener(ChapterItemHolder holderToUse, ChapterBean chapterInfoToUse) {
        holder = holderToUse;
        chapter = chapterInfoToUse;
    }

    @Override
    public void onClick(View v) {
        if (holder.checkBox.isDisabled()) {
            return;
        }
        // The value is read from the box before toggle(): 1 gives 0, and any other value gives 1.
        chapter.mCheckStatus = holder.checkBox.getStatus() == 1 ? 0 : 1;
        holder.checkBox.toggle();
        ActionManager.sendBroadcast(new Intent("action_batch_download_check"));
    }
}
