/*
 * Serializable description of one pager tab. kind picks the fragment and name is the tab title;
 * being serializable lets whole lists travel in a Bundle and reach a board fragment.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.common;

import java.io.Serializable;

public class ComicViewPagerData implements Serializable {

    /**
     * The kinds the adapter matches explicitly; any other kind is treated as a board.
     */
    static final String COMIC_CATALOG = "目录";
    static final String COMIC_DETAIL = "详情";
    static final String COMIC_FAVORITE = "收藏";
    static final String COMIC_HISTORY = "历史";

    public ComicViewPagerData(String kind, String key, String name, String id) {
        this.kind = kind;
        this.key = key;
        this.name = name;
        this.id = id;
    }

    public String kind;
    public String key;
    public String name;
    public String id;
}
