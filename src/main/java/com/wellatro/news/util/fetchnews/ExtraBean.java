package com.wellatro.news.util.fetchnews;

/**
 * One extra (key and text value) for a partner service.
 */
public class ExtraBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
