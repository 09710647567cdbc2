/*
 * Switches the main tab on tap. When the tapped tab already matches TabConfig.currentTab, it posts
 * MSG_TAB_RECLICK to the fragment's handler instead.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.torbedor.iReader.sign.SignController;
import com.torbedor.iReader.tools.Util;

import app.cloudsync.TabConfig;

class MainTabFragmentTabClickListener implements View.OnClickListener {

    private final MainTabFragment fragment;

    MainTabFragmentTabClickListener(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (Util.inQuickClick(100)) {
            return;
        }
        // The tab view's tag must hold an Integer index, or this unboxing cast throws.
        int index = (int) v.getTag();
        if (index != TabConfig.currentTab) {
            this.fragment.selectTab(index);
            this.fragment.notifyTabChanged(index);
            // Any non-zero tab saves the digest index. Tab 0 requests a sign only when isSignDue
            // reports one due.
            if (index != 0) {
                SignController.getInstance().saveDigestIndex();
            }
            if (index == 0 && SignController.getInstance().isSignDue()) {
                SignController.getInstance().requestSign();
            }
        } else {
            this.fragment.getHandler().sendEmptyMessage(MainTabFragment.MSG_TAB_RECLICK);
        }
    }

}
