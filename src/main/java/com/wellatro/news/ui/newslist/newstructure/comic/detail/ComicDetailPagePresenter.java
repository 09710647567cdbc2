/*
 * Backs the comic album detail screen. create loads the album by doc id through
 * GetComicDetailUseCase and then registers on the default EventBus, resume refreshes the
 * reading-history line, and destroy unregisters. A loaded album is pushed to the view and handed
 * to ComicReadingHistoryPresenter, which holds the current reading chapter that read, the resume
 * refresh and the event handler all query. Like and dislike requests report their outcome by
 * posting ComicFavoriteChangeEvent, which this presenter receives itself and turns into the
 * favourite button state. setView has to run before create, resume or any callback, since they all
 * call the view.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.IPresenter;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.GetComicDetailUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.event.SetChapterCurrentReadingEvent;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicReadingHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DislikeComicRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DislikeComicUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.LikeComicRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.LikeComicUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.event.ComicFavoriteChangeEvent;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.inject.ActivityScope;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityScope
public class ComicDetailPagePresenter implements IPresenter {

    /**
     * The activity is both the render target and the lifecycle owner this presenter reports.
     */
    private ComicAlbumDetailActivity view;

    private String docId;
    /**
     * Starts as the id from RefreshData and is replaced by the loaded album's own id, so reading
     * events keyed by either doc id or album id are matched.
     */
    private String albumId;
    /**
     * Stays null until a load delivers a non-null album.
     */
    private ComicAlbum album;

    private ComicReadingHistoryPresenter comicReadingHistoryPresenter;
    private Context context;

    @Inject
    GetComicDetailUseCase getComicDetailUseCase;
    @Inject
    LikeComicUseCase likeComicUseCase;
    @Inject
    DislikeComicUseCase dislikeComicUseCase;

    @Inject
    ComicDetailPagePresenter(Context context,
                             RefreshData refreshData, ComicReadingHistoryPresenter comicReadingHistoryPresenter) {
        this.docId = refreshData.comicDocId;
        this.albumId = refreshData.comicAlbumId;
        this.comicReadingHistoryPresenter = comicReadingHistoryPresenter;
        this.context = context;
    }

    @Override
    public void create() {
        fetchComicDetail();
        EventBus.getDefault().register(this);
    }

    @Override
    public void resume() {
        getComicReadingHistory();
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    public void setView(ComicAlbumDetailActivity view) {
        this.view = view;
        // The history presenter gets the same view, so both presenters draw into one activity.
        comicReadingHistoryPresenter.setView(view);
    }

    /**
     * Stores and re-announces the chapter the history presenter already holds as current (false is
     * passed to the notify call), then opens the reader on it; pageId feeds only the 801 report.
     * Needs album to be loaded, since album is passed to the reader and its docid is read.
     */
    public void read(int pageId) {
        ComicChapter comicChapter = comicReadingHistoryPresenter.getCurrentReadingChapter();
        comicReadingHistoryPresenter.setCurrentReadingChapterAndStore(comicChapter);
        comicReadingHistoryPresenter.notifyCurrentReadingChapterUpdateEvent(false);
        ComicWebReaderActivity.launchActivity(context, album, comicChapter);

        //埋点
        new Report.Builder(801)
                .docId(album.docid)
                .page(pageId)
                .submit();

        ReportProxy.logEvent(context, "ComicDetailPageReadingHistoryEnterReader");
    }

    public ComicAlbum getAlbum() {
        return album;
    }

    public void fetchComicDetail() {
        // Loads by docId, not albumId, because only docId is known before the first load.
        getComicDetailUseCase.execute(docId, new DefaultDisposableObserver<ComicAlbum>() {
            @Override
            public void onNext(ComicAlbum comicAlbum) {
                if (comicAlbum != null) {
                    album = comicAlbum;
                    // From here on events keyed by the server's album id also match this page.
                    albumId = album.albumId;
                    view.setComicDetail(album);
                    // setAlbum runs after the detail is drawn and receives the view as well.
                    comicReadingHistoryPresenter.setAlbum(comicAlbum, view);
                    view.setFavoriteAndContinueToReadBtnEnable(true);
                    // A removed album keeps its history line frozen as removed;
                    // getComicReadingHistory and the event handler skip their updates for it.
                    if (comicAlbum.isRemoved) {
                        view.setReadingHistoryRemoved();
                    }
                } else {
                    // A null album disables the buttons and reports false, while onError reports
                    // true, so the view can tell an empty result from a failed request.
                    view.setFavoriteAndContinueToReadBtnEnable(false);
                    view.onErrorOrEmpty(false);
                }
            }

            @Override
            public void onError(Throwable t) {
                view.setFavoriteAndContinueToReadBtnEnable(false);
                view.onErrorOrEmpty(true);
            }
        });
    }


    /**
     * Runs on every resume. Before the album has loaded, album is null and the history line is
     * still refreshed.
     */
    private void getComicReadingHistory() {
        //对于被删除的漫画作品，其阅读记录需要显示“已删除”，并不需要对其阅读记录继续进行刷新
        if (album != null && album.isRemoved) {
            return;
        }
        boolean isHasRealHistory = comicReadingHistoryPresenter.isHasRealHistory();
        ComicChapter chapter = comicReadingHistoryPresenter.getCurrentReadingChapter();
        // Shows whatever chapter the history presenter holds, together with whether that history
        // is real.
        view.setReadingHistory(isHasRealHistory, chapter.orderNum);
    }

    /**
     * Subscribes to the IBaseEvent base type, so every such event arrives here and is filtered by
     * its concrete class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof SetChapterCurrentReadingEvent) {
            SetChapterCurrentReadingEvent setChapterCurrentReadingEvent = (SetChapterCurrentReadingEvent) event;
            // Only page-directed events whose id equals this page's doc id or album id are
            // handled.
            if ((TextUtils.equals(setChapterCurrentReadingEvent.comicDocOrAlbumId, docId) || TextUtils.equals(setChapterCurrentReadingEvent.comicDocOrAlbumId, albumId))
                    && setChapterCurrentReadingEvent.isForPage) {
                // Also updates while album is still null, as nothing yet says the album is
                // removed.
                if (album == null || !album.isRemoved) {
                    view.setReadingHistory(true, comicReadingHistoryPresenter.getCurrentReadingChapter().orderNum);
                }
                // Worked case: the event carries chapter 5 while the history presenter still holds
                // 3, so the current chapter is force-updated; equal numbers skip it.
                if (setChapterCurrentReadingEvent.chapter.orderNum != comicReadingHistoryPresenter.getCurrentReadingChapter().orderNum) {
                    comicReadingHistoryPresenter.forceUpdateCurrentReadingChapter();
                }
            }
        } else if (event instanceof ComicFavoriteChangeEvent) {
            ComicFavoriteChangeEvent comicFavoriteChangeEvent = (ComicFavoriteChangeEvent) event;
            // Favourite changes for other documents are ignored.
            if (TextUtils.equals(comicFavoriteChangeEvent.getDocId(), this.docId)) {
                view.setFavoriteBtn(comicFavoriteChangeEvent.isLike());
            }
        }
    }

    /**
     * Passes the album's like state from before the request. With isLike false, success posts true
     * and failure posts false to put the button back.
     */
    void likeComic() {
        likeComicUseCase.execute(new LikeComicRequest(docId), new ComicFavoriteChangeObserver(docId, album.isLike));
    }

    void dislikeComic() {
        dislikeComicUseCase.execute(new DislikeComicRequest(docId), new ComicFavoriteChangeObserver(docId, album.isLike));
    }

    /**
     * Static, so it keeps no reference to the presenter and takes the toast context from
     * ContextUtil.
     */
    private static class ComicFavoriteChangeObserver<T> extends DefaultDisposableObserver<T> {

        private final String docId;
        private final boolean isLike;

        ComicFavoriteChangeObserver(String docId, boolean isLike) {
            this.docId = docId;
            this.isLike = isLike;
        }

        @Override
        public void onNext(T t) {
            EventBus.getDefault().post(new ComicFavoriteChangeEvent(docId, !isLike));
        }

        @Override
        public void onError(Throwable t) {
            //请求失败，恢复喜欢状态
            EventBus.getDefault().post(new ComicFavoriteChangeEvent(docId, isLike));
            // The toast text is the throwable's own message.
            ToastUtils.showShort(ContextUtil.getContext(), t.getMessage());
        }
    }
}
