/*
 * Binds the reserved-book rows of the cloud shelf and starts their deletion. bindItem fills each
 * row from a CloudShelfItem and wires the separate listener classes for buy, checkbox and row
 * taps, choosing their look from selectMode and the book's purchase and button fields. onDeleted
 * gathers the selected books into comma-joined id, token and position strings, then shows a
 * progress dialog and creates a delete task. The task's cancel and result callbacks reach back
 * into this adapter through the presenter and deleteTask fields.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cloud3.vo.CloudShelfPage.CloudShelfItem;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.ui.presenter.CloudPresenter;
import com.torbedor.iReader.ui.view.DrawableCover;

/**
 * 云书架预订书籍列表适配器
 */
public class CloudBookListAdapter extends CloudStoreAdapter<CloudShelfItem> {
    /**
     * Set through setPresenter; the click listeners and the post-delete refresh skip their work
     * while it is null.
     */
    CloudPresenter   presenter;
    /**
     * Kept so DeleteCancelListener can cancel the latest delete request; replaced on each
     * onDeleted call that finds a selection.
     */
    cloud.DeleteTask deleteTask;

    public CloudBookListAdapter(Context context) {
        super(context);
    }

    public void setPresenter(CloudPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void bindItem(CloudStoreAdapter<CloudShelfItem>.BookViewHolder holder, CloudShelfItem book) {
        holder.status.setBackgroundResource(R.drawable.shape_cloud_button_red_selector);
        holder.status.setTextColor(APP.getResources().getColor(R.color.color_common_text_accent));
        holder.bindAuthor(book.author, CloudPresenter.KEYWORD);
        holder.bindName(book.name, CloudPresenter.KEYWORD);

        // 封面
        holder.cacheKey = FileDownloadConfig.getDownloadFullIconPathHashCode(book.coverUrl);
        // The cache key is derived from the cover URL and is also stored on the holder, so a late
        // image response can tell whether the row still shows this book.
        Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(holder.cacheKey);
        Drawable dd = holder.cover.getDrawable();
        // Cover work only happens when the image view already holds a DrawableCover; otherwise the
        // cover is left untouched.
        if (dd != null && dd instanceof DrawableCover) {
            DrawableCover cover = (DrawableCover) dd;
            // With no usable cached bitmap, the placeholder animation restarts and the cover is
            // fetched asynchronously; a cached bitmap is drawn at once.
            if (BitmapUtil2.isBitmapEmpty(bitmap)) {
                cover.resetAnim(holder.cover);
                VolleyLoader.getInstance().get(book.coverUrl, holder.cacheKey, new CoverImageListener(this, holder, cover));
            } else {
                cover.setCover(bitmap);
                cover.invalidateSelf();
            }
        }

        holder.status.setVisibility(View.GONE);
        // The buy button shows only outside select mode and only for books whose purchased flag is
        // set. Its listener is cleared so a recycled row cannot fire a stale purchase.
        if (selectMode || !book.purchased) {// 删除书籍模式
            holder.discountBuy.setOnClickListener(null);
            holder.discountBuy.setVisibility(View.GONE);
        } else {
            holder.discountBuy.setVisibility(View.VISIBLE);
            // Without both a button text and a button URL there is nothing to open, so the button
            // becomes a plain, non-clickable, accent-coloured label with fixed text.
            if (TextUtils.isEmpty(book.buttonText) || TextUtils.isEmpty(book.buttonUrl)) {
                holder.discountBuy.setOnClickListener(null);
                holder.discountBuy.setClickable(false);
                holder.discountBuy.setBackgroundColor(Color.TRANSPARENT);
                holder.discountBuy.setTextColor(APP.getResources().getColor(R.color.color_common_text_accent));
                holder.discountBuy.setText("已上架");
            } else {
                holder.discountBuy.setBackgroundResource(R.drawable.shape_cloud_button_orange_selector);
                holder.discountBuy.setTextColor(0xFFFCFCFC);
                holder.discountBuy.setText(book.buttonText);
                holder.discountBuy.setOnClickListener(new BuyClickListener(this, book));
            }
        }

        if (selectMode) {
            holder.time.setText(book.reserveTime);
            holder.selectBox.setChecked(book.mSelect);
            holder.selectBox.setVisibility(View.VISIBLE);
            holder.selectBox.setOnClickListener(new DeleteClickListener(this, book));
            holder.arrowNext.setVisibility(View.INVISIBLE);
        } else {
            String time = String.format("预订时间：" + book.reserveTime);
            // Below 720 pixels of width the prefix is dropped; for example, a 640-pixel-wide
            // screen shows only the bare reserve time.
            if (metrics.widthPixels < 720) {// 屏幕过窄？
                time = book.reserveTime;
            }
            holder.time.setText(time);
            holder.arrowNext.setVisibility(View.VISIBLE);
            holder.selectBox.setVisibility(View.INVISIBLE);
            holder.selectBox.setChecked(false);
        }

        holder.itemView.setOnClickListener(new ItemClickListener(this, book, holder));
    }

    /**
     * Deletes every selected book. The three strings keep the same order, so the n-th id, token
     * and position belong to one book.
     */
    @Override
    protected void onDeleted() {
        // A net type of -1 is treated as offline: only the error toast is shown.
        if (Device.getNetType() == -1) {
            APP.showToast(R.string.tip_net_error);
            return;
        }

        StringBuilder ids = new StringBuilder();
        StringBuilder tokens = new StringBuilder();
        StringBuilder positions = new StringBuilder();

        if (items != null && items.size() > 0) {
            for (int i = 0, count = items.size(); i < count; i++) {
                CloudShelfItem book = items.get(i);
                if (book.mSelect) {
                    ids.append(String.valueOf(book.id));
                    ids.append(",");
                    tokens.append(String.valueOf(book.token));
                    tokens.append(",");

                    positions.append(String.valueOf(i));
                    positions.append(",");
                }
            }
            // Each entry was followed by a comma, so the last one is trimmed. For example,
            // selected books at indices 0 and 2 with ids 11 and 13 give ids "11,13" and positions
            // "0,2".
            if (ids.length() > 0) {
                ids.deleteCharAt(ids.length() - 1);
                positions.deleteCharAt(positions.length() - 1);
                tokens.deleteCharAt(tokens.length() - 1);
            }
        }
        // With nothing selected, neither the dialog nor the task is created.
        if (ids.length() > 0) {
            APP.showProgressDialog(APP.getString(R.string.cloud_book_delete), new DeleteCancelListener(this), null);
            deleteTask = new cloud.DeleteTask(ids.toString(), tokens.toString(), positions.toString());
            deleteTask.setListener(new DeleteResultListener(this));
        }
    }
}
