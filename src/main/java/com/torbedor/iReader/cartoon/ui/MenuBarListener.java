/*
 * Dispatches taps from the reader's menu bar and its more menu on barId. The actions are
 * bookmarks, the reward page, adding to the shelf, the bookshelf, cloud sync, the catalog, the
 * more menu, download selection and the book circle. Most branches act on activity.presenter, and
 * many log a behavior event with the book's name and id. Some branches dismiss the current window
 * and post their next step to the activity handler after a short delay.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BehaviorLogger;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.ui.ReadMoreMenu;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.ListenerMenuBar;

class MenuBarListener implements ListenerMenuBar {

    final ActivityCartoon activity;

    MenuBarListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuBar(int windowId, int barId, int extra, int titleBarHeight) {
        ArrayMap params;
        switch (barId) {
            case 3:
                activity.addBookmark();
                // The bookmark is added either way, but the add is logged with type open only when
                // a book item exists.
                if (!(activity.presenter == null || activity.presenter.getBookItem() == null)) {
                    params = new ArrayMap();
                    params.put("type", "open");
                    BehaviorLogger.logEventWithExtra("reading",
                            activity.presenter.getBookItem().mName, activity.presenter.getBookItem().mBookID + "",
                            "mark", "书签", "window", "查看更多弹窗", null, params);
                }
                return;

            case 12:
                params = new ArrayMap();
                params.put("type", "cartoon");
                BEvent.event("bkReward", params);
                // The reward page URL is the base URL plus the book id and fixed query parameters.
                OnlineLauncher.openWeb(activity, URL.URL_BOOK_REWARD + activity.presenter.getBookId() + "&pk=client_reReward&type=cartoon", false);
                return;

            case 16:
                // Logged with type close only when deleteBookmark returns true and a book item
                // exists.
                if (activity.presenter.deleteBookmark() && activity.presenter.getBookItem() != null) {
                    params = new ArrayMap();
                    params.put("type", "close");
                    BehaviorLogger.logEventWithExtra("reading",
                            activity.presenter.getBookItem().mName, activity.presenter.getBookItem().mBookID + "",
                            "mark", "书签", "window", "查看更多弹窗", null, params);
                }
                return;

            case 18:
                // Marks the book as added via addedToShelf, shows a success toast and reports a
                // fn_join_bookshelf click.
                activity.addedToShelf=true;
                APP.showToast(APP.getString(R.string.toast_add_bookshelf_success));
                params=new ArrayMap<String,String>();
                params.put("page_type", "reading");
                params.put("page_key", activity.presenter.getBookId());
                params.put("cli_res_type", "fn_join_bookshelf");
                PluginRely.clickEvent(params,true,null);
                return;

            case 19:
                activity.goToBookshelf();
                return;

            case 21:
                // Without a login, this starts the login flow and skips the sync, so the tap must
                // be repeated after logging in.
                if (!PluginRely.isLoginSuccess()) {
                    PluginRely.login(activity);
                    return;
                }
                activity.presenter.syncCloud();
                return;

            case 22:
                activity.openCatalog();
                return;

            // default sits in the middle of the switch, but Java still matches the later case
            // labels by value. Unknown ids do nothing.
            default:
                return;

            case 4: // the bar's more button (WindowMenu_Bar tags it 4)
            case 36:
                BEvent.event("func_more");
                int menuWidthDp = 150;
                Context appContext = APP.getAppContext();
                // The menu width is 150 dp, or 170 dp when screen density is 1.5 or less, and is
                // then converted to pixels.
                if (activity.getResources().getDisplayMetrics().density <= 1.5d) {
                    menuWidthDp = 170;
                }
                int dipToPixel = Util.dipToPixel(appContext, menuWidthDp);
                // The old share picture for this book is deleted before a fresh screenshot is
                // taken and handed to the menu.
                FILE.delete(CartoonBookUtil.getShareCartoonPicPath(activity.presenter.getFilePath()));
                Bitmap bitmap = activity.getScreenshot();
                // The book id must parse as an int. The bookmark argument is the negation of
                // isBookmarked, so a bookmarked page passes false.
                new ReadMoreMenu(Integer.parseInt(activity.presenter.getBookId())).show(activity, activity.mControl, this, !activity.presenter.isBookmarked(), activity.presenter.getBookName(), false, false, titleBarHeight, dipToPixel, bitmap, activity.presenter.getReadInfo());
                return;

            case 33:
                activity.mControl.dissmiss(windowId);
                // Dismisses the window, then runs the follow-up 200 ms later on the handler.
                activity.getHandler().postDelayed(new MessageRunnable(this), 200);
                return;

            case 34:
                activity.mControl.dissmiss(windowId);
                CartoonBookUtil.openSelectionsFragment(activity.presenter.getBookId(), "", 0);
                BEvent.event("dwnBar_click");
                return;

            case 8:
                if (activity.presenter != null) {
                    // Resets this book's stored recent count for the circle to 0. The circle page,
                    // built with the book and chapter ids, opens 250 ms later via
                    // ShareUrlRunnable.
                    SPHelper.getInstance().setInt("circle_recent_count" + activity.presenter.getBookId(), 0);
                    if (activity.presenter.getBookItem() != null) {
                        BehaviorLogger.logEvent("reading",
                                activity.presenter.getBookItem().mName, activity.presenter.getBookItem().mBookID + "",
                                "circle", "书圈", "window", "查看更多弹窗", null);
                    }
                }
                String bbsUrl = URL.URL_BOOK_BBS + activity.presenter.getBookId() + "&cid=" + activity.presenter.getChapterId() + "&pk=client_Cartoon";
                activity.getHandler().postDelayed(new ShareUrlRunnable(this, bbsUrl), 250);
                return;

        }
    }

}
