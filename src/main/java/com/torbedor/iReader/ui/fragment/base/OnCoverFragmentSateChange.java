package com.torbedor.iReader.ui.fragment.base;

import android.view.View;

/**
 * What a FragmentViewContainer asks of the manager whose fragment views it stacks. Index 0 is the
 * bottom fragment.
 */
public interface OnCoverFragmentSateChange {
    boolean isContainTopFragment();

    BaseFragment getTopFragment();

    void setAnimating(boolean animating);

    /** The view was slid off; its fragment is closed. */
    void onDestroy(View view);

    /** Closes the fragment at index without animation. */
    void onDestroy(int index);

    int getFragmentCount();

    View getFragmentView(int index);

    /** True while the top fragment's view is out of the container. */
    boolean isContainerNull();

    BaseFragment getFragmentByLastIndex(int index);
}
