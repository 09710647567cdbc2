/*
 * Serializable holder for the self-media fields that VideoLiveCard.parseWeMiaInfo copies one by
 * one from a wemedia_info object. When that object is present, string fields go through optString
 * and int fields through optInt, so absent keys become empty strings or 0. getChannel copies part
 * of the bean into a new Channel.
 */
package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.Channel;

import java.io.Serializable;

/**
 * Video Live 类型卡片中视频自媒体信息字段处理。
 */
public class WeMediaInfoBean implements Serializable {

    // 自媒体头像地址
    private String image;
    // 自媒体昵称
    private String name;
    // 自媒体ID
    private String channel_id;
    // 自媒体简介
    private String summary;
    /**
     * Filled from media_domain. VideoLiveJikeCard and WeiboCelebrityCard read the same key into a
     * Channel category.
     */
    private String media_domain;
    // 自媒体的来源类型
    private int source_type;
    // 是否加V
    private int plus_v;
    /**
     * Filled from postcount with optInt, and 0 when the key is absent.
     */
    private int postcount;
    /**
     * Holds the raw authentication string. VideoLiveJikeCard stores the same key in
     * weMediaAuthentication.
     */
    private String authentication;
    // 阳光计划标识
    private int sunnyplan_mark;
    /**
     * Kept as a string, unlike the int sunnyplan_mark above it.
     */
    private String sunnyplan_snnum;
    // 原创标识
    private int copy_right_mark;
    // 阳光计划认证等级
    private String sunnyplan_certlevel;
    /**
     * This int and the two after it hold whatever the matching wemedia_info key carries, or 0 when
     * absent. Nothing in this class interprets them.
     */
    private int is_changfeng;
    private int account_click;
    // 该自媒体的用户Id
    private int userid;
    private int rank;
    // 频道Id
    private String fromId;
    // 类型
    private String type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelId() {
        return channel_id;
    }

    public void setChannelId(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getMediaDomain() {
        return media_domain;
    }

    public void setMediaDomain(String media_domain) {
        this.media_domain = media_domain;
    }

    public int getSourceType() {
        return source_type;
    }

    public void setSourceType(int source_type) {
        this.source_type = source_type;
    }

    public int getPlusV() {
        return plus_v;
    }

    public void setPlusV(int plus_v) {
        this.plus_v = plus_v;
    }

    public int getPostcount() {
        return postcount;
    }

    public void setPostcount(int postcount) {
        this.postcount = postcount;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public int getSunnyplan_mark() {
        return sunnyplan_mark;
    }

    public void setSunnyplan_mark(int sunnyplan_mark) {
        this.sunnyplan_mark = sunnyplan_mark;
    }

    public String getSunnyplan_snnum() {
        return sunnyplan_snnum;
    }

    public void setSunnyplan_snnum(String sunnyplan_snnum) {
        this.sunnyplan_snnum = sunnyplan_snnum;
    }

    public int getCopy_right_mark() {
        return copy_right_mark;
    }

    public void setCopy_right_mark(int copy_right_mark) {
        this.copy_right_mark = copy_right_mark;
    }

    public String getSunnyplan_certlevel() {
        return sunnyplan_certlevel;
    }

    public void setSunnyplan_certlevel(String sunnyplan_certlevel) {
        this.sunnyplan_certlevel = sunnyplan_certlevel;
    }

    public int getIs_changfeng() {
        return is_changfeng;
    }

    public void setIs_changfeng(int is_changfeng) {
        this.is_changfeng = is_changfeng;
    }

    public int getAccount_click() {
        return account_click;
    }

    public void setAccount_click(int account_click) {
        this.account_click = account_click;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a new Channel on each call from seven fields: channel_id, fromId, name, image,
     * summary, type and plus_v. The other fields are not carried over, and edits to the returned
     * Channel do not change this bean.
     */
    public Channel getChannel() {
        Channel channel = new Channel();
        channel.id = this.channel_id;
        channel.fromId = this.fromId;
        channel.name = this.name;
        channel.image = this.image;
        channel.summary = this.summary;
        channel.type = this.type;
        channel.wemediaVPlus = this.plus_v;
        return channel;
    }
}
