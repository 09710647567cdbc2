/*
 * Serializable record of an unsent picture draft: update time, an order value, a byte array
 * holding the serialized item list and JSON extras, with plain accessors and no checks.
 */
package com.wellatro.news.ui.publishjoke.dao;

import java.io.Serializable;

public class UnpublishTuWen implements Serializable {

    /**
     * 毫秒时间戳
     */
    private long update_ts;
    private int order;

    /**
     * 序列化后的类型 : List<TuwenPublishData>
     */
    private byte[] data;
    /**
     * 额外的数据以json形式保存
     */
    private String extra_info;

    public UnpublishTuWen() {
    }

    /**
     * Stores the arguments as given; the data array is kept by reference, so later writes to it by
     * the caller show here.
     */
    public UnpublishTuWen(long update_ts, int order, byte[] data, String extra_info) {
        this.update_ts = update_ts;
        this.order = order;
        this.data = data;
        this.extra_info = extra_info;
    }

    public long getUpdate_ts() {
        return this.update_ts;
    }

    public void setUpdate_ts(long update_ts) {
        this.update_ts = update_ts;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getExtra_info() {
        return this.extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

}
