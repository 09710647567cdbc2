/*
 * Adds an integer source tag to ThumbDocEvent.
 */
package com.wellatro.news.event.doc;

public class ThumbsUpDocWithSourceEvent extends ThumbDocEvent {
    private final int mSource;

    public ThumbsUpDocWithSourceEvent(int source, String docId, boolean isThumbUp, boolean isThumbDown, int upCount, int downCount) {
        super(docId, isThumbUp, isThumbDown, upCount, downCount);
        this.mSource = source;
    }

    /**
     * This is plain integer equality: built with source 3, sameSource(3) is true and sameSource(4)
     * is false.
     */
    public boolean sameSource(int source) {
        return this.mSource == source;
    }
}
