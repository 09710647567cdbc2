/*
 * Immutable request holding the identifiers a vertical list fetch needs, built directly or copied
 * from VerticalData. Of these fields, VerticalRepository reads all but verticalName.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.domain;

import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;
import com.wellatro.thor.domain.bean.RefreshRequest;

public class VerticalRequest extends RefreshRequest {

    public final String verticalId;
    public final String verticalName;
    public final String verticalTemplate;
    public final String groupFromId;
    public final String channelFromId;
    public final String channelId;

    /**
     * channelId comes before channelFromId in the parameters, so positional callers must keep that
     * order even though the fields are declared the other way round.
     */
    public VerticalRequest(String verticalId, String verticalName, String verticalTemplate, String groupFromId, String channelId, String channelFromId) {
        this.verticalId = verticalId;
        this.verticalName = verticalName;
        this.verticalTemplate = verticalTemplate;
        this.groupFromId = groupFromId;
        this.channelFromId = channelFromId;
        this.channelId = channelId;
    }

    public static VerticalRequest fromVerticalData(VerticalData verticalData) {
        // Each VerticalData field is copied by position. VerticalData's channelFromid lands in
        // channelFromId, and channelId is placed before it to fit the constructor.
        return new VerticalRequest(verticalData.verticalId, verticalData.verticalName, verticalData.verticalTemplate,
                verticalData.groupFromId, verticalData.channelId, verticalData.channelFromid);
    }
}
