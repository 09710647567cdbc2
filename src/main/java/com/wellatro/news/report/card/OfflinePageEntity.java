/*
 * Holds an offline page number together with the group and channel identifiers it belongs to. One
 * of the setPageInfo overloads fills it, and the getters read it back.
 */
package com.wellatro.news.report.card;

import com.wellatro.news.data.Channel;

public class OfflinePageEntity {
    private String channelId;
    private String channelFromId;
    private String channelName;
    private String groupId;
    private String groupFromId;
    private int offlinePage;

    public OfflinePageEntity() {

    }

    /**
     * Leaves channelName untouched, so it stays null unless the Channel overload set it earlier.
     */
    public void setPageInfo(int offlinePage, String groupId,  String groupFromId, String channelId,String channelFromId) {
        this.offlinePage = offlinePage;
        this.groupFromId = groupFromId;
        this.groupId = groupId;
        this.channelFromId = channelFromId;
        this.channelId = channelId;
    }
    /**
     * Copies fromId, id and name from the channel. A null channel throws NullPointerException
     * after the page and group fields are already written.
     */
    public void setPageInfo(int offlinePage, String groupId , String groupFromId, Channel channel){
        this.offlinePage = offlinePage;
        this.groupFromId = groupFromId;
        this.groupId = groupId;
        this.channelFromId = channel.fromId;
        this.channelId = channel.id;
        this.channelName = channel.name;
    }
    public String getChannelId() {
        return channelId;
    }

    public String getChannelFromId() {
        return channelFromId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getGroupFromId() {
        return groupFromId;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getPage() {
        return offlinePage;
    }
}
