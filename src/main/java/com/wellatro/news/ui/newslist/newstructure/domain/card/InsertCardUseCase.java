/*
 * Provides a static helper that inserts cards relative to a target card in the top list repository
 * and returns the repository's boolean result. The observable builder yields null, and the
 * constructor fixes both schedulers to the Android main thread.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class InsertCardUseCase extends AutoDisposalUseCase<Object, Object> {

    public InsertCardUseCase() {
        super(AndroidSchedulers.mainThread(), AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> buildUserCaseObservable(Object o) {
        return null;
    }

    public static boolean insertCards(Card target, Card... insertCards) {
        IUpdatableCardListRepository repository = UpdatableRepositoryManager.getInstance().peekRepository();
        // The varargs array is passed straight through to the repository; no instance state is
        // involved.
        return repository.insertCards(target, insertCards);
    }
}
