/*
 * Carries no fields beyond RefreshRequest, for the board-list refresh.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class ComicBoardListRequest extends RefreshRequest {

}
