/*
 * Refresh response that pairs the card list and its hasNext flag with the talk info taken from the
 * latest reply.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.bean;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.TalkInfo;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class TalkFeedResponse extends RefreshResponse<Card> {

    private final TalkInfo talkInfo;

    public TalkFeedResponse(List<Card> dataList, boolean hasNext, TalkInfo talkInfo) {
        super(dataList, hasNext);
        this.talkInfo = talkInfo;
    }

    /**
     * This variant also passes an actual refresh size to the base response; the repository shown
     * here uses only the three-argument form.
     */
    public TalkFeedResponse(List<Card> dataList, int actualRefreshSize, boolean hasNext, TalkInfo talkInfo) {
        super(dataList, actualRefreshSize, hasNext);
        this.talkInfo = talkInfo;
    }

    public TalkInfo getTalkInfo() {
        return talkInfo;
    }
}
