package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.thor.domain.bean.RefreshResponse;

/**
 * Add this transformers to {@link RefreshUseCaseTransformers}
 */
public class FMStationRefreshExceptionTipsTransformer<Response extends RefreshResponse> extends GenericRefreshExceptionTipsTransformer<Response> {
}
