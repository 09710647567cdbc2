package com.torbedor.iReader.voice.entity;

/**
 * The books related to a listening book (the text book and its fine edition), as the store
 * answers and the relation table keeps it for a while.
 */
public class Relation {

    /** How long a fetched relation is used before it is asked for again (ms): one day. */
    public static final long EXPIRE_MS = 24L * 60 * 60 * 1000;
    /** relationBookType of a relation made chapter by chapter. */
    public static final int BOOK_TYPE_BY_CHAPTER = 1;

    /** Row id in the relation table; -1 until stored. */
    public long id = -1;
    /** When it was fetched (ms). */
    public long time;
    public int bookId;
    public int relationBookId;
    public int relationFineBookId;
    public int relationBookType;
    public int relationType;

    public boolean isExpired() {
        return System.currentTimeMillis() - time > EXPIRE_MS;
    }

    /** A relation names a book when either of its book ids is set (0 is none). */
    public boolean isValid() {
        return relationBookId != 0 || relationFineBookId != 0;
    }

    public boolean isRelationByChapter() {
        return relationBookType == BOOK_TYPE_BY_CHAPTER;
    }
}
