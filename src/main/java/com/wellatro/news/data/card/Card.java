package com.wellatro.news.data.card;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.base.IUnique;
import com.wellatro.news.ui.newslist.data.ICardFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of every item in a news list. It holds what all cards share: identity, type, the report
 * fields the server sends with each card, and the thumb state; subclasses add their own content.
 */
public class Card implements Serializable, Cloneable, IUnique, ICardFactory {
    private static final long serialVersionUID = 1L;

    /** The page a card opens on; the detail screens take it as the "pageType" extra. */
    public enum PageType {
        News, Video, PictureGallery, Joke, Beauty, Audio
    }

    public String id;
    public String docid;
    public String cType;
    public int displayType;
    public String displayScope;
    public String title;
    public String url;
    public String image;
    public String date;
    public int title_sn;
    public String tag_icon;
    public int display_flag;
    public int tag;

    public String impId;
    public String pageId;
    public String log_meta;
    public String transInfo;
    public String factor;
    public String cardSubType;
    public String cardPosition = "";
    public String refreshStatus;
    public String playType;
    public String videoType;
    public String newsListType;
    public String dislike_type_action;
    public int cardLogId;

    public String channelId;
    public String channelFromId;
    public String groupId;
    public String groupFromId;

    public int commentCount;
    public int likeCount;
    public int up;
    public int down;
    public boolean isUp;
    public boolean isDown;
    public boolean isLike;
    public boolean isFavorite;
    public String favoriteId;
    public boolean showGifEmotion;
    public boolean newsFeedBackFobidden;
    public boolean isLocalDoc;
    public int mediaType;
    public boolean isFetched = true;
    public boolean sticky;

    public ArrayList<String> dislikeReasons;
    public HashMap<String, String> dislikeReasonMap;
    public List<HyperLink> hyperLinks;
    public CardDisplayInfo mDisplayInfo;
    public String source;
    public ContentCard.CardLabel cardLabel;
    /** The "readers nearby" line of cards shown in the nearby scope. */
    public String nearbyReaders;
    public boolean is_enhance_comment;
    public transient Card parentCard;

    /**
     * Reads the fields every card shares. Missing keys keep the defaults; id comes from "docid",
     * else from "id", and stays null when both are absent.
     */
    public static void fromJson(Card card, JSONObject json) {
        if (card == null || json == null) {
            return;
        }
        card.docid = json.optString("docid");
        card.id = json.has("docid") ? card.docid : json.optString("id", null);
        card.cType = json.optString("ctype");
        card.displayType = json.optInt("dtype", card.displayType);
        card.displayScope = json.optString("display_scope");
        card.title = json.optString("title");
        card.url = json.optString("url");
        card.image = json.optString("image");
        card.date = json.optString("date");
        card.title_sn = json.optInt("title_sn");
        card.tag_icon = json.optString("tag_icon");
        card.display_flag = json.optInt("display_flag");
        card.impId = json.optString("impid");
        card.pageId = json.optString("pageid");
        card.log_meta = json.optString("meta");
        JSONObject transInfo = json.optJSONObject("trans_info");
        card.transInfo = transInfo == null ? null : transInfo.toString();
        card.factor = json.optString("factor");
        card.cardSubType = json.optString("cardSubType");
        // The header, footer and action of a list card, when the server sends them.
        if (json.has("cardDisplayInfo") || json.has("display_info")) {
            CardDisplayInfo.fromJSON(card, json);
        }
        card.playType = json.optString("play_type");
        card.videoType = json.optString("video_type");
        card.dislike_type_action = json.optString("dislike_type_action");
        card.commentCount = json.optInt("comment_count", card.commentCount);
        card.likeCount = json.optInt("like", card.likeCount);
        card.up = json.optInt("up", card.up);
        card.down = json.optInt("down", card.down);
        card.isLike = json.optBoolean("is_like", card.isLike);
        card.sticky = json.optBoolean("sticky", card.sticky);
        card.newsFeedBackFobidden = json.optBoolean("feedback_forbidden", card.newsFeedBackFobidden);
        card.nearbyReaders = json.optString("nearby_readers");
        card.is_enhance_comment = json.optBoolean("is_enhance_comment", card.is_enhance_comment);
        JSONArray links = json.optJSONArray("hyperlinks");
        if (links != null) {
            card.hyperLinks = new ArrayList<>(links.length());
            for (int i = 0; i < links.length(); i++) {
                HyperLink link = HyperLink.parseFromJson(links.optJSONObject(i));
                if (link != null) {
                    card.hyperLinks.add(link);
                }
            }
        }
    }

    /**
     * Factory hook: the card factories build a card of their own type from its JSON.
     */
    public Card createFrom(@NonNull JSONObject json) {
        Card card = new Card();
        fromJson(card, json);
        return card;
    }

    public int readFromDB(Cursor cursor) {
        return 0;
    }

    /** Joke display types are 10 to 13. */
    public static boolean isJoke(int displayType) {
        return displayType >= 10 && displayType <= 13;
    }

