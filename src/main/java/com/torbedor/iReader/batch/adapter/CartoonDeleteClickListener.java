package com.torbedor.iReader.batch.adapter;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 漫画下载菜单的删除：关闭菜单，删除该书的下载
 */
class CartoonDeleteClickListener implements View.OnClickListener {
    final CartoonMenuListener menu;
    final PopupWindow popupWindow;

    CartoonDeleteClickListener(CartoonMenuListener menu, PopupWindow popupWindow) {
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
