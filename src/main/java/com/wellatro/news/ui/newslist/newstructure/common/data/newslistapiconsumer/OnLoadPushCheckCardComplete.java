/*
 * A stream step that keeps a PushHistoryCheckCard at the head of the shared local list in step
 * with the push settings. When system notifications are off, or push is off in PushHelper, and the
 * head is not already such a card, a new card with type push_check is built and inserted at index
 * 0. When both settings are on and the head is that card, it is removed. An empty emission fails
 * with ReadFileCacheFailException before any of this runs.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.ui.newslist.data.PushHistoryCheckCard;
import com.wellatro.news.util.PushHelper;
import com.wellatro.thor.domain.exception.ReadFileCacheFailException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.List;

public class OnLoadPushCheckCardComplete<GenericCard extends Card>
        implements ObservableTransformer<List<GenericCard>, List<GenericCard>> {

    private final List<GenericCard> localList;
    private final String PUSH_CHECK = "push_check";
    /**
     * Holds the most recently inserted card; each insertion builds a fresh one.
     */
    private PushHistoryCheckCard pushHistoryCheckCard;

    public OnLoadPushCheckCardComplete(List<GenericCard> localList) {
        this.localList = localList;
    }

    @Override
    public ObservableSource<List<GenericCard>> apply(Observable<List<GenericCard>> upstream) {
        return upstream.doOnNext(new Consumer<List<GenericCard>>() {
            @Override
            public void accept(List<GenericCard> genericCards) throws Exception {
                if (genericCards.isEmpty()) {
                    throw new ReadFileCacheFailException();
                }

                // Checking the head keeps the card from being inserted twice across repeated
                // emissions.
                if (!YdPushUtil.isNotificationsEnabled() && localList != null &&
                        !(localList.get(0) instanceof PushHistoryCheckCard)) {//通知开关关闭时伪造卡片
                    PushHistoryCheckCard.Builder builder = new PushHistoryCheckCard.Builder()
                            .setCardType(PUSH_CHECK);
                    pushHistoryCheckCard = builder.build();
                    localList.add(0, (GenericCard) pushHistoryCheckCard);
                } else if (!PushHelper.getInstance().isPushEnabled() && localList != null &&
                        !(localList.get(0) instanceof PushHistoryCheckCard)) {
                    PushHistoryCheckCard.Builder builder = new PushHistoryCheckCard.Builder()
                            .setCardType(PUSH_CHECK);
                    pushHistoryCheckCard = builder.build();
                    localList.add(0, (GenericCard) pushHistoryCheckCard);


                } else if (localList.get(0) instanceof PushHistoryCheckCard &&
                        PushHelper.getInstance().isPushEnabled() && YdPushUtil.isNotificationsEnabled()) {
                    localList.remove(0);
                }
            }
        });
    }
}
