/*
 * Keeps one process-wide map from track id to doc id, holding only the album added last.
 * getInstance creates the instance lazily, using double-checked locking on a volatile field.
 * getDocIdByTrackID returns null for any id that has not been added.
 */
package com.wellatro.news.ui.newslist.newstructure.xima;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;

import java.util.HashMap;
import java.util.Map;

public class TrackToDocIdMap {

    private static volatile TrackToDocIdMap sInstance = null;
    /**
     * Starts at 0. The first album with a nonzero id therefore clears the empty map, while an
     * album with id 0 just adds to it.
     */
    private long albumId = 0;

    public static TrackToDocIdMap getInstance() {
        if (sInstance == null) {
            synchronized (TrackToDocIdMap.class) {
                if (sInstance == null) {
                    sInstance = new TrackToDocIdMap();
                }
            }
        }
        return sInstance;
    }

    private Map<Long, String> trackIdToDocId = new HashMap<>();


    public void addInfo(AlbumBean albumBean) {
        if (albumBean == null) {
            return;
        }
        // Only keep the tracks of the most recently added album
        if(albumBean.getId() != albumId)
        {
            trackIdToDocId.clear();
            albumId = albumBean.getId();
        }
        for (AlbumBean.Tracks tracks : albumBean.getTracks()) {
            // If a track id appears twice, the later doc id overwrites the earlier one.
            trackIdToDocId.put(tracks.getId(), tracks.getDocid());
        }
    }

    public String getDocIdByTrackID(long trackID) {
        return trackIdToDocId.get(trackID);
    }
}
