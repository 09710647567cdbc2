package com.torbedor.iReader.online;

import app.download2.DownloadCommandHandler;

import org.json.JSONObject;

/**
 * Holds back a store page's download command while a book is open in the reader (online mode):
 * the reader, when it shows again, sees the waiting command, closes its book and hands the command
 * on (clearCommand), which then runs as a plain download.
 */
public final class OnlineCommandHelper {
    private static final OnlineCommandHelper INSTANCE = new OnlineCommandHelper();

    /** The row id of the book open in the reader; 0 when none is. */
    private long bookId;
    private JSONObject pending;
    private boolean handled;

    private OnlineCommandHelper() {
    }

    public static OnlineCommandHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setBookId(long bookRowId) {
        bookId = bookRowId;
    }

    /** A book is open in the reader. */
    public synchronized boolean isOnlineMode() {
        return bookId > 0;
    }

    public synchronized void handleCommand(JSONObject json) {
        pending = json;
        handled = false;
    }

    public synchronized boolean hasCommand() {
        return pending != null;
    }

    public synchronized boolean isCommandHandled() {
        return handled;
    }

    /** The reader has closed its book: the waiting command runs now. */
    public void clearCommand() {
        JSONObject command;
        synchronized (this) {
            command = pending;
            pending = null;
            bookId = 0;
            handled = command != null;
        }
        if (command != null) {
            new DownloadCommandHandler().downloadBook(command);
        }
    }

    /** The reader exits: no book is open and nothing waits. */
    public synchronized void reset() {
        bookId = 0;
        pending = null;
        handled = false;
    }
}
