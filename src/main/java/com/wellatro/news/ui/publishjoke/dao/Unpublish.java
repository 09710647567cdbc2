/*
 * Serializable record of one unsent draft: update time, type, text, location bytes and JSON
 * extras, with plain getters and setters and no checks on the values.
 */
package com.wellatro.news.ui.publishjoke.dao;

import java.io.Serializable;

public class Unpublish implements Serializable {

    /**
     * 毫秒时间戳
     */
    private long update_ts;

    private String type;
    /**
     * 文本内容
     */
    private String content_string;
    private byte[] location;
    /**
     * 额外的数据以json形式保存
     */
    private String extra_info;

    public Unpublish() {
    }

    /**
     * Leaves every field but update_ts at null.
     */
    public Unpublish(long update_ts) {
        this.update_ts = update_ts;
    }

    /**
     * Stores each argument as given; the location array is kept by reference, not copied.
     */
    public Unpublish(long update_ts, String type, String content_string, byte[] location, String extra_info) {
        this.update_ts = update_ts;
        this.type = type;
        this.content_string = content_string;
        this.location = location;
        this.extra_info = extra_info;
    }

    public long getUpdate_ts() {
        return this.update_ts;
    }

    public void setUpdate_ts(long update_ts) {
        this.update_ts = update_ts;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent_string() {
        return this.content_string;
    }

    public void setContent_string(String content_string) {
        this.content_string = content_string;
    }

    /**
     * Returns the stored array itself, so changes made by the caller reach this object.
     */
    public byte[] getLocation() {
        return this.location;
    }

    public void setLocation(byte[] location) {
        this.location = location;
    }

    public String getExtra_info() {
        return this.extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

}
