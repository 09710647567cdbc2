/*
 * ComicParser for albums: each item object in the JSON is turned into a ComicAlbum by
 * ComicAlbum.fromJSON. The caller's ResponseGenerator decides the response type.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.common;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.thor.domain.bean.RefreshResponse;

import org.json.JSONObject;

public class ComicAlbumParser<RESPONSE extends RefreshResponse<ComicAlbum>>
        extends ComicParser<ComicAlbum, RESPONSE> {

    public ComicAlbumParser(String root, String array_root, String has_more,
                            ResponseGenerator<ComicAlbum, RESPONSE> responseGenerator) {
        super(root, array_root, has_more, responseGenerator);
    }

    protected ComicAlbum parse(JSONObject jsonObject) {
        return ComicAlbum.fromJSON(jsonObject);
    }
}
