/*
 * Comment-writing action helper for a comic album. updateRelatedData ignores its argument, so the
 * helper holds no state.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.helper;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;

public class ComicWriteCommentActionHelper implements IActionHelper<ComicAlbum> {
    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {
    }
}
