package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;

/**
 * The reader as a tab of the host app: its view holds the cover fragment layer, whose first
 * fragment is the reader's main screen (MainTabFragment: shelf, library, mine). The reader's
 * system settings are fetched once the tab is created.
 */
public class NovelFragment extends BaseSupportFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        CoverFragmentManager manager = getCoverFragmentManager();
        if (manager != null) {
            View layer = manager.getContainer();
            if (layer.getParent() instanceof ViewGroup) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
            root.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CoverFragmentManager manager = getCoverFragmentManager();
        if (manager != null && manager.getFragmentCount() == 0) {
            manager.startFragment(new MainTabFragment());
        }
        IreaderApplication.getInstance().getHandler().post(new NovelFragmentSysInitRunnable(this));
    }

    /** The host's tab was tapped again: the page in front scrolls to its top. */
    public void clickToTop() {
        CoverFragmentManager manager = getCoverFragmentManager();
        BaseFragment top = manager == null ? null : manager.getTopFragment();
        if (top != null) {
            top.onSmoothScrollToTop();
        }
    }
}
