// Stand-in for DynamicGrid's BaseDynamicGridAdapter: the list adapter of a DynamicGridView. Each item
// keeps a stable id while it is dragged to another position.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseDynamicGridAdapter<T> extends BaseAdapter {
    private final List<T> items = new ArrayList<>();
    private final HashMap<T, Integer> ids = new HashMap<>();
    private int nextId;

    protected BaseDynamicGridAdapter(Context context, int columnCount) {
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= items.size()) {
            return -1;
        }
        Integer id = ids.get(items.get(position));
        return id == null ? -1 : id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    protected void addStableId(T item) {
        if (!ids.containsKey(item)) {
            ids.put(item, nextId++);
        }
    }

    protected void addAllStableId(List<T> list) {
        for (T item : list) {
            addStableId(item);
        }
    }

    public void add(T item) {
        addStableId(item);
        items.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        addStableId(item);
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void add(List<T> list) {
        addAllStableId(list);
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        items.remove(item);
        ids.remove(item);
        notifyDataSetChanged();
    }

    /** Moves the item at one position to another, shifting the ones between. */
    public void reorderItems(int originalPosition, int newPosition) {
        if (newPosition < items.size() && originalPosition < items.size()) {
            items.add(newPosition, items.remove(originalPosition));
            notifyDataSetChanged();
        }
    }
}
