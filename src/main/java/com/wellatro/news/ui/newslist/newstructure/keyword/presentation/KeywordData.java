/*
 * Immutable, serializable bundle of everything needed to open a keyword channel, assembled through
 * a fluent Builder and passed between screens under the KEYWORD_DATA key. All fields are public
 * and final, copied once from the builder, and getUniqueIdentify derives an identity string from
 * five of them.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import com.wellatro.news.data.base.IUnique;

import java.io.Serializable;

/**
 * 跳转到 KeywordChannel 所需的数据
 */
public class KeywordData implements Serializable, IUnique {
    public final String actionSource;
    public final String cType;
    public final int sourceType;
    public final String groupId;
    /**
     * Bundle key under which SearchChannelFragment stores and later reads this object; writer and
     * reader must use the same key.
     */
    public static final String KEYWORD_DATA = "keyword_data";
    /**
     * Fixed so serialized instances stay readable; changing it makes previously written instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 997823458811301096L;
    public final String keyword;
    public final String keywordId;
    public final String groupFromId;
    public final String channelId;
    public final String keywordType;

    /**
     * Copies every builder field; any field the builder never set stays null, or 0 for sourceType,
     * because nothing is validated here.
     */
    private KeywordData(Builder builder) {
        groupId = builder.groupId;
        groupFromId = builder.groupFromId;
        channelId = builder.channelId;
        keyword = builder.keyword;
        keywordId = builder.keywordId;
        keywordType = builder.keywordType;
        cType = builder.cType;
        actionSource = builder.actionSource;
        sourceType = builder.sourceType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * @return a POJO object's unique identify
     */
    @Override
    public String getUniqueIdentify() {
        // Plain concatenation with no separator of groupId, groupFromId, channelId, keyword and
        // keywordId; a null field contributes the text "null", so groupId "g1", groupFromId null,
        // channelId "c", keyword "k", keywordId "7" give "g1nullck7". keywordType, cType,
        // actionSource and sourceType play no part in the identity.
        return groupId + groupFromId + channelId + keyword + keywordId;
    }

    /**
     * Mutable builder whose setters return this for chaining; a setter called twice keeps the last
     * value, and each build() call makes a new KeywordData from the current state.
     */
    public static final class Builder {
        private String groupId;
        private String groupFromId;
        private String channelId;
        private String keyword;
        private String keywordId;
        private String keywordType;
        private String cType;
        private String actionSource;
        private int sourceType;


        /**
         * Private, so newBuilder() is the only way to obtain a builder.
         */
        private Builder() {
        }


        public Builder groupId(String val) {
            groupId = val;
            return this;
        }

        public Builder groupFromId(String val) {
            groupFromId = val;
            return this;
        }

        public Builder channelId(String val) {
            channelId = val;
            return this;
        }

        public Builder keyword(String val) {
            keyword = val;
            return this;
        }

        public Builder keywordId(String val) {
            keywordId = val;
            return this;
        }

        public Builder keywordType(String val) {
            keywordType = val;
            return this;
        }

        public Builder cType(String val) {
            cType = val;
            return this;
        }

        public Builder actionSource(String val) {
            actionSource = val;
            return this;
        }

        public Builder sourceType(int val) {
            sourceType = val;
            return this;
        }


        /**
         * Does not reset the builder, so one builder can produce several instances that share the
         * values set so far.
         */
        public KeywordData build() {
            return new KeywordData(this);
        }
    }
}
