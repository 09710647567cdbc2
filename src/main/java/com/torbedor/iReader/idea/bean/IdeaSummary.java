package com.torbedor.iReader.idea.bean;

/**
 * The ideas at one place of a chapter: how many notes stand there, how many of them carry a
 * remark, and the remark of the latest one.
 */
public class IdeaSummary {

    private int total;
    private int count;
    private String text;
    private long time = Long.MIN_VALUE;

    /** One more note at the place; the latest note with a remark gives the text. */
    public void add(IdeaItem item) {
        total++;
        if (item.remark != null && item.remark.length() > 0) {
            count++;
            if (item.style >= time) {
                time = item.style;
                text = item.remark;
            }
        }
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public String getText() {
        return text;
    }
}
