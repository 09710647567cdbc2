/*
 * Keeps an in-memory card list, localList, which subclasses fill, and edits it in place: field
 * updates chosen by an operation code, comment like counts, deletions and insertions. Every lookup
 * goes through GenericCardRepositoryHelper. That helper matches a card by id or docid, and it also
 * looks inside the children of a ComplexListCard. Most successful changes call the inherited
 * updateConsumedCount, and notifyListHasUpdate raises unknownItemChanged. fetchChangedItemList
 * then hands out the whole list with that flag and clears it.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data;

import android.text.TextUtils;

import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.data.AudioListCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.newstructure.common.BaseRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.ReferenceCounterImpl;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.domain.exception.NoUpdateException;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class BaseCardRepository extends BaseRepository implements IUpdatableCardListRepository {
    /**
     * Operation codes for updateListCard. Only 0, 1, 2, 3, 5 and 7 have a case there; any other
     * code makes it return null.
     */
    public static final int DOC_UPDATE_LIKE = 0;
    public static final int DOC_UPDATE_UP = 1;
    public static final int DOC_UPDATE_DOWN = 2;
    public static final int DOC_UPDATE_COMMENT = 3;
    public static final int DOC_ADD_COMMENT = 4;
    public static final int DOC_UPDATE_CONTENT = 5;
    public static final int COMMENT_DELETE = 6;
    public static final int COMMENT_UPDATE_UP = 7;
    public static final int USER_INFO_UPDATE_FOLLOWINT_STATUS = 8;
    public static final int NEWS_FETCH_COUNT = 30;
    public static final int NEWS_COLLECTION_FETCH_COUNT = 10;
    public static final int HISTORY_NEWS_FETCH_COUNT = 15;

    /**
     * Every method here reads and changes this one list in place, and deleteCards returns this
     * same instance, not a copy.
     */
    protected List<Card> localList = new ArrayList<>();
    protected GenericCardRepositoryHelper mGenericRepoHelper;

    protected BaseCardRepository(GenericCardRepositoryHelper genericRepoHelper) {
        // mReferenceCount is inherited from BaseRepository, and each repository starts with its
        // own counter at zero.
        mReferenceCount = new ReferenceCounterImpl();
        mGenericRepoHelper = genericRepoHelper;
    }

    @Override
    public Observable<UpdateResponse<Card>> fetchChangedItemList() {
        Observable<UpdateResponse<Card>> observableRx;
        // When isListUpdated reports a change, the whole localList is emitted with the current
        // unknownItemChanged flag. Otherwise the stream fails with NoUpdateException, so
        // subscribers can tell "nothing new" apart from data.
        if (isListUpdated()) {
            observableRx = Observable.just(new UpdateResponse<>(localList, unknownItemChanged));
        } else {
            observableRx = Observable.error(new NoUpdateException(""));
        }
        // The flag is cleared whether or not data was emitted, so one notifyListHasUpdate marks at
        // most one response.
        unknownItemChanged = false;
        return observableRx;
    }

    /**
     * Marker for op parameters. SOURCE retention drops it at compile time, and it does not itself
     * restrict the values passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DOC_OPERATION {

    }


    @Override
    public synchronized Card updateListCard(Card target, @DOC_OPERATION int op) {
        // Returns the list's own card after changing it. It returns null when the list is empty,
        // target is null, no card matches, or op has no case.
        if (localList.isEmpty() || target == null) {
            return null;
        }
        // The match may be a top-level card or a child of a ComplexListCard; the edits below go to
        // that stored instance, not to target.
        Card itemInList = mGenericRepoHelper.getTargetCard(target, localList);
        if (itemInList == null) {
            return null;
        }
        switch (op) {
            case DOC_UPDATE_DOWN:
                itemInList.isDown = target.isDown;
                itemInList.down = target.down;
                break;

            case DOC_UPDATE_UP:
                itemInList.isUp = target.isUp;
                itemInList.up = target.up;
                break;

            case COMMENT_UPDATE_UP:
                // Adds one regardless of target, unlike DOC_UPDATE_COMMENT, which copies target's
                // count.
                itemInList.commentCount++;
                break;

            case DOC_UPDATE_COMMENT:
                itemInList.commentCount = target.commentCount;
                break;

            case DOC_UPDATE_LIKE:
                itemInList.likeCount = target.likeCount;
                itemInList.favoriteId = target.favoriteId;
                itemInList.isLike = target.isLike;
                break;

            case DOC_UPDATE_CONTENT:
                // copyContent is called with false. The url is then copied only when target has a
                // non-empty one, so an empty url never overwrites the stored one.
                itemInList.copyContent(target, false);
                itemInList.setFetched(true);
                if (!TextUtils.isEmpty(target.url)) {
                    itemInList.url = target.url;
                }
                // content updates do not touch the consumed count
                return itemInList;
            default:
                // Unhandled codes set the result to null, so the check below skips
                // updateConsumedCount.
                itemInList = null;
                break;
        }
        if (itemInList != null) {
            updateConsumedCount();
        }
        return itemInList;
    }

    @Override
    public Card updateListCardSubInfo(Card target, Object subInfo, int op) {
        if (localList.isEmpty() || target == null) {
            return null;
        }
        Card itemInList = mGenericRepoHelper.getTargetCard(target, localList);
        if (itemInList == null) {
            return null;
        }
        // The consumed count is updated as soon as the card is found, even when the method later
        // returns null because the comment does not match.
        updateConsumedCount();
        if (subInfo instanceof Comment) {
            List<Comment> commentList = null;
            if (itemInList instanceof JokeCard) {
                commentList = ((JokeCard) itemInList).amazing_comments;
            } else if (itemInList instanceof News) {
                commentList = ((News) itemInList).amazingComments;
            }
            if (commentList != null && !commentList.isEmpty()) {
                Comment mAmazingComment = commentList.get(0);
                if (mAmazingComment != null) {
                    // Only the first amazing comment is checked, and it is matched by comment
                    // text. On a match its likeCount is copied from subInfo and the owning card is
                    // returned. Example: stored text "x" with 3 likes and subInfo text "x" with 4
                    // likes leaves 4.
                    if (com.wellatro.thor.util.TextUtils.equals(mAmazingComment.comment, ((Comment) subInfo).comment)) {
                        mAmazingComment.likeCount = ((Comment) subInfo).likeCount;
                        return itemInList;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Card fetchCardContent(Card target) {
        if (localList.isEmpty()) {
            return null;
        }
        if (target == null) {
            return null;
        }
        Card itemInList = mGenericRepoHelper.getTargetCard(target, localList);
        // A null lookup result fails this check and is returned as null. For an AudioListCard
        // whose contentList holds target's id, the card is returned without touching the consumed
        // count; otherwise updateConsumedCount runs first.
        if (itemInList instanceof AudioListCard) {
            AudioListCard audioListCard = (AudioListCard) itemInList;
            for (AudioCard audioCard : audioListCard.contentList) {
                if (TextUtils.equals(audioCard.id, target.id)) {
                    return itemInList;
                }
            }
            updateConsumedCount();
        }
        return itemInList;
    }

    @Override
    public int getCardPosInList(Card target) {
        if (localList.isEmpty()) {
            return INVALID_LIST_POS;
        }
        if (target == null) {
            return INVALID_LIST_POS;
        }
        // For a child of a ComplexListCard this is the parent's index. The helper's -1 equals
        // INVALID_LIST_POS.
        return mGenericRepoHelper.getTargetPos(target, localList);
    }

    @Override
    public boolean deleteCard(Card target) {
        if (localList.isEmpty()) {
            return false;
        }
        if (target == null) {
            return false;
        }
        Iterator<Card> it = mGenericRepoHelper.getTargetIterator(target, localList);
        if (it != null) {
            // The helper's iterator stands on the match, so remove() deletes it from localList or,
            // for a child match, from the parent's children list.
            it.remove();
            updateConsumedCount();
        }
        return it != null;
    }

    @Override
    public List<Card> deleteCards(List<String> ids) {
        if (localList.isEmpty()) {
            return null;
        }
        if (ids == null || ids.isEmpty()) {
            // An empty id list deletes nothing and returns the list unchanged.
            return localList;
        }
        boolean hasUpdate = false;
        for (String id : ids) {
            // Each id is matched against id or docid. An id with no match is skipped, and only the
            // first match for each id is removed.
            Iterator<Card> it = mGenericRepoHelper.getTargetIterator(id, localList);
            if (it != null) {
                hasUpdate = true;
                it.remove();
            }
        }
        // updateConsumedCount runs once for the whole batch, and only if something was removed.
        if (hasUpdate) {
            updateConsumedCount();
        }
        return localList;
    }

    @Override
    public boolean insertCards(Card target, Card... insertCards) {
        // Insertion needs a non-empty list, so an empty repository never receives cards here.
        if (localList.isEmpty() || insertCards == null || insertCards.length == 0) {
            return false;
        }
        List<Card> insertCardList = new ArrayList<>(Arrays.asList(insertCards));
        // Cards already present, by Card.equals, are dropped, so a batch made only of duplicates
        // returns false and changes nothing.
        insertCardList.removeAll(localList);
        if (insertCardList.isEmpty()) {
            return false;
        }
        if (target == null) {
            // A null target inserts the cards at the head, in their given order.
            insertCardArrayAt(0, insertCardList);
            updateConsumedCount();
            return true;
        }
        int targetCardPosition = mGenericRepoHelper.getTargetPos(target, localList);
        if (targetCardPosition < 0) {
            return false;
        }
        // Cards go right after the target. Example: list [A, B, C] with target B at 1 inserts [X,
        // Y] from 2, giving [A, B, X, Y, C]. Target C at 2 gives 3, which equals the size, so the
        // cards are appended.
        insertCardArrayAt((targetCardPosition + 1), insertCardList);
        updateConsumedCount();
        return true;
    }

    private void insertCardArrayAt(int position, List<Card> cardArray) {
        if (position >= localList.size()) {
            localList.addAll(cardArray);
        } else {
            // Advancing position after each add keeps the inserted cards in their original order.
            for (Card item : cardArray) {
                localList.add(position, item);
                position++;
            }
        }
    }

    @Override
    public void notifyListHasUpdate() {
        updateConsumedCount();
        // The next fetchChangedItemList passes this flag in its UpdateResponse and then clears it.
        unknownItemChanged = true;
    }
}
