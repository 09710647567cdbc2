/*
 * Carries the query for one page of the comic classify list. The constructor fixes ctype and count
 * and sends page, tags, finish state and order through setters that substitute defaults for empty
 * or too-small input. requestParams and filterBean are left for their own setters.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.classify.bean.ComicAlbumFilterBean;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ComicClassifyRequest extends RefreshRequest {
    public final String ctype;
    public int page;
    public int count;
    public String albumTags;
    public String isFinished;
    public Map<String,String> requestParams = new HashMap<>();
    public String albumOrder;
    public ComicAlbumFilterBean filterBean;

    private static final String DEFAULT_ALL = "全部";
    private static final String DEFAULT_ORDER = "最热";
    private static final int COUNT_DEFAULT = 20;
    private static final String CTYPE = "comic";

    public ComicClassifyRequest(int page, String albumTags, String isFinished, String albumOrder) {
        ctype = CTYPE;
        setPage(page);
        count = COUNT_DEFAULT;
        setAlbumTags(albumTags);
        setIsFinished(isFinished);
        setAlbumOrder(albumOrder);
    }

    /**
     * Clamps to a minimum of 1: setPage(0) and setPage(-3) both store 1, while setPage(4) stores
     * 4.
     */
    public void setPage(int page) {
        this.page = page < 1 ? 1 : page;
    }

    /**
     * Empty tags become DEFAULT_ALL, the same constant used for an empty isFinished, whereas an
     * empty order becomes DEFAULT_ORDER.
     */
    public void setAlbumTags(String albumTags) {
        this.albumTags = TextUtils.isEmpty(albumTags) ? DEFAULT_ALL : albumTags;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = TextUtils.isEmpty(isFinished) ? DEFAULT_ALL : isFinished;
    }

    public void setAlbumOrder(String albumOrder) {
        this.albumOrder = TextUtils.isEmpty(albumOrder) ? DEFAULT_ORDER : albumOrder;
    }

    /**
     * Replaces the map created at field initialisation instead of copying into it, so later
     * changes to the caller's map show through here.
     */
    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public void setFilterBean(ComicAlbumFilterBean filterBean) {
        this.filterBean = filterBean;
    }
}
