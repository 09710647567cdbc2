/*
 * Holds a locally built card with a title, tips text, id, group id and type. It has no JSON
 * parser, so instances come only from Builder, whose setters chain and whose build copies the
 * collected values.
 */
package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

public class HomePageSettingCard extends Card {

    public String mTitle;

    public String functionTips;

    public String cardType;


    private HomePageSettingCard(Builder builder) {
        mTitle = builder.mTitle;
        this.id = builder.mId;
        this.groupFromId = builder.mGroupFromId;
        this.functionTips = builder.functionTips;
        // An empty or unset type falls back to the literal "cardType"; the other fields stay null
        // when their setter was not called.
        this.cardType = TextUtils.isEmpty(builder.cardType) ? "cardType" : builder.cardType;
    }



    public static final class Builder {
        private String mTitle;
        private String mGroupFromId;
        private String mId;
        private String functionTips;
        private String cardType;

        public Builder() {
        }

        public Builder setMTitle(String val) {
            mTitle = val;
            return this;
        }

        public Builder setFunctionTips(String val){
            functionTips = val;
            return this;
        }

        public Builder setMId(String val) {
            mId = val;
            return this;
        }

        public Builder setmGroupFromId(String val) {
            mGroupFromId = val;
            return this;
        }

        public Builder setCardType(String cardType) {
            this.cardType = cardType;
            return this;
        }

        /**
         * Each call returns a fresh card, so one builder can produce several cards with the same
         * values.
         */
        public HomePageSettingCard build() {
            return new HomePageSettingCard(this);
        }
    }
}
