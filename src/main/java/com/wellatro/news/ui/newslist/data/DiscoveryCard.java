/*
 * Parses a discovery card whose "contents" array yields up to 8 DiscoveryItemCard children. Each
 * child is a list of documents, with an optional "doc_info" card as a fallback entry. fromJson
 * then validates by display type: 140 to 143 need at least MIN_COUNT children, and 144 or 145 need
 * a first child holding at least MIN_COUNT entries. Other display types pass with any number of
 * children, or with none.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardDisplayInfo;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "discover_loading")
public class DiscoveryCard extends Card {
    private static final long serialVersionUID = -5684122745531025399L;

    public static final int CONTENT_MAX_COUNT = 8;//数量在8以内
    /**
     * Lower bound used by both validation rules in fromJson.
     */
    public static int MIN_COUNT = 3;//数量在3以上

    public String albumDes = "";
    public String albumId = "";
    public String hierarchyId = "";
    public ArrayList<Card> subCardList;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static DiscoveryCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        DiscoveryCard card = new DiscoveryCard();
        Card.fromJson(card, jsonObject);

        card.albumDes = jsonObject.optString("albumDes");
        card.albumId = jsonObject.optString("albumId");

        JSONArray contents = jsonObject.optJSONArray("contents");
        card.hierarchyId = jsonObject.optString("hierarchyId");

        if (contents != null) {

            card.subCardList = new ArrayList<>();
            int max = CONTENT_MAX_COUNT;
            // Only the first 8 entries are read, and failed ones are dropped rather than replaced.
            // For example, 10 entries with 2 invalid among the first 8 give 6 children.
            int length = Math.min(contents.length(), max);
            for (int index = 0; index < length; index++) {
                DiscoveryItemCard itemCard = DiscoveryItemCard.fromJson(contents.optJSONObject(index));
                if (itemCard != null) {
                    card.subCardList.add(itemCard);
                }
            }
        }

        // For these types, a missing contents array or fewer than 3 valid children rejects the
        // card; 2 children return null.
        if (card.displayType == 140 ||
                card.displayType == 142 ||
                card.displayType == 141 ||
                card.displayType == 143) {

            if (card.subCardList == null) {
                return null;
            }

            if (card.subCardList.size() < MIN_COUNT) {
                return null;
            }

        }

        // Only the first child is inspected, so a first child with 2 entries rejects the card even
        // if later children hold more.
        if (card.displayType == 144 ||
                card.displayType == 145){
            if(card.subCardList == null || card.subCardList.isEmpty()){
                return null;
            }

            if (!(card.subCardList.get(0) instanceof DiscoveryItemCard)){
                return null;
            }

            DiscoveryItemCard content = (DiscoveryItemCard) card.subCardList.get(0);
            if (content == null) {
                return null;
            }

            if(content.contentList == null || content.contentList.size() < MIN_COUNT){
                return null;
            }

        }

        return card;
    }

    /**
     * Child list card of DiscoveryCard. Its entries come from "documents", with the doc_info card
     * as a fallback. parseContentCard appends each non-null card after tagging it.
     */
    public static class DiscoveryItemCard extends ComplexListCard<Card> {

        private static final long serialVersionUID = -6223407035215061362L;

        public String subTitle = "";
        public String contentCover = "";
        public String contentId = "";
        public String hierarchyId = "";
        public Card docInfo;


        @Override
        public void parseContentCard(Card card, int index) {
            if (card == null) {
                return;
            }

            // An empty id leaves each document's newsListType unchanged.
            if(!TextUtils.isEmpty(this.id)){
                card.newsListType = this.id;
            }

            contentList.add(card);
        }

        @Nullable
        public static DiscoveryItemCard fromJson(JSONObject jsonObject) {

            if (jsonObject == null) {
                return null;
            }

            DiscoveryItemCard card = new DiscoveryItemCard();
            // Display info is filled through CardDisplayInfo rather than through Card.fromJson.
            CardDisplayInfo.fromJSON(card, jsonObject);

            card.subTitle = jsonObject.optString("subTitle");
            card.contentCover = jsonObject.optString("contentCover");
            card.contentId = jsonObject.optString("contentId");
            card.hierarchyId = jsonObject.optString("hierarchyId");
            JSONArray documents = jsonObject.optJSONArray("documents");
            if (documents != null) {
                card.contentArray = documents;
                card.parseContentCards();
            }

            JSONObject docInfoJSON = jsonObject.optJSONObject("doc_info");
            // doc_info is parsed only when it carries a non-empty ctype, using the factory lookup
            // in ComplexCardParseHelper.
            if(docInfoJSON != null && !TextUtils.isEmpty(docInfoJSON.optString("ctype"))){
                card.docInfo = ComplexCardParseHelper.createFrom(docInfoJSON);
            }

            // The doc_info card becomes the only entry when documents produced none. If
            // contentList is null, this fallback is skipped and the item is rejected below.
            if(card.contentList != null && card.contentList.isEmpty() && card.docInfo != null){
                card.contentList.add(card.docInfo);
            }

            // An item with no entries is rejected, so fromJson never returns an item that
            // canShowCard would hide.
            if (card.contentList == null || card.contentList.isEmpty()) {
                return null;
            }

            return card;
        }

        @Override
        public boolean canShowCard() {
            return contentList != null && !(contentList.isEmpty());
        }
    }


}
