/*
 * Turns a server JSON response into an IdeaBucket for one book. The bucket holds per-chapter idea
 * counts keyed by position, read from "chapter_counts", and a flat list of RemoteIdea objects,
 * read from "data". parseIdeaData creates a new bucket, and the two private parsers add chapter
 * ids to it while they run, so they depend on chapterData being set first. Each RemoteIdea is
 * stamped with the book id, its chapter id, its group position and the isPercent flag given to the
 * constructor.
 */
package com.torbedor.iReader.idea;

import com.torbedor.iReader.idea.bean.IdeaBucket;
import com.torbedor.iReader.idea.bean.RemoteIdea;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdeaJsonParser extends JsonChannel {

    private BookItem bookItem;
    private IdeaBucket chapterData;
    /**
     * Copied onto every parsed idea. It is fixed at construction, so one parser instance handles
     * only one kind of idea.
     */
    private boolean isPercent;

    public IdeaJsonParser(BookItem bookItem, boolean isPercent) {
        this.bookItem = bookItem;
        this.isPercent = isPercent;
    }

    @Override
    protected Object parseJson(String jsonData) throws JSONException {
        return parseIdeaData(jsonData);
    }

    /**
     * 解析笔记数据
     *
     * @param jsonData json数据
     * @return 当前书籍所有笔记的统计
     */
    protected IdeaBucket parseIdeaData(String jsonData) throws JSONException {
        JSONObject root = new JSONObject(jsonData);
        ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> counts;

        // A new bucket is made on each call. The helpers below add chapter ids to it, so it must
        // exist before they run.
        chapterData = new IdeaBucket();
        counts = parseChapterCounts(root);
        chapterData.setChapterCounts(counts);
        chapterData.setIdeas(parseIdeaList(root));
        return chapterData;
    }

    private ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>>
    parseChapterCounts(JSONObject root) throws JSONException {
        ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> result =
                new ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>>();

        // getJSONObject throws JSONException when "chapter_counts" is missing, which fails the
        // whole parse. A missing "data" object only gives an empty list.
        JSONObject counts = root.getJSONObject("chapter_counts");
        Iterator<String> chapIter = counts.keys();
        while (chapIter.hasNext()) {
            String chapKey = chapIter.next();
            String itemJson = counts.optString(chapKey);
            int chapid = 0;
            try {
                // Chapter keys that are not numbers are skipped, and addChapter runs only after
                // the key parses.
                chapid = Integer.parseInt(chapKey);
                chapterData.addChapter(chapid);
            } catch (Exception e) {
                continue;
            }

            // A chapter value that is not a JSON object still gets an empty count map, so the
            // chapter appears with no positions. Example: {"12": {"0.5": 3}} maps chapter 12 to
            // position 0.5 with count 3.
            if (itemJson.startsWith("{") && itemJson.endsWith("}")) {
                ConcurrentHashMap<Double, Integer> item = new ConcurrentHashMap<Double, Integer>();
                JSONObject itemObj = new JSONObject(itemJson);
                Iterator<String> itemIter = itemObj.keys();
                while (itemIter.hasNext()) {
                    String itemKey = itemIter.next();
                    try {
                        // A key or count that fails to parse drops only that entry.
                        item.put(Double.parseDouble(itemKey), itemObj.getInt(itemKey));
                    } catch (Exception e) {
                    }
                }
                result.put(chapid, item);
            } else {
                ConcurrentHashMap<Double, Integer> item = new ConcurrentHashMap<Double, Integer>(1);
                result.put(chapid, item);
            }
        }
        return result;
    }

    private ArrayList<RemoteIdea> parseIdeaList(JSONObject root) throws JSONException {
        ArrayList<RemoteIdea> list = new ArrayList<RemoteIdea>();

        JSONObject data = root.optJSONObject("data");
        if (data == null) {
            return list;
        }
        Iterator<String> chapIter = data.keys();
        while (chapIter.hasNext()) {
            String chapKey = chapIter.next();
            String itemJson = data.optString(chapKey);
            int chapid = 0;
            try {
                chapid = Integer.parseInt(chapKey);
            } catch (Exception e) {
                // 跳过，不应该
                continue;
            }

            // The chapter is registered before its value is checked, so a chapter whose value is
            // not an object is still added.
            chapterData.addChapterIdeas(chapid);

            if (itemJson.startsWith("{") && itemJson.endsWith("}")) {
                JSONObject itemObj = new JSONObject(itemJson);
                Iterator<String> itemIter = itemObj.keys();
                while (itemIter.hasNext()) {
                    String itemKey = itemIter.next();
                    double offset = 0.0d;
                    try {
                        offset = Double.parseDouble(itemKey);
                    } catch (Exception e) {
                        // 跳过，不应该
                        continue;
                    }

                    // Each position key holds an array of idea JSON strings, and all ideas in that
                    // array share the position as their groupId.
                    JSONArray groupItems = itemObj.optJSONArray(itemKey);
                    for (int j = 0; j < groupItems.length(); j++) {
                        RemoteIdea idea = RemoteIdea.fromJson(groupItems.optString(j));
                        idea.bookId = bookItem.mBookID;
                        idea.chapterId = chapid;
                        idea.groupId = offset;
                        idea.isPercent = isPercent;
                        list.add(idea);
                    }
                }
            }
        }
        return list;
    }

}
