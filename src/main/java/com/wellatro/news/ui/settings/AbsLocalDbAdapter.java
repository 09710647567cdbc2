/*
 * Base CursorAdapter for local database lists that tracks an edit mode, a set of doc ids picked
 * for deletion, and a search string whose space-separated words drive keyword highlighting.
 * Subclasses supply the News at a position, re-query the database in reFetchFromDb, and redraw a
 * row when its checked state changes. updateQuery runs setMatcher before reFetchFromDb, so the new
 * word list is ready before rows are rebound. genHighlightPos reads mMatchList, so highlights
 * follow whatever setMatcher last stored.
 */
package com.wellatro.news.ui.settings;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.CursorAdapter;

import com.wellatro.news.data.card.News;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 子类只要持有cursor需要继承
 * 方便管理 高亮关键字 和 选中删除文章
 */

public abstract class AbsLocalDbAdapter extends CursorAdapter {
    protected boolean mIsEditMode;
    /**
     * Used as a set: only the keys matter and every value is null, so membership is decided with
     * containsKey, never with get.
     */
    protected Map<String, Object> mToDeleteMap = new HashMap<>();//key:文章的docid，value:null
    protected String mMatcher;
    /**
     * Starts as the immutable empty list, so genHighlightPos returns no ranges until a matcher is
     * set.
     */
    protected List<String> mMatchList = Collections.emptyList();
    protected OnComponentViewClickedListener mOnComponentViewClickedListener;

    public AbsLocalDbAdapter(Context context, Cursor c) {
        // autoRequery is false, so the adapter does not requery the cursor by itself; refreshing
        // is left to reFetchFromDb.
        super(context, c, false);
    }

    public void setOnComponentViewClickedListener(OnComponentViewClickedListener l) {
        mOnComponentViewClickedListener = l;
    }

    public abstract News getNewsItemAtPosition(int position);

    public void setMatcher(String matcher) {
        mMatcher = matcher;
        mMatchList = genMatchList(matcher);
    }

    public void setEditMode(boolean shouldEdit) {
        // Only a real change calls notifyDataSetChanged, so repeated calls with the same value
        // don't rebind every row.
        if (mIsEditMode != shouldEdit) {
            this.mIsEditMode = shouldEdit;
            notifyDataSetChanged();
        }
    }

    protected void updateQuery(String matchedStr) {
        setMatcher(matchedStr);
        reFetchFromDb();
    }

    protected abstract void reFetchFromDb();

    protected abstract void updateItemViewOnSetChoice(View view, boolean isChecked);

    /**
     * Toggles docId in the delete set, so a second call with the same id unselects it; the row is
     * then redrawn through the subclass hook with the new state.
     */
    public void setChoiceOnItem(String docId, View combinedView) {
        boolean isChecked;
        if (mToDeleteMap.containsKey(docId)) {
            mToDeleteMap.remove(docId);
            isChecked = false;
        } else {
            mToDeleteMap.put(docId, null);
            isChecked = true;
        }
        updateItemViewOnSetChoice(combinedView, isChecked);
    }

    public int getSelectedNumber() {
        return mToDeleteMap.size();
    }

    public void clearSelection() {
        mToDeleteMap.clear();
    }

    public List<String> getToDeleteList() {
        // Returns a new list, so callers can change it without touching the selection; order
        // follows HashMap iteration and is unspecified.
        return new ArrayList<>(mToDeleteMap.keySet());
    }

    /**
     * Splits on single spaces and drops pieces that trim to nothing, e.g. "  a  b" yields [a, b];
     * null or empty input gives the shared empty list.
     */
    protected List<String> genMatchList(String matcher) {
        if (matcher == null || matcher.isEmpty()) {
            return Collections.emptyList();
        }
        String[] splits = TextUtils.split(matcher, " ");
        List<String> matcherList = new ArrayList<>();
        for (String split : splits) {
            String trimed = split.trim();
            if (!"".equals(trimed)) {
                matcherList.add(trimed);
            }
        }
        return matcherList;
    }

    /**
     * Builds a list of non-overlapping half-open [start, end) ranges in targetStr, sorted by
     * start, one per found word, merging overlaps. Example: words "ab" and "bc" in "abc" give
     * [0,2) then [1,3); [1,3) goes after [0,2), overlaps it, and both merge into [0,3).
     */
    protected List<Pair<Integer, Integer>> genHighlightPos(String targetStr) {
        //use a interval table to exclude overlap
        List<Pair<Integer, Integer>> resultList = new ArrayList<>();
        for (String matched : mMatchList) {
            // Only the first occurrence of each word is highlighted; later repeats in the text are
            // not searched.
            int startPos = targetStr.indexOf(matched);
            if (startPos == -1) {
                continue;
            }
            Pair<Integer, Integer> interval = new Pair<>(startPos, startPos + matched.length());

            //find the nearest element which element's interval
            // meets first > interval.first
            int pos = 0;
            // Counts every range whose start is not greater than the new start, so insertion at
            // pos keeps the list sorted by start.
            for (Pair<Integer, Integer> p : resultList) {
                if (p.first > interval.first) {
                    break;
                }
                pos++;
            }
            resultList.add(pos, interval);
            //check overlap and del overlap
            boolean hasOverlap;
            do {
                hasOverlap = false;
                if (pos > 0) {//check ahead
                    Pair<Integer, Integer> pre = resultList.get(pos - 1);
                    Pair<Integer, Integer> cur = resultList.get(pos);
                    // A merge keeps the earlier start and the larger end, then moves pos back so
                    // the merged range is checked again against its neighbours.
                    if (cur.first < pre.second) {
                        Pair<Integer, Integer> newPair = new Pair<>(pre.first,
                                pre.second > cur.second ? pre.second : cur.second);
                        resultList.set(pos - 1, newPair);
                        resultList.remove(pos);
                        pos--;
                        hasOverlap = true;
                        continue;
                    }
                }
                if (pos < resultList.size() - 1) {//check eventually
                    Pair<Integer, Integer> nxt = resultList.get(pos + 1);
                    Pair<Integer, Integer> cur = resultList.get(pos);
                    // Strict greater-than means ranges that only touch, such as [1,3) and [3,5),
                    // stay separate.
                    if (cur.second > nxt.first) {//TODO be aware of one coner: [1,3),[3,5),[5,7)
                        Pair<Integer, Integer> newPair =
                                new Pair<>(cur.first,
                                        cur.second > nxt.second ? cur.second : nxt.second);
                        resultList.set(pos, newPair);
                        resultList.remove(pos + 1);
                        // pos stays on the merged range and the loop repeats, since the wider
                        // range may now reach the next one as well.
                        hasOverlap = true;
                    }
                }
            } while (hasOverlap);
        }

        return resultList;
    }

    public interface OnComponentViewClickedListener {
        void onComments(News news, int position);

        void onShare(News news);
    }
}
