package com.wellatro.customwidgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ListView adapter that inflates a row only when no recycled view is given. It stores the row's
 * holder as that view's tag.
 */
public abstract class SimpleListAdapter<T, VH extends BaseViewHolder> extends BaseAdapter {

    /**
     * Only the mutating methods take this lock. The read methods such as getCount and getItem do
     * not.
     */
    private final Object mLock = new Object();

    private int mItemResource;

    protected Context mContext;

    protected List<T> mDataList;

    protected LayoutInflater mInflater;

    /**
     * With no resource id, a subclass must override createView or the first getView throws.
     */
    public SimpleListAdapter(Context context) {
        init_(context, 0);
    }

    public SimpleListAdapter(Context context, int resource) {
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
        // The list is changed inside the lock, and the notification is sent after the lock is
        // released.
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
        notifyDataSetChanged();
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
        notifyDataSetChanged();
    }

    public void remove(int pos) {
        synchronized (mLock) {
            mDataList.remove(pos);
        }
        notifyDataSetChanged();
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

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    public int getPosition(T item) {
        return mDataList.indexOf(item);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VH holder;
        // A null convertView means a new row: inflate it, build its holder, and tag the view
        // before binding.
        if (convertView == null) {
            convertView = createView(mInflater, parent, position);
            holder = createViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            // Expects every recycled view to have come from this adapter's getView, which set the
            // tag.
            holder = (VH)convertView.getTag();
        }

        bindView(holder, position);
        return convertView;
    }

    protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
        // A zero resource means the constructor without an id was used.
        if (mItemResource == 0) {
            throw new IllegalStateException(
                "You must override this method (createView) or start adapter with item_sortlistview layout resource id");
        }
        return inflater.inflate(mItemResource, parent, false);
    }

    protected abstract VH createViewHolder(View convertView, int position);

    protected abstract void bindView(final VH holder, int position);

}
