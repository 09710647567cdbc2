/*
 * Wraps a copy of the player helper's current playlist in an observable that emits that list once.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;

import java.util.ArrayList;

import javax.inject.Inject;

@RefreshScope
public class XimaLocalDataSource {
    @Inject
    XimaLocalDataSource() {
    }

    public Observable<ArrayList<Track>> readItemListFromFileCache() {
        // The copy lets the repository add tracks to its own list without changing the helper's
        // playlist.
        ArrayList<Track> list = new ArrayList<>(XimaPlayerHelper.getInstance().getPlayList());
        return Observable.just(list);
    }

}
