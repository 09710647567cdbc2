/*
 * Deletes a card from the repository currently on top of UpdatableRepositoryManager through a
 * static shortcut, and returns that repository's boolean result. The use case itself uses the
 * Android main thread for both work and results.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 删除卡片
 */
public class DeleteCardUseCase extends AutoDisposalUseCase<Object, Object> {

    public DeleteCardUseCase() {
        super(AndroidSchedulers.mainThread(), AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> buildUserCaseObservable(Object params) {
        // not support
        return null;
    }

    /**
     * Can be called without an instance. The repository is looked up at call time.
     */
    public static boolean deleteCard(Card card) {
        IUpdatableCardListRepository repository = UpdatableRepositoryManager.getInstance().peekRepository();
        return repository.deleteCard(card);
    }
}
