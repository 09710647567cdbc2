package com.wellatro.news.ui.newslist.newstructure.readinghistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.NullDataException;

/**
 * Refresh tips of the reading history: an empty history says that no article has been read yet,
 * the same words as the page's empty view.
 */
public class ReadingHistoryRefreshTipTransformer extends GenericRefreshExceptionTipsTransformer<RefreshResponse<Card>> {

    @Override
    protected void changeNullDataErrorMessage(NullDataException exception) {
        exception.setRefreshTip("还没看过文章哦");
        exception.setContentTip("还没看过文章哦");
    }
}
