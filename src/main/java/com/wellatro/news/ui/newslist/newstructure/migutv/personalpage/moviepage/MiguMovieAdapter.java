/*
 * Shows a list of movie cards and keeps their favorite marks in step with favorite events from
 * EventBus. The refresh framework pushes cards in through resetList, which keeps only the movie
 * cards. Each row is drawn by a MiguMovieViewHolder that shares the injected presenter. The
 * adapter listens for events only while it is attached to a RecyclerView. When a
 * MiguFavoritePresenter is injected, an item whose favorite is cleared is removed from the list;
 * with any other presenter, only the item's flag changes.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.migu.MiguFavoriteMovieEvent;
import com.wellatro.news.ui.migu.MiGuMovieCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation.MiguFavoritePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.viewholder.MiguMovieViewHolder;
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
public class MiguMovieAdapter extends RefreshDiffRecyclerViewAdapter<MiGuMovieCard> implements IRefreshAdapter<Card> {
    private final LayoutInflater mInflater;
    /**
     * Set by member injection after the constructor runs, so it is null inside the constructor and
     * is read only once rows are created or events arrive.
     */
    @Inject
    MiguBasePresenter presenter;

    @Inject
    MiguMovieAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // Every row gets the same presenter, so actions on a row go to the page's presenter.
        return new MiguMovieViewHolder(parent, presenter);
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MiguMovieViewHolder) holder).onBindViewHolder(dataList.get(position));
    }

    @Override
    public void resetList(List<Card> list, boolean isNoMore) {
        // Cards that are not MiGuMovieCard are dropped, so a list of movie A, another card type
        // and movie B becomes [A, B]. An empty input gives an empty list, and isNoMore is not
        // passed on.
        List<MiGuMovieCard> resultList = new ArrayList<>();
        int length = list.size();
        for (int index = 0; index < length; index++) {
            if (list.get(index) instanceof MiGuMovieCard) {
                resultList.add((MiGuMovieCard) list.get(index));
            }
        }
        updateData(resultList, null);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The guard skips a second register, which EventBus rejects with an exception if the
        // adapter is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // The adapter unregisters before the superclass detach, so no event reaches it after it
        // leaves the list.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MiguFavoriteMovieEvent event) {
        if (event == null || !(event instanceof MiguFavoriteMovieEvent)) {
            return;
        }
        processFavoriteEvent(event);
    }

    /**
     * The event's docId is matched against each card's docid, ignoring case, so "ab12" matches
     * "AB12". Only the first match is changed. A null or empty docId does nothing.
     */
    private void processFavoriteEvent(MiguFavoriteMovieEvent miguFavoriteEvent) {
        String docid = miguFavoriteEvent.docId;
        int type = miguFavoriteEvent.favoriteStatus;
        if (TextUtils.isEmpty(docid)) {
            return;
        }
        if (presenter instanceof MiguFavoritePresenter) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                if (docid.equalsIgnoreCase(dataList.get(i).docid)) {
                    // Any status other than 1 removes the card from a favorites list, and the
                    // removal is animated through notifyItemRemoved.
                    if (type != 1) {
                        dataList.remove(i);
                        notifyItemRemoved(i);
                        // When the last card is removed, the presenter is told to show its empty
                        // state.
                        if (dataList.size() == 0) {
                            presenter.setEmpty(null);
                        }
                    } else {
                        dataList.get(i).isFavorite = true;
                        notifyDataSetChanged();
                    }
                    // The break is required after a removal: the loop limit was read before the
                    // list shrank, so going on would index past the end.
                    break;
                }
            }
        } else {
            // On a page without the favorites presenter, cards are never removed; a status of 1
            // sets isFavorite to true and any other value sets it to false.
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                if (docid.equalsIgnoreCase(dataList.get(i).docid)) {
                    dataList.get(i).isFavorite = type == 1;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
