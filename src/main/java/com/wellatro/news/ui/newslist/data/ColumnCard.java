/*
 * Parses "column" and "chargeable_audiolist" cards. Base list fields come from
 * ComplexListCard.fromJson, banner fields come from "banner", and child items come from "columns"
 * through ColumnItemCard.fromJSON. parseContentCards keeps only items whose ctype matches the
 * first kept item. canShowCard then decides visibility from list size, card type and the banner
 * fields. Chargeable audio lists are marked unshareable.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@CardFactory(category = "Core",contentType = {"column", "chargeable_audiolist"})
public class ColumnCard extends ComplexListCard<ColumnItemCard> {

    private static final long serialVersionUID = 1L;

    public String mBannerName;
    public String mFromId;
    public String mChannelName;

    public boolean mChannelUnshare;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJSON(jsonObject);
    }

    @Nullable
    public static ColumnCard fromJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ColumnCard card = new ColumnCard();
        ComplexListCard.fromJson(card, obj);

        if (TextUtils.equals(card.cType, "chargeable_audiolist")) {
            card.mChannelUnshare = true;
        }

        // parseContentCards appends to this list, so it must exist before that call.
        card.contentList = new ArrayList<>();
        // getJSONObject and getString throw when a key is missing, so a gap stops the remaining
        // assignments. Fields set before the failure keep their values, and canShowCard later
        // hides any card with one of the three banner fields empty.
        try {
            JSONObject banner = obj.getJSONObject("banner");
            if (banner != null) {
                card.mBannerName = banner.getString("name");
                card.mFromId = banner.getString("from_id");
                card.mChannelName = banner.getString("channel_name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        card.contentArray = obj.optJSONArray("columns");
        card.parseContentCards();
        return card;
    }


    @Override
    public void parseContentCard(Card card, int index) {
    }

    @Override
    public void parseContentCards() {
        if (contentArray == null) {
            return ;
        }
        for (int i = 0; i < contentArray.length(); i++) {
            JSONObject obj = contentArray.optJSONObject(i);
            if(obj != null) {
                // This card's pageId and impId are passed down, so items without their own ids
                // inherit them.
                ColumnItemCard card = ColumnItemCard.fromJSON(pageId, impId, obj);
                if(card != null) {
                    // only keep items of the same ctype as the previous one
                    if (i != 0 && !contentList.isEmpty()) {
                        // Mismatched items are never added, so this comparison effectively uses
                        // the first kept item. For example, items typed audio, ec_audio, audio
                        // keep both audio items and drop the ec_audio one.
                        String prevCType = contentList.get(contentList.size() - 1).cType;
                        if (!TextUtils.equals(prevCType, card.cType)) {
                            continue;
                        }
                    }
                    // Links each kept item back to this card.
                    card.parentCard = this;
                    contentList.add(card);
                }
            }
        }
    }

    @Override
    public boolean canScroll() {
        boolean isColumn = cTypeIs("column");
        if (isColumn) {
            return true;
        }

        return false;

    }

    @Override
    public boolean canShowCard() {
        boolean isColumn = cTypeIs("column");
        int contentSize = this.size();
        // A "column" card needs at least 3 items and a chargeable audio list at least 1, and both
        // need all three banner fields non-empty. A column with 2 items is hidden even when its
        // banner is complete.
        if (isColumn && contentSize < 3) {
            return false;
        }

        contentSize = this.size();
        if (contentSize <= 0 && cTypeIs("chargeable_audiolist")) {
            return false;
        }

        if (TextUtils.isEmpty(mBannerName) || TextUtils.isEmpty(mFromId) || TextUtils.isEmpty(mChannelName)) {
            return false;
        }

        return true;
    }

}
