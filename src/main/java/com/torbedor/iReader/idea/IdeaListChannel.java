/*
 * Parses an idea-list response for one chapter of one book into an IdeaResult. The result holds a
 * total count and the ideas grouped by position percent. Every parsed idea is tagged with the book
 * and chapter given to the constructor.
 */
package com.torbedor.iReader.idea;

import com.torbedor.iReader.idea.bean.IdeaBean3;
import com.torbedor.iReader.idea.bean.IdeaResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdeaListChannel extends JsonChannel {

    private int bookId;

    private int chapterId;

    public IdeaListChannel(int bookId, int chapterId){
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    protected Object parseJson(String json) throws JSONException{
        return parseIdeas(json);
    }

    /**
     * Expects a "total" object whose integer values are summed, so {"a":3,"b":2} gives 5. Also
     * expects a "data" object that maps percent strings to arrays; each array element is read as a
     * string and parsed by IdeaBean3.fromJson.
     */
    protected IdeaResult parseIdeas(String json) throws JSONException{
        IdeaResult result = new IdeaResult();

        JSONObject object = new JSONObject(json);
        JSONObject total = object.optJSONObject("total");
        Iterator<String> iterator = total.keys();
        int allSize = 0;
        while (iterator.hasNext()) {
            String key = iterator.next();
            // optInt yields 0 for a missing or non-numeric value, so such entries add nothing to
            // the total.
            allSize += total.optInt(key);
        }
        result.setTotal(allSize);

        HashMap<Double, ArrayList<IdeaBean3>> ideas = new HashMap<>();
        JSONObject data = object.optJSONObject("data");
        iterator = data.keys();
        while (iterator.hasNext()) {
            String percentKey = iterator.next();
            JSONArray items = data.optJSONArray(percentKey);
            // Keys whose value isn't an array, or that don't parse as a number, are skipped. Keys
            // "0.5" and "0.50" map to the same percent, so the later list replaces the earlier
            // one.
            if (items == null) {
                continue;
            }

            double percent;
            try {
                percent = Double.parseDouble(percentKey);
            } catch (Exception e) {
                continue;
            }
            ArrayList<IdeaBean3> list = new ArrayList<>();
            ideas.put(percent, list);
            for (int i = 0; i < items.length(); i++) {
                IdeaBean3 item = IdeaBean3.fromJson(items.getString(i));
                // Book, chapter and percent come from the request and the key, not from the item's
                // own JSON.
                item.bookId = bookId;
                item.chapterId = chapterId;
                item.percent = percent;
                item.percentBased = true;

                list.add(item);
            }
        }
        result.setIdeas(ideas);
        return result;
    }
}
