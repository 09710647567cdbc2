/*
 * Decides whether the red dot on menu bar item 36 shows, based on the count of new UGC comments
 * for the book.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.ui.ReadMoreMenu;
import com.torbedor.iReader.ui.window.WindowMenu_Bar;

class ReadMoreRedPointListener implements WindowMenu_Bar.IRedPointListener {

    final ActivityCartoon activity;


    ReadMoreRedPointListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onViewShow(int type, View view) {
        if (type != 36) {
            return;
        }
        // With UGC off, the dot's visibility is left unchanged. Otherwise the book id must parse
        // as an int, and the dot shows for any count above 0.
        if (!PluginRely.getUGCSwitch()) {
            return;
        }
        int newCommentCount = ReadMoreMenu.getUgcNewCount(Integer.parseInt(activity.presenter.getBookId()));
        view.setVisibility(newCommentCount > 0 ? View.VISIBLE : View.GONE);
    }

}
