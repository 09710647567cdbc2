/*
 * Keeps an in-memory list of the user's comic favorites, each paired with its reading progress,
 * and serves it to a refresh-list framework. fetchItemList replaces the list with the first 30
 * items, fetchNextPage appends the next 30 using the list size as the offset, and getItemList
 * returns the cached list without any network call. Every fetched page passes through
 * QueryComicFavoriteHistoryFunction, which looks up each comic's last chapter synchronously.
 * updateReadingHistory and deleteComicFavorite change the cached list in place, so they only find
 * items after a fetch has filled it.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.data;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.apidatasource.api.doc.reponse.LikeDocBean;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteWithHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DeleteComicFavoritesRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DislikeComicRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.LikeComicRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.UpdateFavoriteReadingHistoryRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.UpdateFavoriteReadingHistoryResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.util.LogUtils;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

@UserScope
public class ComicFavoriteRepository implements IRefreshListRepository<ComicFavoriteWithHistoryBean, ComicFavoriteRequest, ComicFavoriteResponse> {
    /**
     * The only copy of loaded items. Fetches, history updates and deletions all modify it, and
     * getItemList hands out this same list object rather than a snapshot.
     */
    private final List<ComicFavoriteWithHistoryBean> localList = new ArrayList<>();
    private final ComicFavoriteRemoteDataSource remoteDataSource;

    /**
     * Set by field injection after the constructor runs, so it is still null during construction;
     * it is first read when a fetched page is mapped.
     */
    @Inject
    ComicReadingHistoryRepository readingHistoryRepository;

    @Inject
    public ComicFavoriteRepository(ComicFavoriteRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<ComicFavoriteResponse> fetchItemList(ComicFavoriteRequest request) {
        // The list is cleared only inside doOnNext, after a page has arrived, so a failed refresh
        // leaves the previously loaded items in place.
        return remoteDataSource.fetchFromServer(request, 0, 30)
                .map(new QueryComicFavoriteHistoryFunction())
                .doOnNext(new Consumer<ComicFavoriteResponse>() {
                    @Override
                    public void accept(ComicFavoriteResponse comicFavoriteResponse) throws Exception {
                        localList.clear();
                        localList.addAll(comicFavoriteResponse.itemList);
                    }
                });
    }

    @Override
    public Observable<ComicFavoriteResponse> fetchNextPage(ComicFavoriteRequest request) {
        // The offset is the number of items already cached: with 30 loaded, the next request
        // starts at 30. Items are appended only when the page arrives, so a second call made
        // before that reuses the same offset.
        return remoteDataSource.fetchFromServer(request, localList.size(), 30)
                .map(new QueryComicFavoriteHistoryFunction())
                .doOnNext(new Consumer<ComicFavoriteResponse>() {
                    @Override
                    public void accept(ComicFavoriteResponse comicFavoriteResponse) throws Exception {
                        localList.addAll(comicFavoriteResponse.itemList);
                    }
                });
    }

    //阅读页面回来，更新收藏的阅读记录刷
    public Observable<UpdateFavoriteReadingHistoryResponse> updateReadingHistory(UpdateFavoriteReadingHistoryRequest updateFavoriteReadingHistoryRequest) {
        // Matches on mSourceDocId and updates only the first matching item. The response says
        // whether a match was found and is emitted immediately, without any network call.
        boolean hasUpdated = false;
        for (ComicFavoriteWithHistoryBean bean : localList) {
            if (TextUtils.equals(bean.getComicFavoriteBean().mSourceDocId, updateFavoriteReadingHistoryRequest.getDocId())) {
                hasUpdated = true;
                bean.setComicChapter(updateFavoriteReadingHistoryRequest.getComicChapter());
                break;
            }
        }
        return Observable.just(new UpdateFavoriteReadingHistoryResponse(hasUpdated));
    }

    @Override
    public Observable<ComicFavoriteResponse> getItemList(ComicFavoriteRequest request) {
        // Passes false as the response's second flag, whereas a fetched page sets that flag to
        // whether the page was non-empty.
        return Observable.just(new ComicFavoriteResponse(localList, false));
    }

    //在漫画域点赞漫画
    public Observable<LikeDocBean> likeComic(LikeComicRequest request) {
        return remoteDataSource.likeComic(request);
    }

    //从云端删除漫画喜欢
    public Observable<DislikeNewsBean> dislikeComic(DislikeComicRequest request) {
        return remoteDataSource.dislikeComic(request);
    }

    /**
     * 删除收藏的漫画
     */
    public Observable<DislikeNewsBean> deleteComicFavorite(final DeleteComicFavoritesRequest request) {
        // Local removal happens only after the server emits a response. If deleteFavorite
        // completes empty, or fails, the cached list is left unchanged.
        return remoteDataSource.deleteFavorite(request)
                .doOnNext(new Consumer<DislikeNewsBean>() {
                    @Override
                    public void accept(DislikeNewsBean dislikeNewsBean) {
                        // For each deleted bean, removes the first cached item whose favorite bean
                        // equals it, using ComicFavoriteBean.equals. If a bean appears twice in
                        // the request, two matching items are removed.
                        for (ComicFavoriteBean bean : request.getDeletedComicFavoriteList()) {
                            Iterator<ComicFavoriteWithHistoryBean> iterator = localList.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getComicFavoriteBean().equals(bean)) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    private class QueryComicFavoriteHistoryFunction implements Function<List<ComicFavoriteBean>, ComicFavoriteResponse> {
        @Override
        public ComicFavoriteResponse apply(List<ComicFavoriteBean> comicFavoriteBeans) throws Exception {
            List<ComicFavoriteWithHistoryBean> comicFavoriteWithHistoryBeans = getFavoriteHistoryList(comicFavoriteBeans);
            // The second flag is true only when at least one item survived parsing. A page that
            // comes back empty reports false.
            return new ComicFavoriteResponse(comicFavoriteWithHistoryBeans, !comicFavoriteWithHistoryBeans.isEmpty());
        }

        @SuppressLint("CheckResult")
        private List<ComicFavoriteWithHistoryBean> getFavoriteHistoryList(List<ComicFavoriteBean> comicFavoriteBeans) {
            List<ComicFavoriteWithHistoryBean> result = new ArrayList<>();
            if (comicFavoriteBeans != null && !comicFavoriteBeans.isEmpty()) {
                for (ComicFavoriteBean bean : comicFavoriteBeans) {
                    if (bean != null) {
                        ComicChapter chapter = null;
                        try {
                            // blockingFirst holds the thread that maps the page until the history
                            // source emits, once for each comic. Any exception, including one
                            // thrown because the source ends without emitting, is caught and
                            // logged, and the comic is kept with a null chapter.
                            chapter = readingHistoryRepository.getAlbumReadingHistory(bean.mSourceDocId).blockingFirst();
                        } catch (Exception e) {
                            if (LogUtils.canLog()) {
                                LogUtils.printStackTrace(e);
                            }
                        }
                        result.add(new ComicFavoriteWithHistoryBean(bean, chapter));
                    }
                }
            }
            return result;
        }
    }

}
