/*
 * Recycler adapter for a profile list of Card items, scoped to a refresh component. Construction
 * takes a context and an action helper and registers the adapter with that helper. The presenter
 * arrives later by method injection. Only VideoLiveCard items map to view type 0 and
 * ProfileMultiVideoViewHolder. Every other card maps to -1 and a DummyViewHolder. Binding hands
 * the card and helper only to holders extending BaseItemViewHolderWithExtraData.
 */
package com.wellatro.news.profile.business.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.viewholder.video.ProfileMultiVideoViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class ProfileVineAdapter extends RefreshDiffRecyclerViewAdapter<Card> implements INewsAdapter {

    private static final int TYPE_PROFILE_MULTI_VIDEO = 0; // 小视频

    @Inject
    public ProfileVineAdapter(Context context, ActionHelperRelatedData actionHelperRelatedData) {
        this.context = context;
        this.actionHelperRelatedData = actionHelperRelatedData;
        // The helper gets this adapter before setPresenter has run, so presenter is still null at
        // this point.
        this.actionHelperRelatedData.setRefreshAdapter(this);
    }

    private IRefreshPagePresenter<Card> presenter;

    @Inject
    @Override
    public void setPresenter(IRefreshPagePresenter<Card> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setNewsListView(INewsListV2 newsListView) {
        this.newsListView = newsListView;
    }


    @Override
    public Object getNewsItem(int location) {
        return dataList.get(location);
    }

    @Override
    public int getNewsCount() {
        return dataList.size();
    }

    @Override
    public INewsListV2 getNewsList() {
        return newsListView;
    }

    @Override
    public void removeRow(View view) {
        // The view is ignored. Instead of removing one row, the presenter reloads data via
        // updateData, which throws if no presenter was set.
        presenter.updateData();
    }

    @Override
    public IRefreshPagePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onVisibleToUser() {
        // do nothing
    }

    @Override
    public void onInVisibleToUser() {
        // do nothing
    }

    private final Context context;
    private final ActionHelperRelatedData actionHelperRelatedData;
    private INewsListV2 newsListView;

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // Example: a VideoLiveCard at position 3 gives type 0 in getUserItemViewType and gets a
        // ProfileMultiVideoViewHolder. Any other card gives -1 and gets a DummyViewHolder.
        if (viewType == TYPE_PROFILE_MULTI_VIDEO) {
            return new ProfileMultiVideoViewHolder(parent);
        }
        return new DummyViewHolder(parent);
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        Card card = dataList.get(position);
        // Holders of other types are left unbound.
        if (holder instanceof BaseItemViewHolderWithExtraData) {
            ((BaseItemViewHolderWithExtraData) holder).onBindViewHolder(card, actionHelperRelatedData);
        }
    }

    @Override
    public int getUserItemViewType(int position) {
        Card card = dataList.get(position);
        if (card instanceof VideoLiveCard) {
            return TYPE_PROFILE_MULTI_VIDEO;
        }
        return -1;
    }

    @Override
    public void resetList(List<Card> cards, boolean needDiff) {
        // needDiff is ignored; every reset passes the cards to the inherited updateData with a
        // null second argument.
        updateData(cards, null);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }
}
