/*
 * Connects PluginRely's chapter loader to the audio player for one book. The listener holds the
 * autoPlay flag, the bookId and the playlistHolder chosen by the presenter, and onFinish uses them
 * once the list arrives.
 */
package com.torbedor.iReader.ui.presenter;

import android.os.Bundle;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.voice.entity.ChapterBean;

import java.util.List;

import audiobook.RelateBook;

/**
 * Callback when playlist chapters are loaded.
 * Auto-plays first chapter if requested, otherwise sets the playlist when the same book is playing.
 */
class PlaylistChapterLoadListener implements PluginRely.OnChapterLoadListener {
    final BookFeePresenter presenter;
    final boolean autoPlay;
    final RelateBook playlistHolder;
    final int bookId;

    PlaylistChapterLoadListener(BookFeePresenter presenter, boolean autoPlay, RelateBook playlistHolder, int bookId) {
        this.presenter = presenter;
        this.autoPlay = autoPlay;
        this.playlistHolder = playlistHolder;
        this.bookId = bookId;
    }

    @Override
    public void onFinish(int totalCount, int pageSize, String title, List list) {
        // A detached view, a null list or an empty list all end here with no change to playback.
        if (!presenter.isViewAttached() || list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }

        Object firstItem = list.get(0);
        // Auto-play also needs the first item to be a ChapterBean; otherwise, even with autoPlay
        // set, the else branch runs and only updates the playlist.
        if (autoPlay && firstItem instanceof ChapterBean) {
            ChapterBean chapter = (ChapterBean) firstItem;
            PluginRely.play(chapter.mBookId, chapter.mBookName, chapter.mChapterId, chapter.mChapterName, chapter.mType);
            // The playlist is set after play starts and is titled with playlistHolder.bookName,
            // not the title argument.
            PluginRely.setPlaylist(list, playlistHolder.bookName);
        } else {
            Bundle tasker = PluginRely.getCurPlayTaskerClub();
            // A null tasker, or a tasker whose mBookId int differs from bookId, drops the list.
            if (tasker != null && tasker.getInt("mBookId") == bookId) {
                PluginRely.setPlaylist(list, playlistHolder.bookName);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        // The exception itself is not shown; the user sees only a fixed toast.
        PluginRely.showToast("加载失败，请稍后再试");
    }
}
