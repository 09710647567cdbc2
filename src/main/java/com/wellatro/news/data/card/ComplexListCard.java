/*
 * Base for cards that hold a list of child items parsed from a JSON array. A subclass fills
 * contentArray, then parseContentCards turns each object entry into a Card through
 * ComplexCardParseHelper and hands it, with its index, to the subclass's parseContentCard, which
 * decides what goes into contentList. After parsing, an empty id is replaced by one derived from
 * the children. Group and channel ids later set on this card are pushed down to its children, and
 * clone and contentEquals treat contentList as part of the card's state.
 */
package com.wellatro.news.data.card;

import android.text.TextUtils;

import com.wellatro.news.ui.newslist.data.ComplexCardParseHelper;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ComplexListCard<T> extends Card {
    private static final long serialVersionUID = 1;

    public static String TAG = ComplexListCard.class.getSimpleName();
    /**
     * Excluded from Java serialization, so a deserialized card has no array and parseContentCards
     * skips straight to the id check.
     */
    public transient JSONArray contentArray;
    public ArrayList<T> contentList = new ArrayList<>();
    public String name;

    public abstract void parseContentCard(Card card, int i);

    public ArrayList<T> getChildren() {
        return this.contentList;
    }

    public abstract boolean canShowCard();

    public int size() {
        if (this.contentList == null) {
            return 0;
        }
        return this.contentList.size();
    }

    /**
     * Does nothing when either argument is null; otherwise delegates to Card.fromJson, and
     * contentArray is not set here.
     */
    public static void fromJSON(ComplexListCard complexListCard, JSONObject properties) {
        if (properties == null || complexListCard == null) {
            return;
        }
        Card.fromJson(complexListCard, properties);
    }

    public void parseContentCards() {
        Card contentCard;
        if (this.contentArray != null) {
            for (int i = 0; i < this.contentArray.length(); i++) {
                JSONObject contentObject = this.contentArray.optJSONObject(i);
                // Entries that are not JSON objects, or that the helper cannot turn into a card,
                // are skipped without calling parseContentCard, so the indexes passed on can have
                // gaps. parentCard is set only after the subclass has handled the child.
                if (!(contentObject == null || (contentCard = ComplexCardParseHelper.createFrom(contentObject)) == null)) {
                    parseContentCard(contentCard, i);
                    contentCard.parentCard = this;
                }
            }
        }
        // Runs after the loop so that a generated id reflects the children the subclass added.
        if (TextUtils.isEmpty(this.id)) {
            this.id = generateId();
        }
    }

    public String generateId() {
        if (this.contentList == null) {
            return this.id;
        }
        // Starts from this card's own hash and adds 31 times each non-null child's hash; e.g. own
        // hash 100 and children hashing 2 and 5 give 100 + 62 + 155 = 317, returned as "317".
        long hashCode = (long) hashCode();
        Iterator<T> it = this.contentList.iterator();
        while (it.hasNext()) {
            T next = it.next();
            if (next != null) {
                hashCode = (long) (next.hashCode() * 31) + hashCode;
            }
        }
        return String.valueOf(hashCode);
    }

    @Override
    public void setCardGroupChannelIdAndFromId(String groupFromId, String groupId, String channelFromId, String channelId) {
        this.groupFromId = groupFromId;
        this.groupId = groupId;
        this.channelFromId = channelFromId;
        this.channelId = channelId;
        if (this.contentList != null && !this.contentList.isEmpty()) {
            Iterator<T> it = this.contentList.iterator();
            while (it.hasNext()) {
                T next = it.next();
                // Children that are neither a Card nor a FullContentNaviItem keep their old ids.
                if (next instanceof Card) {
                    ((Card) next).setCardGroupChannelIdAndFromId(groupFromId, groupId, channelFromId, channelId);
                } else if (next instanceof FullContentNaviItem) {
                    ((FullContentNaviItem) next).setCardGroupChannelIdAndFromId(groupFromId, groupId, channelFromId, channelId);
                }
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ComplexListCard complexListCard = (ComplexListCard) super.clone();
        // Copies the list so that adding or removing children on the clone leaves this card's list
        // alone; the child objects themselves are shared.
        complexListCard.contentList = new ArrayList<>(this.contentList);
        return complexListCard;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ComplexListCard)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public boolean contentEquals(Object obj) {
        if (!(obj instanceof ComplexListCard)) {
            return false;
        }
        // Lists compare element by element with equals, so the same children in a different order
        // count as different content.
        if (!this.contentList.equals(((ComplexListCard) obj).contentList)) {
            return false;
        }
        return super.contentEquals(obj);
    }
}
