/*
 * Carries the topic id for a push news fetch; the no-argument constructor sets it to an empty
 * string, which fetchItemList passes on unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class PushNewsListRequest extends RefreshRequest {
    public final String topicId;

    public PushNewsListRequest(){
        topicId = "";
    }

    public PushNewsListRequest(String topicId){
        this.topicId = topicId;
    }
}
