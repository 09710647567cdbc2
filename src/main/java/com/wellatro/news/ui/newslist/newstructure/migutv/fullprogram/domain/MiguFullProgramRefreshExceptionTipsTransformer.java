/*
 * Overrides the empty-data tips for the Migu program list: after the generic transformer handles a
 * NullDataException, both its refresh tip and its content tip are set to the no-program-list
 * string resource.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.domain.exception.NullDataException;

/**
 * 咪咕节目单列表异常TIP转换器
 */
public class MiguFullProgramRefreshExceptionTipsTransformer extends GenericRefreshExceptionTipsTransformer {
    @Override
    protected void changeNullDataErrorMessage(NullDataException exception) {
        // The parent runs first, so any tips it assigns are then overwritten by the two setters
        // below.
        super.changeNullDataErrorMessage(exception);
        exception.setRefreshTip(ResourceUtil.getString(R.string.migu_no_programlist));
        exception.setContentTip(ResourceUtil.getString(R.string.migu_no_programlist));
    }
}
