package com.torbedor.iReader.cloud3.vo;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.idea.bean.IdeaItem;
import com.torbedor.iReader.idea.bean.SyncItemFactory;
import com.torbedor.iReader.read.Book.BookItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import cloud.HighLightUtil;

/**
 * The body of a cloud backup: for each book, the notes (highlights), bookmarks and percent ideas
 * to be kept in the cloud.
 */
public class CloudSyncResponse {

    private ArrayList<SyncItem> items = new ArrayList<SyncItem>();

    public void setItem(SyncItem item) {
        items = new ArrayList<SyncItem>();
        if (item != null) {
            items.add(item);
        }
    }

    public void setSyncItems(ArrayList<SyncItem> syncItems) {
        items = syncItems == null ? new ArrayList<SyncItem>() : syncItems;
    }

    public JSONObject getJSONObject() {
        JSONObject root = new JSONObject();
        JSONArray books = new JSONArray();
        try {
            for (SyncItem item : items) {
                books.put(item.getJSONObject());
            }
            root.put("books", books);
        } catch (JSONException e) {
            // plain values: nothing can fail
        }
        return root;
    }

    /** One book's entries: notes, bookmarks and percent ideas, each a JSON object or an id. */
    public static class SyncItem {

        public String bookId;
        public long numericId;
        public String bookName;
        public final JSONArray notes = new JSONArray();
        public final JSONArray marks = new JSONArray();
        public final JSONArray scaleNotes = new JSONArray();

        public SyncItem(String bookId) {
            this.bookId = bookId;
        }

        public SyncItem(BookItem book) {
            this(HighLightUtil.getBookId(book));
            if (book != null) {
                numericId = book.mID;
                bookName = book.mName;
            }
        }

        private JSONObject note(IdeaItem item, String unique) throws JSONException {
            JSONObject json = new JSONObject();
            json.put("unique", unique);
            json.put("chapterId", item.chapterId);
            json.put("chapterName", item.chapterName);
            json.put("positionS", item.positionS);
            json.put("positionE", item.positionE);
            json.put("summary", item.summary);
            json.put("remark", item.remark);
            json.put("marktime", item.style);
            json.put("private", item.isPrivate() ? 1 : 0);
            return json;
        }

        public void setHighLight(BookHighLight light) {
            try {
                JSONObject json = note(light, HighLightUtil.getHighlightUnique(bookId, light.positionS, light.positionE));
                json.put("color", light.color);
                notes.put(json);
            } catch (JSONException e) {
                // plain values: nothing can fail
            }
        }

        public void setPercentIdea(SyncItemFactory idea) {
            try {
                JSONObject json = note(idea, idea.unique);
                json.put("percent", idea.percent);
                json.put("noteType", idea.noteType);
                scaleNotes.put(json);
            } catch (JSONException e) {
                // plain values: nothing can fail
            }
        }

        public JSONObject getJSONObject() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("bookId", bookId);
            json.put("bookName", bookName);
            json.put("notes", notes);
            json.put("marks", marks);
            json.put("scaleNotes", scaleNotes);
            return json;
        }
    }
}
