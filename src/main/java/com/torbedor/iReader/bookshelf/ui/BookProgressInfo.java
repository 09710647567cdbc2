package com.torbedor.iReader.bookshelf.ui;

/**
 * The download progress of a shelf book, drawn as a ring on its cover: progress from 0 to 1, and
 * state 0 when nothing is downloading (4 when the download is paused).
 */
public class BookProgressInfo {
    public final int id;
    public float progress;
    public int state;

    public BookProgressInfo(int id) {
        this.id = id;
    }
}
