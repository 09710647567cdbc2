package com.torbedor.iReader.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.torbedor.iReader.Entrance.CloudEntrance;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.PluginRely;

import callback.ShelfToolbarCallback;

/**
 * The shelf menu's entries (BookShelfMenuHelper's types): the menu closes, and 10 opens the cloud
 * shelf, 14 the help and feedback page (as the Me tab's help row does) and 15 the orders.
 */
class ShelfMenuClickListener implements ShelfToolbarCallback {

    private final Activity activity;
    private final PopupWindow popup;

    ShelfMenuClickListener(Activity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(int type) {
        popup.dismiss();
        if (type == 10) {
            CloudEntrance.openCloudFragment(activity);
        } else if (type == 14) {
            PluginRely.startActivityOrFragmentForResult(activity, URL.URL_MY_FEEDBACK, new Bundle(), -1, false);
        } else if (type == 15) {
            CloudEntrance.openOrders(activity);
        }
    }
}
