/*
 * Holds three unrelated pieces of state for the comic channel: a one-shot first-show flag, a
 * position that can only stay the same or go down, and a frame value that is stored and read back
 * unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home;

/**
 * 入坑兔逻辑，
 * 首次显示仅返回一次 true
 * 更新位置不大于当前位置时才会成功
 */
public class ComicChannelUniqueRabbitHelper {
    private int frame;
    /**
     * Starting at Integer.MAX_VALUE lets the first update succeed for any position. For example,
     * after an update to 5, an update to 7 fails, while 5 or 3 succeed.
     */
    private int position = Integer.MAX_VALUE;
    private boolean firstShow = true;

    public boolean isFirstShow() {
        if (firstShow) {
            firstShow = false;
            return true;
        }
        return false;
    }

    public boolean updateUniqueRabbit(int position) {
        if (this.position < position) {
            return false;
        }
        this.position = position;
        return true;
    }

    public void interrupt(int frame) {
        this.frame = frame;
    }

    public int getInterrupt() {
        return this.frame;
    }
}
