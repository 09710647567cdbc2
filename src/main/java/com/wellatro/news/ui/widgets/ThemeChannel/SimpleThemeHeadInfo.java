/*
 * Holds the header data of a simple theme channel: its channel, display flag, name image, summary,
 * document and read counts, and background image. Values come in through chainable setters, each
 * of which returns this so calls can be linked. Alternatively, getHeadInfoFromJS fills only the
 * flag, the two counts and the name image from JSON. The getters then hand the values to whatever
 * draws the header.
 */
package com.wellatro.news.ui.widgets.ThemeChannel;

import com.wellatro.news.data.Channel;

import org.json.JSONObject;

/**
 * model of simple theme channel header base-info
 */
public class SimpleThemeHeadInfo {
    private Channel channel = new Channel();
    private int targetDisplayFlag;

    private String summary;
    private String targetNameImg;
    // card count
    private int docCount;
    // read count
    private int readCount;
    // header bgimage
    private String headerBgImage;

    /**
     * Starts with zero counts and empty image strings so the image getters return non-null
     * strings; summary stays null until setSummary is called.
     */
    public SimpleThemeHeadInfo() {
        channel = new Channel();
        targetDisplayFlag = 0;
        targetNameImg = "";
        docCount = 0;
        readCount = 0;
        headerBgImage = "";
    }

    public SimpleThemeHeadInfo setHeaderBgImage(String headerBgImage) {
        this.headerBgImage = headerBgImage;
        return this;
    }

    public SimpleThemeHeadInfo setChannel(Channel channel) {
        this.channel = channel;
        return this;
    }

    public SimpleThemeHeadInfo setTargetDisplayFlag(int targetDisplayFlag) {
        this.targetDisplayFlag = targetDisplayFlag;
        return this;
    }

    public SimpleThemeHeadInfo setTargetNameImg(String targetNameImg) {
        this.targetNameImg = targetNameImg;
        return this;
    }

    public SimpleThemeHeadInfo setDocCount(int docCount) {
        this.docCount = docCount;
        return this;
    }

    public SimpleThemeHeadInfo setReadCount(int readCount) {
        this.readCount = readCount;
        return this;
    }

    public SimpleThemeHeadInfo setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    /**
     * A null object yields a default instance. Otherwise org.json's opt methods read "themePv"
     * into readCount and "themeDocCnt" into docCount, giving 0 for a missing or non-numeric key. A
     * missing "targetNameImg" gives "". Channel, summary and background image keep their defaults.
     */
    public static SimpleThemeHeadInfo getHeadInfoFromJS(JSONObject jsonObject) {
        if (jsonObject == null) {
            return new SimpleThemeHeadInfo();
        } else {
            SimpleThemeHeadInfo headInfo = new SimpleThemeHeadInfo();
            headInfo.targetDisplayFlag = jsonObject.optInt("targetDisplayFlag");
            headInfo.readCount = jsonObject.optInt("themePv");
            headInfo.docCount = jsonObject.optInt("themeDocCnt");
            headInfo.targetNameImg = jsonObject.optString("targetNameImg");
            return headInfo;
        }
    }

    public String getHeaderBgImage() {
        return headerBgImage;
    }

    public String getTargetNameImg() {
        return targetNameImg;
    }

    public Channel getChannel() {
        return channel;
    }

    public int getTargetDisplayFlag() {
        return targetDisplayFlag;
    }

    public int getDocCount() {
        return docCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getSummary() {
        return summary;
    }

}
