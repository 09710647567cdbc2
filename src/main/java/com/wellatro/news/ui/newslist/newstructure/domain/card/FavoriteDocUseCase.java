/*
 * Favorites a card's document through the remote card operator and turns server failures into
 * domain exceptions. buildUserCaseObservable first takes a snapshot of the top repositories from
 * UpdatableRepositoryManager. A card whose id starts with "http" goes to the external-doc call,
 * which skips all local side effects and error mapping. For other cards, a successful response
 * that carries a card is saved to the favorite database and pushed into every repository in the
 * snapshot. A DocApiException is rewritten by its API error code into a FavoriteException or a
 * CommonErrorException, and every other error passes through unchanged. Response carries the card,
 * its tags and the success flag back to the subscriber.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.FavoriteDBUtil;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.ui.newslist.newstructure.card.data.DocApiException;
import com.wellatro.news.ui.newslist.newstructure.card.data.RemoteCardOperator;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.CommonErrorException;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.DocException;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.FavoriteException;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 收藏文章
 */
public class FavoriteDocUseCase extends AutoDisposalUseCase<CardRequest, FavoriteDocUseCase.Response> {
    private final RemoteCardOperator mCardOp = new RemoteCardOperator();


    public FavoriteDocUseCase(LifecycleOwner lifecycle, Scheduler threadScheduler, Scheduler postExecutionThread) {
        super(lifecycle, threadScheduler, postExecutionThread);
    }

    @Override
    public Observable<FavoriteDocUseCase.Response> buildUserCaseObservable(final CardRequest params) {
        // The snapshot is taken when the observable is built, not when it emits, so the updates
        // later go to the repositories that were on top at build time.
        final IUpdatableCardListRepository[] updatableCardListRepositories = UpdatableRepositoryManager.getInstance().peekTopNRepository(UpdatableRepositoryManager.DEFAULT_TOP_N);
        //favorite external doc
        if (params.mCard != null && !TextUtils.isEmpty(params.mCard.id) && (params.mCard.id).startsWith("http")) {
            return mCardOp.favoriteExternalDoc(params);
        }

        return mCardOp.favoriteDoc(params).doOnNext(
                new Consumer<FavoriteDocUseCase.Response>() {
                    @Override
                    public void accept(FavoriteDocUseCase.Response response) throws Exception {
                        // A response without a card has nothing to store or refresh, so it is
                        // passed downstream untouched.
                        if (response.mCard == null) {
                            return;
                        }
                        // Only a successful favorite is written locally. An unsuccessful response
                        // that carries a card still flows downstream, where the caller can read
                        // mbIsSuccessful.
                        if (response.mbIsSuccessful) {
                            //update favorite DB
                            FavoriteDBUtil.saveFavoriteDoc(response.mCard);

                            for (IUpdatableCardListRepository repository : updatableCardListRepositories) {
                                // Update type 0 goes to each repository; the unfavorite flow
                                // passes the same value.
                                repository.updateListCard(response.mCard, 0);
                            }
                        }
                    }
                }
        ).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends FavoriteDocUseCase.Response>>() {
            @Override
            public ObservableSource<? extends FavoriteDocUseCase.Response> apply(Throwable throwable) throws Exception {
                // Only API errors are translated; any other throwable falls through to the final
                // Observable.error unchanged.
                if (throwable instanceof DocApiException) {
                    DocApiException exception = (DocApiException) throwable;
                    int taskErrorCode = exception.taskErrorCode;
                    int apiErrorCode = exception.apiErrorCode;
                    //收藏失败
                    DocException newApiErrorException = null;
                    // Worked mapping: code 14 yields the "TooManyDocsFavoritesToday" message, 254
                    // or 256 the "TooManyDocs" message, and 255 or 257 the "Guest" variant. Any
                    // other code, such as 500, becomes a CommonErrorException that does not keep
                    // the code.
                    switch (apiErrorCode) {
                        case 14:
                            newApiErrorException = new FavoriteException("FavoriteFailedDueToTooManyDocsFavoritesToday", apiErrorCode);
                            break;
                        case 254:
                        case 256:
                            newApiErrorException = new FavoriteException("FavoriteFailedDueToTooManyDocsException", apiErrorCode);
                            break;
                        case 255:
                        case 257:
                            newApiErrorException = new FavoriteException("FavoriteFailedDueToTooManyDocsGuestException", apiErrorCode);
                            break;
                        default:
                            newApiErrorException = new CommonErrorException();
                            break;
                    }
                    return Observable.error(newApiErrorException);
                }
                return Observable.error(throwable);
            }
        });
    }

    /**
     * A public, mutable value object filled by create; the doOnNext step reads mCard and
     * mbIsSuccessful from it.
     */
    public static class Response {
        public Card mCard;
        public List<Tag> mTags;
        public boolean mbIsSuccessful;

        public static Response create(Card card, List<Tag> tags, boolean isSuccessful) {
            Response re = new Response();
            re.mCard = card;
            re.mTags = tags;
            re.mbIsSuccessful = isSuccessful;
            return re;
        }
    }

}
