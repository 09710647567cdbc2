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
    /** Where the note stands in its chapter: the paragraph of a highlight, the percent of a percent idea. */
    public double groupId;

    public abstract boolean isPercent();

    public boolean isPrivate() {
        return notePrivate;
    }

    public String getId() {
        return String.valueOf(id);
    }

    public double getGroupId() {
        return groupId;
    }

    /** The kind of note (a percent idea's note type); type 1 stays on this device. */
    public int getIdeaType() {
        return 0;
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
