/*
 * Stand-in for the native layout core's catalog entry (the renderer is a native library that is
 * not rebuilt here).
 */
package com.torbedor.iReader.JNI.parser;

public class ChapterItem {

    public String mName;
    public int mLevel;
    public int mWordCount;
    private final int chapIndex;

    public ChapterItem(String name, int chapIndex) {
        this.mName = name;
        this.chapIndex = chapIndex;
    }

    public int getChapIndex() {
        return chapIndex;
    }
}
