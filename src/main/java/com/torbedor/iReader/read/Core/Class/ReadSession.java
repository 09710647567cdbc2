package com.torbedor.iReader.read.Core.Class;

/**
 * The reading session of the app: a tag naming where the current reading came from; the book
 * screen clears it when a book opens.
 */
public class ReadSession {

    private static final ReadSession INSTANCE = new ReadSession();
    private String tag = "";

    public static ReadSession getInstance() {
        return INSTANCE;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
