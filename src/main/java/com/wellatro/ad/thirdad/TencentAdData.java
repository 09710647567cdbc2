/*
 * Bundles three kinds of data for a Tencent ad monitor event: download progress, click coordinates
 * and video play state. Each kind lives in its own nested Serializable class held by the outer
 * object, and each stays null until its setter is called. ClickData and VideoPlayData have setters
 * that return this for chaining. DownloadData takes its URL and click id in the constructor and
 * has no setters for them, so only its actionId can change afterwards.
 */
package com.wellatro.ad.thirdad;

import java.io.Serializable;

public class TencentAdData extends ThirdAdData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The three slots are independent; an event can fill only the one it needs and leave the
     * others null.
     */
    private DownloadData downloadData;
    private ClickData clickData;
    private VideoPlayData videoData;

    public void setDownloadData(DownloadData downloadData) {
        this.downloadData = downloadData;
    }

    public DownloadData getDownloadData() {
        return downloadData;
    }

    public void setClickData(ClickData clickData) {
        this.clickData = clickData;
    }

    public ClickData getClickData() {
        return clickData;
    }

    public void setVideoData(VideoPlayData videoData) {
        this.videoData = videoData;
    }

    public VideoPlayData getVideoData() {
        return videoData;
    }

    /**
     * The action codes are not in event order: download start is 5, install success 6 and download
     * success 7. Comparing the numbers therefore does not show how far a download has progressed.
     */
    public static class DownloadData implements Serializable {

        /**
         * 开始下载上报
         */
        public static final int ACTION_DOWNLOAD_START = 5;
        /**
         * 安装完成上报
         */
        public static final int ACTION_INSTALL_SUCCESS = 6;
        /**
         * 下载完成上报
         */
        public static final int ACTION_DOWNLOAD_SUCCESS = 7;


        private static final long serialVersionUID = 1L;
        //事件id
        private int actionId;
        //监测链接
        private String actionUrl;
        //点击发生后, 优量汇服务端返回的点击id
        private String clickId;

        /**
         * actionId starts at 0, which matches none of the ACTION_ constants, until setActionId is
         * called.
         */
        public DownloadData(String actionUrl, String clickId) {
            this.actionUrl = actionUrl;
            this.clickId = clickId;
        }

        public int getActionId() {
            return actionId;
        }

        /**
         * Expected to be ACTION_DOWNLOAD_START (5), ACTION_INSTALL_SUCCESS (6) or
         * ACTION_DOWNLOAD_SUCCESS (7); other values are stored unchecked.
         */
        public void setActionId(int actionId) {
            this.actionId = actionId;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public String getClickId() {
            return clickId;
        }
    }

    /**
     * Holds coordinates and area size only, with no timestamps, unlike AllClickParamData. It has
     * just the default constructor, so every field is 0 until set.
     */
    public static class ClickData implements Serializable {

        private static final long serialVersionUID = 1L;
        //用户点击的x坐标
        private int downX;
        //用户点击的y坐标
        private int downY;
        //用户抬起的x坐标
        private int upX;
        //用户抬起的y坐标
        private int upY;
        //监测区域的坐标系宽度
        private int width;
        //监测区域的坐标系高度
        private int height;

        /**
         * Chaining example: new ClickData().setDownX(5).setUpX(8).setWidth(640) gives downX 5, upX
         * 8 and width 640, with every other field 0.
         */
        public ClickData setDownX(int downX) {
            this.downX = downX;
            return this;
        }

        public ClickData setDownY(int downY) {
            this.downY = downY;
            return this;
        }

        public ClickData setUpX(int upX) {
            this.upX = upX;
            return this;
        }

        public ClickData setUpY(int upY) {
            this.upY = upY;
            return this;
        }

        public ClickData setWidth(int width) {
            this.width = width;
            return this;
        }

        public ClickData setHeight(int height) {
            this.height = height;
            return this;
        }

        public int getDownX() {
            return downX;
        }

        public int getDownY() {
            return downY;
        }

        public int getUpX() {
            return upX;
        }

        public int getUpY() {
            return upY;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Holds the same nine play fields as AllVideoParamData, but its getters are public, its
     * setters return this for chaining, and nothing is logged.
     */
    public static class VideoPlayData implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * 视频播放总时长,单位毫秒.
         */
        private int videoTime;
        /**
         * 从开始播放到第一次播放暂停的耗时,毫秒，精确到千分位.
         */
        private int beginTime;
        /**
         * 播放行为，1：自动播放，2：点击播放(用户手动点击播放，如果用户自动播放后用户点击暂停再点击开始播放，情况仍然为点击播放).
         */
        private int behavior;
        /**
         * 一次播放生命周期结束的时间，时间精确到千分位.
         */
        private int endTime;
        /**
         * 是否播放到第一帧: 1为true 0为false.
         */
        private int playFirstFrame;
        /**
         * 是否播放到最后一帧: 1为true 0为false.
         */
        private int playLastFrame;
        /**
         * 播放场景：1：普通播放,2：竖屏全屏播放,3：嵌入分享原文的原文页竖屏播放,4：横屏播放.
         */
        private int scene;
        /**
         * 播放状态:0 成功播放,1 播放记载中, 2 播放出错.
         */
        private int status;
        /**
         * 一次播放生命周期type，1：第一次播放，2：播放暂停，3：重播的第一次播放.
         */
        private int type;

        public int getVideoTime() {
            return videoTime;
        }

        public VideoPlayData setVideoTime(int videoTime) {
            this.videoTime = videoTime;
            return this;
        }

        public int getBeginTime() {
            return beginTime;
        }

        public VideoPlayData setBeginTime(int beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public int getEndTime() {
            return endTime;
        }

        public VideoPlayData setEndTime(int endTime) {
            this.endTime = endTime;
            return this;
        }

        public int getPlayFirstFrame() {
            return playFirstFrame;
        }

        /**
         * Stores 1 when the first frame was reached and 0 when it was not.
         */
        public VideoPlayData setPlayFirstFrame(int palyFirstFrame) {
            this.playFirstFrame = palyFirstFrame;
            return this;
        }

        public int getPlayLastFrame() {
            return playLastFrame;
        }

        public VideoPlayData setPlayLastFrame(int playLastFrame) {
            this.playLastFrame = playLastFrame;
            return this;
        }

        public int getScene() {
            return scene;
        }

        public VideoPlayData setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public int getType() {
            return type;
        }

        /**
         * 1 first play, 2 pause, 3 replay; the default 0 matches none of these.
         */
        public VideoPlayData setType(int type) {
            this.type = type;
            return this;
        }

        public int getBehavior() {
            return behavior;
        }

        public VideoPlayData setBehavior(int behavior) {
            this.behavior = behavior;
            return this;
        }

        public int getStatus() {
            return status;
        }

        /**
         * 0 playing, 1 loading, 2 error, so an unset status reads as playing.
         */
        public VideoPlayData setStatus(int status) {
            this.status = status;
            return this;
        }
    }
}
