/*
 * Backs the my-channel list in a refresh-aware RecyclerView. Each subscribed channel is inflated
 * from one card layout into a MyDiscoveryCardViewHolder and bound by position from the
 * superclass's dataList. Replacement lists go through the superclass's updateData, and emptiness
 * counts user items only, so the superclass owns the list data.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder.MyDiscoveryCardViewHolder;
import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * 我的频道适配器
 */
@RefreshScope
public class MyDiscoveryViewAdapter extends RefreshDiffRecyclerViewAdapter<ThemeSubscribedChannel>
        implements IRefreshAdapter<ThemeSubscribedChannel> {
    /**
     * Built once from the injected Context and reused for every item view this adapter creates.
     */
    private final LayoutInflater mInflater;

    @Inject
    MyDiscoveryViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the RecyclerView attach the view itself while the parent's layout
        // params still size it.
        View itemView = mInflater.inflate(R.layout.my_discovery_card_layout, parent, false);
        return new MyDiscoveryCardViewHolder(itemView);
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is read before the type check, so position must be within dataList even for
        // holders that end up unbound.
        ThemeSubscribedChannel themeSubscribedChannel = dataList.get(position);
        // Holders of any other type are left as they are and get no data.
        if (holder instanceof MyDiscoveryCardViewHolder) {
            ((MyDiscoveryCardViewHolder) holder).onBindData(themeSubscribedChannel, position);
        }
    }

    @Override
    public void resetList(List<ThemeSubscribedChannel> list, boolean needDiff) {
        updateData(list,null);
    }

    @Override
    public boolean isEmpty() {
        // Uses the superclass's user item count, so the adapter is empty exactly when no channels
        // are held.
        return getUserItemCount() == 0;
    }
}
