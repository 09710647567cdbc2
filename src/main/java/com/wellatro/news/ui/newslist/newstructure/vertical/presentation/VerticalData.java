/*
 * Carries the identity of one vertical (id, name, template, group and channel ids) as an
 * immutable, serializable value that can travel in fragment arguments. Instances come only from
 * the nested Builder. Its setters fill fields in any order, and build copies them into the final
 * fields; unset fields stay null. getUniqueIdentify joins four of the fields into one key.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.presentation;

import com.wellatro.news.data.base.IUnique;

import java.io.Serializable;

public class VerticalData implements Serializable,IUnique {

    /**
     * 用于fragment创建时候传递
     */
    public static final String VERTICAL_DATA = "vertical_data";

    /**
     * Keep this value when editing the class, or instances serialized earlier can no longer be
     * read back.
     */
    private static final long serialVersionUID = 2471055249553250057L;

    public final String verticalId;
    public final String verticalName;
    public final String verticalTemplate;
    public final String groupId;
    public final String groupFromId;
    public final String channelId;
    public final String channelFromid;
    /**
     * Every instance carries 24 here, and the builder cannot change it.
     */
    public final int sourceType = 24;


    private VerticalData(Builder builder) {
        verticalId = builder.verticalId;
        verticalName = builder.verticalName;
        verticalTemplate = builder.verticalTemplate;
        groupFromId = builder.groupFromId;
        groupId = builder.groupId;
        channelId = builder.channelId;
        channelFromid = builder.channelFromid;
    }


    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String getUniqueIdentify() {
        // groupId, channelId and channelFromid are not part of the key, so values that differ only
        // in those fields share a key. Nulls become the text "null": id "7", name "News", no
        // template and group-from "g1" give "7Newsnullg1".
        return verticalId + verticalName + verticalTemplate + groupFromId;
    }


    public static final class Builder {
        private String verticalId;
        private String verticalName;
        private String verticalTemplate;
        private String groupId;
        private String groupFromId;
        private String channelId;
        private String channelFromid;

        private Builder() {
        }


        public Builder verticalId(String val) {
            verticalId = val;
            return this;
        }

        public Builder verticalName(String val) {
            verticalName = val;
            return this;
        }

        public Builder verticalTemplate(String val) {
            verticalTemplate = val;
            return this;
        }

        public Builder groupId(String val) {
            groupId = val;
            return this;
        }

        public Builder groupFromId(String val) {
            groupFromId = val;
            return this;
        }

        public Builder channelFromid(String val) {
            channelFromid = val;
            return this;
        }

        public Builder channelId(String val) {
            channelId = val;
            return this;
        }

        public VerticalData build() {
            return new VerticalData(this);
        }
    }
}
