/*
 * ComicParser whose items are ComicBoardList objects built by ComicBoardList.fromJson. The
 * response is fixed to ComicBoardListResponse, so the supplied generator must produce exactly that
 * type.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.common;

import com.wellatro.news.data.comic.ComicBoardList;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardListResponse;

import org.json.JSONObject;

public class ComicBoardListParser extends ComicParser<ComicBoardList, ComicBoardListResponse> {

    public ComicBoardListParser(String root, String array_root, String has_more,
                                ResponseGenerator<ComicBoardList, ComicBoardListResponse> responseGenerator) {
        super(root, array_root, has_more, responseGenerator);
    }

    protected ComicBoardList parse(JSONObject jsonObject) {
        return ComicBoardList.fromJson(jsonObject);
    }
}
