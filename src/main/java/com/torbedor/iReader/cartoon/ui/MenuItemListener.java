/*
 * Handles taps on items in the reader's menu window by menuItem.mId: the catalog, the danmaku
 * window, the bookshelf and the danmaku toggle. A null item or an unknown id does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.IWindowMenu;

class MenuItemListener implements IWindowMenu {

    final ActivityCartoon activity;


    MenuItemListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onClickItem(MenuItem menuItem, View view) {
        ArrayMap arrayMap;
        if (menuItem == null) {
            return;
        }

        switch (menuItem.mId) {
            case 1:
                // The menu window is dismissed only when both the control and the window exist.
                // The catalog step is posted 200 ms later on the handler.
                if (!(activity.mControl == null || activity.menuWindow == null)) {
                    activity.mControl.dissmiss(activity.menuWindow.getId());
                }
                BEvent.event("catalog");
                activity.getHandler().postDelayed(new ClubAlbumManager(this), 200);
                return;

            case 4:
                if (!(activity.mControl == null || activity.menuWindow == null)) {
                    activity.mControl.dissmiss(activity.menuWindow.getId());
                }
                activity.showDanmakuWindow();
                return;

            case 14:
                activity.goToBookshelf();
                return;

            case 15:
                if (!(activity.presenter == null || activity.presenter.getBookItem() == null)) {
                    arrayMap = new ArrayMap();
                    // The event is logged before toggling, so type close means danmaku was on and
                    // is being turned off.
                    arrayMap.put("type", activity.danmakuEnabled ? "close" : "open");
                    activity.reportClick("reading", activity.presenter.getBookItem().mName, activity.presenter.getBookId(), "danmaku_set", arrayMap);
                }
                activity.toggleDanmaku();
                return;

            default:
                return;
        }
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onLongClickItem(MenuItem menuItem, View view) {
    }

}
