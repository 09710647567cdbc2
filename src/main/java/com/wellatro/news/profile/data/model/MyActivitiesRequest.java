/*
 * Refresh-list request carrying the utk and activity type that MyProfileRepository passes to every
 * activities page fetch.
 */
package com.wellatro.news.profile.data.model;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class MyActivitiesRequest extends RefreshRequest {
    public final String utk;
    public final String type;
    public MyActivitiesRequest(String utk,String type){
        this.utk = utk;
        this.type = type;
    }
}
