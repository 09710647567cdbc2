/*
 * Refresh request carrying the channel, group ids, last read document id, source type and refresh
 * type, all fixed at construction except isRequestHistory; RefreshType marks which of the int
 * constants refreshType may take.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.domain;

import android.support.annotation.IntDef;

import com.wellatro.news.data.Channel;
import com.wellatro.thor.domain.bean.RefreshRequest;

public class BaseChannelRequest extends RefreshRequest {
    public static final int QUERY_TYPE_REFRESH = 0;
    public static final int QUERY_TYPE_LOAD_MORE = 1;

    /**
     * IntDef only informs lint checks, so at runtime nothing stops an out-of-range int such as 7
     * from being passed as refreshType.
     */
    @IntDef(value = {REFRESH_TYPE_TIMER, REFRESH_TYPE_NORMAL, REFRESH_TYPE_QUIT_APP, REFRESH_TYPE_MERGE})
    public @interface RefreshType {}
    public static final int REFRESH_TYPE_TIMER = 0;
    public static final int REFRESH_TYPE_NORMAL = 1;
    // 在quit app 时获得
    public static final int REFRESH_TYPE_QUIT_APP = 2;
    // 直接merge
    public static final int REFRESH_TYPE_MERGE = 3;

    public final Channel channel;
    public final String groupId;
    public final String groupFromId;
    public final String lastReadDocId;
    public final int sourceType;
    @RefreshType
    public final int refreshType;
    /**
     * The constructor does not set this, so it starts false and has to be assigned after
     * construction.
     */
    public boolean isRequestHistory;

    public BaseChannelRequest(Channel channel, String groupId, String groupFromId, String lastReadDocId, int sourceType, @RefreshType int refreshType) {
        this.channel = channel;
        this.groupId = groupId;
        this.groupFromId = groupFromId;
        this.lastReadDocId = lastReadDocId;
        this.sourceType = sourceType;
        this.refreshType = refreshType;
    }

}
