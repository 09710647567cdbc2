package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.bookshelf.ui.TopTabLayout;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.window.BookShelfMenuHelper;

import java.util.List;

import app.cloudsync.TabConfig;

/**
 * The reader's main screen: a top bar with the shelf, library and mine tabs and a page below it.
 * Each tab's page is made once (TabConfig.createFragment) and kept; switching tabs shows one and
 * hides the others. Tapping the tab in front again scrolls its page to the top.
 */
public class MainTabFragment extends BaseFragment {

    /** Message sent when the tab in front is tapped again. */
    static final int MSG_TAB_RECLICK = 910030;
    /** Message the top bar's menu action sends (MainTabTopTabListener): the shelf's menu shows. */
    static final int MSG_SHELF_MENU = 5055;

    /** One tab: its type in TabConfig and its page once made. */
    static class TabItem {
        final int type;
        BaseFragment fragment;

        TabItem(int type) {
            this.type = type;
        }
    }

    TabItem[] tabItems;
    private TopTabLayout topTabLayout;
    private int contentId;
    private int currentIndex = -1;
    private static final String KEY_CONTENT_ID = "main_tab_content_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            contentId = savedInstanceState.getInt(KEY_CONTENT_ID);
        }
        List<TabConfig.TabItem> tabs = TabConfig.getTabs();
        tabItems = new TabItem[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            tabItems[i] = new TabItem(tabs.get(i).type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        topTabLayout = new TopTabLayout(inflater.getContext());
        topTabLayout.setTopTabListener(new MainTabTopTabListener(this));
        // Under a translucent status bar the bar grows by its height and its row lies below it, as TitleBar.setImmersive does
        int statusBar = getIsImmersive() ? Util.getStatusBarHeight() : 0;
        topTabLayout.setPadding(topTabLayout.getPaddingLeft(), statusBar, topTabLayout.getPaddingRight(), 0);
        root.addView(topTabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Util.dipToPixel(inflater.getContext(), 48) + statusBar));
        FrameLayout content = new FrameLayout(inflater.getContext());
        if (contentId == 0) {
            contentId = View.generateViewId();
        }
        content.setId(contentId);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTENT_ID, contentId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectTab(TabConfig.indexOfTabType(TabConfig.TAB_SHELF));
    }

    /** Brings the page of tab position index to the front, making it the first time. */
    public void selectTab(int index) {
        if (tabItems == null || index < 0 || index >= tabItems.length || index == currentIndex || !isAdded()) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        TabItem item = tabItems[index];
        if (item.fragment == null) {
            item.fragment = TabConfig.createFragment(item.type);
            item.fragment.setCoverFragmentManager(getCoverFragmentManager());
            ft.add(contentId, item.fragment);
        } else {
            ft.show(item.fragment);
        }
        if (currentIndex >= 0 && tabItems[currentIndex].fragment != null) {
            ft.hide(tabItems[currentIndex].fragment);
        }
        ft.commitAllowingStateLoss();
        currentIndex = index;
        TabConfig.currentTab = index;
        if (topTabLayout != null) {
            topTabLayout.selectTab(topTabOf(item.type));
        }
    }

    /** The top bar's tab for a type: shelf 0, library (store) 1, anything else mine 2. */
    private static int topTabOf(int type) {
        if (type == TabConfig.TAB_SHELF) {
            return 0;
        } else if (type == TabConfig.TAB_STORE) {
            return 1;
        }
        return 2;
    }

    /** The user switched to tab index: pages learn whether they are the one in front. */
    public void notifyTabChanged(int index) {
        for (int i = 0; i < tabItems.length; i++) {
            if (tabItems[i].fragment != null) {
                tabItems[i].fragment.setUserVisibleHint(i == index);
            }
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentIndex >= 0 ? tabItems[currentIndex].fragment : null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_TAB_RECLICK) {
            onSmoothScrollToTop();
            return true;
        }
        if (msg.what == MSG_SHELF_MENU) {
            showShelfMenu();
            return true;
        }
        return super.handleMessage(msg);
    }

    /**
     * The shelf's menu (BookShelfMenuHelper) drops down from the top bar's menu action; its entries
     * open their pages from the reader's screen (its handler's), where the sign-in prompt shows.
     */
    private void showShelfMenu() {
        BookShelfMenuHelper menu = new BookShelfMenuHelper(mHelper.getActivity());
        PopupWindow popup = new PopupWindow(menu.getRootView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menu.setIBottomClickListener(new ShelfMenuClickListener(mHelper.getActivity(), popup));
        popup.showAsDropDown(topTabLayout.findViewById(R.id.id_top_menu));
    }

    @Override
    public void onSmoothScrollToTop() {
        BaseFragment current = getCurrentFragment();
        if (current != null) {
            current.onSmoothScrollToTop();
        }
    }

    @Override
    public boolean onBackPress() {
        BaseFragment current = getCurrentFragment();
        return current != null && current.onBackPress();
    }
}
