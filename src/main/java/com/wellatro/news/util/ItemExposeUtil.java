package com.wellatro.news.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Tracks which items of a list (ListView or RecyclerView) are on screen, for exposure reports.
 * Each scroll updates two maps keyed by adapter position: the items now visible (with how much
 * of each shows and since when), and the items that have just left the screen.
 */
public final class ItemExposeUtil {

    private ItemExposeUtil() {
    }

    /**
     * One item on screen: its adapter position, its view, the share of it that shows (0 to 100),
     * when it came into view (System.nanoTime) and how long it has been seen in all (ms).
     */
    public static class ItemInfo {
        public int position;
        public View view;
        public int visiblePercentage;
        public long startTime;
        public long exposeTime;
    }

    /**
     * Items showing more than minPercentage of themselves count as visible. An item still visible
     * keeps its ItemInfo (and start time); one that has left moves to disappearItems, with its
     * time on screen added to exposeTime. disappearItems holds only this scroll's leavers.
     */
    public static void onScroll(View list, TreeMap<Integer, ItemInfo> visibleItems,
                                TreeMap<Integer, ItemInfo> disappearItems, double minPercentage) {
        if (!(list instanceof ViewGroup) || visibleItems == null || disappearItems == null) {
            return;
        }
        ViewGroup group = (ViewGroup) list;
        TreeMap<Integer, ItemInfo> nowVisible = new TreeMap<>();
        Rect rect = new Rect();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int position = positionOf(group, child, i);
            if (position < 0 || child.getHeight() <= 0 || !child.getLocalVisibleRect(rect)) {
                continue;
            }
            int percentage = (int) (100L * rect.height() * rect.width()
                    / ((long) child.getHeight() * Math.max(1, child.getWidth())));
            if (percentage <= minPercentage) {
                continue;
            }
            ItemInfo info = visibleItems.get(position);
            if (info == null) {
                info = new ItemInfo();
                info.position = position;
                info.startTime = System.nanoTime();
            }
            info.view = child;
            info.visiblePercentage = percentage;
            nowVisible.put(position, info);
        }
        disappearItems.clear();
        for (Iterator<Map.Entry<Integer, ItemInfo>> it = visibleItems.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, ItemInfo> entry = it.next();
            if (!nowVisible.containsKey(entry.getKey())) {
                ItemInfo info = entry.getValue();
                info.exposeTime += TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - info.startTime);
                info.visiblePercentage = 0;
                disappearItems.put(entry.getKey(), info);
            }
        }
        visibleItems.clear();
        visibleItems.putAll(nowVisible);
    }

    private static int positionOf(ViewGroup list, View child, int index) {
        if (list instanceof RecyclerView) {
            return ((RecyclerView) list).getChildAdapterPosition(child);
        }
        if (list instanceof AdapterView) {
            return ((AdapterView<?>) list).getFirstVisiblePosition() + index;
        }
        return index;
    }
}
