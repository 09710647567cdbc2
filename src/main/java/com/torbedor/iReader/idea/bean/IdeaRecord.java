package com.torbedor.iReader.idea.bean;

/**
 * One row of the idea count table: how many ideas stand at a place (percent) of a chapter, for the
 * reader's own ideas (forSelf) or for others'.
 */
public class IdeaRecord {

    public int bookId;
    public int chapterId;
    public double percent;
    public boolean forSelf;
    public int count;
}
