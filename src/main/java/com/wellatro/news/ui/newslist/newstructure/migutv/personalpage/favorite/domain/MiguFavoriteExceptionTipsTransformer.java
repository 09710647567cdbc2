/*
 * Sets the content tip of a NullDataException to the no-favorite string resource. The repository
 * raises that exception when the first page is empty, so the user sees this tip in that case.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.domain.exception.NullDataException;

public class MiguFavoriteExceptionTipsTransformer extends GenericRefreshExceptionTipsTransformer<MiguFavoriteResponse> {

  @Override
  protected void changeNullDataErrorMessage(NullDataException exception) {
    exception.setContentTip(ResourceUtil.getString(com.wellatro.news.R.string.migu_no_favorite_tip));
  }
}
