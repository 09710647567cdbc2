/*
 * Request that names the one document, by `docId`, to use for hot tracking.
 */
package com.wellatro.news.ui.content.video.vine.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class VineHotTrackingRequest extends RefreshRequest {

    public String docId;

    public VineHotTrackingRequest(String docId) {
        this.docId = docId;
    }
}
