/*
 * Holds settings for local app pops in one eagerly created singleton: two PopConfig objects, pop
 * count limits, a close switch, a photo wall APK url and a channel blacklist. Only isValid and
 * didInBlackList compute anything from them. Every field keeps its default value until its setter
 * runs.
 */
package com.wellatro.localapp;

import com.wellatro.localapp.config.PopConfig;

import java.util.List;

public class LocalAppManager {
    public static final String LOCAL_APP_PACKAGE = "com.wellatro.local";
    private static final LocalAppManager INSTANCE = new LocalAppManager();

    public static LocalAppManager getInstance() {
        return INSTANCE;
    }

    private PopConfig channelPopConfig;
    private PopConfig docPopConfig;
    private int maxPopNum;
    private int continuousCloseMaxNum;
    private boolean enableClose;
    /**
     * The list is stored as given, so later changes to the caller's list show up in
     * didInBlackList.
     */
    private List<String> localChannelBlackList;

    private String photoWallApkUrl;

    private LocalAppManager() {
    }

    /**
     * Valid only once both pop configs have been set; the counts, the flag and the url are not
     * checked.
     */
    public boolean isValid() {
        return channelPopConfig != null && docPopConfig != null;
    }

    public int getMaxPopNum() {
        return maxPopNum;
    }

    public void setMaxPopNum(int maxPopNum) {
        this.maxPopNum = maxPopNum;
    }

    public int getContinuousCloseMaxNum() {
        return continuousCloseMaxNum;
    }

    public void setContinuousCloseMaxNum(int continuousCloseMaxNum) {
        this.continuousCloseMaxNum = continuousCloseMaxNum;
    }

    public PopConfig getChannelPopConfig() {
        return channelPopConfig;
    }

    public void setChannelPopConfig(PopConfig channelPopConfig) {
        this.channelPopConfig = channelPopConfig;
    }

    public PopConfig getDocPopConfig() {
        return docPopConfig;
    }

    public void setDocPopConfig(PopConfig docPopConfig) {
        this.docPopConfig = docPopConfig;
    }

    public void setPhotoWallUrl(String url) {
        this.photoWallApkUrl = url;
    }

    public String getPhotoWallApkUrl() {
        return photoWallApkUrl;
    }

    public void setLocalChannelBlackList(List<String> blackList) {
        this.localChannelBlackList = blackList;
    }

    public boolean isEnableClose() {
        return enableClose;
    }

    public void setEnableClose(boolean enableClose) {
        this.enableClose = enableClose;
    }

    /**
     * Matches the exact string against the list; before setLocalChannelBlackList runs, or after it
     * is given null, no id counts as blacklisted.
     */
    public boolean didInBlackList(final String newsFromId) {
        return (localChannelBlackList != null) && (localChannelBlackList.contains(newsFromId));
    }
}
