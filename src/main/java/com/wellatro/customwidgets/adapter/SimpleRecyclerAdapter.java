package com.wellatro.customwidgets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView counterpart of SimpleListAdapter. Creating views and holders, and getItemCount, are
 * left to subclasses.
 */
public abstract class SimpleRecyclerAdapter<T, VH extends BaseRecyclerHolder> extends RecyclerView.Adapter<VH> {

    private final Object mLock = new Object();

    protected int mItemResource;

    protected Context mContext;

    protected List<T> mDataList;

    protected LayoutInflater mInflater;

    public SimpleRecyclerAdapter(Context context) {
        init_(context, 0);
    }

    public SimpleRecyclerAdapter(Context context, int resource) {
        init_(context, resource);
    }

    private void init_(Context c, int resource) {
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }

        mContext = c;
        mItemResource = resource;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * adds an new object at the end of adapter.
     * <p/>
     * this is a thread-safe function, but if you want to add multiply items one
     * time, consider to use <code>addAll<code/>.
     *
     * @param object the object which will be added.
     */
    public void add(T object) {
        synchronized (mLock) {
            mDataList.add(object);
        }
        notifyDataSetChanged();
    }

    /**
     * adds an collection of object at the end of adapter.
     * <p/>
     * this is an thread-safe function.
     *
     * @param collection
     */
    public void addAll(Collection<? extends T> collection) {
        synchronized (mLock) {
            mDataList.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * insert an new object to specific index of adapter.
     *
     * @param index  safe index.
     * @param obj
     */
    public void insert(int index, T obj) {
        synchronized (mLock) {
            mDataList.add(index, obj);
        }
        // Single-item and range notifications let RecyclerView animate the change. add, addAll,
        // setAll and clear still refresh everything.
        notifyItemInserted(index);
    }

    /**
     * insert an collection of object to specific index of adapter.
     *
     * @param index
     * @param collection
     */
    public void insertAll(int index, Collection<? extends T> collection) {
        synchronized (mLock) {
            mDataList.addAll(index, collection);
        }
        // The range size is taken from the collection. For example, inserting 3 items at index 2
        // reports positions 2 to 4.
        notifyItemRangeInserted(index, collection.size());
    }

    public void remove(int pos) {
        // An out-of-range position returns without changing anything and sends no notification.
        if (pos < 0 || pos >= mDataList.size()) return;
        synchronized (mLock) {
            mDataList.remove(pos);
        }
        notifyItemRemoved(pos);
    }

    /**
     * remove the old items, and add the items of the collection param.
     * <p/>
     * this is an thread-safe function.
     *
     * @param collection
     */
    public void setAll(Collection<? extends T> collection) {
        synchronized (mLock) {
            mDataList.clear();
            mDataList.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        synchronized (mLock) {
            mDataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * getCount and getItem are helpers here, not RecyclerView overrides.
     */
    public int getCount() {
        return mDataList.size();
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    public int getPosition(T item) {
        return mDataList.indexOf(item);
    }

    /**
     * Overrides RecyclerView.Adapter.getItemId with the position itself, so an id follows the
     * slot, not the item.
     */
    public long getItemId(int position) {
        return position;
    }

}
