/*
 * Builds a card in code rather than from JSON, using a Builder that collects an id and a card type
 * before build creates the instance.
 */
package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

public class PushHistoryCheckCard extends Card {
    //header
    public String mTitle;

    public String cardType;

    private PushHistoryCheckCard(Builder builder) {
        id = builder.mId;
        // An empty or unset card type falls back to the literal string "cardType", so cardType is
        // never empty.
        cardType = TextUtils.isEmpty(builder.cardType)?"cardType":builder.cardType;
    }

    public static final class Builder {
        private String cardType;
        private String mId;

        public Builder() {
        }

        public Builder setCardType(String cardType) {
            this.cardType = cardType;
            return this;
        }

        public Builder setMId(String val) {
            mId = val;
            return this;
        }

        public PushHistoryCheckCard build() {
            return new PushHistoryCheckCard(this);
        }
    }
}
