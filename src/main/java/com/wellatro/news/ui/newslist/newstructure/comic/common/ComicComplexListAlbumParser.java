/*
 * ComicParser that reads each JSON item as a ComicAlbum and wraps it in a fresh
 * ComicComplexListAlbum.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.common;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicComplexListAlbum;
import com.wellatro.thor.domain.bean.RefreshResponse;

import org.json.JSONObject;

public class ComicComplexListAlbumParser<RESPONSE extends RefreshResponse<ComicComplexListAlbum>>
        extends ComicParser<ComicComplexListAlbum, RESPONSE> {

    public ComicComplexListAlbumParser(String root, String array_root, String has_more,
                                       ResponseGenerator<ComicComplexListAlbum, RESPONSE> responseGenerator) {
        super(root, array_root, has_more, responseGenerator);
    }

    /**
     * Each wrapper holds exactly one album. For example, an array of three objects gives three
     * wrappers, each with one entry in contentList.
     */
    protected ComicComplexListAlbum parse(JSONObject jsonObject) {
        ComicComplexListAlbum album = new ComicComplexListAlbum();
        album.contentList.add(ComicAlbum.fromJSON(jsonObject));
        return album;
    }
}
