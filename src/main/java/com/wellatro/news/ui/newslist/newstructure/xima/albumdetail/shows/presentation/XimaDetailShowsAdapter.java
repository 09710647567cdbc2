/*
 * Shows an album's tracks in a RecyclerView and rebinds every row when playback changes, when the
 * night-mode broadcast fires, or when a favourite event arrives for the album of the shown tracks.
 * The constructor hooks three sources: a player status listener, a night-mode receiver and an
 * EventBus subscription. onDestroy releases all three, so it must be called once the adapter is
 * done. Every incoming list is stamped with the last known album like count before it replaces the
 * data, so each row can show that count.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.event.xima.XimaAlbumFavouriteOrNotEvent;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.viewholder.XiMaFMDetailCardViewHolder;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RefreshScope
public class XimaDetailShowsAdapter
        extends RefreshDiffRecyclerViewAdapter<AlbumBean.Tracks>
        implements IRefreshAdapter<AlbumBean.Tracks> {
    /**
     * Album like count copied into every track. It stays -1 until a matching favourite event sets
     * it, so lists loaded before any such event carry -1.
     */
    private long albumLikeCount = -1L;

    private final LayoutInflater mInflater;
    private BroadcastReceiver mNightModeReceiver;
    private Context mContext;
    private MediaReportElement mediaReportElement;

    /**
     * Start, pause, stop and sound switch each trigger a full rebind, so each row can reflect the
     * player's current state. The other callbacks do nothing.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            notifyPlayStatusChange();
        }

        @Override
        public void onPlayPause() {
            notifyPlayStatusChange();
        }

        @Override
        public void onPlayStop() {
            notifyPlayStatusChange();
        }

        @Override
        public void onSoundPlayComplete() {

        }

        @Override
        public void onSoundPrepared() {

        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            notifyPlayStatusChange();
        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onBufferingStop() {

        }

        @Override
        public void onBufferProgress(int percent) {

        }

        @Override
        public void onPlayProgress(int currPos, int duration) {

        }

        @Override
        public boolean onError(XmPlayerException exception) {
            return false;
        }
    };

    @Inject
    XimaDetailShowsAdapter(Context context) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // Registered here and removed in onDestroy. Until that removal, the player helper holds
        // this listener and, through it, the adapter.
        XimaPlayerHelper.getInstance().addPlayerStatusListener(mPlayerStatusListener);
        // The returned receiver is kept so that onDestroy can unregister this same instance. A
        // night-mode switch rebinds all rows.
        mNightModeReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifyPlayStatusChange();
            }
        });
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The element is passed to every holder bind. It stays null until this is called, which the
     * fragment does right after injection.
     */
    public void setMediaReportElement(MediaReportElement mediaReportElement) {
        this.mediaReportElement = mediaReportElement;

    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        return new XiMaFMDetailCardViewHolder(parent);
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((XiMaFMDetailCardViewHolder) holder).onBindViewHolder(dataList.get(position), position, mediaReportElement);
    }

    /**
     * The list is stamped before updateData so that the new rows already carry the current like
     * count.
     */
    @Override
    public void resetList(List<AlbumBean.Tracks> list, boolean needDiff) {
        updateLikeCount(list);
        updateData(list, null);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    /**
     * Returns the adapter's own backing list. The fragment indexes it by layout position to read a
     * track's order number.
     */
    public List<AlbumBean.Tracks> getData() {
        return dataList;
    }

    /**
     * Undoes the player listener, the night-mode receiver and the EventBus registration made in
     * the constructor. The fragment calls this in its onDestroy and also before it injects a
     * replacement adapter.
     */
    public void onDestroy() {
        XimaPlayerHelper.getInstance().removePlayerStatusListener(mPlayerStatusListener);
        if (mContext != null) {
            NMAssistBroadcastUtil.unregisterNMAssistBroadcast(mContext, mNightModeReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. The event applies only when its docId equals the album doc id of
     * the first track, and a null or empty list ignores it. Example: tracks of album A plus an
     * event for A with likeCount 12 set albumLikeCount to 12 and stamp 12 on every track.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComming(XimaAlbumFavouriteOrNotEvent event) {
        if (dataList != null && !dataList.isEmpty()) {
            if (!TextUtils.equals(event.docId, dataList.get(0).getAlbumDocId())) {
                return;
            }
        } else {
            return;
        }
        albumLikeCount = event.likeCount;
        updateLikeCount(dataList);
    }

    /**
     * Writes the same count into each track. The list must not be null, since its size is read
     * first.
     */
    private void updateLikeCount(List<AlbumBean.Tracks> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
             list.get(i).setFakeXimaLocalSubscribieCount(albumLikeCount);
        }

    }


    /**
     * Every status change rebinds the whole list rather than only the affected rows.
     */
    private void notifyPlayStatusChange(){
        notifyDataSetChanged();
    }
}
