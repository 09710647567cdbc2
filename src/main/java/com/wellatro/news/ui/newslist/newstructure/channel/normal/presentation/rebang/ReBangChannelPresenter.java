/*
 * Pages the ReBang channel by remembering the date and id of the last ReBangCard in each load-more
 * response. onLoadMoreSuccess lets the base class handle the response first and then records that
 * cursor. The next sendRequestWhenLoadMore uses the cursor to build a date-ranked request, adds
 * the last-read doc id from GlobalDataCache, and clears the cursor so it is used at most once.
 * When no cursor is held, loading more falls back to the base presenter's request.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.rebang;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.ReBangCard;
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
public class ReBangChannelPresenter extends BaseNormalChannelPresenter {
    /**
     * Time of the last ReBangCard as returned by TimeUtil.Date2s, or -1 when no cursor is held.
     */
    private long lastDocTime = -1;
    private String lastDocId;

    @Inject
    ReBangChannelPresenter(ChannelData channelData, ChannelBookStateChangeUseCase bookStateChangeUseCase,
                           IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase,
                           ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                           NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                           NormalRefreshPresenter refreshPresenter) {
        super(channelData, bookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase,
                reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenter);
    }

    public void setView(ReBangChannelFragment view) {
        setBaseChannelView(view);
    }

    @Override
    protected void sendRequestWhenLoadMore() {
        // Both halves of the cursor are required; a time with an empty id, or an id with time -1,
        // takes the base request instead.
        if (lastDocTime != -1 && !TextUtils.isEmpty(lastDocId)) {
            NormalChannelRequest request = NormalChannelRequest.newBuilder(channelData)
                    .lastDocId(lastDocId)
                    .lastDocTime(lastDocTime)
                    .ranker("date")
                    .lastReadDocId(addLastReadDocId())
                    .build();
            refreshPresenter.loadMoreDataWithRequest(request);
            // Clearing here means a second load-more sent before the next success goes through
            // super.sendRequestWhenLoadMore.
            lastDocTime = -1;
            lastDocId = null;
        } else {
            super.sendRequestWhenLoadMore();
        }
    }

    @Override
    public void onLoadMoreSuccess(ChannelResponse response) {
        super.onLoadMoreSuccess(response);

        // Scans from the end, so the last ReBangCard wins and other card types are skipped: for
        // [ReBang A, ReBang B, other C] the cursor becomes B; with no ReBangCard both fields keep
        // their current values.
        List<Card> newsList = response.itemList;
        Card lastContentCard = null;
        for (int j = newsList.size() - 1; j >= 0; j--) {
            Card card = newsList.get(j);
            if (card instanceof ReBangCard) {
                lastContentCard = card;
                break;
            }
        }

        if (lastContentCard != null) {
            lastDocTime = TimeUtil.Date2s(lastContentCard.date);
            lastDocId = lastContentCard.id;
        }
    }

    /**
     * Reads the process-wide cache at request time, so the request carries whatever id is stored
     * there at that moment.
     */
    private String addLastReadDocId() {
        return GlobalDataCache.getInstance().mLastReadDocId;
    }
}
