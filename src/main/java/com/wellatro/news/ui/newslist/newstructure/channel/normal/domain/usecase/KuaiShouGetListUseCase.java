/*
 * Loads a channel's list through NormalChannelRepository via GetListUseCase, with the transformer
 * set qualified @GetListUseCaseTransformers injected through setTransformers after construction.
 * If the loading stream fails, it falls back to the pending upload video cards held by
 * CommonUploadVideoTaskManager and emits them as one response with hasMore false. When there are
 * no such cards, the original error is passed on.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ugcvideo.CommonUploadVideoTaskManager;
import com.wellatro.news.ugcvideo.UploadVideoCard;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.thor.annotation.GetListUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class KuaiShouGetListUseCase extends GetListUseCase<Card, NormalChannelRequest, ChannelResponse> {

    @Inject
    public KuaiShouGetListUseCase(NormalChannelRepository repository, @UI Scheduler threadScheduler,
                                  @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * This is method injection: the factory calls it after the constructor, so the transformers
     * are not yet set while the constructor runs.
     */
    @Inject
    @Override
    public void setTransformers(@GetListUseCaseTransformers Set<ObservableTransformer<ChannelResponse, ChannelResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }

    @Override
    public Observable<ChannelResponse> buildUserCaseObservable(NormalChannelRequest request) {
        return super.buildUserCaseObservable(request).onErrorResumeNext(new Function<Throwable, ObservableSource<ChannelResponse>>() {
            @Override
            public ObservableSource<ChannelResponse> apply(Throwable throwable) {
                ArrayList<Card> itemList = new ArrayList<>();
                List<UploadVideoCard> cards = CommonUploadVideoTaskManager.getInstance().getUploadVideoCards();
                // The upload cards replace the failed result only when at least one exists, and
                // otherwise the same throwable is re-emitted.
                if (!cards.isEmpty()) {
                    // Inserting each card at index 0 reverses the manager's order, so cards [a, b,
                    // c] end up as [c, b, a].
                    for (int i = 0; i < cards.size(); i++) {
                        itemList.add(0, cards.get(i));
                    }
                    return Observable.just(ChannelResponse.newBuilder().newsList(itemList).hasMore(false).build());
                } else {
                    return Observable.error(throwable);
                }
            }

        });
    }
}
