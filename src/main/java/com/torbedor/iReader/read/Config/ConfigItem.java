package com.torbedor.iReader.read.Config;

/**
 * One theme, style or layout preferences file found by ConfigFileFilter. key and name are the file
 * name without ".xml"; summary is its display name (a "@string/..." reference or plain text);
 * imageUrl its thumbnail, if any. Items sort by key.
 */
public class ConfigItem implements Comparable<ConfigItem> {

    public String name;
    public String key;
    public String summary;
    public String imageUrl;

    public ConfigItem(String key, String summary, String imageUrl) {
        this.name = key;
        this.key = key;
        this.summary = summary;
        this.imageUrl = imageUrl;
    }

    @Override
    public int compareTo(ConfigItem another) {
        return key.compareTo(another.key);
    }
}
