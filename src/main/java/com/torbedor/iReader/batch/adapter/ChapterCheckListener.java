package com.torbedor.iReader.batch.adapter;

import android.content.Intent;

import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * The check box of a voice chapter row: the chapter takes the box's state (checked 1, unchecked 0)
 * and a broadcast announces the change, as a tap on the row does.
 */
class ChapterCheckListener implements ThreeStateCheckBox.CheckListener {
    final ChapterItemHolder holder;
    final ChapterBean chapter;

    ChapterCheckListener(ChapterItemHolder holderToUse, ChapterBean chapterToUse) {
        holder = holderToUse;
        chapter = chapterToUse;
    }

    @Override
    public void onCheckChanged(boolean isSelect) {
        chapter.mCheckStatus = isSelect ? 1 : 0;
        ActionManager.sendBroadcast(new Intent("action_batch_download_check"));
    }
}
