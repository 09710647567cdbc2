/*
 * Customises the generic refresh error handling for history, so a NullDataException from an empty
 * history shows a dedicated tip.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain;

import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.domain.exception.NullDataException;

public class MiguHistoryExceptionTipsTransformer extends GenericRefreshExceptionTipsTransformer<MiguHistoryResponse> {
    @Override
    protected void changeNullDataErrorMessage(NullDataException ex) {
        ex.setContentTip(ResourceUtil.getString(com.wellatro.news.R.string.migu_no_history_tip));
    }
}
