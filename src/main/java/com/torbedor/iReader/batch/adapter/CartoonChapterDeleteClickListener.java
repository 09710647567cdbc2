package com.torbedor.iReader.batch.adapter;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 漫画章节菜单的删除：关闭菜单，删除该章节的下载
 */
class CartoonChapterDeleteClickListener implements View.OnClickListener {
    final CartoonMenuClickListener menu;
    final PopupWindow popupWindow;

    CartoonChapterDeleteClickListener(CartoonMenuClickListener menu, PopupWindow popupWindow) {
        this.menu = menu;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // The row's callback hands the delete on to the screen that shows the list.
        if (menu.holder.callback != null) {
            menu.holder.callback.onDeleteClick(menu.chapterInfo);
        }
    }
}
