/*
 * Binds one cartoon book to a download row. It sets the listeners and the manage-mode layout,
 * loads a cover URL built from the book id, shows the author as subtitle when there is one, and
 * lists the count and size of downloaded chapters.
 */
package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.batch.ui.view.BookCoverView;
import com.torbedor.iReader.cartoon.CartoonBookInfo;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

import app.cloudsync.BookshelfSync;

/**
 * 漫画
 */

class CartoonItemAdapter extends DownloadViewHolder<CartoonBookInfo> {
    CartoonItemAdapter(Context context, DownloadItemLayout itemLayout) {
        super(context, itemLayout);
    }

    @Override
    void bindItem(DownloadViewHolder holder, CartoonBookInfo book, boolean isManageMode) {
        BookCoverView mTingCover = holder.coverView;
        mTingCover.setShowMark(false);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#f3f3f3")));
        holder.itemView.setBackgroundDrawable(drawable);
        // Both listeners are created on each bind, so on a reused row they refer to this book and
        // the current manage mode.
        holder.checkBox.setCheckListener(new CartoonCheckListener(this, book));
        holder.itemView.setOnClickListener(new CartoonItemClickListener(this, isManageMode, book, holder));
        holder.checkBox.setStatus(book.getCheckedStatus());
        // The status block moves right by MANAGE_VIEW_HEIGHT only while the checkbox is shown, and
        // goes back to 0 otherwise.
        holder.statusLayout.setTranslationX(isManageMode ? MANAGE_VIEW_HEIGHT : 0);
        holder.checkBox.setVisibility(isManageMode ? View.VISIBLE : View.GONE);

        // Every cartoon row uses cover type 2, whatever the book.
        mTingCover.setCoverType(2);
        mTingCover.setVisibility(View.VISIBLE);
        // An empty book id becomes 0 and is passed with 28 to BookshelfSync.getCoverUrl.
        String imgPath = BookshelfSync.getCoverUrl(28, StringUtil.isEmpty(book.bookId) ? 0 : Integer.parseInt(book.bookId));
        Util.setCover(mTingCover, imgPath);
        // The subtitle is hidden when the author is empty, so a reused row never shows a previous
        // book's author.
        if (!TextUtils.isEmpty(book.author)) {
            holder.subtitleView.setText(book.author);
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }
        holder.titleView.setText(book.bookName);
        holder.menuView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.GONE);
        // The downloaded chapters go before 话, then their size.
        holder.infoView.setText(book.getFinishedCount() + "话    " + Util.fastFileSizeToM(book.getFinishedSize()));
        // INVISIBLE in manage mode hides the menu icon but keeps its space in the row.
        holder.iconView.setVisibility(isManageMode ? View.INVISIBLE : View.VISIBLE);
        holder.iconView.setOnClickListener(new CartoonMenuListener(this, holder, book));
        holder.divider.getLayoutParams().height = DIVIDER_SIZE;
    }

}
