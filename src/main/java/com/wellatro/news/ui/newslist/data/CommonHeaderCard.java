/*
 * Synthetic header card paired with another card. Its id is the related card's id plus the given
 * ctype, so each header type on the same card gets its own id.
 */
package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

public class CommonHeaderCard extends Card {
    public Card relatedCard;

    public CommonHeaderCard(Card _relatedCard, String _cType) {
        relatedCard = _relatedCard;
        cType = _cType;
        id = _relatedCard.id + cType;
    }
    // Do not create a header if there is no header info
    public static CommonHeaderCard create(Card _relatedCard, String _cType) {

        if (_relatedCard.mDisplayInfo == null) {
            return null;
        }

        // A single non-empty field among header name, header title, header background image and ad
        // image is enough to build the header.
        if (TextUtils.isEmpty(_relatedCard.mDisplayInfo.headerName)
                && TextUtils.isEmpty(_relatedCard.mDisplayInfo.headerTitle)
                && TextUtils.isEmpty(_relatedCard.mDisplayInfo.headerBgImage)
                && TextUtils.isEmpty(_relatedCard.mDisplayInfo.adImage)) {
            return null;
        }

        return new CommonHeaderCard(_relatedCard, _cType);
    }
}
