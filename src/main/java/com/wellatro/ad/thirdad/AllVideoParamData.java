/*
 * Records the state of one video play lifecycle for reporting: the duration, begin and end times,
 * play behavior, first and last frame flags, scene, status and lifecycle type. Each of these is an
 * int, and the allowed codes are listed in TXConsts. Every setter logs its new value through
 * LogUtils under the class's simple name, and log() writes the whole toString dump as one entry.
 * Most getters are package-private, so only this package reads the values; getEndTime is the only
 * public one. Nothing checks stored values against the TXConsts codes.
 */
package com.wellatro.ad.thirdad;

import com.wellatro.news.util.LogUtils;

import java.io.Serializable;

public class AllVideoParamData implements Serializable {
    /**
     * Static, so it is not part of the serialized state; it serves as the tag for every log entry.
     */
    private final static String TAG = AllVideoParamData.class.getSimpleName();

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
     * 是否播放到第一帧.
     */
    private int playFirstFrame;
    /**
     * 是否播放到最后一帧.
     */
    private int playLastFrame;
    /**
     * 播放场景：1：普通播放,2：竖屏全屏播放,3：嵌入分享原文的原文页竖屏播放,4：横屏播放.
     */
    private int scene;
    /**
     * 播放状态:0 成功播放,1 播放记载中, 2 播放出错. value: {@link TXConsts#STATUS_PLAYING}, {@link
     * TXConsts#STATUS_LOADING}, {@link TXConsts#STATUS_ERROR}
     */
    private int status;
    /**
     * 一次播放生命周期type，1：第一次播放，2：播放暂停，3：重播的第一次播放
     */
    private int type;

    int getVideoTime() {
        return videoTime;
    }

    /**
     * Each setter writes one info line such as "videoTime: 15000", so setting all nine fields
     * produces nine log lines.
     */
    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
        log("videoTime: " + videoTime);
    }

    int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
        log("beginTime: " + beginTime);
    }

    int getBehavior() {
        return behavior;
    }

    /**
     * Expected to be TXConsts.BEHAVIOR_AUTO_PLAY (1) or BEHAVIOR_CLICK_PLAY (2); any other int is
     * stored and logged unchecked.
     */
    public void setBehavior(int behavior) {
        this.behavior = behavior;
        log("behavior: " + behavior);
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
        log("endTime: " + endTime);
    }

    int getPlayFirstFrame() {
        return playFirstFrame;
    }

    /**
     * A 0/1 flag matching PLAY_FIRST_FRAME_FALSE and PLAY_FIRST_FRAME_TRUE; setPlayLastFrame uses
     * the PLAY_LAST_FRAME pair in the same way.
     */
    public void setPlayFirstFrame(int playFirstFrame) {
        this.playFirstFrame = playFirstFrame;
        log("playFirstFrame: " + playFirstFrame);
    }

    int getPlayLastFrame() {
        return playLastFrame;
    }

    public void setPlayLastFrame(int playLastFrame) {
        this.playLastFrame = playLastFrame;
        log("playLastFrame: " + playLastFrame);
    }

    int getScene() {
        return scene;
    }

    /**
     * Scene codes run from SCENE_NORMAL (1) to SCENE_LANDSCAPE (4); 0, the default, matches none
     * of them.
     */
    public void setScene(int scene) {
        this.scene = scene;
        log("scene: " + scene);
    }

    int getStatus() {
        return status;
    }

    /**
     * Status codes are 0 playing, 1 loading and 2 error. The default 0 therefore already reads as
     * STATUS_PLAYING before any setter is called.
     */
    public void setStatus(int status) {
        this.status = status;
        log("status: " + status);
    }

    int getType() {
        return type;
    }

    /**
     * Type codes are 1 first play, 2 pause and 3 replay; the default 0 matches none of them.
     */
    public void setType(int type) {
        this.type = type;
        log("type: " + type);
    }

    @Override
    public String toString() {
        // Begins with Object's default class-name-and-hash text from super.toString(), then adds
        // one "name: value" line per field, ending for example in "\ntype: 2".
        return super.toString()
                + "\nvideoTime: " + videoTime
                + "\nbeginTime: " + beginTime
                + "\nbehavior: " + behavior
                + "\nendTime: " + endTime
                + "\nplayFirstFrame: " + playFirstFrame
                + "\nplayLastFrame: " + playLastFrame
                + "\nscene: " + scene
                + "\nstatus: " + status
                + "\ntype: " + type;
    }

    /**
     * Logs the full multi-line dump as a single entry, unlike the one-field lines the setters
     * write.
     */
    public void log() {
        this.log(toString());
    }

    /**
     * Every entry goes out at info level under TAG.
     */
    private void log(String log) {
        LogUtils.i(TAG, log);
    }

    /**
     * 这个接口针对这个类的相关常量
     */
    public interface TXConsts {
        /**
         * 播放状态:0 成功播放 {@link AllVideoParamData#status}, value: 0
         */
        int STATUS_PLAYING = 0,
        /**
         * 播放状态:1 播放记载中 {@link AllVideoParamData#status}, value: 1
         */
        STATUS_LOADING = 1,
        /**
         * 播放状态:2 播放出错 {@link AllVideoParamData#status}, value: 2
         */
        STATUS_ERROR = 2,
        /**
         * 播放行为，1：自动播放 {@link AllVideoParamData#behavior}, value: 1
         */
        BEHAVIOR_AUTO_PLAY = 1,
        /**
         * 播放行为，2：点击播放 {@link AllVideoParamData#behavior}, value: 2
         */
        BEHAVIOR_CLICK_PLAY = 2,
        /**
         * 是否播放到第一帧.{@link AllVideoParamData#playFirstFrame}, value: 0
         */
        PLAY_FIRST_FRAME_FALSE = 0,
        /**
         * 是否播放到第一帧.{@link AllVideoParamData#playFirstFrame}, value: 1
         */
        PLAY_FIRST_FRAME_TRUE = 1,
        /**
         * 是否播放到最后一帧.{@link AllVideoParamData#playLastFrame}, value: 0
         */
        PLAY_LAST_FRAME_FALSE = 0,
        /**
         * 是否播放到最后一帧.{@link AllVideoParamData#playLastFrame}, value: 1
         */
        PLAY_LAST_FRAME_TRUE = 1,
        /**
         * 播放场景：1：普通播放. {@link AllVideoParamData#scene}, value: 1
         */
        SCENE_NORMAL = 1,
        /**
         * 播放场景：2：竖屏全屏播放. {@link AllVideoParamData#scene}, value: 2
         */
        SCENE_PORTRAIT_FULLSCREEN = 2,
        /**
         * 播放场景：3：嵌入分享原文的原文页竖屏播放. {@link AllVideoParamData#scene}, value: 3
         */
        SCENE_PORTRAIT_WITH_WEB_PAGE = 3,
        /**
         * 播放场景：4：横屏播放. {@link AllVideoParamData#scene}, value: 4
         */
        SCENE_LANDSCAPE = 4,
        /**
         * 一次播放生命周期type，1：第一次播放 {@link AllVideoParamData#type}, value: 1
         */
        TYPE_FIRST_PLAY = 1,
        /**
         * 一次播放生命周期type，2：播放暂停 {@link AllVideoParamData#type}, value: 2
         */
        TYPE_PAUSE_PLAY = 2,
        /**
         * 一次播放生命周期type，3：重播的第一次播放 {@link AllVideoParamData#type}, value: 3
         */
        TYPE_REPLAY = 3;
    }
}
