/*
 * Feeds the Migu TV channel page by mapping each Card in the inherited dataList to a view type,
 * creating a matching holder, and binding that holder with the injected action helper. While
 * attached to a RecyclerView, the adapter listens on the default EventBus. When a channel's
 * favorite state changes, it updates the isFavorite flag of the matching card and refreshes only
 * that row. Many INewsAdapter methods are empty or return null, and list content arrives through
 * resetList, which hands the list to updateData.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.migu.MiguFavoriteChannelEvent;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.migu.MiguChannelCard;
import com.wellatro.news.ui.migu.MiguMovieCategoryCard;
import com.wellatro.news.ui.migu.MiguMovieListCard;
import com.wellatro.news.ui.migu.MiguPersonalCenterCard;
import com.wellatro.news.ui.migu.MiguProgramListCard;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguTVPersonalCenterViewHolder;
import com.wellatro.news.ui.newslist.newstructure.migutv.presentation.viewholder.MovieCategoryViewHolder;
import com.wellatro.news.ui.newslist.newstructure.migutv.presentation.viewholder.MovieListViewHolder;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListCardActionHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.viewholder.MiguChannelNormalViewHolder;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.viewholder.MiguProgramListViewHolder;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RefreshScope
public class MiguTvChannelItemAdapter extends RefreshDiffRecyclerViewAdapter<Card> implements INewsAdapter {

    /**
     * The view type numbers must match between getUserItemViewType and onCreateUserViewHolder; any
     * card class not listed there yields -1, which falls to the BaseHolder branch.
     */
    private static final int NORMAL_CHANNEL_VIEW_TYPE = 0;
    private static final int NORMAL_MOVIE_CATEGORY_TYPE = 2;
    private static final int NORMAL_MOVIE_LIST_TYPE = 3;
    private static final int NORMAL_PROGRAMLIST_TYPE = 1;
    private static final int PERSONAL_CENTER = 4;
    private final MiguTvChannelListCardActionHelper actionHelper;
    /**
     * Only stored and returned here; setting it triggers a full rebind of all rows.
     */
    private int checkedPosition;

    @Inject
    MiguTvChannelItemAdapter(MiguTvChannelListCardActionHelper actionHelper) {
        this.actionHelper = actionHelper;
    }


    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case NORMAL_CHANNEL_VIEW_TYPE:
                holder = new MiguChannelNormalViewHolder(parent);
                break;
            case NORMAL_PROGRAMLIST_TYPE:
                holder = new MiguProgramListViewHolder(parent);
                break;
            case NORMAL_MOVIE_CATEGORY_TYPE:
                holder = new MovieCategoryViewHolder(parent);
                break;
            case NORMAL_MOVIE_LIST_TYPE:
                holder = new MovieListViewHolder(parent);
                break;
            case PERSONAL_CENTER:
                holder = new MiguTVPersonalCenterViewHolder(parent);
                break;
            default:
                // Reached for the -1 type that getUserItemViewType returns for unrecognised cards,
                // so those rows get a plain holder with no data bound.
                holder = new BaseHolder(parent.getContext());
                break;
        }
        return holder;
    }


    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        Card card = dataList.get(position);
        // The personal-center holder takes a MiguPersonalCenterCard, so the card is cast; the cast
        // holds because that holder is only created for PERSONAL_CENTER, which getUserItemViewType
        // returns only for that card class.
        if (holder instanceof MiguChannelNormalViewHolder) {
            ((MiguChannelNormalViewHolder) holder).onBindViewHolder(card,actionHelper);
        } else if (holder instanceof MiguProgramListViewHolder) {
            ((MiguProgramListViewHolder) holder).onBindViewHolder(card,actionHelper);
        } else  if (holder instanceof MovieCategoryViewHolder){
            ((MovieCategoryViewHolder) holder).onBindViewHolder(card, actionHelper);
        } else  if (holder instanceof MovieListViewHolder){
            ((MovieListViewHolder) holder).onBindViewHolder(card, actionHelper);
        } else if (holder instanceof MiguTVPersonalCenterViewHolder) {
            ((MiguTVPersonalCenterViewHolder) holder).onBindViewHolder((MiguPersonalCenterCard) card,actionHelper);
        }
    }

    @Override
    public int getUserItemViewType(int position) {
        // Checks run in this order, so a card matching more than one class gets the first type
        // listed.
        Card card = dataList.get(position);
        if (card instanceof MiguChannelCard) {
            return NORMAL_CHANNEL_VIEW_TYPE;
        } else if (card instanceof MiguProgramListCard) {
            return NORMAL_PROGRAMLIST_TYPE;
        } else if (card instanceof MiguMovieCategoryCard){
            return NORMAL_MOVIE_CATEGORY_TYPE;
        } else if (card instanceof MiguMovieListCard){
            return NORMAL_MOVIE_LIST_TYPE;
        } else if (card instanceof MiguPersonalCenterCard) {
            return PERSONAL_CENTER;
        }
        return -1;
    }


    @Override
    public void setPresenter(IRefreshPagePresenter<Card> presenter) {

    }

    @Override
    public void setNewsListView(INewsListV2 newsListView) {

    }

    @Override
    public void resetList(List<Card> list, boolean needDiff) {
        // needDiff is not passed on; the list always goes to updateData with a null second
        // argument.
        updateData(list, null);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    @Override
    public Card getNewsItem(int i) {
        return dataList.get(i);
    }

    @Override
    public int getNewsCount() {
        return dataList.size();
    }

    @Override
    public INewsListV2 getNewsList() {
        return null;
    }

    @Override
    public void removeRow(View row) {

    }

    @Override
    public IChannelPresenter getPresenter() {
        return null;
    }

    @Override
    public void onVisibleToUser() {

    }

    @Override
    public void onInVisibleToUser() {

    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // Rebinds every row, not only the previously and newly checked positions.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The default EventBus throws if the same subscriber registers twice, so this check lets
        // the adapter be attached again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Unregistering on detach stops events from reaching an adapter that is off screen and
        // drops the bus's reference to it; this happens before the superclass call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * 接收频道收藏状态变化的Event,event包含prdCountID（id）和favoriteStatus（收藏状态）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MiguFavoriteChannelEvent event) {
        // A null event is dropped before any of its fields are read.
        if (event == null || !(event instanceof MiguFavoriteChannelEvent)) {
            return;
        }
        processFavoriteEvent(event);
    }

    private void processFavoriteEvent(MiguFavoriteChannelEvent miguFavoriteEvent) {
        String prdCountID = miguFavoriteEvent.prdCountID;
        int status = miguFavoriteEvent.favoriteStatus;
        // A null or empty id matches nothing, so the list is left untouched.
        if (TextUtils.isEmpty(prdCountID)) {
            return;
        }

        // index follows the position in dataList so that only the matching row is refreshed; for
        // example, if the second card's action equals prdCountID ignoring case, index is 1 and row
        // 1 is rebound.
        int index = 0;
        for (Card card : dataList) {
            if (card.mDisplayInfo != null && prdCountID.equalsIgnoreCase(card.mDisplayInfo.action)) {
                // A favoriteStatus of 1 marks the card as a favorite; any other value clears the
                // flag.
                card.isFavorite = status == 1;
                notifyItemChanged(index);
                // Stops at the first match, so only one card is updated even if several share the
                // same action.
                break;
            }

            index++;
        }
    }
}
