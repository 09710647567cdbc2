package com.torbedor.iReader.batch.adapter;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 声音章节菜单的删除：关闭菜单，删除该章节的下载
 */
class ChapterDeleteClickListener implements View.OnClickListener {
    final ChapterOpMenuListener menu;
    final PopupWindow popupWindow;

    ChapterDeleteClickListener(ChapterOpMenuListener menu, PopupWindow popupWindow) {
        this.menu = menu;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // The row's callback hands the delete on to the screen that shows the list.
        if (menu.holder.callback != null) {
            menu.holder.callback.onDeleteClick(menu.chapter);
        }
    }
}
