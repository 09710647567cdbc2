/*
 * Base list adapter for cloud store rows. It inflates and reuses one row layout through a
 * BookViewHolder and leaves filling the row to subclasses through bindItem. It also keeps a
 * selection model: each item's mSelect flag is mirrored by two counters, one for items selected
 * and one for those of them already on the shelf, and every change is reported through
 * SelectionCallback. Removals tell the callback whether the list became empty and then redraw, and
 * clicks go through one shared ItemClickListener2 that reads the item fillView stored as the row's
 * tag.
 */
package com.torbedor.iReader.cloud3.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cloud3.vo.CloudItem;
import com.torbedor.iReader.cloud3.vo.ItemCallback;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.presenter.CloudPresenter;
import com.torbedor.iReader.ui.view.DrawableCover;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 书城BaseAdapter
 */
public abstract class CloudStoreAdapter<T extends CloudItem> extends BaseAdapter {

    /**
     * Receives counter changes, row clicks and switches between an empty and a non-empty list.
     */
    public interface SelectionCallback {
        void onCountChanged(int selectCount, int selectCountInShelf);
        void onItemClick(View view);
        void onEmptyStateChanged(boolean isEmpty);
    }

    protected List<T> items;
    /**
     * Equals the number of flagged items as long as flags change only through the selection
     * methods here; recountSelection rebuilds it from the flags.
     */
    public int selectedCount;
    /**
     * Of the selected items, those with mIsInBookShelf set; updated together with selectedCount.
     */
    public int selectedInShelfCount;
    protected ItemCallback category;
    /**
     * While true, fillView leaves rows without a long-click listener.
     */
    public boolean selectMode;
    public boolean checkable;
    private int margin;
    protected Context context;
    public SelectionCallback selectionListener;
    private View.OnLongClickListener longClickListener;
    @SuppressLint("SimpleDateFormat")
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    protected Date now = new Date();
    protected DisplayMetrics metrics = new DisplayMetrics();
    public View.OnClickListener itemClickListener = new ItemClickListener2(this);

    public CloudStoreAdapter(Context context) {
        this.context = context;
        margin = Util.dipToPixel2(context, 20);
        APP.getMetrics(metrics);
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws; the selection counters are
     * not reset here.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * The empty-state callback and the redraw happen only when the item was found and removed.
     */
    public void removeItem(T item) {
        if (items != null && items.size() > 0 && items.remove(item)) {
            if (selectionListener != null) {
                selectionListener.onEmptyStateChanged(items.size() == 0);
            }
            notifyDataSetChanged();
        }
    }

    public T getItemAt(int position) {
        // An out-of-range position gives null instead of throwing, e.g. position 5 in a list of 5.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return fillView(position, items.get(position), view);
    }

    protected abstract void bindItem(BookViewHolder bookViewHolder, T t);

    protected View fillView(int position, T item, View view) {
        BookViewHolder holder;
        View retView = view;
        // A new row builds its holder once and stores it under R.id.tag_key, which leaves the
        // plain tag free for the item; a reused row gets its holder back from that key.
        if (view == null) {
            retView = View.inflate(context, R.layout.cloud_store_item, null);
            holder = new BookViewHolder();
            holder.itemView = retView;
            holder.author = (TextView) retView.findViewById(R.id.cloudBookAuthor);
            holder.name = (TextView) retView.findViewById(R.id.cloudBookName);
            holder.status = (TextView) retView.findViewById(R.id.cloudBookStatus);
            holder.time = (TextView) retView.findViewById(R.id.cloudBookTime);
            holder.cover = (ImageView) retView.findViewById(R.id.cloudBookCover);
            holder.selectBox = (CheckBox) retView.findViewById(R.id.selectBox);
            holder.includeView = retView.findViewById(R.id.tvinclude);
            holder.discountBuy = (TextView) retView.findViewById(R.id.cloud_discount_buy);
            holder.arrowNext = retView.findViewById(R.id.cloud_arrow_next);
            holder.voiceIcon = retView.findViewById(R.id.cover_voice_icon);
            holder.tip = (TextView) retView.findViewById(R.id.cloudBookTip);

            // 封面
            Bitmap cover = VolleyLoader.getInstance().get(context, R.drawable.booklist_channel_cover);
            // New rows start with the default channel cover wrapped in a DrawableCover, which a
            // later load can replace.
            DrawableCover drawable_cover = new DrawableCover(context, null, cover, null, -1);
            holder.cover.setImageDrawable(drawable_cover);
            retView.setTag(R.id.tag_key, holder);
        } else {
            holder = (BookViewHolder) retView.getTag(R.id.tag_key);
        }
        // With a null item the row is returned unbound, so a reused row keeps its old content.
        if (item == null) {
            return retView;
        }
        bindItem(holder, item);
        retView.setBackgroundResource(R.drawable.bg_water_wave_rectangle);
        // The item becomes the row's plain tag, which ItemClickListener2 reads on click.
        retView.setTag(item);
        // Positions are rewritten on every bind because a reused row may now stand at a different
        // index.
        retView.setTag(R.id.cloud_item_position, (position));
        holder.cover.setTag(R.id.cloud_item_position, (position));
        holder.status.setTag(R.id.cloud_item_position, (position));
        holder.discountBuy.setTag(R.id.cloud_item_position, (position));
        if (!selectMode) {
            retView.setOnLongClickListener(longClickListener);
        } else {
            retView.setOnLongClickListener(null);
        }
        return retView;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void onItemClicked(TextView convertView, T item) {
    }

    /** The item's shelf or download state changed: its row is drawn again. */
    public void onExtraChanged(T item) {
        notifyDataSetChanged();
    }

    public void setCategory(ItemCallback category) {
        this.category = category;
    }

    /**
     * Clears every flag and both counters; the zero counts are reported even for an empty or null
     * list.
     */
    public void clearSelection() {
        selectedCount = 0;
        selectedInShelfCount = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ((CloudItem) items.get(i)).mSelect = false;
            }
            notifyDataSetChanged();
        }
        notifySelectionChanged();
    }

