/*
 * Implements the IZhibo binder stub for calls coming from the live plugin. URL callbacks look up
 * the listener registered for a video id in the MiguShortVideoManager singleton and pass on the
 * playable URL or the error; with no listener, the result is dropped. onFavorite broadcasts a
 * favorite change on the default EventBus and stores it in the Migu history helper.
 */
package com.wellatro.news.replugin.export.imp;

import android.os.RemoteException;
import android.text.TextUtils;

import com.wellatro.news.event.migu.MiguFavoriteChannelEvent;
import com.wellatro.news.event.migu.MiguFavoriteMovieEvent;
import com.wellatro.news.plugexport.IZhibo;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.news.util.CoinHelper;
import com.wellatro.news.video.migu.MiguShortVideoManager;

import org.greenrobot.eventbus.EventBus;

public class ZhiboImp extends IZhibo.Stub {

    @Override
    public boolean tryGetCoinForComment() {
        // A new CoinHelper is created on each call, so no coin state is kept in this object.
        return new CoinHelper().tryGetCoinForComment();
    }

    @Override
    public void onFetchMiguUrlSuccess(String videoId, String playableUrl) throws RemoteException {
        // The listener is looked up again for the call below. The check here only prevents a null
        // dereference when no listener is registered for this video id.
        if (MiguShortVideoManager.getInstance().getOnUrlConvertListener(videoId) != null) {
            MiguShortVideoManager.getInstance().getOnUrlConvertListener(videoId).onSuccess(playableUrl);
        }
    }

    @Override
    public void onFetchMiguUrlFailed(String videoId, String errorMsg) throws RemoteException {
        if (MiguShortVideoManager.getInstance().getOnUrlConvertListener(videoId) != null) {
            MiguShortVideoManager.getInstance().getOnUrlConvertListener(videoId).onError(errorMsg);
        }
    }

    @Override
    public void onFavorite(int type, String id, int favoriteStatus) throws RemoteException {
        // A null or empty id ends the call before any event is posted or stored.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // Type 1 is a channel and type 2 a movie. Any other type is ignored without error.
        switch (type) {
            // channel
            case 1: {
                EventBus.getDefault().post(new MiguFavoriteChannelEvent(id, favoriteStatus));
                // The event carries the raw status int, but the history store keeps only a
                // boolean. Only 1 counts as favorited; 0, 2 or any other value is stored as false.
                MiguHistoryHelper.getInstance().updateChannelFavoriteStatus(id, favoriteStatus == 1);
                break;
            }

            // movie
            case 2: {
                EventBus.getDefault().post(new MiguFavoriteMovieEvent(id, favoriteStatus));
                MiguHistoryHelper.getInstance().updateMovieFavoriteStatus(id, favoriteStatus == 1);
                break;
            }
            default:
                break;
        }
    }
}
