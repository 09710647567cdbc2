/*
 * Hides the fragment's search keyboard as soon as the list starts a touch scroll or a fling. The
 * idle state and onScroll position updates are ignored.
 */
package com.torbedor.iReader.cloud3.ui;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {

	final CloudFragment fragment;

	ScrollLoadListener(CloudFragment  frag) {
		super();
		this.fragment = frag;
	}

	public void onScrollStateChanged(AbsListView abslistview, int i) {
		switch (i) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			fragment.hideSearchKeyboard();
			break;
		}
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k) {
	}
}
