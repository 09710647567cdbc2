/*
 * Feeds a RecyclerView of downloaded chapters (voice chapters and cartoon chapters) and keeps a
 * check status on each item for batch edit mode. setData keeps check marks across list refreshes.
 * bindHolder binds each row and attaches a ChapterItemListener or CartoonItemListener, and those
 * listeners call notifySelectionChanged and notifyAllChecked, which report to the
 * DownloadCallback. items, editMode and callback are package-visible because the listeners read
 * them directly. getCheckedItems gathers the rows chosen for a batch action.
 */
package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.batch.model.VoiceAlbumInfo;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.voice.entity.ChapterBean;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter<T extends DownloadData> extends RecyclerView.Adapter {

    private static final int TYPE_CHAPTER = 1;      //listen book
    private static final int TYPE_CARTOON = 2;      //cartoon
    /**
     * Holds the caller's own list; check statuses are stored on the elements.
     */
    List<T> items;
    boolean editMode = false;
    DownloadContract.DownloadCallback callback;
    private Context context;
    private int checkedCount;

    public DownloadAdapter(Context context, DownloadContract.DownloadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The first fill (null or empty list) stores the new list unchanged. Later, checkedAll marks
     * every new item CHECK; otherwise each new item takes the status of the first old item it
     * checkEquals. For example, old [A checked] with new [A, B] gives A checked and B as it
     * arrived.
     */
    public void setData(List<T> items, boolean checkedAll) {
        if (this.items == null || this.items.isEmpty()) {
            this.items = items;
        } else {
            if (checkedAll) {
                for (T item : items) {
                    item.setCheckStatus(DownloadData.CHECK);
                }
            } else {
                for (T newItem : items) {
                    for (T oldItem : this.items) {
                        if (newItem.checkEquals(oldItem)) {
                            newItem.setCheckStatus(oldItem.getCheckedStatus());
                            break;
                        }
                    }
                }
            }
            this.items = items;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only CartoonChapter items get TYPE_CARTOON; every other item maps to TYPE_CHAPTER.
        if (items.get(position) instanceof VoiceAlbumInfo) {
            return TYPE_CHAPTER;
        } else if (items.get(position) instanceof CartoonChapter) {
            return TYPE_CARTOON;
        }
        return TYPE_CHAPTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DownloadViewHolder) holder, position);
    }

    public DownloadViewHolder createHolder(ViewGroup parent, int viewType) {
        // Each holder gets its own fresh row layout, and an unknown type gets a ChapterAdapter.
        DownloadItemLayout layout = new DownloadItemLayout(context);
        switch (viewType) {
            case TYPE_CHAPTER:
                return new ChapterAdapter(context, layout);
            case TYPE_CARTOON:
                return new CartoonAdapter(context, layout);
        }

        return new ChapterAdapter(context, layout);
    }

    public void bindHolder(DownloadViewHolder holder, int position) {
        T item = items.get(position);
        DownloadViewHolder.ItemCallback itemCallback;
        // Items that are neither chapters nor cartoon chapters return early, so a recycled holder
        // keeps the callback from its previous binding.
        if (item instanceof ChapterBean) {
            holder.bindItem(holder, (ChapterBean) item, editMode);
            itemCallback = new ChapterItemListener(this);
        } else if (item instanceof CartoonChapter) {
            holder.bindItem(holder, (CartoonChapter) item, editMode);
            itemCallback = new CartoonItemListener(this);
        } else {
            return;
        }
        holder.setCallback(itemCallback);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Needs a list from setData, because it loops over items directly. Only CHECK statuses are
     * counted.
     */
    public int getCheckedCount() {
        int count = 0;
        for (DownloadData item : items) {
            if (item.getCheckedStatus() == DownloadData.CHECK) {
                count++;
            }
        }

        return count;
    }

    final void notifyAllChecked() {
        // Any status other than UN_CHECK counts as checked, so an empty list reports true.
        boolean allChecked = true;
        for (DownloadData item : items) {
            if (item.getCheckedStatus() == DownloadData.UN_CHECK) {
                allChecked = false;
                break;
            }
        }

        callback.onAllCheckedChanged(allChecked);
    }

    final void notifySelectionChanged() {
        callback.onCheckedCountChanged(getCheckedCount());
    }

    public void resetCheckedCount() {
        checkedCount = 0;
    }

    /**
     * Ignored until a list is set. Leaving edit mode clears every check and reports 0, and the
     * full refresh rebinds the rows so holders pick up the new mode.
     */
    public void setEditMode(boolean editMode) {
        if (items == null) return;
        this.editMode = editMode;
        if (!editMode) {
            for (DownloadData item : items) {
                item.setCheckStatus(DownloadData.UN_CHECK);
            }
            checkedCount = 0;
            callback.onCheckedCountChanged(checkedCount);
        }
        notifyDataSetChanged();
    }

    /**
     * Reports the list size when checking, e.g. 4 items gives 4, and 0 when clearing.
     */
    public void selectAll(boolean isChecked) {
        checkedCount = 0;
        for (T item : items) {
            item.setCheckStatus(isChecked ? DownloadData.CHECK : DownloadData.UN_CHECK);
            if(isChecked) {
                checkedCount++;
            }
        }
        callback.onCheckedCountChanged(checkedCount);
    }

    /**
     * Returns a new list of the CHECK items in list order; a list with nothing checked gives an
     * empty result.
     */
    public List<DownloadData> getCheckedItems() {
        List<DownloadData> temp = new ArrayList<>();
        for (T item : items) {
            if (item.getCheckedStatus() == DownloadData.CHECK) {
                temp.add(item);
            }
        }
        return temp;
    }

}
