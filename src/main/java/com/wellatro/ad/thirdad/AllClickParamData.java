/*
 * Holds one click on an ad creative in a single mutable object: the press and release coordinates,
 * the size of the ad area, and the press and release times. It can be filled by the six-value
 * constructor, copied from an OriginVideoClickData, or built up with setters that return this for
 * chaining. Any value left unset stays 0.
 */
package com.wellatro.ad.thirdad;

import com.wellatro.report.OriginVideoClickData;

public class AllClickParamData {
    /**
     * 点击广告素材时, 对应广告素材坐标系的x坐标(按下), 单位像素.
     */
    private int downX;
    /**
     * 点击广告素材时, 对应广告素材坐标系的y坐标(按下), 单位像素.
     */
    private int downY;
    /**
     * 点击广告素材时, 对应广告素材坐标系的x坐标(抬起), 单位像素.
     */
    private int upX;
    /**
     * 点击广告素材时, 对应广告素材坐标系的y坐标(抬起), 单位像素.
     */
    private int upY;
    /**
     * 广告展示区域的宽度.
     */
    private int width;
    /**
     * 广告展示区域的高度.
     */
    private int height;
    /**
     * 用户按下时的客户端时间戳
     */
    private long startTime;
    /**
     * 用户放开时的客户端时间戳
     */
    private long endTime;

    /**
     * Every field starts at 0.
     */
    public AllClickParamData() {}

    /**
     * Sets only the coordinates and the size; startTime and endTime stay 0 unless setStartTime and
     * setEndTime are called.
     */
    public AllClickParamData(int downX, int downY, int upX, int upY, int width, int height) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
        this.width = width;
        this.height = height;
    }

    /**
     * A null argument returns early and leaves every field 0, as with the no-arg constructor;
     * otherwise all eight values are copied across.
     */
    public AllClickParamData(OriginVideoClickData clickData) {
        if (clickData == null) {
            return;
        }
        this.downX = clickData.getDownX();
        this.upX = clickData.getUpX();
        this.downY = clickData.getDownY();
        this.upY = clickData.getUpY();
        this.startTime = clickData.getStartTime();
        this.endTime = clickData.getEndTime();
        this.width = clickData.getWidth();
        this.height = clickData.getHeight();
    }

    /**
     * Chaining example: new AllClickParamData().setDownX(10).setDownY(20).setWidth(300) gives
     * downX 10, downY 20 and width 300, with every other field 0.
     */
    public AllClickParamData setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public AllClickParamData setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public AllClickParamData setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AllClickParamData setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public AllClickParamData setWidth(int width) {
        this.width = width;
        return this;
    }

    public AllClickParamData setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * The times are longs, unlike the int coordinates, so millisecond timestamps fit without
     * truncation.
     */
    public AllClickParamData setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public AllClickParamData setEndTime(long endTime) {
        this.endTime = endTime;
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

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
