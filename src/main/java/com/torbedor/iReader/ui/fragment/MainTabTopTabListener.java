/*
 * Routes top-bar taps by view id. The three tab ids select MainTabFragment tabs. The action ids
 * launch search, open the online category page, or send MSG_SHELF_MENU to the base fragment's main
 * handler.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.TopTabLayout;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginRely;

class MainTabTopTabListener implements TopTabLayout.TopTabListener {

    private final MainTabFragment fragment;

    MainTabTopTabListener(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClick(View view) {
        int id = view.getId();
        // Tab ids map to indices 0, 1 and 3; index 2 cannot be chosen from this bar, and unknown
        // ids are ignored.
        if (id == R.id.id_top_tab_bookshelf) {
            this.fragment.selectTab(0);
        } else if (id == R.id.id_top_tab_booklibrary) {
            this.fragment.selectTab(1);
        } else if (id == R.id.id_top_tab_mine) {
            this.fragment.selectTab(3);
        }
    }

    @Override
    public void onActionClick(View view) {
        int id = view.getId();
        if (id == R.id.id_top_search) {
            // Action ids that match none of the three branches fall through with no effect.
            PluginFactory.launchSearchPlugin(this.fragment.getActivity(), 1);
        } else if (id == R.id.id_top_category) {
            PluginRely.startActivityOrFragmentForResult(this.fragment.getActivity(), URL.URL_ONLINE_CATEGORY, null, 0, true);
        } else if (id == R.id.id_top_menu) {
            APP.getBaseFragment().getMainHandler().sendEmptyMessage(MainTabFragment.MSG_SHELF_MENU);
        }
    }

}
