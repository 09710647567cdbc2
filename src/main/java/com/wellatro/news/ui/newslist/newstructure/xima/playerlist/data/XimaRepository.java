/*
 * Keeps the ordered track list for the player list and grows it one page at a time at either end.
 * readCache fills the shared dataList from the player's current playlist. fetchItemList then puts
 * the page just beyond the head in front, and fetchNextPage adds the page just beyond the tail at
 * the end. Each works out that page from the order number of the edge track. The server is always
 * asked for ascending order, and a page is reversed locally when the requested sort is descending.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain.XimaResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.domain.repository.IReadCacheRepository;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaRepository implements IRefreshListRepository<Track, XimaRequest, XimaResponse>, IReadCacheRepository<Track> {
    private XimaLocalDataSource localDataSource;
    private XimaRemoteDataSource remoteDataSource;
    /**
     * Shared by all methods: index 0 is the head that fetchItemList extends, and the last index is
     * the tail that fetchNextPage extends.
     */
    private List<Track> dataList = new ArrayList<>();
    /**
     * Used both as the page size sent to the server and as the divisor that maps an order number
     * to its page, so the two uses must stay the same value.
     */
    private int fetchCount = 50;

    @Inject
    public XimaRepository(XimaLocalDataSource localDataSource, XimaRemoteDataSource remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<ReadCacheResponse<Track>> readCache(ReadCacheRequest readCacheRequest) {
        return localDataSource.readItemListFromFileCache().flatMap(new Function<ArrayList<Track>, ObservableSource<ReadCacheResponse<Track>>>() {
            @Override
            public ObservableSource<ReadCacheResponse<Track>> apply(ArrayList<Track> trackSamples) throws Exception {
                // Replaces the list with the playlist copy, so later paging starts from the edges
                // of that playlist.
                dataList = trackSamples;
                ReadCacheResponse<Track> readCacheResponse = new ReadCacheResponse<>(trackSamples,
                        false);
                return Observable.just(readCacheResponse);
            }
        });
    }

    @Override
    public Observable<XimaResponse> fetchItemList(XimaRequest ximaRequest) {
        int startPage;
        final boolean isAsc = "asc".equalsIgnoreCase(ximaRequest.getSort());
        // With nothing loaded, page 1 is requested whatever the sort.
        if (dataList.size() == 0) {
            startPage = 1;
        } else {
            // page of the first loaded track, shifted one page towards the list head
            startPage = dataList.get(0).getOrderNum() / fetchCount + 1;
            // For example, a head track with order number 120 lies on page 120 / 50 + 1 = 3, so
            // ascending asks for page 2 and descending for page 4.
            if (isAsc) {
                startPage--;
            } else {
                startPage++;
            }
            // In ascending order this happens when the head track lies on page 1; for example,
            // order number 30 gives 30 / 50 + 1 - 1 = 0. The current list is then returned with no
            // new tracks and no request.
            if (startPage == 0) {
                XimaResponse response = new XimaResponse(dataList, 0, true);
                return Observable.just(response);
            }
        }
        return remoteDataSource.fetchFromServer(ximaRequest.albumId, ximaRequest.albumDocId, ximaRequest.albumIsPaid, "asc", startPage, fetchCount).flatMap(new Function<List<Track>, ObservableSource<XimaResponse>>() {
            @Override
            public ObservableSource<XimaResponse> apply(List<Track> nextPageTrackList) throws Exception {
                // The server page is ascending, so reversing it keeps a descending list in order
                // before it goes in front.
                if (!isAsc) {
                    Collections.reverse(nextPageTrackList);
                }
                dataList.addAll(0, nextPageTrackList);
                // A descending head moves to higher pages, so a short page means the album's end
                // was reached; an ascending head always reports more.
                boolean hasMore = isAsc || nextPageTrackList.size() >= fetchCount;
                XimaResponse response = new XimaResponse(dataList, nextPageTrackList.size(), hasMore);
                return Observable.just(response);
            }
        });
    }


    @Override
    public Observable<XimaResponse> fetchNextPage(XimaRequest ximaRequest) {
        int endPage;
        final boolean isAsc = "asc".equalsIgnoreCase(ximaRequest.getSort());
        if (dataList.size() == 0) {
            endPage = 1;
        } else {
            // page of the last loaded track, shifted one page towards the list tail
            endPage = dataList.get(dataList.size() - 1).getOrderNum() / fetchCount + 1;
            if (isAsc) {
                endPage++;
            } else {
                endPage--;
            }
            // Reached when the tail track lies on page 1 of a descending list. Instead of a
            // request, an error carrying a refresh tip tells the subscriber this end has run out.
            if (endPage == 0) {
                NullDataException nullDataException = new NullDataException("");
                nullDataException.setRefreshTip("底栏这一侧到头了");
                return Observable.error(nullDataException);
            }
        }
        return remoteDataSource.fetchFromServer(ximaRequest.albumId, ximaRequest.albumDocId, ximaRequest.albumIsPaid, "asc", endPage, fetchCount).flatMap(new Function<List<Track>, ObservableSource<XimaResponse>>() {
            @Override
            public ObservableSource<XimaResponse> apply(List<Track> nextPageTrackList) throws Exception {
                if (!isAsc) {
                    Collections.reverse(nextPageTrackList);
                }
                dataList.addAll(nextPageTrackList);
                // Mirrors the head case: an ascending tail stops when a page comes back short, and
                // a descending tail reports more until page 0 is reached.
                boolean hasMore = !isAsc || nextPageTrackList.size() >= fetchCount;
                XimaResponse response = new XimaResponse(dataList, nextPageTrackList.size(), hasMore);
                return Observable.just(response);
            }
        });
    }

    @Override
    public Observable<XimaResponse> getItemList(XimaRequest ximaRequest) {
        if (ximaRequest != null) {
            // Reverses the shared list in place, so each call flips its order, and later paging
            // works on the flipped list.
            Collections.reverse(dataList);
            return Observable.just(new XimaResponse(dataList, 0, true));
        }
        return null;
    }
}
