/*
 * Feeds a RecyclerView of downloaded album entries (voice albums and cartoon books) and keeps a
 * check status on each item for batch edit mode. setData carries check marks over from the
 * previous list. bindHolder attaches a per-type ItemCallback, and those callbacks call back into
 * notifySelectionChanged and notifyAllChecked, which report to the AlbumDownloadCallback. The
 * check state lives on the items themselves, while the list and the editMode flag are the state
 * that holders and listeners read. setEditMode and selectAll change statuses in bulk and report
 * the new count.
 */
package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.batch.model.VoiceAlbumInfo;
import com.torbedor.iReader.cartoon.CartoonBookInfo;

import java.util.List;

public class AlbumDownloadAdapter<T extends DownloadData> extends RecyclerView.Adapter {

    public static final int TYPE_VOICE_ALBUM = 1;      //listen book
    public static final int TYPE_ALBUM_ITEM = 2;      //cartoon
    private List<T> items;
    /**
     * Package-visible so the item listeners can choose between opening an entry and updating the
     * selection.
     */
    boolean editMode = false;
    DownloadContract.AlbumDownloadCallback callback;
    private Context context;
    /**
     * Written by selectAll, setEditMode and resetCheckedCount, but getCheckedCount recounts from
     * the items instead of reading it.
     */
    private int checkedCount;


    public AlbumDownloadAdapter(Context context, DownloadContract.AlbumDownloadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The first fill (no list, or an empty one) takes the new list as given. Later, checkedAll
     * marks each new item checked; without it, each new item copies the status of the first old
     * item it checkEquals. For example, old [A checked, B unchecked] and new [A, B, C] gives A
     * checked, B unchecked, and C left as it arrived. The list itself is kept, not copied.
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
        // Items of any other type fall back to the voice album type.
        if (items.get(position) instanceof VoiceAlbumInfo) {
            return TYPE_VOICE_ALBUM;
        } else if (items.get(position) instanceof CartoonBookInfo) {
            return TYPE_ALBUM_ITEM;
        }

        return TYPE_VOICE_ALBUM;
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
        // Each holder gets its own fresh row layout.
        DownloadItemLayout layout = new DownloadItemLayout(context);
        switch (viewType) {
            case TYPE_VOICE_ALBUM:
                return new AlbumItemAdapter(context, layout);
            case TYPE_ALBUM_ITEM:
                return new CartoonItemAdapter(context, layout);
        }

        return new AlbumItemAdapter(context, layout);
    }

    public void bindHolder(DownloadViewHolder holder, int position) {
        T item = items.get(position);
        DownloadViewHolder.ItemCallback itemCallback;
        // An item of neither type returns before setCallback, so a recycled holder keeps the
        // callback from its previous binding.
        if (item instanceof VoiceAlbumInfo) {
            holder.bindItem(holder, (VoiceAlbumInfo) item, editMode);
            itemCallback = new CartoonBookView(this);
        } else if (item instanceof CartoonBookInfo) {
            holder.bindItem(holder, (CartoonBookInfo) item, editMode);
            itemCallback = new AlbumItemListener(this);
        } else {
            return;
        }

        holder.setCallback(itemCallback);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Any status other than UN_CHECK counts as checked, so an empty list reports true.
     */
    final void notifyAllChecked() {
        if (items == null) return;
        boolean allChecked = true;
        for (DownloadData item : items) {
            if (item.getCheckedStatus() == DownloadData.UN_CHECK) {
                allChecked = false;
                break;
            }
        }

        if (callback != null)
            callback.onAllCheckedChanged(allChecked);
    }

    final void notifySelectionChanged() {
        if (callback != null)
            callback.onCheckedCountChanged(getCheckedCount());
    }

    public void resetCheckedCount() {
        checkedCount = 0;
    }

    /**
     * With no list yet, the call is ignored and the mode stays unchanged. Leaving edit mode clears
     * every check and reports a count of 0. The full refresh rebinds the rows so holders see the
     * new mode.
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
     * Reports the list size when checking, e.g. 5 items gives 5, and 0 when clearing. With no
     * list, the count is reset but nothing is reported.
     */
    public void selectAll(boolean isChecked) {
        checkedCount = 0;
        if (items == null) return;
        for (T item : items) {
            item.setCheckStatus(isChecked ? DownloadData.CHECK : DownloadData.UN_CHECK);
            if(isChecked) {
                checkedCount++;
            }
        }
        callback.onCheckedCountChanged(checkedCount);
    }

    /**
     * Counts only CHECK statuses, while notifyAllChecked tests against UN_CHECK, so any other
     * status is treated differently by the two.
     */
    public int getCheckedCount() {
        if (items == null) return 0;
        int count = 0;
        for (DownloadData item : items) {
            if (item.getCheckedStatus() == DownloadData.CHECK) {
                count++;
            }
        }
        return count;
    }

}
