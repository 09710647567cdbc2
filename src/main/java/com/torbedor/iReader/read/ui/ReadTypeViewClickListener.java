package com.torbedor.iReader.read.ui;

import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.setting.ui.ReadSettingLauncher;
import com.torbedor.iReader.ui.window.WindowReadFont;
import com.torbedor.iReader.ui.window.WindowReadType;

/**
 * The buttons of the page-turn row (their tags): AUTO closes the font window and starts auto
 * scroll, SCREEN turns the screen, FULL_SCREEN_FLIP switches turning the page by a tap anywhere,
 * SETTING opens the reading settings.
 */
class ReadTypeViewClickListener implements View.OnClickListener {
    final BookBrowserFragment fragment;
    final WindowReadFont fontWindow;
    final WindowReadType window;

    ReadTypeViewClickListener(BookBrowserFragment fragment, WindowReadFont fontWindow, WindowReadType window) {
        this.fragment = fragment;
        this.fontWindow = fontWindow;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if ("AUTO".equals(tag)) {
            fragment.mControl.dissmiss(900000001);
            fragment.showAutoScroll();
        } else if ("SCREEN".equals(tag)) {
            fragment.mControl.dissmiss(900000001);
            fragment.toggleScreenDirection();
        } else if ("FULL_SCREEN_FLIP".equals(tag)) {
            boolean enable = !ConfigMgr.getInstance().getReadConfig().mEnableFullScreenNextPage;
            fragment.configChanger.enableFullScreenNextPage(enable);
            window.setFullScreenNextPage(enable ? R.drawable.menu_fullscreen_flip_y : R.drawable.menu_fullscreen_flip);
        } else if ("SETTING".equals(tag)) {
            fragment.mControl.dissmiss(900000001);
            ReadSettingLauncher.start(fragment.getActivity(), ReadSettingLauncher.TYPE_DEFAULT);
        }
    }
}
