package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.app.PATH;

/**
 * A chapter book of the store (type 10): its chapters are downloaded one by one into the chapter
 * folder.
 */
public class ChapterBook extends FeeBookModel {

    public static final int TYPE = 10;

    public ChapterBook(BookItem item) {
        super(item);
    }

    @Override
    protected String getChapterPath(int chapterIndex) {
        return PATH.getChapPathName(mBookItem.mBookID, chapterIndex);
    }
}
