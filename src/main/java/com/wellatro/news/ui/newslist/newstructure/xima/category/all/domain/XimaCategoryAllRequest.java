/*
 * Adds nothing to RefreshRequest; it types the all-categories use cases.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class XimaCategoryAllRequest extends RefreshRequest {
}
