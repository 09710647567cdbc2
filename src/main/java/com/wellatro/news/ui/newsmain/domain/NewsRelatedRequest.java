/*
 * Carries the parameters for one related-news request. The constructor fixes a set of final
 * values, and callers can then add optional channel, group, media and epidemic values through
 * setters that each return the same object, so the setters can be chained right after
 * construction.
 */
package com.wellatro.news.ui.newsmain.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class NewsRelatedRequest extends RefreshRequest {

    /**
     * Fixed at construction; none of these can be reassigned once the object exists.
     */
    public final String srcId;
    public final String docId;
    public final String cType;
    public final String videoType;
    public final String reqId;
    public final String rectype;
    public final boolean needVideoAd;
    public final String entityType;
    public final String entityId;
    public final String source;
    /**
     * Unlike the fields above, these two are set by the constructor but can still be reassigned
     * later.
     */
    public String push_doc_type;
    public String presetId;


    /**
     * Each stays null until its matching setter is called; epidemic stays 0 in that case.
     */
    public String wemediaId; //媒体id
    public String channelFromId; //频道id
    public String channelId;
    public String groupFromId; //栏目id
    public String groupId;
    public int epidemic; //防疫分类

    /**
     * The categoryId argument is stored in cType and pushDocType in push_doc_type; every other
     * argument goes to the field of the same name.
     */
    public NewsRelatedRequest(String srcId, String docId, String categoryId, String videoType,
                              String reqId, String rectype, boolean needVideoAd,
                              String entityType, String entityId, String source , String pushDocType , String presetId) {
        this.srcId = srcId;
        this.docId = docId;
        this.cType = categoryId;
        this.videoType = videoType;
        this.reqId = reqId;
        this.rectype = rectype;
        this.needVideoAd = needVideoAd;
        this.entityType = entityType;
        this.entityId = entityId;
        this.source = source;
        this.push_doc_type = pushDocType;
        this.presetId = presetId;
    }

    /**
     * Each setter assigns one field and returns this, so calls chain, e.g. new
     * NewsRelatedRequest(...).setChannelId("c").setGroupId("g").
     */
    public NewsRelatedRequest setWeMediaId(String wemediaId){
        this.wemediaId = wemediaId;
        return this;
    }

    public NewsRelatedRequest setChannelFromId(String channelFromId){
        this.channelFromId = channelFromId;
        return this;
    }

    public NewsRelatedRequest setChannelId(String channedId){
        this.channelId = channedId;
        return this;
    }

    public NewsRelatedRequest setGroupFromId(String groupFromId){
        this.groupFromId = groupFromId;
        return this;
    }

    public NewsRelatedRequest setGroupId(String groupId){
        this.groupId = groupId;
        return this;
    }

    public NewsRelatedRequest setEpidemic(int epidemic){
        this.epidemic = epidemic;
        return this;
    }
}
