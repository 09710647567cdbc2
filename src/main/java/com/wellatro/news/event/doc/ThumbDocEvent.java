/*
 * Holds a document's thumb state: up and down flags plus up and down counts, all final and read
 * through getters.
 */
package com.wellatro.news.event.doc;

public class ThumbDocEvent extends DocEvent {
    private final boolean isThumbDown;
    private final boolean isThumbUp;
    private final int upCount;
    private final int downCount;

    /**
     * The parameter order puts isThumbUp before isThumbDown, the reverse of the field
     * declarations, so callers must follow the parameters.
     */
    public ThumbDocEvent(String docId, boolean isThumbUp, boolean isThumbDown, int upCount, int downCount) {
        super(docId);
        this.isThumbDown = isThumbDown;
        this.isThumbUp = isThumbUp;
        this.upCount = upCount;
        this.downCount = downCount;
    }

    public boolean isThumbUp() {
        return isThumbUp;
    }

    public boolean isThumbDown() {
        return isThumbDown;
    }

    public int getDownCount() {
        return downCount;
    }

    public int getUpCount() {
        return upCount;
    }
}