    /** A short-content card that opens as a web article rather than natively. */
    public static boolean isDuanNeiRongByWeb(Card card) {
        return card != null && card.cTypeIs("duanneirong") && "web".equalsIgnoreCase(card.displayScope);
    }

    public static boolean isZhihu(Card card) {
        return card != null && card.cTypeIs("wenda");
    }

    public boolean cTypeIs(String... types) {
        for (String type : types) {
            if (type != null && type.equalsIgnoreCase(cType)) {
                return true;
            }
        }
        return false;
    }

    public boolean cTypeIsNot(String type) {
        return !cTypeIs(type);
    }

    public PageType getPageType() {
        return PageType.News;
    }

    public List<HyperLink> getHyperLinks() {
        return hyperLinks;
    }

    public boolean isSticky() {
        return sticky;
    }

    /** The doc a sticky card stands for; read state is kept under it. */
    public String getStickiedDocId() {
        return TextUtils.isEmpty(docid) ? id : docid;
    }

    public boolean isRealContent() {
        return CardFixAttributeHelper.isRealContentCard(this);
    }

    public boolean isFakeCard() {
        return cType != null && cType.startsWith("fake_");
    }

    public boolean canScroll() {
        return false;
    }

    public boolean isTemplate() {
        return false;
    }

    public boolean isIntegral() {
        return true;
    }

    public boolean allowPrefetch() {
        return false;
    }

    public boolean supportPrefetch() {
        return allowPrefetch();
    }

    public boolean disableShare() {
        return false;
    }

    public boolean isFetched() {
        return isFetched;
    }

    public void setFetched(boolean fetched) {
        isFetched = fetched;
    }

    /** Toggles the thumb-up; a thumb-down on the card is taken back. */
    public void thumbUp() {
        if (isUp) {
            isUp = false;
            up = Math.max(0, up - 1);
        } else {
            isUp = true;
            up++;
            if (isDown) {
                isDown = false;
                down = Math.max(0, down - 1);
            }
        }
    }

    /** Toggles the thumb-down; a thumb-up on the card is taken back. */
    public void thumbDown() {
        if (isDown) {
            isDown = false;
            down = Math.max(0, down - 1);
        } else {
            isDown = true;
            down++;
            if (isUp) {
                isUp = false;
                up = Math.max(0, up - 1);
            }
        }
    }

    /** A card of the same cType checks the same-card rules, any other pair the mixed rules. */
    public boolean needWideDividerBetweenPreviousCard(Card previousCard) {
        if (previousCard == null) {
            return false;
        }
        if (TextUtils.equals(cType, previousCard.cType)) {
            return NeedWideDividerBetweenSameCardChecker.needAddDivider(this);
        }
        return NeedWideDividerBetweenDifferentCardChecker.needAddDivider(this, previousCard);
    }

    public boolean needNarrowDivider(Card previousCard) {
        return NeedNarrowDividerChecker.needInsertNarrowCardDividerOnlyCheckPreviousCard(previousCard)
                && NeedNarrowDividerChecker.needInsertNarrowDividerOnlyCheckCurrentCard(this);
    }

    public void setCardGroupChannelIdAndFromId(String groupFromId, String groupId, String channelFromId, String channelId) {
        this.groupFromId = groupFromId;
        this.groupId = groupId;
        this.channelFromId = channelFromId;
        this.channelId = channelId;
    }

    /**
     * Takes the shared fields of another card, for a list item refreshed with fetched content.
     * The id and cType are taken only when copyId is set.
     */
    public void copyContent(Card another, boolean copyId) {
        if (another == null) {
            return;
        }
        if (copyId) {
            id = another.id;
            cType = another.cType;
        }
        docid = another.docid;
        displayType = another.displayType;
        displayScope = another.displayScope;
        title = another.title;
        url = another.url;
        image = another.image;
        date = another.date;
        title_sn = another.title_sn;
        impId = another.impId;
        pageId = another.pageId;
        log_meta = another.log_meta;
        transInfo = another.transInfo;
        commentCount = another.commentCount;
        likeCount = another.likeCount;
        up = another.up;
        down = another.down;
        isUp = another.isUp;
        isDown = another.isDown;
        isLike = another.isLike;
        mediaType = another.mediaType;
        showGifEmotion = another.showGifEmotion;
        newsFeedBackFobidden = another.newsFeedBackFobidden;
        hyperLinks = another.hyperLinks;
    }

    @Override
    public String getUniqueIdentify() {
        return id;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** Cards are the same item when class and id match. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return TextUtils.equals(id, ((Card) obj).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /** Same item and nothing shown on it changed. */
    public boolean contentEquals(Object obj) {
        if (!equals(obj)) {
            return false;
        }
        Card other = (Card) obj;
        return TextUtils.equals(title, other.title) && commentCount == other.commentCount
                && likeCount == other.likeCount && up == other.up && down == other.down
                && isUp == other.isUp && isDown == other.isDown && isLike == other.isLike;
    }
}
