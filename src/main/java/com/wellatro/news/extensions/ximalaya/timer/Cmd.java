package com.wellatro.news.extensions.ximalaya.timer;

/**
 * Ximalaya Timer Command
 */
public interface Cmd{
    /**
     * 减少倒计时,s为单位
     * @param second
     */
    void decreaseTime(int second);

    /**
     * 减少计数
     */
    void decreaseCount();

    /**
     * 是否已经完毕
     * @return
     */
    boolean isEnd();

    /**
     * 显示名称
     * @return
     */
    String getDisplayInfo();

    /**
     * 剩余时间或数量的显示文本
     * @return
     */
    String getLeftInfo();

    /**
     * Key used to match options; compared ignoring case.
     */
    String getCmd();

}
