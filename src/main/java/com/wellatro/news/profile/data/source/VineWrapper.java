/*
 * Turns another IRefreshListRepository's in-memory list into a single, non-paged VineResponse of
 * video cards. fetchItemList and getItemList both read the wrapped repository's cached items
 * through getItemList(null), keep copies of only the VideoLiveCard entries, and return them with
 * hasMore false. An IgnoreException from the wrapped repository becomes a NullDataException, and
 * fetchNextPage always fails with one.
 */
package com.wellatro.news.profile.data.source;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.domain.VineResponse;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.profile.data.ProfileVideoLiveCard;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.IgnoreException;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

@RefreshScope
public class VineWrapper implements IRefreshListRepository<Card, RefreshRequest, VineResponse> {

    /**
     * This is a raw type, so the item type is unchecked and the items are cast in
     * prepareVideoCardList.
     */
    private final IRefreshListRepository originalRepository;

    public VineWrapper(IRefreshListRepository originalRepository) {
        this.originalRepository = originalRepository;
    }

    @Override
    public Observable<VineResponse> fetchItemList(RefreshRequest request) {
        // A refresh does not fetch anything; it reuses the wrapped repository's cached list.
        return prepareVideoCardList();
    }

    @Override
    public Observable<VineResponse> fetchNextPage(RefreshRequest request) {
        // There is never a second page, which matches hasMore being false in every response built
        // here.
        return Observable.error(new NullDataException(""));
    }

    @Override
    public Observable<VineResponse> getItemList(RefreshRequest request) {
        return prepareVideoCardList();
    }

    private Observable<VineResponse> prepareVideoCardList() {

        // Passes null as the request, so the wrapped repository's getItemList must not read its
        // argument.
        return originalRepository.getItemList(null).doOnNext(new Consumer<RefreshResponse>() {
            @Override
            public void accept(RefreshResponse refreshResponse) {
                List<Card> removeItemList = new ArrayList<>();
                for (Object item : refreshResponse.itemList) {
                    if (item instanceof VideoLiveCard) {
                        removeItemList.add(cloneCard((VideoLiveCard) item));
                    }
                }
                // Refills the response's own list object in place, so [text, video A, video B]
                // becomes [copy A, copy B].
                refreshResponse.itemList.clear();
                refreshResponse.itemList.addAll(removeItemList);
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource>() {
            @Override
            public ObservableSource apply(Throwable throwable) {
                // Other errors pass through unchanged.
                if (throwable instanceof IgnoreException) {
                    return Observable.error(new NullDataException(""));
                }
                return Observable.error(throwable);
            }
        }).flatMap(new Function<RefreshResponse, ObservableSource<VineResponse>>() {
            @Override
            public ObservableSource<VineResponse> apply(RefreshResponse refreshResponse) {
                ArrayList<Card> cardList = new ArrayList<Card>();
                // Each remaining item is a VideoLiveCard copy, so the cast to Card holds.
                for (Object item : refreshResponse.itemList) {
                    cardList.add((Card) item);
                }
                VineResponse response = prepareVineResponse(cardList);
                return Observable.just(response);
            }
        });

    }

    private VineResponse prepareVineResponse(ArrayList<Card> result) {
        return VineResponse.newBuilder()
                .newsList(result)
                .hasMore(false)
                .build();
    }

    /**
     * Keeps the subclass: a ProfileVideoLiveCard is copied into a new ProfileVideoLiveCard and any
     * other VideoLiveCard into a plain one; copyContent with true fills it, then id takes the
     * source's docid.
     */
    private VideoLiveCard cloneCard(VideoLiveCard card) {
        VideoLiveCard videoLiveCard;
        if (card instanceof ProfileVideoLiveCard) {
            videoLiveCard = new ProfileVideoLiveCard();
        } else {
            videoLiveCard = new VideoLiveCard();
        }
        videoLiveCard.copyContent(card, true);
        videoLiveCard.id = card.docid;
        return videoLiveCard;
    }

}
