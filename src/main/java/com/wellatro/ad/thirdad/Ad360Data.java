/*
 * Carries the touch offsets and the press and release times of one click on a 360 ad, so that
 * Ad360MonitorHelper can substitute them into the macros of a click-monitor URL. The outer object
 * only wraps a nested ClickData. The nested setters return the same instance so values can be
 * chained. Both classes are Serializable with a fixed serialVersionUID.
 */
package com.wellatro.ad.thirdad;

import java.io.Serializable;

public class Ad360Data extends ThirdAdData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until setClickData is called; Ad360MonitorHelper then returns the URL unchanged.
     */
    private ClickData clickData;

    public void setClickData(ClickData clickData) {
        this.clickData = clickData;
    }

    public ClickData getClickData() {
        return clickData;
    }

    public static class ClickData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * 用户点击时的横坐标距离投放广告的view左边界的位移
         * 参数替换: {@value com.wellatro.ad.thirdad.Ad360MonitorHelper.ClickReplaceMacro#OFFSET_X}
         */
        private int offsetX;
        /**
         * 用户点击时的纵坐标距离投放广告的view上边界的位移
         * 参数替换: {@value com.wellatro.ad.thirdad.Ad360MonitorHelper.ClickReplaceMacro#OFFSET_Y}
         */
        private int offsetY;
        /**
         * 用户按下时的客户端时间戳（毫秒）
         * 参数替换: {@value com.wellatro.ad.thirdad.Ad360MonitorHelper.ClickReplaceMacro#START_TIME}
         */
        private long startTime;
        /**
         * 用户放开时的时间戳, 毫秒
         * 参数替换: {@value com.wellatro.ad.thirdad.Ad360MonitorHelper.ClickReplaceMacro#END_TIME}
         */
        private long endTime;

        public ClickData() {
        }

        /**
         * Offsets are relative to the ad view and times are in milliseconds; nothing checks that
         * endTime is not before startTime.
         */
        public ClickData(int offsetX, int offsetY, long startTime, long endTime) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        /**
         * Each setter returns this, so new ClickData().setOffsetX(10).setOffsetY(20) gives offsets
         * 10 and 20 with both times still 0.
         */
        public ClickData setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public ClickData setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public ClickData setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public ClickData setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public int getOffsetX() {
            return offsetX;
        }

        public int getOffsetY() {
            return offsetY;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
