/*
 * Serializable holder for category, program and request details that is passed between screens,
 * with two constants naming which list view a request came from.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv;

import java.io.Serializable;

public class MiguBundleParams implements Serializable {
    private static final long serialVersionUID = 2390294302105217639L;

    public static final String FROMSOURCE_RECOMMEND = "topNewsListView";
    public static final String FROMSOURCE_CHANNEL = "newsListView";

    public String categoryName;
    public String categoryId;

    public String prdCountId;
    public String tvName;

    public boolean isFavorite;

    public String docid;

    public long requestTime;

    public String fromSource;
}
