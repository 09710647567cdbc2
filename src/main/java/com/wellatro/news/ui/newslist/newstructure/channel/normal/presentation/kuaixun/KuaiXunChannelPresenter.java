/*
 * Extends the normal channel presenter so load-more pages by a date cursor. onLoadMoreSuccess
 * records the time and id of the last content card in each page, and the next
 * sendRequestWhenLoadMore uses that pair in a date-ranked request and then clears it. Without a
 * stored pair it falls back to the base request, so the cursor is used at most once per successful
 * page.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaixun;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.util.TextUtils;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class KuaiXunChannelPresenter extends BaseNormalChannelPresenter {

    /**
     * -1 and a null id together mean no cursor is stored; both must be set for the cursor request
     * to be sent.
     */
    private long lastDocTime = -1;
    private String lastDocId;

    @Inject
    KuaiXunChannelPresenter(ChannelData channelData,
                            ChannelBookStateChangeUseCase bookStateChangeUseCase,
                            IncreaseRefCountUseCase increaseRefCountUseCase,
                            DecreaseRefCountUseCase decreaseRefCountUseCase,
                            ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                            NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                            NormalRefreshPresenter refreshPresenter) {
        super(channelData, bookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase,
                reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenter);
    }

    /**
     * Narrows the base setter so only a KuaiXunChannelFragment can be attached as the view.
     */
    public void setView(KuaiXunChannelFragment view) {
        super.setBaseChannelView(view);
    }

    @Override
    protected void sendRequestWhenLoadMore() {
        // If only one of the two values is set, the base request is sent instead.
        if (lastDocTime != -1 && !TextUtils.isEmpty(lastDocId)) {
            NormalChannelRequest request = NormalChannelRequest.newBuilder(channelData)
                    .lastDocId(lastDocId)
                    .lastDocTime(lastDocTime)
                    .ranker("date")
                    .lastReadDocId(addLastReadDocId())
                    .build();
            refreshPresenter.loadMoreDataWithRequest(request);
            // Clearing right after sending means a second load-more issued before this one
            // succeeds falls back to the base request.
            lastDocTime = -1;
            lastDocId = null;
        } else {
            super.sendRequestWhenLoadMore();
        }
    }

    @Override
    public void onLoadMoreSuccess(ChannelResponse response) {
        // The base handling runs first, before the cursor is updated.
        super.onLoadMoreSuccess(response);

        List<Card> newsList = response.itemList;
        ContentCard lastContentCard = null;
        // Scans from the end so the newest-loaded content card wins. For example, with items
        // [content X, content Y, other Z] the loop skips Z at index 2 and stops at Y, so Y's time
        // and id become the cursor.
        for (int i = newsList.size() - 1; i >= 0; i--) {
            Card card = newsList.get(i);
            if (card instanceof ContentCard) {
                lastContentCard = (ContentCard) card;
                break;
            }
        }
        // With an empty list or no content card the cursor is left as it was, which after a send
        // is the cleared state.
        if (lastContentCard != null) {
            // TimeUtil.Date2s turns the card's date into the long sent as lastDocTime.
            lastDocTime = TimeUtil.Date2s(lastContentCard.date);
            lastDocId = lastContentCard.id;
        }
    }

    private String addLastReadDocId() {
        return GlobalDataCache.getInstance().mLastReadDocId;
    }
}
