/*
 * Opens a small delete menu beside a voice album row's icon. It inflates the menu layout, styles
 * the delete entry for night or day mode, shows the menu in a focusable popup, and attaches the
 * album delete handler to the entry.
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
import com.torbedor.iReader.batch.model.VoiceAlbumInfo;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

import app.reader.ThemeColors;

/**
 * 声音下载，点击menu菜单
 */
class AlbumMenuClickListener implements View.OnClickListener {
    final AlbumItemAdapter adapter;
    final VoiceAlbumInfo info;
    final DownloadViewHolder holder;

    AlbumMenuClickListener(AlbumItemAdapter adapterToUse, VoiceAlbumInfo infoToUse, DownloadViewHolder holderToUse) {
        adapter = adapterToUse;
        info = infoToUse;
        holder = holderToUse;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.download_op_menu, null);
        TextView deleteView = (TextView) menuView.findViewById(R.id.menu_delete);
        // The night setting is read from ConfigMgr on every tap, so a change applies to the next
        // menu opened.
        deleteView.setBackgroundResource(ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? R.drawable.booklibrary_right_menu_night_bg : R.drawable
                .booklibrary_right_menu_bg);
        // The text color is colorContent at 0.65 alpha, and variants of it with 0.5 and 0.3 passed
        // are used for the other states of the list.
        int color = ThemeColors.withAlpha(adapter.context.getResources().getColor(R.color.colorContent), 0.65f);
        deleteView.setTextColor(Util.createColorStateList(color, ThemeColors.withAlpha(color, 0.5f), ThemeColors.withAlpha(color, 0.3f)));
        PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true); // 设置可允许在外点击消失
        // Giving the popup a background drawable is what lets touches outside it dismiss it on
        // older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Negative offsets move the popup left by ITEM_HEIGHT and up from its place below the
        // icon: up by ITEM_WIDTH for type 26, and by ITEM_HEIGHT for type 27 and any other type.
        int y = -DownloadViewHolder.ITEM_HEIGHT;
        if (26 == info.getType()) {
            y = -DownloadViewHolder.ITEM_WIDTH;
        } else if (27 == info.getType()) {
            y = -DownloadViewHolder.ITEM_HEIGHT;
        }
        popupWindow.showAsDropDown(holder.iconView, -DownloadViewHolder.ITEM_HEIGHT, y);
        // Each tap builds a new menu view and popup, and the delete handler is attached only after
        // the popup is shown.
        deleteView.setOnClickListener(new AlbumDeleteClickListener(this, popupWindow));
    }
}
