package com.torbedor.iReader.tools;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The height a list needs to show at most maxRows of its rows at a given width.
 */
public class ListHeightUtil {

    public static int measureListHeight(ListView listView, ListAdapter adapter, int maxRows, int width) {
        int rows = Math.min(adapter.getCount(), maxRows);
        int height = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < rows; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, heightSpec);
            height += item.getMeasuredHeight();
        }
        if (rows > 1) {
            height += listView.getDividerHeight() * (rows - 1);
        }
        return height + listView.getPaddingTop() + listView.getPaddingBottom();
    }

    public static int computeListHeight(ListView listView, ListAdapter adapter, int maxRows, int width) {
        return measureListHeight(listView, adapter, maxRows, width);
    }
}
