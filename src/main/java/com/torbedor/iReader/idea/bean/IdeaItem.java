package com.torbedor.iReader.idea.bean;

/**
 * One note of a book as the reader keeps it: the marked passage (positionS..positionE and its
 * summary), the reader's remark on it, and the key (unique) that identifies it across devices.
 * A highlight marks a passage of a chapter; a percent idea marks a place by its percent.
 */
public abstract class IdeaItem {

    /** Row id in the local database; -1 until stored. */
    public long id = -1;
    public long bookId;
    public int chapterId;
    public String chapterName;
    public String remark;
    public String positionS;
    public String positionE;
    public String summary;
    public String unique;
    /** When the note was made (ms). */
    public long style;
    /** Whether the note is kept to its writer, not shown to other readers of the book. */
    public boolean notePrivate;

    public abstract boolean isPercent();

    public boolean isPrivate() {
        return notePrivate;
    }

    public long getId() {
        return id;
    }

    public String getUnique() {
        return unique;
    }

    public String getRemark() {
        return remark;
    }

    public String getSummary() {
        return summary;
    }

    public int getChapterId() {
        return chapterId;
    }
}
