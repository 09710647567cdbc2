/*
 * Shows Ximalaya Track items in a RecyclerView, inflating one item layout per row and marking the
 * row whose track matches the currently playing model. Callers feed data through resetList and set
 * the playing model with setCurrentPlayableModel. setXimaPlayList must run before rows are bound
 * for taps to work, because that is where the click listener is created. A tapped row hands the
 * whole data list and its position to the play-list callback.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.wellatro.news.R;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimalayaPlayListAdapter extends RefreshDiffRecyclerViewAdapter<Track> implements IRefreshAdapter<Track> {


    /**
     * Null means no row is treated as playing.
     */
    private PlayableModel currentPlayableModel = null;
    private IXimaPlayList ximaPlayList;
    PlayListItemViewHolder.OnClickItem itemClickListener;

    private final LayoutInflater mInflater;

    @Inject
    XimalayaPlayListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setCurrentPlayableModel(PlayableModel currentPlayableModel) {
        this.currentPlayableModel = currentPlayableModel;
    }

    public void setXimaPlayList(IXimaPlayList ximaPlayList) {
        this.ximaPlayList = ximaPlayList;
        this.itemClickListener = new PlayListItemViewHolder.OnClickItem() {
            @Override
            public void onClick(int position) {
                // ximaPlayList and dataList are read when the tap happens, so later list updates
                // are seen by this listener.
                XimalayaPlayListAdapter.this.ximaPlayList.playList(dataList, position);
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.layout_ximalaya_playlist_item, parent, false);
        return new PlayListItemViewHolder(itemView);
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlayListItemViewHolder) {
            Track track = dataList.get(position);
            //能否这么判断？
            boolean playingMySelf = false;
            // Matching is by data id; for example, a model with id 42 highlights each row whose
            // track id is 42.
            if (currentPlayableModel != null && currentPlayableModel.getDataId() == track.getDataId()) {
                playingMySelf = true;
            }
            ((PlayListItemViewHolder) holder).onBindData(track, itemClickListener, playingMySelf, position);
        }
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void resetList(List<Track> entityList, boolean isFromRemote) {
        // The isFromRemote flag is ignored; local and remote lists both go through updateData.
        updateData(entityList,null);
    }

    public List<Track> getDataList(){
        return dataList;
    }
}
