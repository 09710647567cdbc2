package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.PATH;

import java.util.ArrayList;

import app.chapterlist.ChapterListCache;

/**
 * A chapter book of the store (type 10): its chapters are downloaded one by one into the chapter
 * folder, and their names come from the store's chapter list.
 */
public class ChapterBook extends FeeBookModel {

    public static final int TYPE = 10;

    private final ChapterListCache chapterList;

    public ChapterBook(BookItem item) {
        super(item);
        chapterList = new ChapterListCache(item);
    }

    @Override
    protected String getChapterPath(int chapterIndex) {
        return PATH.getChapPathName(mBookItem.mBookID, chapterIndex);
    }

    /**
     * Opens the chapters on the device and asks the store for the chapter list, which the page
     * showing the book hands the layout core as its catalog (message 141).
     */
    @Override
    protected boolean appendTo(LayoutCore layoutCore, ZLError error) {
        boolean opened = super.appendTo(layoutCore, error);
        chapterList.getChapters();
        return opened;
    }

    /** The store's chapters once its list has come (reload asks the store again until then), else the core's. */
    @Override
    public ArrayList<ChapterItem> getChapterList(boolean reload) {
        ArrayList<ChapterItem> chapters = reload && chapterList.chapters == null ? chapterList.getChapters() : chapterList.chapters;
        return chapters == null || chapters.isEmpty() ? super.getChapterList(reload) : chapters;
    }
}
