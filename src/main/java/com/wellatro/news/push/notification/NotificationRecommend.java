package com.wellatro.news.push.notification;

/**
 * One hot-search recommendation shown in the recommend notification: the document and the words
 * shown for it. Parsed with Gson from the stored recommendation list.
 */
public class NotificationRecommend {
    private String docid;
    private String name;

    public String getDocid() {
        return docid;
    }

    public String getName() {
        return name;
    }
}
