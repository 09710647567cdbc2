/*
 * Channel event with an immutable booked flag, built from the id, the name and the flag.
 */
package com.wellatro.news.event.channel;

public class ChannelUnbookEvent extends ChannelEvent {

    private final boolean booked;

    public ChannelUnbookEvent(String chnId, String chnName, boolean booked) {
        super(chnId, chnName);
        this.booked = booked;
    }

    public boolean isBooked() {
        return booked;
    }
}
