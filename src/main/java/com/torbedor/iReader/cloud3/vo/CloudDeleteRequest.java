package com.torbedor.iReader.cloud3.vo;

import com.torbedor.iReader.idea.bean.IdeaItem;
import com.torbedor.iReader.read.Book.BookItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cloud.HighLightUtil;

/**
 * The body of a cloud deletion of one note (type 2): its book and its unique, the stored one of a
 * percent idea, the one made from its start and end for a highlight.
 */
public class CloudDeleteRequest {

    private final String bookId;
    private final String unique;

    public CloudDeleteRequest(IdeaItem item, BookItem book) {
        bookId = HighLightUtil.getBookId(book);
        unique = item.isPercent() ? item.unique : HighLightUtil.getHighlightUnique(bookId, item.positionS, item.positionE);
    }

    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("bookId", bookId);
            json.put("type", 2);
            json.put("uniques", new JSONArray().put(unique));
        } catch (JSONException e) {
            // plain values: nothing can fail
        }
        return json;
    }
}
