/*
 * Fetches a recommended article for a card and inserts it into the current list repository next to
 * that card. The build step peeks at the top repository and fails at once if it is not an
 * IRefreshListRepository. Otherwise it subscribes to that repository's item list. On each emission
 * it checks the request's docId for emptiness, against the static list of ids already requested,
 * and against the user's remaining recommendation quota, and only then calls the remote operator.
 * Request and Response wrap the input card and the returned BestArticleRecCard.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import android.arch.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.utils.TextUtils;
import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.newslist.data.BestArticleRecCard;
import com.wellatro.news.ui.newslist.newstructure.card.data.RemoteCardOperator;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.DocException;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 二次吸附
 */
public class FetchRecommendDocUseCase extends AutoDisposalUseCase<FetchRecommendDocUseCase.Request, FetchRecommendDocUseCase.Response> {
    private final RemoteCardOperator mCardOp = new RemoteCardOperator();
    /**
     * This list is static, so an id recorded by one instance blocks the request in every other
     * instance. Ids are never removed here.
     */
    private static final List<String> requestDocs = new ArrayList<>();


    public FetchRecommendDocUseCase(LifecycleOwner lifecycle, Scheduler threadScheduler, Scheduler postExecutionThread) {
        super(lifecycle, threadScheduler, postExecutionThread);
    }

    @Override
    public Observable<FetchRecommendDocUseCase.Response> buildUserCaseObservable(final Request params) {
        final IUpdatableCardListRepository updatableListRepo = UpdatableRepositoryManager.getInstance().peekRepository();

        if (updatableListRepo instanceof IRefreshListRepository) {
            IRefreshListRepository repo = (IRefreshListRepository) updatableListRepo;

            // The item list's content is ignored; each emission only triggers the checks and the
            // fetch, so a second emission runs them again.
            return repo.getItemList(null).flatMap(new Function<RefreshResponse<Card>, ObservableSource<FetchRecommendDocUseCase.Response>>() {
                @Override
                public ObservableSource<Response> apply(RefreshResponse<Card> cardList) throws Exception {
                    // The empty-id check comes first, so a null id never enters requestDocs. The
                    // duplicate check comes before the quota check, so the quota is not consulted
                    // for an id that was already fetched.
                    if (TextUtils.isEmpty(params.docId)) {
                        return Observable.error(new NullPointerException("recommend doc id null"));
                    } else if (requestDocs.contains(params.docId)) {
                        return Observable.error(new DocException("recommend doc has been fetched"));
                    } else if (!UserConfig.getInstance().canRecArticleRequest()) {
                        return Observable.error(new DocException("recommend doc use out of times"));
                    }
                    // The id is recorded before the network call, so a later attempt for the same
                    // id is rejected even if this fetch fails.
                    requestDocs.add(params.docId);

                    return mCardOp.fetchRecommendDoc(params).doOnNext(new Consumer<Response>() {
                        @Override
                        public void accept(Response response) throws Exception {
                            // params.card is the target, so the recommendation is placed relative
                            // to the card the user acted on.
                            updatableListRepo.insertCards(params.card, response.recCard);
                        }
                    });
                }
            });
        } else {
            return Observable.error(new NullPointerException("Not a IRefreshListRepository"));
        }
    }

    public static final class Response {
        public BestArticleRecCard recCard;

        public static Response create(BestArticleRecCard recCard) {
            Response response = new Response();
            response.recCard = recCard;
            return response;
        }
    }

    public static final class Request {
        public Card card;
        public String docId;

        /**
         * docId copies card.id. With a null card it stays null, which buildUserCaseObservable
         * rejects with a NullPointerException error.
         */
        public static Request create(Card card) {
            Request request = new Request();
            request.card = card;

            if (card != null) {
                request.docId = card.id;
            }

            return request;
        }
    }

}
