package com.torbedor.iReader.batch.model;

import java.util.List;

/**
 * Model of one downloaded book's chapter list: loads the downloaded chapters of a book and
 * deletes chapters. T is the chapter row type.
 */
public abstract class DownloadDetailModel<T> {

    public abstract void loadChapterListById(String bookId, int bookType);

    public abstract void deleteChapterList(List<T> chapterList);

    public abstract void deleteChapter(T chapter);

    /** Drops whatever the model registered; must be called when the page goes away. */
    public abstract void recycle();
}
