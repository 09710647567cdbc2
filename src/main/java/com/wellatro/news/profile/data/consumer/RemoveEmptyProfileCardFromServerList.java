/*
 * Removes each null card from the server result list in place, along with each card whose unique
 * id is null or empty.
 */
package com.wellatro.news.profile.data.consumer;

import android.text.TextUtils;

import com.wellatro.news.data.base.IUnique;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;

import io.reactivex.functions.Consumer;

import java.util.List;

public class RemoveEmptyProfileCardFromServerList<P extends INewsListApi<C>, C extends IUnique>
        implements Consumer<P> {
    @Override
    public void accept(P newsListApi) throws Exception {
        List<C> cards = newsListApi.getResultList();
        // Walking from the end keeps unvisited indexes stable after a removal: for [a, null, b],
        // index 2 keeps b, index 1 removes null and index 0 keeps a.
        for (int i = cards.size() - 1; i >= 0; i--) {
            C genericCard = cards.get(i);
            if (genericCard == null || TextUtils.isEmpty(genericCard.getUniqueIdentify())) {
                cards.remove(i);
            }
        }
    }
}
