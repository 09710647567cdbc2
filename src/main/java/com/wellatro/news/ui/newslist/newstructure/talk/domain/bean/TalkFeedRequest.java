/*
 * Immutable refresh request holding only the id of the talk whose feed is loaded; the repository
 * puts it into the talk_id query parameter.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.bean;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class TalkFeedRequest extends RefreshRequest {
    private final int talkId;

    public TalkFeedRequest(int talkId) {
        this.talkId = talkId;
    }

    public int getTalkId() {
        return talkId;
    }
}
