package com.torbedor.iReader.cloud3.vo;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.idea.bean.SyncItemFactory;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.idea.PercentIdeaDao;
import cloud.HighLightUtil;

/**
 * A shelf book's local bookmarks, highlights and percent ideas, each by its unique (the key the
 * cloud knows it by), as the note sync weighs them against the cloud's versions.
 */
public class CloudBookInfo2 {

    /** The book's row id ({@link BookItem#mID}). */
    public final long numericId;
    /** The book's cloud key ({@link HighLightUtil#getBookId(BookItem)}). */
    public String bookId;
    /** The time of the book's latest local entry (ms), 0 without any. */
    public long version;
    public LinkedHashMap<String, CloudMarkEntry> marks;
    public LinkedHashMap<String, CloudMarkEntry> notes;
    public LinkedHashMap<String, CloudMarkEntry> scaleNotes;

    public CloudBookInfo2(long numericId) {
        this.numericId = numericId;
    }

    /** Reads the book and its entries from the local tables; false when the book is not there. */
    public boolean load() {
        BookItem book = DBAdapter.getInstance().queryBook(numericId);
        if (book == null) {
            return false;
        }
        bookId = HighLightUtil.getBookId(book);
        version = 0;
        marks = new LinkedHashMap<String, CloudMarkEntry>();
        notes = new LinkedHashMap<String, CloudMarkEntry>();
        scaleNotes = new LinkedHashMap<String, CloudMarkEntry>();
        ArrayList<BookMark> bookMarks = DBAdapter.getInstance().queryBookMarksA(numericId);
        if (bookMarks != null) {
            for (BookMark mark : bookMarks) {
                put(marks, HighLightUtil.getMarkUnique(bookId, mark.mPositon), mark.mID, mark.mDate);
            }
        }
        ArrayList<BookHighLight> lights = DBAdapter.getInstance().queryHighLightsList(numericId);
        if (lights != null) {
            for (BookHighLight light : lights) {
                String unique = light.unique != null ? light.unique
                        : HighLightUtil.getHighlightUnique(bookId, light.positionS, light.positionE);
                put(notes, unique, light.id, light.style);
            }
        }
        ArrayList<SyncItemFactory> ideas = PercentIdeaDao.getInstance().queryByBook(numericId);
        if (ideas != null) {
            for (SyncItemFactory idea : ideas) {
                put(scaleNotes, idea.unique, idea.id, idea.style);
            }
        }
        return true;
    }

    private void put(LinkedHashMap<String, CloudMarkEntry> map, String unique, long id, long time) {
        if (unique == null) {
            return;
        }
        map.put(unique, new CloudMarkEntry(id, time));
        version = Math.max(version, time);
    }
}
