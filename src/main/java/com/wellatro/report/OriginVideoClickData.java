/*
 * Mutable holder for a down point and an up point, a start and end time, and a width and height.
 * Each setter returns this so calls can be chained, and reset puts every field back to its initial
 * value so one instance can be reused.
 */
package com.wellatro.report;

public class OriginVideoClickData {
    /**
     * The four coordinates start at -999 instead of 0, so a coordinate still at its initial value
     * can be told apart from one set to 0.
     */
    private int downX = -999;
    private int downY = -999;
    private int upX = -999;
    private int upY = -999;
    private long startTime;
    private long endTime;
    private int width;
    private int height;

    /**
     * Must match the field initializers: coordinates go back to -999, and times and sizes back to
     * 0.
     */
    public void reset() {
        downX  = -999;
        downY = -999;
        upX = -999;
        upY = -999;
        startTime = 0;
        endTime = 0;
        width = 0;
        height = 0;
    }

    public OriginVideoClickData setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public OriginVideoClickData setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public OriginVideoClickData setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public OriginVideoClickData setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public OriginVideoClickData setWidth(int width) {
        this.width = width;
        return this;
    }

    public OriginVideoClickData setHeight(int height) {
        this.height = height;
        return this;
    }

    public OriginVideoClickData setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public OriginVideoClickData setEndTime(long endTime) {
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
