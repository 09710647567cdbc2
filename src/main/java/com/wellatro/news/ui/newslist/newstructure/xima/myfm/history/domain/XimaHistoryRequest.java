/*
 * Refresh request type for the history list, adding nothing to RefreshRequest.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class XimaHistoryRequest extends RefreshRequest {
}
