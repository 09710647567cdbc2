package com.wellatro.news.ui.publishjoke.dao;

/**
 * Where an emoji stands in the text of a draft: the characters from pos_start to pos_end of the
 * draft saved at update_ts.
 */
public class UnpublishEmoji {

    /**
     * 毫秒时间戳, the update_ts of the draft it belongs to
     */
    private long update_ts;
    private int pos_start;
    private int pos_end;

    public UnpublishEmoji() {
    }

    public UnpublishEmoji(long update_ts, int pos_start, int pos_end) {
        this.update_ts = update_ts;
        this.pos_start = pos_start;
        this.pos_end = pos_end;
    }

    public long getUpdate_ts() {
        return this.update_ts;
    }

    public void setUpdate_ts(long update_ts) {
        this.update_ts = update_ts;
    }

    public int getPos_start() {
        return this.pos_start;
    }

    public void setPos_start(int pos_start) {
        this.pos_start = pos_start;
    }

    public int getPos_end() {
        return this.pos_end;
    }

    public void setPos_end(int pos_end) {
        this.pos_end = pos_end;
    }
}
