// Stand-in for DynamicGrid's BaseDynamicGridAdapter: the list adapter of a DynamicGridView. Each item
// keeps a stable id while it is dragged to another position.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseDynamicGridAdapter<T> extends BaseAdapter {
    protected final List<T> mItems = new ArrayList<>();
    private final HashMap<T, Integer> ids = new HashMap<>();
    private int nextId;

    protected BaseDynamicGridAdapter(Context context, int columnCount) {
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= mItems.size()) {
            return -1;
        }
        Integer id = ids.get(mItems.get(position));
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
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        addStableId(item);
        mItems.add(position, item);
        notifyDataSetChanged();
    }

    public void add(List<T> list) {
        addAllStableId(list);
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mItems.remove(item);
        ids.remove(item);
        notifyDataSetChanged();
    }

    /** Removes every item with its stable id. */
    public void clear() {
        mItems.clear();
        ids.clear();
        notifyDataSetChanged();
    }

    /** Moves the item at one position to another, shifting the ones between. */
    public void reorderItems(int originalPosition, int newPosition) {
        if (newPosition < mItems.size() && originalPosition < mItems.size()) {
            mItems.add(newPosition, mItems.remove(originalPosition));
            notifyDataSetChanged();
        }
    }
}
