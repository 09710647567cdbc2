package com.torbedor.iReader.JNI.runtime;

import com.torbedor.iReader.idea.bean.IdeaBean2;
import com.torbedor.iReader.idea.bean.IdeaItem;

/**
 * A highlighted passage of a book, drawn in its color, with the idea (if any) written on it.
 */
public class BookHighLight extends IdeaItem {

    public int color;
    public IdeaBean2 mIdea;

    @Override
    public boolean isPercent() {
        return false;
    }
}
