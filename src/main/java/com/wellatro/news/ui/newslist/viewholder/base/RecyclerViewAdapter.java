/*
 * Base RecyclerView adapter that builds each row through RecyclerViewHolder.get and hands every
 * bound position, with its item, to the subclass's onConvert. A row's layout comes either from one
 * fixed layout id or, when a MultiItemType is given, from mapping each view type to a layout. The
 * list may be supplied at construction or later through setList. Each list change first calls
 * clearHolderCache, an empty hook that subclasses can override.
 */
package com.wellatro.news.ui.newslist.viewholder.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
	protected final Context mContext;
	protected List<T> mDatas;
	private final int mItemLayoutId;
    /**
     * When non-null it decides the layout in onCreateViewHolder; the constructors that take it set
     * mItemLayoutId to -1, which is then never used.
     */
    private MultiItemType mMultiViewTypeSupport;

    protected RecyclerViewAdapter(Context context, int itemLayoutId) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
    }

    public RecyclerViewAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    protected RecyclerViewAdapter(Context context, MultiItemType multiViewTypeSupport) {
        this.mContext = context;
        this.mItemLayoutId = -1;
        mMultiViewTypeSupport = multiViewTypeSupport;
    }

    public RecyclerViewAdapter(Context context, List<T> datas, MultiItemType multiViewTypeSupport) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = -1;
        mMultiViewTypeSupport = multiViewTypeSupport;
    }

	@Override
	public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context;
        int layoutId;
		if (mMultiViewTypeSupport != null) {
            context = mContext;
            layoutId = mMultiViewTypeSupport.getLayoutId(viewType);
        } else {
            context = mContext;
            layoutId = mItemLayoutId;
        }

        return RecyclerViewHolder.get(context, parent, layoutId);
	}

    public void setList(List<T> data) {
        clearHolderCache();

        mDatas = data;
        notifyDataSetChanged();
    }

    public void clear() {
        clearHolderCache();

        // A null list stays null and nothing is notified.
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    public void setList(List<T> data, final int firstVisiblePosition, final int lastVisiblePosition) {
        this.clearHolderCache();

        // Only a partial refresh when both lists exist, their sizes match and lastVisiblePosition
        // lies inside the new list; e.g. 20 items with visible positions 5..9 notifies 9 - 5 + 1 =
        // 5 items from position 5, and any other case redraws everything.
        if (data != null && mDatas != null && data.size() == mDatas.size() && lastVisiblePosition < data.size()) {
            mDatas = data;
            // Same size: only refresh the visible range
            notifyItemRangeChanged(firstVisiblePosition, lastVisiblePosition - firstVisiblePosition + 1);
        } else {
            mDatas = data;
            notifyDataSetChanged();
        }
    }

	@Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
		// Relies on mDatas being non-null here; getItemCount reports 0 for a null list, so
		// RecyclerView binds no rows then.
		onConvert(holder, mDatas.get(position), position);
	}

	@Override
    public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

    public interface MultiItemType {
        int getLayoutId(int viewType);
    }

	public abstract void onConvert(RecyclerViewHolder holder, T item, int position);

    protected void clearHolderCache() {

    }
}
