/*
 * Strips every item that is not a News from each response's itemList before it moves downstream,
 * so the lock-screen feed shows only news cards. The list is edited in place and the same response
 * object is re-emitted, so the list must be mutable.
 */
package com.wellatro.news.lockscreen.feed.domain;

import com.wellatro.news.data.card.News;
import com.wellatro.thor.domain.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.Iterator;

/**
 * Description : 滤掉锁屏推荐频道中不是新闻的卡片
 */
public class LockScreenFeedFilterNoNewsCardTransformer<Response extends BaseResponse<Item>, Item>
        implements ObservableTransformer<Response, Response> {

    @Override
    public final ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) throws Exception {
                // An empty list is left as is; the loop would do nothing either way.
                if (!response.itemList.isEmpty()) {
                    for (Iterator<Item> iterator = response.itemList.iterator(); iterator.hasNext(); ) {
                        Object item = iterator.next();
                        if (!(item instanceof News)) {
                            // Removing through the iterator keeps the loop valid while the list
                            // shrinks; [News, other card, News] becomes [News, News].
                            iterator.remove();
                        }
                    }
                }
            }
        });
    }
}
