package com.torbedor.iReader.batch.adapter;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 声音下载菜单的删除：关闭菜单，删除该专辑的下载
 */
class AlbumDeleteClickListener implements View.OnClickListener {
    final AlbumMenuClickListener menu;
    final PopupWindow popupWindow;

    AlbumDeleteClickListener(AlbumMenuClickListener menu, PopupWindow popupWindow) {
        this.menu = menu;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // The row's callback hands the delete on to the screen that shows the list.
        if (menu.holder.callback != null) {
            menu.holder.callback.onDeleteClick(menu.info);
        }
    }
}
