/*
 * Contract for a repository that edits a shared card list in place. It updates cards by operation
 * code, looks up content and position, inserts, deletes and marks the list changed.
 * INVALID_LIST_POS, -1, signals a card that was not found.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.repository.IUpdatableListRepository;

import java.util.List;

public interface IUpdatableCardListRepository extends IUpdatableListRepository<Card> {
    Card updateListCard(Card target, int op);

    Card updateListCardSubInfo(Card target, Object subInfo, int op);

    Card fetchCardContent(Card target);

    int getCardPosInList(Card target);

    boolean insertCards(Card target, Card... insertCards);

    boolean deleteCard(Card target);

    List<Card> deleteCards(List<String> ids);

    void notifyListHasUpdate();

    int INVALID_LIST_POS = -1;
}
