/*
 * Prepends upload video cards to each response's card list before the response moves downstream.
 * The upload cards are fetched from the CommonUploadVideoTaskManager singleton on every emission,
 * and the response's own itemList is changed in place, so it must be a mutable list.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.transformer.kuaishou;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ugcvideo.CommonUploadVideoTaskManager;
import com.wellatro.news.ugcvideo.UploadVideoCard;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.thor.domain.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.List;

public class AddUploadVideoCardTransformer<Response extends BaseResponse<Card>> implements ObservableTransformer<Response, Response> {

    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) {
                List<Card> cardList = response.itemList;
                List<UploadVideoCard> uploadVideoCards = CommonUploadVideoTaskManager.getInstance().getUploadVideoCards();
                if (uploadVideoCards.isEmpty()) {
                    return;
                }

                // 插入列表 宽视频是需要筛选掉的。
                int size = uploadVideoCards.size();
                for (int i = 0; i < size; i++) {
                    UploadVideoCard uploadVideoCard = uploadVideoCards.get(i);
                    // A null entry or one with null video info is skipped instead of failing the
                    // whole response.
                    if (uploadVideoCard == null || uploadVideoCard.getPublishVideoInfo() == null) {
                        continue;
                    }
                    PublishVideoInfo publishVideoInfo = uploadVideoCard.getPublishVideoInfo();
                    int width = publishVideoInfo.getWidth();
                    int height = publishVideoInfo.getHeight();
                    // Only portrait videos are inserted: 720x1280 passes, while 1280x720 and a
                    // square 720x720 are skipped. Each insert goes to index 0, so portrait cards A
                    // then B end up as B, A at the head of the list.
                    if (width < height) {
                        cardList.add(0, uploadVideoCard);
                    }
                }
            }
        });
    }
}
