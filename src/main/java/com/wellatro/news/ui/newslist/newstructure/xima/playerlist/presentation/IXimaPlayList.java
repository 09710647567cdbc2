/*
 * Callback for starting playback of a track list from a given index within that list.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public interface IXimaPlayList {
    void playList(List<Track> trackList, int position);
}
