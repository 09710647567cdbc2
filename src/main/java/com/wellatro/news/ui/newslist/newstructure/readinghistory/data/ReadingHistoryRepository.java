/*
 * Pages through the reading history stored in the local database, 15 cards at a time, and gathers
 * the pages into one growing list that each response carries. fetchItemList resets the cursor and
 * the list, then loads the first page; fetchNextPage continues from endPosition, so it relies on
 * an earlier fetchItemList. Both stamp each card with the current group ids and fail with
 * NullDataException on an empty page.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.data;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.card.Card;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@UserScope
public class ReadingHistoryRepository implements IRefreshListRepository<Card, RefreshRequest, RefreshResponse<Card>> {

    private final ReadingHistoryDataSource dataSource;
    private final int HISTORY_NEWS_FETCH_COUNT = 15;
    /**
     * startPosition and endPosition bracket the cards the last page added to newsList; endPosition
     * is also the database offset for the next read.
     */
    private int startPosition;
    private int endPosition;
    /**
     * Passed into every RefreshResponse; it only grows until the next fetchItemList clears it.
     */
    private final List<Card> newsList;

    @Inject
    public ReadingHistoryRepository(ReadingHistoryDataSource dataSource) {
        newsList = new ArrayList<>();
        this.dataSource = dataSource;
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchItemList(RefreshRequest readingHistoryRequest) {
        // Reset before the read so a refresh starts at offset 0 and replaces earlier pages instead
        // of extending them.
        startPosition = 0;
        endPosition = 0;
        newsList.clear();
        return dataSource.readCardListFromDB(endPosition, HISTORY_NEWS_FETCH_COUNT).flatMap(new Function<List<Card>, ObservableSource<RefreshResponse<Card>>>() {
            @Override
            public ObservableSource<RefreshResponse<Card>> apply(List<Card> cards) throws Exception {
                if (cards == null || cards.isEmpty()) {
                    throw new NullDataException("");
                }
                for (Card card : cards) {
                    card.groupId = CommonBusinessModule.getInstance().currentGroupId;
                    card.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
                }
                newsList.addAll(cards);
                // Example: after a first page of 15 cards, start is 0 and end is 15; a full next
                // page read from offset 15 gives start 15 and end 30.
                startPosition = endPosition;
                endPosition = newsList.size();
                return Observable.just(new RefreshResponse<>(newsList, true));
            }
        });
    }


    @Override
    public Observable<RefreshResponse<Card>> fetchNextPage(RefreshRequest readingHistoryRequest) {
        return dataSource.readCardListFromDB(endPosition, HISTORY_NEWS_FETCH_COUNT).flatMap(new Function<List<Card>, ObservableSource<RefreshResponse<Card>>>() {
            @Override
            public ObservableSource<RefreshResponse<Card>> apply(List<Card> cards) throws Exception {
                if (cards == null || cards.isEmpty()) {
                    throw new NullDataException("");
                }
                for (Card card : cards) {
                    card.groupId = CommonBusinessModule.getInstance().currentGroupId;
                    card.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
                }
                newsList.addAll(cards);
                startPosition = endPosition;
                endPosition = newsList.size();
                // The flag is true when this page added cards. Since an empty page throws above,
                // any response that does get emitted here carries true.
                return Observable.just(new RefreshResponse<>(newsList, startPosition != endPosition));
            }
        });
    }

    @Override
    public Observable<RefreshResponse<Card>> getItemList(RefreshRequest request) {
        return Observable.empty();
    }
}
