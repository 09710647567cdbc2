package com.torbedor.iReader.idea.bean;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The book's highlights in memory, read from the database on first use, with the notes of each
 * paragraph summed up (chapter id -> paragraph -> summary).
 */
public class HighLightStore {

    private final BookItem book;
    private ArrayList<BookHighLight> lights;
    private HashMap<Integer, HashMap<Double, IdeaSummary>> summaries;

    public HighLightStore(BookItem book) {
        this.book = book;
    }

    private synchronized ArrayList<BookHighLight> lights() {
        if (lights == null) {
            ArrayList<BookHighLight> stored = book == null ? null
                    : DBAdapter.getInstance().queryHighLightsList(book.mID);
            lights = stored == null ? new ArrayList<BookHighLight>() : stored;
            summaries = null;
        }
        return lights;
    }

    public synchronized ArrayList<BookHighLight> list() {
        return new ArrayList<BookHighLight>(lights());
    }

    public synchronized void add(BookHighLight light) {
        if (light != null) {
            remove(light);
            lights().add(light);
            summaries = null;
        }
    }

    /** Drops the highlight with the same id, or else with the same start and end. */
    public synchronized void remove(BookHighLight light) {
        if (light == null) {
            return;
        }
        ArrayList<BookHighLight> all = lights();
        for (int i = all.size() - 1; i >= 0; i--) {
            BookHighLight item = all.get(i);
            boolean sameId = light.id != -1 && item.id == light.id;
            boolean samePlace = light.positionS != null && light.positionS.equals(item.positionS)
                    && light.positionE != null && light.positionE.equals(item.positionE);
            if (sameId || samePlace) {
                all.remove(i);
            }
        }
        summaries = null;
    }

    public synchronized BookHighLight find(long id) {
        for (BookHighLight item : lights()) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public synchronized IdeaSummary getSummary(int chapterId, double offset) {
        if (summaries == null) {
            summaries = new HashMap<Integer, HashMap<Double, IdeaSummary>>();
            for (BookHighLight item : lights()) {
                HashMap<Double, IdeaSummary> chapter = summaries.get(item.chapterId);
                if (chapter == null) {
                    chapter = new HashMap<Double, IdeaSummary>();
                    summaries.put(item.chapterId, chapter);
                }
                IdeaSummary summary = chapter.get(item.getGroupId());
                if (summary == null) {
                    summary = new IdeaSummary();
                    chapter.put(item.getGroupId(), summary);
                }
                summary.add(item);
            }
        }
        HashMap<Double, IdeaSummary> chapter = summaries.get(chapterId);
        return chapter == null ? null : chapter.get(offset);
    }

    public synchronized void clear() {
        lights = new ArrayList<BookHighLight>();
        summaries = null;
    }

    /** Forgets what was read, so the next use reads the database again. */
    public synchronized void clearCache() {
        lights = null;
        summaries = null;
    }
}
