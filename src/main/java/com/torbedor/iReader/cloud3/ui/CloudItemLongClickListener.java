package com.torbedor.iReader.cloud3.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.torbedor.iReader.cloud3.ui.anim.ViewAnimUtil;
import com.torbedor.iReader.cloud3.vo.CloudItem;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.widget.BottomNavigationLayout;
import com.torbedor.iReader.widget.CloudTopEditLayout;

/**
 * A long press on a row enters edit mode on the current tab: the row is chosen, the pager stops
 * swiping, the top bar (select all) slides in over the header and the bottom bar (count, download,
 * delete) from below. It also hears the bars' buttons.
 */
class CloudItemLongClickListener implements View.OnLongClickListener, View.OnClickListener {
    private final CloudFragment fragment;

    CloudItemLongClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        CloudStoreAdapter adapter = fragment.getCurrentAdapter();
        if (adapter == null || adapter.selectMode || fragment.getActivity() == null) {
            return false;
        }
        fragment.hideSearchKeyboard();
        adapter.selectMode = true;
        adapter.clearSelection();
        if (view.getTag() instanceof CloudItem) {
            adapter.toggleSelection((CloudItem) view.getTag());
        }
        adapter.notifyDataSetChanged();
        fragment.viewPager.setCanScroll(false);
        ensureBars();
        fragment.updateSelectAllButton();
        ViewAnimUtil.animateIn(fragment.topEditLayout, 0, -fragment.headerView.getHeight(), CloudFragment.ANIM_DURATION);
        int barHeight = Util.dipToPixel(fragment.getActivity(), 48);
        ViewAnimUtil.animateIn(fragment.bottomNavLayout, 0, barHeight, CloudFragment.ANIM_DURATION);
        ViewAnimUtil.animateIn(fragment.bottomNavView, 0, barHeight, CloudFragment.ANIM_DURATION);
        return true;
    }

    @Override
    public void onClick(View v) {
        CloudStoreAdapter adapter = fragment.getCurrentAdapter();
        if (adapter == null || !adapter.selectMode) {
            return;
        }
        if (v == fragment.topEditLayout) {
            if (adapter.getCount() > 0 && fragment.selectedCount == adapter.getCount()) {
                adapter.clearSelection();
            } else {
                adapter.selectAll();
            }
        } else if (v == fragment.bottomNavLayout.getDownloadButton()) {
            adapter.addToBookshelf(fragment.pageListener);
        } else if (v == fragment.bottomNavLayout.getDeleteButton()) {
            adapter.showDeleteDialog();
        }
    }

    /** The edit bars are made the first time, over the fragment's root. */
    private void ensureBars() {
        if (fragment.topEditLayout != null) {
            return;
        }
        int barHeight = Util.dipToPixel(fragment.getActivity(), 48);
        fragment.topEditLayout = new CloudTopEditLayout(fragment.getActivity());
        fragment.topEditLayout.setBackgroundColor(Color.WHITE);
        fragment.topEditLayout.setVisibility(View.GONE);
        fragment.topEditLayout.setOnClickListener(this);
        // it covers the header, whose row lies below a translucent status bar (TitleBar.setImmersive): so does its own
        fragment.topEditLayout.setPadding(0, fragment.getIsImmersive() ? Util.getStatusBarHeight() : 0, 0, 0);
        RelativeLayout.LayoutParams top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                Math.max(fragment.headerView.getHeight(), barHeight));
        top.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        fragment.rootLayout.addView(fragment.topEditLayout, top);

        fragment.bottomNavLayout = new BottomNavigationLayout(fragment.getActivity());
        fragment.bottomNavLayout.setId(View.generateViewId());
        fragment.bottomNavLayout.setBackgroundColor(Color.WHITE);
        fragment.bottomNavLayout.setVisibility(View.GONE);
        fragment.bottomNavLayout.getDownloadButton().setOnClickListener(this);
        fragment.bottomNavLayout.getDeleteButton().setOnClickListener(this);
        RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
        bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fragment.rootLayout.addView(fragment.bottomNavLayout, bottom);
        // the page's column (header, tabs, lists) ends above the bar while it shows, and runs to the foot again once it is gone
        ((RelativeLayout.LayoutParams) fragment.rootLayout.getChildAt(0).getLayoutParams()).addRule(RelativeLayout.ABOVE, fragment.bottomNavLayout.getId());

        fragment.bottomNavView = new View(fragment.getActivity());
        fragment.bottomNavView.setBackgroundColor(Color.LTGRAY);
        fragment.bottomNavView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        line.addRule(RelativeLayout.ABOVE, fragment.bottomNavLayout.getId());
        fragment.rootLayout.addView(fragment.bottomNavView, line);
    }
}
