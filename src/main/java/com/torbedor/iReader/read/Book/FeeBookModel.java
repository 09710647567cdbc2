package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.runtime.LayoutCore;

import java.io.File;

/**
 * A book read chapter by chapter, where each chapter is a file of its own: a chapter that is not
 * on the device yet must be fetched (and paid for, where it is not free) before it is read.
 */
public abstract class FeeBookModel extends BookModel {

    protected FeeBookModel(BookItem item) {
        super(item);
    }

    /** The file of the chapter (0 first). */
    protected abstract String getChapterPath(int chapterIndex);

    /**
     * Hands the layout core the book's chapters on the device, from the first on. A first chapter
     * that is not on the device is handed too: the core opens the book without it and asks for it,
     * as on a turn into it.
     */
    @Override
    protected boolean appendTo(LayoutCore layoutCore, ZLError error) {
        if (isChapterMissing(0)) {
            return layoutCore.appendChap(getChapterPath(0), mBookItem.mType, error);
        }
        boolean opened = false;
        for (int i = 0; !isChapterMissing(i) && layoutCore.appendChap(getChapterPath(i), mBookItem.mType, error); i++) {
            opened = true;
        }
        return opened;
    }

    public boolean isChapterMissing(int chapterIndex) {
        return !new File(getChapterPath(chapterIndex)).exists();
    }

    /** Whether the chapter must go through the fee flow: it is not on the device. */
    public boolean isChapterFee(int chapterIndex) {
        return isChapterMissing(chapterIndex);
    }

    @Override
    public boolean isFreeBook() {
        return false;
    }
}
