package com.torbedor.iReader.cloud3.vo;

import com.torbedor.iReader.idea.bean.IdeaNote;

import java.util.ArrayList;

/**
 * One book as the cloud keeps it for the reader: its notes and bookmarks, and the reading place
 * last synced (position/readPosition, when and from which device).
 */
public class CloudBookInfo {

    public String bookId;
    public String bookName;
    public ArrayList<IdeaNote> notes;
    public ArrayList<IdeaNote> bookmarks;
    /** The synced reading place of a cartoon book. */
    public String position;
    /** The synced reading place of a text book. */
    public String readPosition;
    public long time;
    public long updateTime;
    public String deviceName;
}
