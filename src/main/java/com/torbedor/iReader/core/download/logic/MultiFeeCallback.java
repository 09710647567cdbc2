package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.voice.entity.ChapterBean;

import app.fee.PlaybackParams2;
import callback.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The fee answer for a batch of chapters: the bought chapters that wait in pendingChapters are
 * queued (each fetches its own address when it starts) and the batch screens query the assets
 * again; a cancelled batch leaves its chapters waiting for their fee, a failed one drops them.
 */
class MultiFeeCallback implements ResultCallback<PlaybackParams2> {
    private final BatchDownloaderManager manager;

    MultiFeeCallback(BatchDownloaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActionSuccess(PlaybackParams2 params) {
        ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
        Iterator<ChapterBean> it = manager.pendingChapters.iterator();
        while (it.hasNext()) {
            ChapterBean chapter = it.next();
            if (chapter.mBookId == params.bookId && (params.chapterIds == null || params.chapterIds.contains(chapter.mChapterId))) {
                tasks.add(new DownloadTask(chapter.mType, chapter.mChapterName, chapter.mBookId, null, chapter.mChapterId));
                it.remove();
            }
        }
        if (!tasks.isEmpty()) {
            manager.enqueueTasks(tasks);
        }
        manager.sendQueryAssetBroadcast();
    }

    @Override
    public void onActionFailed(PlaybackParams2 params) {
        Iterator<ChapterBean> it = manager.pendingChapters.iterator();
        while (it.hasNext()) {
            if (it.next().mBookId == params.bookId) {
                it.remove();
            }
        }
    }

    @Override
    public void onActionCancel(PlaybackParams2 params) {
        int type = -1;
        Iterator<ChapterBean> it = manager.pendingChapters.iterator();
        while (it.hasNext()) {
            ChapterBean chapter = it.next();
            if (chapter.mBookId == params.bookId) {
                type = chapter.mType;
                it.remove();
            }
        }
        if (type != -1) {
            manager.cancelFees(params.bookId, params.chapterIds, type);
        }
    }
}
