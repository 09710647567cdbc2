/*
 * Builds a navigation card whose items come from the columns array; each item is parsed by
 * FullContentNaviItem.fromJson and linked back to this card. The requested display style is read
 * before items are parsed, because parsing can downgrade it. canShowCard then applies per-type
 * rules: the olympic and movie variants need enough items that all have icons, and other variants
 * always show.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = {"interest_navigation", "olympic_navigation", "movie_navigation"})
public class FullContentNaviCard extends ComplexListCard<FullContentNaviItem> {

    public static final String Display_Icon = "icon";
    public static final String Display_Editor = "editor";
    public static final String Display_Button = "button";
    public static final String Display_Tab = "tab";
    public static final String Display_Default = Display_Button;
    private static final long serialVersionUID = 2L;
    // Downgraded to the button style during parsing when the icon or editor style meets an item
    // without an icon.
    public String mDisplayStyle = Display_Default;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static FullContentNaviCard fromJson(JSONObject jsonObj) {
        if (null == jsonObj) {
            return null;
        }
        FullContentNaviCard fullContentNaviCard = new FullContentNaviCard();
        ComplexListCard.fromJSON(fullContentNaviCard, jsonObj);
        // Replaces whatever list the base parse left, so contentList holds only navigation items
        // from columns.
        fullContentNaviCard.contentList = new ArrayList<>();
        fullContentNaviCard.contentArray = jsonObj.optJSONArray("columns");
        // Must precede parseContentCards, which reads this style and may reset it.
        fullContentNaviCard.mDisplayStyle = jsonObj.optString("displayStyle", Display_Default);
        fullContentNaviCard.parseContentCards();
        return fullContentNaviCard;
    }

    @Override
    public void parseContentCard(Card subCard, int index) {

    }

    @Override
    public boolean canShowCard() {
        // Type matching ignores case; types other than the two named ones always show.
        if ("olympic_navigation".equalsIgnoreCase(cType)) {
            if (!specialCheck()) {
                return false;
            }
        } else if ("movie_navigation".equalsIgnoreCase(cType)) {
            return movieCheck();
        }

        return true;
    }

    // Needs at least three items, each with an icon: two items fail, and four items with one empty
    // icon also fail.
    private boolean movieCheck() {
        if (contentList != null && contentList.size() >= 3) {
            for (FullContentNaviItem naviItem : contentList) {
                if (TextUtils.isEmpty(naviItem.icon)) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    private boolean specialCheck() {
        // A null mDisplayInfo passes this step; a present one must carry a header background
        // image.
        if (mDisplayInfo != null && TextUtils.isEmpty(mDisplayInfo.headerBgImage)) {
            return false;
        }

        // Needs at least five items, all with icons.
        if (contentList != null && contentList.size() >= 5) {
            for (FullContentNaviItem naviItem : contentList) {
                if (TextUtils.isEmpty(naviItem.icon)) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public void parseContentCards() {
        if (null != contentArray) {
            for (int i = 0; i < contentArray.length(); ++i) {
                JSONObject subObject = contentArray.optJSONObject(i);
                if (null != subObject) {
                    // Items with an unknown template come back null and are skipped without
                    // affecting the style.
                    FullContentNaviItem fullContentNaviItem = FullContentNaviItem.fromJson(subObject);
                    if (null != fullContentNaviItem) {
                        fullContentNaviItem.parentCard = this;
                        contentList.add(fullContentNaviItem);

                        // Fall back to the default style when an item has no icon for the icon or editor style.
                        if ((Display_Icon.equalsIgnoreCase(mDisplayStyle) || Display_Editor.equalsIgnoreCase(mDisplayStyle))
                                && TextUtils.isEmpty(fullContentNaviItem.icon)) {
                            // Once downgraded, the style stays default for the remaining items;
                            // the tab style is never downgraded.
                            mDisplayStyle = Display_Default;
                        }
                    }
                }
            }
        }
    }

}
