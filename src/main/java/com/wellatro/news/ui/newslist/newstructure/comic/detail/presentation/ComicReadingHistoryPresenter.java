/*
 * Tracks which chapter of one album is being read. It keeps the current chapter in memory together
 * with a flag that says whether that chapter came from real reading history. History is loaded
 * through GetAlbumHistoryUseCase, persisted through UpdateAlbumHistoryUseCase, and broadcast on
 * the default EventBus. setAlbum must come first, because the store, notify and load paths all
 * read comicAlbum. Results reach the IView only when one has been given through setView and the
 * album is not removed.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.event.SetChapterCurrentReadingEvent;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.GetAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.UpdateAlbumHistoryRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.UpdateAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.common.inject.ActivityScope;
import com.wellatro.thor.domain.exception.NullDataException;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读历史，即保存当前正在阅读的章节
 */
@ActivityScope
public class ComicReadingHistoryPresenter {

    /**
     * Gets the loaded history. When no real history exists, it is called with false and order
     * number 1.
     */
    public interface IView {
        void updateCurrentReadingHistory(boolean isRealHistory, int currentChapterOrderNum);
    }

    private UpdateAlbumHistoryUseCase updateAlbumHistoryUseCase;
    private GetAlbumHistoryUseCase getAlbumHistoryUseCase;
    private ComicAlbum comicAlbum;

    // 始终有一个合法的阅读历史
    private ComicChapter currentReadingChapter = ComicChapter.Dummy;
    /**
     * This is true only after a chapter has been set from stored history or by the reader. It is
     * false after setAlbum and after a NullDataException.
     */
    private boolean isHasRealHistory = false;

    private IView view;

    @Inject
    ComicReadingHistoryPresenter(GetAlbumHistoryUseCase getAlbumHistoryUseCase, UpdateAlbumHistoryUseCase updateAlbumHistoryUseCase) {
        this.getAlbumHistoryUseCase = getAlbumHistoryUseCase;
        this.updateAlbumHistoryUseCase = updateAlbumHistoryUseCase;
    }

    /**
     * Starts from the album's first chapter with no real history, then at once asks for the stored
     * history. Callbacks from that request go to the view set through setView.
     */
    public void setAlbum(ComicAlbum album, IView view) {
        comicAlbum = album;
        currentReadingChapter = album.firstChapter;
        isHasRealHistory = false;
        this.forceUpdateCurrentReadingChapter();
    }

    public void setView(IView view) {
        this.view = view;
    }

    /**
     * 保存当期那阅读进度，但不落地持久化！
     */
    public void setCurrentReadingChapter(ComicChapter chapter) {
        currentReadingChapter = chapter;
        isHasRealHistory = true;
    }

    /**
     * 保存当期那阅读进度，并落地持久化。
     */
    public void setCurrentReadingChapterAndStore(ComicChapter chapter) {
        setCurrentReadingChapter(chapter);
        String docid = chapter.id;
        String url = chapter.url;
        int orderNum = chapter.orderNum;
        // The request carries the album together with the chapter's id, url and order number. The
        // default observer discards the result, so a failed write does not change the in-memory
        // state.
        updateAlbumHistoryUseCase.execute(new UpdateAlbumHistoryRequest(comicAlbum, docid, url, orderNum), new DefaultDisposableObserver<>());
    }

    /**
     * 通知阅读进度更新了
     */
    public void notifyCurrentReadingChapterUpdateEvent(boolean isForPage) {
        // isForPage is passed through to subscribers unchanged. The event carries whatever chapter
        // is current, which may still be the first chapter if no history was found.
        EventBus.getDefault().post(new SetChapterCurrentReadingEvent(comicAlbum.docid, currentReadingChapter, isForPage));
    }

    public ComicChapter getCurrentReadingChapter() {
        return currentReadingChapter;
    }

    public boolean isHasRealHistory() {
        return isHasRealHistory;
    }

    public void forceUpdateCurrentReadingChapter() {
        // The lookup is asynchronous and keyed by the album docid. For example, a stored chapter
        // with orderNum 7 sets it as real history and tells the view (true, 7). A null chapter
        // only tells the view (false, 1) and leaves the current state as it is.
        getAlbumHistoryUseCase.execute(comicAlbum.docid, new DefaultDisposableObserver<ComicChapter>() {

            @Override
            public void onNext(ComicChapter comicChapter) {
                if (comicChapter != null) {
                    setCurrentReadingChapter(comicChapter);
                    if (view != null && !comicAlbum.isRemoved) {
                        view.updateCurrentReadingHistory(true, comicChapter.orderNum);
                    }
                } else {
                    if (view != null && !comicAlbum.isRemoved) {
                        view.updateCurrentReadingHistory(false, 1);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Only NullDataException resets the state to the first chapter without history.
                // Any other error leaves the current chapter and the flag unchanged and does not
                // notify the view.
                if (throwable instanceof NullDataException) {
                    currentReadingChapter = comicAlbum.firstChapter;
                    isHasRealHistory = false;
                    if (view != null && !comicAlbum.isRemoved) {
                        view.updateCurrentReadingHistory(false, 1);
                    }
                }
            }
        });
    }

}
