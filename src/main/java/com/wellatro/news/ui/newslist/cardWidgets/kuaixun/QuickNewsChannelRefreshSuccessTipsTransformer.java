/*
 * Adds a "nothing new" tip to refresh responses for one fixed channel when the first quick-news
 * item matches the docid remembered in the shared static topDocId. The transformer only adds a
 * doOnNext side effect and passes every response through, changing at most refreshTip. Responses
 * that are not a ChannelResponse, that belong to another channel, or that have a null item list
 * are left alone.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.QuickNewsCard;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.domain.bean.RefreshResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.List;

public class QuickNewsChannelRefreshSuccessTipsTransformer<Response extends RefreshResponse> implements ObservableTransformer<Response, Response> {
    /**
     * Shared by all instances; in this code it is set only while it is empty, to the first
     * quick-news docid seen, and is not updated afterwards.
     */
    public static String topDocId;

    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) throws Exception {
                if (!(response instanceof ChannelResponse)) {
                    return;
                }
                ChannelResponse channelResponse = (ChannelResponse) response;
                if (!TextUtils.equals("t2433472", channelResponse.channel.fromId)) {
                    return;
                }
                List<Card> cardList = channelResponse.itemList;
                if (cardList == null) {
                    return;
                }
                int len = cardList.size();
                String localTopDocId = "";
                // Only the first QuickNewsCard counts. While topDocId is empty, that card seeds it
                // and the method returns without a tip. If no QuickNewsCard is found,
                // localTopDocId stays empty and cannot match a non-empty topDocId.
                for (int i = 0; i < len; i++) {
                    if (cardList.get(i) instanceof QuickNewsCard) {
                        if (TextUtils.isEmpty(topDocId)) {
                            topDocId = cardList.get(i).docid;
                            return;
                        }
                        localTopDocId = cardList.get(i).docid;
                        break;
                    }
                }
                if (TextUtils.equals(localTopDocId, topDocId)) {
                    response.refreshTip = ResourceUtil.getString(R.string.refresh_empty_list);
                }
            }
        });
    }
}
