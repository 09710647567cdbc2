/*
 * ComicParser for chapters: each JSON item becomes a ComicChapter through ComicChapter.fromJson.
 * The response type stays generic and is built by whatever generator the caller supplies.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.common;

import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.thor.domain.bean.RefreshResponse;

import org.json.JSONObject;

public class ComicChapterParser<RESPONSE extends RefreshResponse<ComicChapter>>
        extends ComicParser<ComicChapter, RESPONSE>{

    public ComicChapterParser(String root, String array_root, String has_more,
                              ResponseGenerator<ComicChapter, RESPONSE> responseGenerator) {
        super(root, array_root, has_more, responseGenerator);
    }

    @Override
    protected ComicChapter parse(JSONObject jsonObject) {
        return ComicChapter.fromJson(jsonObject);
    }
}
