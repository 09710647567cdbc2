/*
 * Holds the comment view items a RecyclerView shows and updates them in one of two ways. init
 * replaces everything at once. swapItems diffs the current list against the next one with
 * ItemDiffCallback and forwards each insert, remove, move and change to the adapter's notify
 * methods. Row count, ids, item lookup and view types all read the same backing list. Subclasses
 * supply the view holders.
 */
package com.wellatro.news.ui.comment.adapter;

import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.comment.ItemType;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleBatchRecyclerViewAdapter extends RecyclerView.Adapter {

    private static final String TAG = SimpleBatchRecyclerViewAdapter.class.getSimpleName();
    private static final boolean DEBUG = true;

    /**
     * The backing list is only ever refilled in place. Callers' lists have their elements added to
     * it, and the caller's list object itself is not kept.
     */
    private final List<CommentViewItem> mDisplayList = new ArrayList<>(30);

    public SimpleBatchRecyclerViewAdapter() {
        super();
    }

    @Override
    public final int getItemCount() {
        return mDisplayList.size();
    }

    @Override
    public final long getItemId(int position) {
        final CommentViewItem item = getItem(position);
        // The id is the item's hashCode, so how stable ids are depends on how CommentViewItem
        // computes its hash.
        return item.hashCode();
    }

    public final CommentViewItem getItem(int position) {
        return mDisplayList.get(position);
    }

    /**
     * Swap in a new(next) item list and dispatch the diff to the adapter.
     */
    public void swapItems(final List<CommentViewItem> itemList) {
        if (DEBUG) {
            final int displayListSize = mDisplayList.size();
            final String displayListValue = String.valueOf(mDisplayList);
            final int itemListSize = itemList.size();
            final String itemListValue = String.valueOf(itemList);
            Log.v(TAG, "swapItems, mDisplayList(" + displayListSize + "):" + displayListValue + "\nitemList(" + itemListSize + "):" + itemListValue);
        }
        // The diff is computed against the old contents before they are replaced. Passing true
        // lets DiffUtil report moves through onMoved rather than as a remove plus an insert. The
        // list is then swapped before dispatching, so when the notify calls reach the
        // RecyclerView, getItemCount and getItem already show the new items.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(mDisplayList, itemList), true);
        mDisplayList.clear();
        mDisplayList.addAll(itemList);

        diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(final int position, final int count) {
                if (DEBUG) {
                    Log.v(TAG, "onDataInserted( position:" + position + ", count:" + count + ")");
                }
                // RecyclerView throws IllegalStateException if notified while it is computing a
                // layout or scrolling. For inserts only, the same range notification is then
                // reposted to the UI thread to run later. The other three callbacks notify
                // directly with no fallback.
                try {
                    notifyItemRangeInserted(position, count);
                } catch (IllegalStateException e) {
                    ThreadUtils.post2UI(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemRangeInserted(position, count);
                        }
                    });
                }
            }

            @Override
            public void onRemoved(int position, int count) {
                if (DEBUG) {
                    Log.v(TAG, "onRemoved( position:" + position + ", count:" + count + ")");
                }
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                if (DEBUG) {
                    Log.v(TAG, "onMoved( fromPosition:" + fromPosition + ", toPosition:" + toPosition + ")");
                }
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                if (DEBUG) {
                    Log.v(TAG, "onChanged( position:" + position + ", count:" + count + ", payload:" + payload + ")");
                }
                notifyItemRangeChanged(position, count, payload);
            }
        });
    }

    /**
     * Replaces every item and redraws all rows with no diff, so no per-row animations run.
     */
    public void init(List<CommentViewItem> list) {
        mDisplayList.clear();
        mDisplayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        final CommentViewItem<?> item = getItem(position);
        // Worked example: an ad whose adType ordinal is 2 gets view type ItemType.CONTENT_AD + 2.
        // Ordinal 0 shares CONTENT_AD itself.
        if (item.type == ItemType.CONTENT_AD) {
            // map each ad type to its own view type, offset from the ad item type
            return item.adType.ordinal() + ItemType.CONTENT_AD;
        } else {
            return item.type;
        }
    }
}
