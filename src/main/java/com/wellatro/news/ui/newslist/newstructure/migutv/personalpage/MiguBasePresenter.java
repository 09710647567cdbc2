/*
 * Holds the shared edit-mode and selection state for the presenters behind the TV and movie lists
 * of the manager screen. Subclasses fill datas and hasData and supply the empty state and re-fetch
 * behaviour. This class keeps the list of selected cards, pushes delete and select-all state up to
 * the hosting MiguManagerActivity, and asks the concrete fragment to redraw. setView must be
 * called before any selection or edit-mode method, because they all read mView.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage.MiguMovieFragment;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage.MiguTVProgramFragment;
import com.wellatro.refreshcomponent.base.BaseRefreshFragment;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class MiguBasePresenter
        implements IRefreshPagePresenter, RefreshPresenter.OnReadyToFetchDataListener, MiguManagerContract.Presenter<Card> {
    protected List<Card> datas = new ArrayList<>();
    protected boolean hasData;
    public boolean mIsInEditMode;
    public BaseRefreshFragment mView;
    /**
     * Cards picked in edit mode. updateSelectedCard adds a card only if it is absent, and the list
     * is emptied when edit mode ends.
     */
    private List<Card> selectedList = new ArrayList<>();

    public void setView(BaseRefreshFragment view) {
        mView = view;
    }

    public List<Card> getSelectedList() {
        return selectedList;
    }

    public abstract void setEmpty(Throwable e);

    @Override
    public void setInEditMode(boolean isInEditMode) {
        mIsInEditMode = isInEditMode;
        if (!mIsInEditMode) {
            selectedList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void setIsSelectAll(boolean isSelectAll) {
        selectedList.clear();
        if (isSelectAll) {
            // Select-all copies the cards present right now, so cards added to datas afterwards
            // start unselected.
            selectedList.addAll(getAllCards());
        }
        if (mView.getActivity() instanceof MiguManagerActivity) {
            ((MiguManagerActivity) mView.getActivity()).setIsDeletable(!selectedList.isEmpty());
        }
        notifyDataSetChanged();
    }

    public List<Card> getAllCards() {
        return datas;
    }

    public abstract void sendRequestWhenReFetch();

    @Override
    public void updateSelectedCard(Card card, boolean isSelected) {
        if (isSelected) {
            if (!selectedList.contains(card)) selectedList.add(card);
        } else {
            selectedList.remove(card);
        }
        if (mView.getActivity() instanceof MiguManagerActivity) {
            ((MiguManagerActivity) mView.getActivity()).setIsDeletable(!selectedList.isEmpty());
            ((MiguManagerActivity) mView.getActivity()).setIsSelectAll(selectedList.size() == getAllCards().size());
        }
        notifyDataSetChanged();
    }

    protected void notifyDataSetChanged() {
        // Only these two fragment types are redrawn; any other view gets no refresh from here.
        if (mView instanceof MiguTVProgramFragment)
            ((MiguTVProgramFragment) mView).notifyDataSetChanged();
        else if (mView instanceof MiguMovieFragment)
            ((MiguMovieFragment) mView).notifyDataSetChanged();
    }

    @Override
    public void updateEditModeEnabled() {
        // The edit button is enabled only while the subclass has set hasData.
        if (mView.getActivity() instanceof MiguManagerActivity) {
            ((MiguManagerActivity) mView.getActivity()).setEditModeEnabled(hasData);
        }
    }
}
