/*
 * Wraps a Track list with newItemCount and hasMore, passing all three straight to the
 * RefreshResponse constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class XimaResponse extends RefreshResponse<Track> {

    public XimaResponse(List<Track> data, int newItemCount, boolean hasMore) {
        super(data, newItemCount, hasMore);
    }

}
