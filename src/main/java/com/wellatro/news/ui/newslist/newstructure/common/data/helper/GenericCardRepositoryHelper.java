/*
 * Finds a card in a list by id and returns it in one of three forms chosen by a private code: a
 * live iterator, the card itself, or its top-level index. The public methods are thin casts over
 * _getTarget, which scans the list once from the start. It matches a top-level card by id or
 * docid, but a child of a ComplexListCard by id only. The first match wins.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.helper;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.util.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

@UserScope
public class GenericCardRepositoryHelper {
    /**
     * These selectors tell _getTarget what to return. They are private, so only the public
     * wrappers choose them.
     */
    private static final int ITERATOR = 0;
    private static final int CARD = 1;
    private static final int POS = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface RETURN_TYPE {

    }

    @Inject
    public GenericCardRepositoryHelper() {

    }


    public Iterator<Card> getTargetIterator(Card target, List<Card> list) {
        Object itemFound = _getTarget(target, list, ITERATOR);
        if (itemFound == null) {
            return null;
        }
        return (Iterator<Card>) itemFound;
    }

    public Iterator<Card> getTargetIterator(String id, List<Card> list) {
        Object itemFound = _getTarget(id, list, ITERATOR);
        if (itemFound == null) {
            return null;
        }
        return (Iterator<Card>) itemFound;
    }

    public Card getTargetCard(Card target, List<Card> list) {
        Object itemFound = _getTarget(target, list, CARD);
        if (itemFound == null) {
            return null;
        }
        return (Card) itemFound;
    }

    /**
     * -1 means no match or empty input.
     */
    public int getTargetPos(Card target, List<Card> list) {
        Object itemFound = _getTarget(target, list, POS);
        if (itemFound == null) {
            return -1;
        }
        return (int) itemFound;
    }

    private Object _getTarget(Card target, List<Card> list, @RETURN_TYPE int returnType) {
        if (target == null) {
            return null;
        }
        return _getTarget(target.id, list, returnType);
    }

    private Object _getTarget(String id, List<Card> list, @RETURN_TYPE int returnType) {
        // An empty id or a null or empty list matches nothing, which the wrappers turn into null
        // or -1.
        if (TextUtils.isEmpty(id) || list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return null;
        }

        int index = 0;
        for (Iterator<Card> it = list.iterator(); it.hasNext(); ) {
            Card card = it.next();
            // Null entries are skipped but still counted, so the returned position stays the real
            // list index.
            if (card == null) {
                index++;
                continue;
            }

            if (TextUtils.equals(id, card.id) || TextUtils.equals(id, card.docid)) {
                if (returnType == ITERATOR) {
                    // The iterator has just returned the match, so the caller's remove() deletes
                    // exactly that card.
                    return it;
                }
                if (returnType == POS) {
                    return index;
                }
                return card;
            }

            if (card instanceof ComplexListCard) {
                ComplexListCard complexCard = (ComplexListCard) card;
                for (Iterator subIt = complexCard.getChildren().iterator(); subIt
                        .hasNext(); ) {
                    Object subItem = subIt.next();
                    if (!(subItem instanceof Card)) {
                        continue;
                    }
                    if (TextUtils.equals(id, ((Card) subItem).id)) {
                        if (returnType == ITERATOR) {
                            return subIt;
                        }
                        if (returnType == POS) {
                            // A child match reports the parent's index. Example: for [null, A,
                            // complex{B}] and B's id, null is at 0, A at 1, and 2 is returned.
                            return index;
                        }
                        return subItem;
                    }
                }
            }
            index++;
        }
        return null;
    }

}
