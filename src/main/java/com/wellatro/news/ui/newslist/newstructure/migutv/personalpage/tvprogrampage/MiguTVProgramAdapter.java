/*
 * Shows the channel cards of a TV program page in a RecyclerView and keeps their favorite state in
 * step with favorite-change events. resetList filters an incoming card list down to
 * MiguChannelCard items and hands them to the base diff adapter, and each view holder is given the
 * injected presenter. While the adapter is attached to a RecyclerView it is subscribed on the
 * default EventBus. A MiguFavoriteChannelEvent either removes the matching card, when the
 * presenter is a MiguFavoritePresenter, or only flips its isFavorite flag.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.migu.MiguFavoriteChannelEvent;
import com.wellatro.news.ui.migu.MiguChannelCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation.MiguFavoritePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.viewholder.MiguTVProgramViewHolder;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RefreshScope
public class MiguTVProgramAdapter extends RefreshDiffRecyclerViewAdapter<MiguChannelCard> implements IRefreshAdapter<Card> {

    /**
     * Set by field injection after the constructor returns, so it is still null inside the
     * constructor.
     */
    @Inject
    MiguBasePresenter presenter;

    private final LayoutInflater mInflater;

    @Inject
    MiguTVProgramAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // Every holder shares this adapter's presenter, so holders and adapter act on the same
        // page state.
        return new MiguTVProgramViewHolder(parent, presenter);
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MiguTVProgramViewHolder) holder).onBindViewHolder(dataList.get(position));
    }

    @Override
    public void resetList(List<Card> cards, boolean isRetainData) {
        // Non-channel cards are dropped, e.g. [channel A, other card, channel C] becomes [A, C].
        List<MiguChannelCard> list = new ArrayList<MiguChannelCard>();
        for (int i = 0, N = cards.size(); i < N; i++) {
            if (cards.get(i) instanceof MiguChannelCard) {
                list.add((MiguChannelCard) cards.get(i));
            }
        }
        updateData(list, null);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Guarded because EventBus throws when the same subscriber registers twice, which repeated
        // attaches would cause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Unregistering before super stops events from changing dataList once no RecyclerView
        // shows it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * MAIN delivery means dataList changes and notify calls run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MiguFavoriteChannelEvent event) {
        if (event == null) {
            return;
        }
        if (event instanceof MiguFavoriteChannelEvent) {
            processFavoriteEvent(event);
        }
    }

    private void processFavoriteEvent(MiguFavoriteChannelEvent miguFavoriteEvent) {
        final String prdCountID = miguFavoriteEvent.prdCountID;
        final int status = miguFavoriteEvent.favoriteStatus;

        // Without an id no card can match, so the event is ignored.
        if (TextUtils.isEmpty(prdCountID)) {
            return;
        }
        // Favorite page: an unfavorited card leaves the list. Other pages keep the card and only
        // update its flag.
        if (presenter instanceof MiguFavoritePresenter) {
            for (int i = 0, N = dataList.size(); i < N; i++) {
                // Cards are matched by a case-insensitive compare of their display action with the
                // event id. The return below stops at the first match.
                if (!prdCountID.equalsIgnoreCase(dataList.get(i).mDisplayInfo.action)) {
                    continue;
                }
                // Status 1 means favorited. Any other value counts as removal.
                if (status == 1) {
                    dataList.get(i).isFavorite = true;
                    notifyDataSetChanged();
                } else {
                    // The removal and the notify use the same index. For example, in a 3-item list
                    // a match at 1 leaves 2 items and animates position 1 out. The immediate
                    // return keeps the loop from using the stale size N.
                    dataList.remove(i);
                    notifyItemRemoved(i);
                    // Removing the last card tells the presenter the page is now empty.
                    if (dataList.size() == 0) {
                        presenter.setEmpty(null);
                    }
                }
                return;
            }
        } else {
            for (int i = 0, N = dataList.size(); i < N; i++) {
                if (!prdCountID.equalsIgnoreCase(dataList.get(i).mDisplayInfo.action)) {
                    continue;
                }
                // Any status other than 1 clears the flag, and the card stays in place.
                dataList.get(i).isFavorite = status == 1;
                notifyDataSetChanged();
                return;
            }
        }
    }
}
