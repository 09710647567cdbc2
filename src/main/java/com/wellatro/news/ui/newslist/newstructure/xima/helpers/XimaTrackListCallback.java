/*
 * Receives a track-list page through the SDK's data callback and plays it the way getTracksFromYd
 * does. It moves the helper's doc fields to prev*, stores this request's docid, ctype and paid
 * flag, and starts the list at the track whose id matches trackId, falling back to indexInList.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers;

import android.support.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

class XimaTrackListCallback implements IDataCallBack<TrackList> {
    final String docId;
    final String ctype;
    final XimaPlayerHelper.FetchTrackListCallback callback;
    final boolean isPaid;
    final long trackId;
    final int indexInList;
    final XimaPlayerHelper helper;

    XimaTrackListCallback(XimaPlayerHelper helper,
                          XimaPlayerHelper.FetchTrackListCallback callback, String docId, String ctype,
                          boolean isPaid, long trackId, int indexInList) {
        this.helper = helper;
        this.callback = callback;
        this.docId = docId;
        this.ctype = ctype;
        this.isPaid = isPaid;
        this.trackId = trackId;
        this.indexInList = indexInList;
    }

    @Override
    public void onSuccess(@Nullable TrackList object) {
        // Success code 0 is reported before the null check, so a null response still counts as
        // success and plays nothing.
        if (callback != null) {
            callback.onResult(0, null, null);
        }
        if (object == null) return;
        helper.prevLastPlayDocId = helper.lastPlayDocId;
        helper.prevLastPlayDocIdIsPaid = helper.lastPlayDocIdIsPaid;
        helper.lastPlayDocId = docId;
        helper.lastPlayDocCtype = ctype;
        helper.lastPlayDocIdIsPaid = isPaid;
        helper.xmPlayerManager.playList(object.getTracks(),
                helper.getTrackIndex(object, trackId, indexInList));
    }

    @Override
    public void onError(int code, String message) {
        // Passes the SDK's code and message through unchanged.
        if (callback != null) {
            callback.onResult(code, message, null);
        }
    }

}
