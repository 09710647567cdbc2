package com.wellatro.ad.data;

/**
 * When and how often floating ads were shown in a channel of a group.
 */
public class ChannelFloatingAdExposeRecord {

    private Long id;
    private String channelId;
    private String groupId;
    private long exposeTime;
    private int exposeCount;

    public ChannelFloatingAdExposeRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getExposeTime() {
        return exposeTime;
    }

    public void setExposeTime(long exposeTime) {
        this.exposeTime = exposeTime;
    }

    public int getExposeCount() {
        return exposeCount;
    }

    public void setExposeCount(int exposeCount) {
        this.exposeCount = exposeCount;
    }
}
