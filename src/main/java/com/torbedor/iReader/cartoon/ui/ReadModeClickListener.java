/*
 * Handles taps in the read-more window by the tapped view's String tag. The tags switch between
 * left-right and up-down page turning, or open screen adjust or settings.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.ui.window.WindowPdfReadMore;

class ReadModeClickListener implements View.OnClickListener {

    final ActivityCartoon activity;
    final WindowPdfReadMore moreWindow;

    ReadModeClickListener(ActivityCartoon activity, WindowPdfReadMore moreWindow) {
        this.activity = activity;
        this.moreWindow = moreWindow;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a String or null. A null or unknown tag does nothing.
        String tag = (String) view.getTag();
        if ("LEFT_RIGHT".equals(tag)) {
            activity.setPageTurnMode(true);
            // readMode 0 means left-right and 1 means up-down. The window is updated after
            // applyReadMode so it shows the new status.
            activity.readMode = 0;
            activity.applyReadMode();
            moreWindow.setReadModeByPage(true, activity.getModeStatus(true));
        } else if ("UP_DOWN".equals(tag)) {
            activity.setPageTurnMode(false);
            activity.readMode = 1;
            activity.applyReadMode();
            moreWindow.setReadModeByPage(false, activity.getModeStatus(false));
        } else if ("ADJUST_SCREEN_LL".equals(tag)) {
            activity.showScreenAdjust();
            activity.mControl.dissmiss(moreWindow.getId());
        } else if ("SETTING".equals(tag)) {
            activity.showReadSetting();
            activity.mControl.dissmiss(moreWindow.getId());
        }
    }

}
