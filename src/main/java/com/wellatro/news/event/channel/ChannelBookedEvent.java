/*
 * Channel event that also carries a booked flag, a source id and a message id. With the two- and
 * three-argument forms, fromId equals chnId. Only the four-argument constructor lets the caller
 * supply a separate fromId. When no message id is given, messageId is set to -1.
 */
package com.wellatro.news.event.channel;

/**
 * 频道预定事件（包括取消预定）
 */
public class ChannelBookedEvent extends ChannelEvent {

    private final boolean booked;
    private final String fromId;
    private final long messageId;

    /**
     * Only this constructor takes a real messageId.
     */
    public ChannelBookedEvent(String chnId, String chnName, boolean booked, long messageId) {
        super(chnId, chnName);
        this.booked = booked;
        this.fromId = chnId;
        this.messageId = messageId;
    }

    public ChannelBookedEvent(String chnId, String chnName, boolean booked) {
        super(chnId, chnName);
        this.booked = booked;
        this.fromId = chnId;
        this.messageId = -1;
    }

    /**
     * The extra leading string sets fromId on its own, and chnId still goes to the superclass.
     */
    public ChannelBookedEvent(String chnFromId, String chnId, String chnName, boolean booked) {
        super(chnId, chnName);
        this.booked = booked;
        this.fromId = chnFromId;
        this.messageId = -1;
    }

    public boolean isBooked() {
        return booked;
    }

    public String fromId() {
        return fromId;
    }

    public long messageId() {
        return messageId;
    }

}
