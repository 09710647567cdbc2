/*
 * Holds one update popup's server configuration: the config id, the image, the jump action with
 * its JSON parameters, a start and end time, and a frequency rule. The setters return this so
 * calls can be chained. NewVersionUpdatedDialog compares the start and end times with
 * server-adjusted seconds. It stores the config id so the frequency rule can recognise a popup it
 * has already shown.
 */
package com.wellatro.news.ui.guide.newVersion;

import org.json.JSONObject;

public class UpdatePopupData {
    private String configId;
    private String imageUrl;
    private String action;
    private JSONObject actionParams;
    /**
     * Compared inclusively against the current server time in seconds; a popup shows only when the
     * time falls between this and endTime.
     */
    private long startTime;
    private long endTime;
    private int frequency;

    public String getConfigId() {
        return configId;
    }

    public UpdatePopupData setConfigId(String configId) {
        this.configId = configId;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public UpdatePopupData setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getAction() {
        return action;
    }

    public UpdatePopupData setAction(String action) {
        this.action = action;
        return this;
    }

    public JSONObject getActionParams() {
        return actionParams;
    }

    public UpdatePopupData setActionParams(JSONObject actionParams) {
        this.actionParams = actionParams;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public UpdatePopupData setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public UpdatePopupData setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }
    // 1： 如果弹窗，则不再弹窗
    // 2： 每天弹一次窗
    // 其他值：不弹窗
    public int getFrequency() {
        return frequency;
    }

    public UpdatePopupData setFrequency(int frequency) {
        this.frequency = frequency;
        return this;
    }

}
