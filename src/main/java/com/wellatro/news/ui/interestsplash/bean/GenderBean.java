/*
 * Holds a gender id with its text; in GENDER_DATA each entry's index equals its typeId, from 0 to
 * 2.
 */
package com.wellatro.news.ui.interestsplash.bean;

public class GenderBean {

    public static final GenderBean[] GENDER_DATA = {new GenderBean(0, ""), new GenderBean(1, "male"), new GenderBean(2, "female")};

    public int typeId;
    public String content;

    public GenderBean(int typeId, String content) {
        this.typeId = typeId;
        this.content = content;
    }
}
