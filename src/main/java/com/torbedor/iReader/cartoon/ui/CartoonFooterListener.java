/*
 * Handles a footer dialog event for the cartoon activity. Event 1 does nothing. Events 12 and 13
 * delete the book if one is loaded. Every event other than 1 then calls handleFooterEvent.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class CartoonFooterListener implements IDefaultFooterListener {
    final ActivityCartoon activity;

    CartoonFooterListener(ActivityCartoon activityCartoon) {
        this.activity = activityCartoon;
    }

    @Override
    public void onEvent(int event, Object data) {
        switch (event) {
            case 1:
                return;
            case 12:
            case 13:
                if (activity.book != null) {
                    activity.book.deleteBook();
                    break;
                }
                break;
        }
        activity.handleFooterEvent();
    }
}
