/*
 * Immutable, serializable holder of an interest id and a template, assembled with a fluent builder
 * and handed to the fragment through its arguments Bundle under the VERTICAL_NAVIGATION_DATA key.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.presentation;

import com.wellatro.news.ui.newslist.data.FullContentNaviItem;

import java.io.Serializable;

public class VerticalNavigationData implements Serializable {
    public static final String VERTICAL_NAVIGATION_DATA = "vertical_navigation_data";
    /**
     * Fixes the serialized form's version, so a change to this value stops objects stored under
     * the old value from being read back.
     */
    private static final long serialVersionUID = 1L;

    public final String interestId;
    public final FullContentNaviItem.TEMPLATE template;

    private VerticalNavigationData(Builder builder) {
        interestId = builder.interestId;
        template = builder.template;
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public static final class Builder {
        private String interestId;
        private FullContentNaviItem.TEMPLATE template;

        private Builder() {
        }

        /**
         * Each setter returns the builder so calls can be chained, and any field left unset stays
         * null in the built object.
         */
        public Builder interestId(String val) {
            interestId = val;
            return this;
        }

        public Builder template(FullContentNaviItem.TEMPLATE val) {
            template = val;
            return this;
        }

        public VerticalNavigationData build() {
            return new VerticalNavigationData(this);
        }
    }
}
