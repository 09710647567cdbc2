/*
 * Stand-in for the native layout core's catalog entry (the renderer is a native library that is
 * not rebuilt here).
 */
package com.torbedor.iReader.JNI.parser;

public class ChapterItem {

    public String mName;
    public int mLevel;
    public int mWordCount;
    protected int chapIndex;

    public ChapterItem(String name, int chapIndex) {
        this.mName = name;
        this.chapIndex = chapIndex;
    }

    public int getChapIndex() {
        return chapIndex;
    }

    /** The chapter's index in the catalog (0 first). */
    public int getId() {
        return chapIndex;
    }

    public String getName() {
        return mName;
    }
}
