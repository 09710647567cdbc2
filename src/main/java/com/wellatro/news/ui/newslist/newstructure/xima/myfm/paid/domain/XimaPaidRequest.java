/*
 * Adds nothing to RefreshRequest and only gives the paid-list use case and repository their type.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class XimaPaidRequest extends RefreshRequest {
}
