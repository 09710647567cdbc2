package com.torbedor.iReader.idea.bean;

/**
 * A heading among the notes of a list: the date (style) the notes under it were made on.
 */
public class IdeaLabel extends IdeaNote {

    public IdeaLabel(long date) {
        style = date;
    }
}
