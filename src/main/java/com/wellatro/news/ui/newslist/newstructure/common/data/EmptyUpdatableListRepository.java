/*
 * No-op implementation of IUpdatableCardListRepository with no backing list. Every method ignores
 * its arguments and returns a neutral value: null for cards, lists and the observable, false for
 * insert and delete, and INVALID_LIST_POS for positions. notifyListHasUpdate does nothing, so
 * callers must check fetchChangedItemList for null before subscribing.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.UpdateResponse;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class EmptyUpdatableListRepository implements IUpdatableCardListRepository {
    @Inject
    public EmptyUpdatableListRepository() {

    }

    @Override
    public Card updateListCard(Card target, int op) {
        return null;
    }

    @Override
    public Card updateListCardSubInfo(Card target, Object subInfo, int op) {
        return null;
    }

    @Override
    public Card fetchCardContent(Card target) {
        return null;
    }

    @Override
    public int getCardPosInList(Card target) {
        return INVALID_LIST_POS;
    }

    @Override
    public boolean insertCards(Card target, Card... insertCards) {
        return false;
    }

    @Override
    public boolean deleteCard(Card target) {
        return false;
    }

    @Override
    public List<Card> deleteCards(List<String> ids) {
        return null;
    }

    @Override
    public void notifyListHasUpdate() {

    }

    @Override
    public Observable<UpdateResponse<Card>> fetchChangedItemList() {
        return null;
    }
}
