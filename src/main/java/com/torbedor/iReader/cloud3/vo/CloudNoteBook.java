package com.torbedor.iReader.cloud3.vo;

/**
 * A book in the cloud note list: how many notes and bookmarks it holds there, and whether it is
 * checked in the list's selection.
 */
public class CloudNoteBook implements java.io.Serializable {

    public String id;
    public String bookName;
    public long time;
    public int noteCount;
    public int bookmarkCount;
    public int count;
    public int status;
    public boolean checked;
}
