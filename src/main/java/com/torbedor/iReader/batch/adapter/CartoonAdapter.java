package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.tools.Util;

/**
 * 下载漫画章节的一行：章节名与大小，右侧菜单可删除
 */
class CartoonAdapter extends DownloadViewHolder<CartoonChapter> {
    CartoonAdapter(Context context, DownloadItemLayout itemLayout) {
        super(context, itemLayout);
    }

    @Override
    void bindItem(DownloadViewHolder holder, CartoonChapter item, boolean isManageMode) {
        // Pressed-only highlight of #f3f3f3; no fill otherwise.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#f3f3f3")));
        holder.itemView.setBackgroundDrawable(drawable);
        // The row takes every tap (the check box is not clickable): in manage mode a tap flips the check.
        holder.itemView.setOnClickListener(new CartoonCheckClickListener(this, isManageMode, item, holder));
        holder.checkBox.setClickable(false);
        holder.checkBox.setStatus(item.getCheckedStatus());
        holder.checkBox.setVisibility(isManageMode ? View.VISIBLE : View.GONE);
        holder.statusLayout.setTranslationX(isManageMode ? MANAGE_VIEW_HEIGHT : 0);
        holder.coverView.setVisibility(View.GONE);
        holder.titleView.setText(item.chapterName);
        holder.subtitleView.setVisibility(View.GONE);
        holder.menuView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.GONE);
        holder.infoView.setText(Util.fastFileSizeToM(item.fileSize));
        // INVISIBLE keeps the icon's space in manage mode.
        holder.iconView.setVisibility(isManageMode ? View.INVISIBLE : View.VISIBLE);
        holder.iconView.setOnClickListener(new CartoonMenuClickListener(this, holder, item));
        holder.divider.getLayoutParams().height = DIVIDER_SIZE;
    }
}
