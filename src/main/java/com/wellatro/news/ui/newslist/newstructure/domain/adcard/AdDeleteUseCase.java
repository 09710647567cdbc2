/*
 * Removes an advertisement card from the feed. The card is first recorded in AdImpressionManager's
 * deleted-ad list, then deleted from the repository currently on top of
 * UpdatableRepositoryManager, and completion is reported with a single EmptyResponse. Both steps
 * run when the observable is built, not when it is subscribed, so the returned stream only signals
 * that they already happened.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.adcard;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.cleanmvp.EmptyResponse;
import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * 删除广告
 */
public class AdDeleteUseCase extends AutoDisposalUseCase<AdDeleteUseCase.AdParam, EmptyResponse> {

    /**
     * Wraps the card to delete. Instances come only from create, which stores the card as given,
     * null included.
     */
    public static final class AdParam {

        public AdvertisementCard mAdCard;

        private AdParam() {
            // only used internally
        }

        public static AdParam create(AdvertisementCard card) {
            AdParam re = new AdParam();

            re.mAdCard = card;

            return re;
        }
    }

    public AdDeleteUseCase(LifecycleOwner owner, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(owner, threadScheduler, postThreadScheduler);
    }

    @Override
    public Observable<EmptyResponse> buildUserCaseObservable(AdParam params) {
        // 将已删除广告加入队列中
        AdImpressionManager.getInstance().addToDeletedAdList(params.mAdCard);

        // 删除指定卡片
        IUpdatableCardListRepository repository = UpdatableRepositoryManager.getInstance().peekRepository();
        repository.deleteCard(params.mAdCard);

        return Observable.just(EmptyResponse.create());
    }

}
