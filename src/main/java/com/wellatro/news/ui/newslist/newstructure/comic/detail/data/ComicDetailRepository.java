/*
 * Holds a comic's chapter catalog as one list in the currently requested direction, together with
 * the album's detail. fetchItemList loads chapters before the current head and prepends them,
 * while fetchNextPage loads chapters past the tail and appends them. Both compute start positions
 * from the held list and return the whole merged list with flags telling whether either end can
 * grow. getComicAlbumDetail fetches the album once and caches it; its newestChapter bounds the
 * start positions and the head and tail flags. Switching order clears the list so it is rebuilt in
 * the new direction.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.data;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.RemoveDuplicateChapterFromServerListWithLocalList;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.SetComicIdInChapter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.ActivityScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ComicDetailRepository implements IRefreshListRepository<ComicChapter, ComicCatalogRequest, ComicCatalogResponse>, IComicDetailRepository {

    /**
     * Number of chapters asked for per call, and the step used when moving a refresh start
     * position.
     */
    private static final int CATEGORY_REFRESH_COUNT = 10;
    /**
     * Starts as a placeholder; getComicAlbumDetail replaces it, and the start-position and
     * head/tail calculations read its newestChapter.
     */
    private ComicAlbum album = ComicAlbum.getDummy();
    /**
     * Merged catalog; the code treats index 0 as the head and the last element as the tail, with
     * orderNum rising in ascending mode and falling in descending mode.
     */
    private List<ComicChapter> chapterList = new ArrayList<>();
    private ComicDetailRemoteDataSource remoteDataSource;

    @Inject
    public ComicDetailRepository(ComicDetailRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<ComicCatalogResponse> fetchItemList(ComicCatalogRequest request) {
        // A direction change empties the list, so calculateRefreshStartPos takes its empty-list
        // branch and old chapters are not mixed into the new order.
        if (request.changeOrder) {
            chapterList.clear();
        }
        int startOrderNum = calculateRefreshStartPos(request.isAscendingOrder, request.forceOrderNum);
        // The two domain consumers run on each response before the merge step; they get the live
        // chapterList and the album as it is when this method is called.
        return remoteDataSource.fetchFromServer(request.docId, startOrderNum, CATEGORY_REFRESH_COUNT, request.isAscendingOrder)
                .doOnNext(new RemoveDuplicateChapterFromServerListWithLocalList(chapterList))
                .doOnNext(new SetComicIdInChapter(album))
                .doOnNext(new Consumer<ComicCatalogResponse>() {
                    @Override
                    public void accept(ComicCatalogResponse comicCategoryResponse) throws Exception {
                        if (!comicCategoryResponse.itemList.isEmpty()) {
                            // Refresh results go in front of the held chapters; for example,
                            // ascending with head 21 asks from 11 and places what arrives before
                            // 21.
                            chapterList.addAll(0, comicCategoryResponse.itemList);
                        }
                        comicCategoryResponse.comicAlbum = album;
                        comicCategoryResponse.itemList.clear();
                        // The response is rewritten to carry the whole catalog rather than just
                        // this page, so subscribers can replace their list wholesale.
                        comicCategoryResponse.itemList.addAll(chapterList);
                        calculateCanAppendAtHeadAndTail(comicCategoryResponse);
                    }
                });
    }

    @Override
    public Observable<ComicCatalogResponse> fetchNextPage(ComicCatalogRequest request) {
        // Needs at least one held chapter, because the start is computed from the tail element.
        int startOrderNum = calculateLoadMoreStartPos(request.isAscendingOrder);
        return remoteDataSource.fetchNextPage(request.docId, startOrderNum, CATEGORY_REFRESH_COUNT, request.isAscendingOrder)
                .doOnNext(new RemoveDuplicateChapterFromServerListWithLocalList(chapterList))
                .doOnNext(new SetComicIdInChapter(album))
                .doOnNext(new Consumer<ComicCatalogResponse>() {
                    @Override
                    public void accept(ComicCatalogResponse comicCategoryResponse) {
                        if (!comicCategoryResponse.itemList.isEmpty()) {
                            chapterList.addAll(comicCategoryResponse.itemList);
                        }
                        comicCategoryResponse.comicAlbum = album;
                        comicCategoryResponse.itemList.clear();
                        comicCategoryResponse.itemList.addAll(chapterList);
                        calculateCanAppendAtHeadAndTail(comicCategoryResponse);
                    }
                });
    }

    @Override
    public Observable<ComicCatalogResponse> getItemList(ComicCatalogRequest request) {
        // Shares the live chapterList without a network call. The count is zero and hasMore is
        // false, which only affects the flags when no album newestChapter is known.
        ComicCatalogResponse response = new ComicCatalogResponse(chapterList, 0, false);
        calculateCanAppendAtHeadAndTail(response);
        return Observable.just(response);
    }

    @Override
    public Observable<ComicAlbum> getComicAlbumDetail(String docId) {
        // After one successful fetch the album is served from memory; the network is queried only
        // while the held album reports itself as a dummy.
        if (!album.isDummy()) {
            return Observable.just(album);
        }
        return remoteDataSource.fetchDetail(docId)
                .flatMap(new Function<RefreshResponse<ComicAlbum>, ObservableSource<ComicAlbum>>() {
                    @Override
                    public ObservableSource<ComicAlbum> apply(RefreshResponse<ComicAlbum> comicAlbumRefreshResponse) {
                        // Takes the first parsed album. An empty result yields
                        // ComicAlbum.getDummy(), which is stored like any other album.
                        return Observable.just(comicAlbumRefreshResponse.itemList.size() > 0 ? comicAlbumRefreshResponse.itemList.get(0) : ComicAlbum.getDummy());
                    }
                }).doOnNext(new Consumer<ComicAlbum>() {
                    @Override
                    public void accept(ComicAlbum comicAlbum) {
                        album = comicAlbum;
                    }
                });
    }

    private int calculateLoadMoreStartPos(boolean isAscendingOrder) {
        // The next chapter past the tail in the current direction: tail 30 gives 31 ascending and
        // 29 descending.
        int lastOrderNum = chapterList.get(chapterList.size() - 1).orderNum;
        return isAscendingOrder ? lastOrderNum + 1 : lastOrderNum - 1;
    }

    private int calculateRefreshStartPos(boolean isAscendingOrder, final int forceOrderNum) {
        if (chapterList.isEmpty()) {
            if ((forceOrderNum > 0)) {
                if (isAscendingOrder) {
                    // Near the end, the window is moved back so it still covers ten chapters:
                    // newest 100 with forceOrderNum 95 gives 100 - 10 + 1 = 91, and newest 5 gives
                    // -4, which is clamped to 1.
                    if (album != null && album.newestChapter != null && forceOrderNum > album.newestChapter.orderNum - CATEGORY_REFRESH_COUNT) {
                        // 已经接近末尾了，从末尾开始加载集数合集
                        return album.newestChapter.orderNum - CATEGORY_REFRESH_COUNT + 1 < 1 ? 1 : album.newestChapter.orderNum - CATEGORY_REFRESH_COUNT + 1;
                    }
                } else {
                    // 倒序且给定的章节小于 CATEGORY_REFRESH_COUNT 时，从 CATEGORY_REFRESH_COUNT 开始加载
                    if (forceOrderNum < CATEGORY_REFRESH_COUNT) {
                        return CATEGORY_REFRESH_COUNT;
                    }
                }
                // 其他情况从给定的 forceOrderNum 开始加载
                return forceOrderNum;
            } else {
                // In descending order with no album newestChapter known, the start falls back to
                // Integer.MAX_VALUE.
                if (isAscendingOrder) {
                    // 正序，本地没有章节且没有给定章节，从 0 开始加载
                    return 0;
                } else {
                    // 倒序，本地没有章节且没有给定章节，从最新章节开始加载
                    return album != null && album.newestChapter != null ? album.newestChapter.orderNum : Integer.MAX_VALUE;
                }
            }
        } else {
            // The head chapter anchors the refresh. Ascending steps back ten and clamps at 1 (head
            // 21 gives 11, head 5 gives 1); descending steps forward ten (head 30 gives 40).
            int lastOrderNum = chapterList.get(0).orderNum;
            if (isAscendingOrder) {
                int startPos = lastOrderNum - CATEGORY_REFRESH_COUNT;
                return startPos < 1 ? 1 : startPos;
            } else {
                return lastOrderNum + CATEGORY_REFRESH_COUNT;
            }
        }
    }

    private boolean isForceOrderNumIncludedInLocalList(int forceOrderNum) {
        if (forceOrderNum == -1) {
            return false;
        }
        if (chapterList.isEmpty()) {
            return false;
        }
        int startPos = chapterList.get(0).orderNum;
        int endPos = chapterList.get(chapterList.size() - 1).orderNum;
        // forceOrderNum在这个区间内
        return (startPos >= forceOrderNum) && (endPos <= forceOrderNum);
    }

    private void removeDuplicateAndAddToLocalList(List<ComicChapter> serverList, boolean isAppendAtTail) {

    }


    /**
     * With nothing held, neither end can load more. Ascending: the head can extend while the first
     * chapter is above 1, and the tail can extend while the last is below the album's newest.
     * Descending mirrors this. Without an album or its newest chapter, the server's hasMore decides
     * the newest-side flag.
     */
    private void calculateCanAppendAtHeadAndTail(ComicCatalogResponse comicCategoryResponse) {

        if (chapterList.isEmpty()) {
            // 本地没有章节，头尾都不能继续加载
            comicCategoryResponse.canAppendMoreAtHead = false;
            comicCategoryResponse.canAppendMoreAtTail = false;
            return;
        }

        if (comicCategoryResponse.isCurrentRequestAscOrder) {
            int chapterListSize = chapterList.size();
            // Ascending example: held 11 to 20 with newest 25 gives head true, since 11 > 1, and
            // tail true, since 20 < 25.
            comicCategoryResponse.canAppendMoreAtHead = chapterList.get(0).orderNum > 1;
            if (album != null && album.newestChapter != null) {
                comicCategoryResponse.canAppendMoreAtTail = chapterList.get(chapterListSize - 1).orderNum < album.newestChapter.orderNum;
            } else {
                comicCategoryResponse.canAppendMoreAtTail = comicCategoryResponse.hasMore;
            }
        } else {
            int chapterListSize = chapterList.size();
            // Descending example: held 25 down to 16 with newest 25 gives head false, since 25 is
            // not below 25, and tail true, since 16 > 1.
            comicCategoryResponse.canAppendMoreAtHead = album != null && album.newestChapter != null ? (chapterList.get(0).orderNum < album.newestChapter.orderNum) : comicCategoryResponse.hasMore;
            comicCategoryResponse.canAppendMoreAtTail = chapterList.get(chapterListSize - 1).orderNum > 1;
        }
    }
}
