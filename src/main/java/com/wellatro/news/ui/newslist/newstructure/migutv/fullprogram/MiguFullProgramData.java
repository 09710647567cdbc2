/*
 * Serializable value object holding a category id, a program list time and a description. It is
 * filled through a builder whose build() copies the three builder fields into a new instance; any
 * field left unset stays null or 0.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram;

import java.io.Serializable;

public class MiguFullProgramData implements Serializable {
    public static final String MIGUPARAMS_FULLPROGRAMDATA = "miguFullProgramData";

    /**
     * Fixed, so that serialized copies stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 2596692912239874996L;
    public String categoryId;
    public long programListTime;
    public String description;

    /**
     * Private, so instances come only from Builder.build(); changing the builder afterwards does
     * not affect an object already built.
     */
    private MiguFullProgramData(Builder builder) {
        categoryId = builder.categoryId;
        programListTime = builder.programListTime;
        description = builder.description;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public String categoryId;
        public long programListTime;
        public String description;

        public Builder categoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder programListTime(long programListTime) {
            this.programListTime = programListTime;
            return this;
        }


        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public MiguFullProgramData build() {
            return new MiguFullProgramData(this);
        }
    }
}
