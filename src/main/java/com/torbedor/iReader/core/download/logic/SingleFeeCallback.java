package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.voice.entity.AlbumAssetBean;

import app.fee.PlaybackParams2;
import callback.ResultCallback;

import android.util.Pair;

import java.util.ArrayList;

/**
 * The fee answer for one chapter to download: with the chapter's address (and its play token,
 * kept in the type's store) the queued task starts, or a task is queued for a chapter started by
 * hand; a cancelled fee leaves the task waiting for its fee, a failed one fails it.
 */
class SingleFeeCallback implements ResultCallback<PlaybackParams2> {
    private static final int[] AUDIO_TYPES = {26, 27};
    private final BatchDownloaderManager manager;

    SingleFeeCallback(BatchDownloaderManager manager) {
        this.manager = manager;
    }

    /** The type of the chapter's task: queued, else the one its fee was asked for; -1 when none. */
    private int typeOf(int bookId, int chapterId) {
        int type = manager.findBookType(bookId, chapterId);
        if (type != -1) {
            return type;
        }
        for (int t : AUDIO_TYPES) {
            if (manager.feeInfoMap.containsKey(manager.buildTaskKey(bookId, chapterId, t))) {
                return t;
            }
        }
        return -1;
    }

    @Override
    public void onActionSuccess(PlaybackParams2 params) {
        int chapterId = params.getFirstChapterId();
        int type = typeOf(params.bookId, chapterId);
        if (type == -1) {
            return;
        }
        AlbumAssetBean asset = new AlbumAssetBean();
        asset.mAlbumId = params.bookId;
        asset.mAudioId = chapterId;
        asset.mType = type;
        asset.mToken = params.token;
        asset.mTokenType = params.type;
        asset.mUrl = params.mediaUrl;
        asset.mQuality = params.progress;
        asset.mStatus = params.status;
        DownloadManager2.getInstance().getStore(type).save(asset);

        DownloadTask task = manager.getDownloadTask(params.bookId, chapterId, type);
        if (task != null) {
            task.downloadUrl = params.mediaUrl;
            task.mDownloadInfo.state = 3;
            DownloadDbManager.getInstance().updateTask(task);
            manager.startNextTask();
            return;
        }
        task = new DownloadTask(type, String.valueOf(chapterId), params.bookId, params.mediaUrl, chapterId);
        task.autoStart = false;
        Pair<String, String> fee = manager.feeInfoMap.remove(task.taskKey);
        if (fee != null) {
            task.feeTag = fee.first;
            task.feeExtra = fee.second;
        }
        ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
        tasks.add(task);
        manager.enqueueTasks(tasks);
    }

    @Override
    public void onActionFailed(PlaybackParams2 params) {
        int chapterId = params.getFirstChapterId();
        manager.onDownloadError(params.bookId, chapterId, typeOf(params.bookId, chapterId), params.error);
    }

    @Override
    public void onActionCancel(PlaybackParams2 params) {
        int chapterId = params.getFirstChapterId();
        manager.onFeeCancelled(params.bookId, chapterId, typeOf(params.bookId, chapterId));
    }
}
