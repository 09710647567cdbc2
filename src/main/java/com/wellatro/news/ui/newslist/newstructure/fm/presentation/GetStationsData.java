/*
 * Serializable holder for the fromId and subtype that FMStationPresenter copies into its
 * FMStationRequest when it is constructed.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import java.io.Serializable;

public class GetStationsData implements Serializable {

    private static final long serialVersionUID = 1L;

    public int fromId;
    public String subtype;

    public GetStationsData(int fromId, String subtype) {
        this.fromId = fromId;
        this.subtype = subtype;
    }

}
