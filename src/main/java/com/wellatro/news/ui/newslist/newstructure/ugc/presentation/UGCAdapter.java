/*
 * RecyclerView adapter that shows UgcJokeCard rows with one of three joke view holders, chosen by
 * each card's displayType. Every row is bound with a single ActionHelperRelatedData built from the
 * injected context and refresh data and linked back to this adapter. Multi-picture holders are
 * remembered when bound, so they can be released when recycled or when the adapter leaves its
 * RecyclerView. Most INewsAdapter methods here are empty or return null or 0. Only getPresenter
 * and isEmpty return real values.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.joke.AbstractJokeCardViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.joke.JokeCardViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.joke.JokeMultiPicCardViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.joke.JokePictureCardViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.UgcJokeCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class UGCAdapter extends RefreshDiffRecyclerViewAdapter<UgcJokeCard> implements INewsAdapter {
    private final UGCPresenter presenter;
    /**
     * Tracks the multi-picture holders bound so far. Being a set, it keeps a holder once even when
     * that holder is bound many times.
     */
    private final Set<RecyclerView.ViewHolder> mViewHolderRecycler = new HashSet<>(20);
    private final ActionHelperRelatedData relatedData;

    @Inject
    public UGCAdapter(Context context, RefreshData refreshData, UGCPresenter presenter) {
        super();
        relatedData = new ActionHelperRelatedData(refreshData, context);
        // The related data passed into each bind carries a reference back to this adapter.
        relatedData.setRefreshAdapter(this);
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // viewType here is an ITEM_TYPE ordinal from getUserItemViewType. Any value that is
        // neither image nor multi-image gets the text holder.
        if (viewType == ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal()) {
            return new JokePictureCardViewHolder(parent);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_MULTI_IMAGE.ordinal()) {
            return new JokeMultiPicCardViewHolder(parent);
        } else {
            return new JokeCardViewHolder(parent);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Releases every tracked multi-picture holder, then empties the set before the base class
        // detaches.
        for (RecyclerView.ViewHolder viewHolder : mViewHolderRecycler) {
            if (viewHolder instanceof JokeMultiPicCardViewHolder) {
                ((JokeMultiPicCardViewHolder) viewHolder).release();
            }
        }
        mViewHolderRecycler.clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that are not AbstractJokeCardViewHolder are left unbound.
        if (holder instanceof AbstractJokeCardViewHolder) {
            if (holder instanceof JokeMultiPicCardViewHolder) {
                mViewHolderRecycler.add(holder);
            }
            ((AbstractJokeCardViewHolder) holder).onBindViewHolder(dataList.get(position), relatedData);
        }
    }

    @Override
    public int getUserItemViewType(int position) {
        UgcJokeCard jokeCard = dataList.get(position);
        // displayType 11 maps to image and 12 to multi-image, and every other value maps to text.
        // For example, 12 gives ITEM_TYPE_MULTI_IMAGE, whose ordinal is 1.
        ITEM_TYPE item = jokeCard.displayType == 11 ? ITEM_TYPE.ITEM_TYPE_IMAGE :
                (jokeCard.displayType == 12 ? ITEM_TYPE.ITEM_TYPE_MULTI_IMAGE : ITEM_TYPE.ITEM_TYPE_TEXT);
        return item.ordinal();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The released holder stays in mViewHolderRecycler and is released again when the adapter
        // detaches.
        if (holder != null && holder instanceof JokeMultiPicCardViewHolder) {
            ((JokeMultiPicCardViewHolder) holder).release();
        }
    }

    public void setUgcJokeList(List<UgcJokeCard> ugcJokeList) {
        // The activity calls this from showUGCList. The list goes to the base class's updateData
        // with null as the second argument.
        updateData(ugcJokeList, null);
    }

    @Override
    public void setPresenter(IRefreshPagePresenter<Card> presenter) {

    }

    @Override
    public void setNewsListView(INewsListV2 newsListView) {

    }

    @Override
    public Object getNewsItem(int position) {
        return null;
    }

    @Override
    public int getNewsCount() {
        return 0;
    }

    @Override
    public INewsListV2 getNewsList() {
        return null;
    }

    @Override
    public void removeRow(View view) {

    }

    @Override
    public IRefreshPagePresenter getPresenter() {
        // Returns the injected UGCPresenter, typed as the raw IRefreshPagePresenter interface.
        return presenter;
    }

    @Override
    public void onVisibleToUser() {

    }

    @Override
    public void onInVisibleToUser() {

    }

    @Override
    public void resetList(List<Card> list, boolean fromCache) {

    }

    @Override
    public boolean isEmpty() {
        // Uses the base class's getItemCount rather than the list handed to setUgcJokeList.
        return getItemCount() == 0;
    }

    /**
     * Declaration order matters, because the ordinals of these constants are the view types the
     * adapter uses.
     */
    private enum ITEM_TYPE {
        ITEM_TYPE_IMAGE,
        ITEM_TYPE_MULTI_IMAGE,
        ITEM_TYPE_TEXT
    }
}
