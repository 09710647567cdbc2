/*
 * Opens a delete menu for a single cartoon chapter row. It inflates the shared menu layout, styles
 * the delete entry for the night setting, shows it in a popup placed relative to the row's icon,
 * and attaches the chapter delete handler.
 */
package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

import app.reader.ThemeColors;

/**
 * 下载漫画，点击menu菜单
 */
class CartoonMenuClickListener implements android.view.View.OnClickListener {
    final CartoonAdapter adapter;
    final DownloadViewHolder holder;
    final CartoonChapter chapterInfo;

    CartoonMenuClickListener(CartoonAdapter adapterToUse, DownloadViewHolder holderToUse, CartoonChapter chapter) {
        adapter = adapterToUse;
        holder = holderToUse;
        chapterInfo = chapter;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.download_op_menu, null);
        TextView deleteView = (TextView) menuView.findViewById(R.id.menu_delete);
        // The night setting is read from ConfigMgr on each tap, so a change takes effect the next
        // time the menu opens.
        deleteView.setBackgroundResource(ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? R.drawable.booklibrary_right_menu_night_bg : R.drawable
                .booklibrary_right_menu_bg);
        // The text color is colorContent at 0.65 alpha, and variants of it with 0.5 and 0.3 passed
        // are used for the other entries of the state list.
        int color = ThemeColors.withAlpha(adapter.context.getResources().getColor(R.color.colorContent), 0.65f);
        deleteView.setTextColor(Util.createColorStateList(color, ThemeColors.withAlpha(color, 0.5f), ThemeColors.withAlpha(color, 0.3f)));
        PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true); // 设置可允许在外点击消失
        // Without a background drawable, touches outside would not dismiss the popup on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Both offsets are -ITEM_HEIGHT, so the popup moves left and up from its default place
        // below the icon.
        popupWindow.showAsDropDown(holder.iconView, -DownloadViewHolder.ITEM_HEIGHT, -DownloadViewHolder.ITEM_HEIGHT);
        // The delete handler is attached after the popup is shown, and a new popup is built on
        // every tap.
        deleteView.setOnClickListener(new CartoonChapterDeleteClickListener(this, popupWindow));
    }
}
