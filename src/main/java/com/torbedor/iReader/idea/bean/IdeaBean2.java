package com.torbedor.iReader.idea.bean;

/**
 * Where a highlight's idea stands in the book's text: its chapter and paragraph, the offset in
 * that paragraph, the highlight it belongs to, and its sync status (0: only local).
 */
public class IdeaBean2 {

    public int chapterId;
    public int chapterIndex;
    public String chapterName;
    public int paragraphId;
    public int paragraphOffset;
    public int paragraphSrcOff;
    public long highlightId;
    public int ideaType;
    public int type;
    public int status;
}
