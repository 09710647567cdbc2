/*
 * Refresh-list request carrying a utk and a long lastTimeStamp, both fixed at construction.
 */
package com.wellatro.news.profile.data.model;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class OtherActivitiesRequest extends RefreshRequest {
    public final String utk;
    public final long lastTimeStamp;

    public OtherActivitiesRequest(String utk, long lastTimeStamp) {
        this.utk = utk;
        this.lastTimeStamp = lastTimeStamp;
    }
}
