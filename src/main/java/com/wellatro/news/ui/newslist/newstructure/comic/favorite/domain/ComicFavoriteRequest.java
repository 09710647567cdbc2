/*
 * Request type for comic favorite list loads; it adds nothing to RefreshRequest.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class ComicFavoriteRequest extends RefreshRequest {
}
