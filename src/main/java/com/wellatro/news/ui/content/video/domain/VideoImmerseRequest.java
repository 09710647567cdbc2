/*
 * Describes how the immerse video list starts, through three constructors that fill different
 * fields: one wraps a NewsRelatedRequest, one holds a clicked card's ids, source and first card,
 * and one copies preloaded full and cover card lists. Fields a constructor does not assign keep
 * their defaults. Under the list constructor, channelId, channelFromId and groupFromId therefore
 * stay empty strings. Under the related-request constructor, isPreload stays false.
 */
package com.wellatro.news.ui.content.video.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.thor.domain.bean.RefreshRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to initialize the video immerse list,
 * either from a related request, from a clicked card, or with preloaded card lists.
 */
public class VideoImmerseRequest extends RefreshRequest{

    public String videoCardId;
    public String videoCardSrcId;
    public boolean isFromHot;
    public String actionSrc;
    public Card firstCard;

    public List<Card> fullList;
    public List<Card> coverList;
    public String channelId = "";
    public String channelFromId = "";

    public String groupFromId = "";
    public String playType;

    /** true when the request carries preloaded card lists */
    public boolean isPreload;

    public NewsRelatedRequest relatedRequest;

    /**
     * The channel and group values passed here replace the empty-string defaults, so a null
     * argument leaves the field null.
     */
    public VideoImmerseRequest(NewsRelatedRequest request, String channelId, String channelFromId, String groupFromId){
        relatedRequest = request;
        this.channelId = channelId;
        this.channelFromId = channelFromId;
        this.groupFromId = groupFromId;
    }

    public VideoImmerseRequest(String videoCardId,String videoCardSrcId, boolean isFromHot, String actionSrc, Card firstCard,
                               String channelId, String channelFromId, String groupFromId) {
        this.videoCardId = videoCardId;
        this.videoCardSrcId = videoCardSrcId;
        this.isFromHot = isFromHot;
        this.actionSrc = actionSrc;
        this.firstCard = firstCard;
        isPreload = false;
        this.channelId = channelId;
        this.channelFromId = channelFromId;
        this.groupFromId = groupFromId;
    }

    /**
     * Copies into fresh lists, so later changes to the caller's lists do not reach this request; a
     * null or empty argument still leaves an empty, non-null list.
     */
    public VideoImmerseRequest(List<Card> fullList, List<Card> coverList, String actionSrc){
        this.fullList = new ArrayList<>();
        this.coverList = new ArrayList<>();
        if (fullList != null && !fullList.isEmpty()) {
            this.fullList.addAll(fullList);
        }
        if (coverList != null && !coverList.isEmpty()) {
            this.coverList.addAll(coverList);
        }
        this.actionSrc = actionSrc;
        isPreload = true;
    }
    
}
