/*
 * Request type for the ThemeSubscribedChannel list that adds nothing to RefreshRequest.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class MyDiscoveryRequest extends RefreshRequest {

}
