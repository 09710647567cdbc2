/*
 * Holds the single upload task manager through a lazily loaded holder class, and carries the web
 * callback name between the receiver activity and the progress interface.
 */
package com.wellatro.news.ui.newthememode.ui.reboot.publish.shorvideo;

import com.wellatro.news.ugcvideo.BaseUploadVideoTaskManager;

public final class RebootUgcShortVideoManager extends BaseUploadVideoTaskManager {

    /**
     * A single slot: the last setH5Callback call wins, so a later upload replaces the callback
     * name used for every task that succeeds afterwards.
     */
    private String h5Callback;

    /**
     * 简单的单例
     */
    private RebootUgcShortVideoManager() {
    }

    /**
     * 获取单例
     *
     * @return 单例实现的manager
     */
    public static RebootUgcShortVideoManager getInstance() {
        return UploadVideoTaskManagerHolder.INSTANCE;
    }

    public String getH5Callback() {
        return h5Callback;
    }

    public void setH5Callback(String h5Callback) {
        this.h5Callback = h5Callback;
    }

    /**
     * 持有manager的holder
     */
    private static class UploadVideoTaskManagerHolder {
        /**
         * Built when the holder class is first initialised, on the first getInstance call; class
         * initialisation in the JVM runs once.
         */
        private static final RebootUgcShortVideoManager INSTANCE = new RebootUgcShortVideoManager();
    }

}
