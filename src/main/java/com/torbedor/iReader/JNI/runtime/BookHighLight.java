package com.torbedor.iReader.JNI.runtime;

import android.text.TextUtils;

import com.torbedor.iReader.idea.bean.IdeaBean2;
import com.torbedor.iReader.idea.bean.IdeaBean;

/**
 * A highlighted passage of a book, drawn in its color, with the idea (if any) written on it.
 */
public class BookHighLight extends IdeaBean {

    public int color;
    public IdeaBean2 mIdea;

    @Override
    public boolean isPercent() {
        return false;
    }

    /** The mark the layout core draws: 1 an underline with a note on it, 0 a plain one. */
    public int getType() {
        return TextUtils.isEmpty(remark) ? 0 : 1;
    }
}