    /**
     * Moves both counters by one; e.g. selecting a shelved item takes (2,1) to (3,2), and
     * deselecting it returns (2,1). No redraw is requested.
     */
    public void toggleSelection(T cloudItem) {
        cloudItem.mSelect = !cloudItem.mSelect;
        if (cloudItem.mSelect) {
            selectedCount++;
            selectedInShelfCount += cloudItem.mIsInBookShelf ? 1 : 0;
        } else {
            selectedCount--;
            selectedInShelfCount -= cloudItem.mIsInBookShelf ? 1 : 0;
        }
        notifySelectionChanged();
    }

    /**
     * Counts from zero while flagging, so 4 items with 1 on the shelf report (4,1) whatever the
     * earlier counts were.
     */
    public void selectAll() {
        selectedCount = 0;
        selectedInShelfCount = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                CloudItem item = (CloudItem) items.get(i);
                item.mSelect = true;
                selectedCount++;
                selectedInShelfCount += item.mIsInBookShelf ? 1 : 0;
            }
            notifyDataSetChanged();
        }
        notifySelectionChanged();
    }

    /**
     * Rebuilds both counters from the current flags without changing any flag.
     */
    public void recountSelection() {
        selectedCount = 0;
        selectedInShelfCount = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                CloudItem item = (CloudItem) items.get(i);
                if (item.mSelect) {
                    selectedCount++;
                    selectedInShelfCount += item.mIsInBookShelf ? 1 : 0;
                }
            }
            notifyDataSetChanged();
        }
        notifySelectionChanged();
    }

    protected void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onCountChanged(selectedCount, selectedInShelfCount);
        }
    }

    public void setSelectionListener(SelectionCallback selectCallback) {
        selectionListener = selectCallback;
    }

    /**
     * Positions come as comma-separated text and are removed from last to first; "1,3" removes 3
     * and then 1, so with ascending input an earlier removal never shifts a position still to
     * come. A bad number or an out-of-range position ends the loop in the catch, keeps the
     * removals already made and skips the empty-state callback, while the redraw in finally still
     * runs.
     */
    public void removeItemsByIndex(String indices) {
        if (!StringUtil.isEmpty(indices)) {
            String[] idxs = indices.split(",");
            if (idxs == null || idxs.length <= 0) {
                return;
            }
            if (items != null) {
                try {
                    for (int i = idxs.length - 1; i >= 0; i--) {
                        // parseInt yields an int, so this removes by index, not by value.
                        items.remove(Integer.parseInt(idxs[i]));
                    }
                    if (selectionListener != null) {
                        selectionListener.onEmptyStateChanged(items.size() == 0);
                    }
                } catch (Throwable th) {
                    LOG.e(th);
                } finally {
                    notifyDataSetChanged();
                }
            }
        }
    }

    protected void addToBookshelf(CloudFragment.PositionListener listener) {
    }

    /**
     * DeleteDialogListener calls onDeleted only for the right-hand button.
     */
    protected void showDeleteDialog() {
        APP.showDialog(APP.getString(R.string.remove_book), APP.getString(R.string.file_delete), new DeleteDialogListener(this), null);
    }

    protected void onDeleted() {
    }

    /**
     * cacheKey is compared by CoverImageListener2 with each image result to ignore results for an
     * earlier binding of this row.
     */
    public class BookViewHolder {
        public TextView author;
        public TextView name;
        public TextView status;
        public TextView time;
        public ImageView cover;
        public CheckBox selectBox;
        public View includeView;
        public TextView discountBuy;
        public View arrowNext;
        public View voiceIcon;
        public String cacheKey;
        public View itemView;
        public TextView tip;

        public BookViewHolder() {
        }

        /**
         * Each exact, case-sensitive occurrence of keyword is replaced by the cloud_search_text
         * format applied to it, and the result is parsed as HTML; with "Tom and Tom" and "Tom",
         * both are marked. Empty text clears the view, and an empty keyword shows the text
         * unchanged.
         */
        public void bindAuthor(String text, String keyword) {
            if (author != null) {
                if (TextUtils.isEmpty(text)) {
                    author.setText("");
                } else if (TextUtils.isEmpty(keyword)) {
                    author.setText(text);
                } else {
                    author.setText(Html.fromHtml(text.replace(keyword, String.format(APP.getString(R.string.cloud_search_text), keyword))));
                }
            }
        }

        /**
         * Same highlighting as bindAuthor, applied to the name view.
         */
        public void bindName(String text, String keyword) {
            if (author != null) {
                if (TextUtils.isEmpty(text)) {
                    name.setText("");
                } else if (TextUtils.isEmpty(keyword)) {
                    name.setText(text);
                } else {
                    name.setText(Html.fromHtml(text.replace(keyword, String.format(APP.getString(R.string.cloud_search_text), keyword))));
                }
            }
        }
    }
}
