package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.IWindowMenu;
import com.torbedor.iReader.ui.window.ListenerMenuBar;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;

import java.util.ArrayList;

/**
 * Opens the reading menu (window 900000000): the progress bar with previous/next chapter, and the
 * row of items that lead to the catalog (5), the font and style window (1), brightness (2), the
 * progress window (3) and the night switch (14), under the title bar whose back (1) leaves the
 * book and package order (6) opens the order page. Clicks on the items and the bar come back here.
 */
class MenuOpenRunnable implements Runnable, IWindowMenu, ListenerMenuBar {
    final BookBrowserFragment fragment;
    final boolean immersive;

    MenuOpenRunnable(BookBrowserFragment fragment, boolean immersive) {
        this.fragment = fragment;
        this.immersive = immersive;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.layoutCore == null || fragment.mControl == null) {
            return;
        }
        int bookId = fragment.book.getBookItem() == null ? 0 : fragment.book.getBookItem().mBookID;
        ReadMenu_Bar menu = new ReadMenu_Bar(fragment.getActivity(), bookId, bookId != 0, !fragment.isFirstPage(), false);
        menu.isImmersive = immersive;
        ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        items.add(item(5, R.string.menu_read_catalog, R.drawable.menu_catalog_icon));
        items.add(item(3, R.string.menu_read_progress, R.drawable.menu_page_curr_icon));
        items.add(item(2, R.string.menu_read_bright, R.drawable.menu_light_icon1));
        items.add(item(1, R.string.menu_read_setting, R.drawable.menu_setting_icon));
        items.add(item(14, R.string.menu_setting_read_mode_night, R.drawable.menu_night_icon));
        menu.setMenus(items);
        menu.setNightCheck(ConfigMgr.getInstance().getReadConfig().isNightMode());
        menu.setIWindowMenu(this);
        menu.setListenerMenuBar(this);
        fragment.readMenuBar = menu;
        fragment.setupMenuBar(menu);
        fragment.updateIdeaEntrance(menu);
        fragment.mControl.show(900000000, menu);
        // The chapter name, position and back-to-start of the menu's own layout (built by show)
        menu.setReadJumpRemind(null, (ImageView) menu.findViewById(R.id.read_jump_reset),
                (TextView) menu.findViewById(R.id.read_chap_Name), (TextView) menu.findViewById(R.id.read_chap_currJump));
    }

    private static MenuItem item(int id, int nameId, int imageId) {
        MenuItem item = new MenuItem();
        item.mId = id;
        item.mName = APP.getString(nameId);
        item.mImageId = imageId;
        return item;
    }

    @Override
    public void onClickItem(MenuItem item, View view) {
        if (item == null || fragment.layoutCore == null) {
            return;
        }
        switch (item.mId) {
            case 1:
                fragment.showFontWindow();
                break;
            case 2:
                fragment.showBrightNew();
                break;
            case 3:
                fragment.showReadProgress();
                break;
            case 5:
                fragment.showTypesettingMenu(false);
                break;
            case 14:
                // The menu has already flipped its switch; the book follows the stored setting.
                boolean night = !ConfigMgr.getInstance().getReadConfig().isNightMode();
                fragment.configChanger.enableNightMode(night, true);
                fragment.bookView.requestRender();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLongClickItem(MenuItem item, View view) {
    }

    @Override
    public void onMenuBar(int windowId, int barId, int extra, int titleBarHeight) {
        if (barId == 1) {
            fragment.mControl.dissmiss(900000000);
            fragment.finish();
        } else if (barId == 6) {
            fragment.mControl.dissmiss(900000000);
            fragment.openFeePage(0, false);
        }
    }
}
