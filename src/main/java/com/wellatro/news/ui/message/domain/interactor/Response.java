package com.wellatro.news.ui.message.domain.interactor;

import com.wellatro.news.data.message.BaseMessage;

import java.util.List;

/**
 * Each factory fills its own fields; the rest stay null, 0 or false.
 */
public class Response {

    //update
    public String mTips;
    public int mTipMsgAction;
    public int mInteractiveCount;
    public int mNotificationCount;

    // list and update
    public List<BaseMessage> mList;
    public int mUpdateCount;

    public boolean mbHasMore;

    private Response() {
    }

    /**
     * Used by list loads; mList is the caller's list, not a copy.
     */
    public static Response create(List<BaseMessage> list, boolean has_more, int count) {
        Response r = new Response();
        r.mList = list;
        r.mbHasMore = has_more;
        r.mUpdateCount = count;
        return r;
    }

    /**
     * Used by the count query; count is the total, and the other two are per-kind counts.
     */
    public static Response create(int count, int interactiveCount, int notificationCount, String tips, int action) {
        Response r = new Response();
        r.mTips = tips;
        r.mUpdateCount = count;
        r.mInteractiveCount = interactiveCount;
        r.mNotificationCount = notificationCount;
        r.mTipMsgAction = action;
        return r;
    }


}
