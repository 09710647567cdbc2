package com.torbedor.iReader.online;

import android.view.ViewGroup;

import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;

/**
 * Drops the helper's floating store window once the window manager has closed it, and takes the
 * window off the page it was laid over.
 */
class WindowCallbackImpl implements CityWindowListener {
	final OnlineHelper helper;

	WindowCallbackImpl(OnlineHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onWindowShown(int type, CommonWindow window) {
	}

	@Override
	public void onWindowClosed(int type, CommonWindow window) {
		if (window == null || window != helper.mCityWindow) {
			return;
		}
		if (window.getParent() instanceof ViewGroup) {
			((ViewGroup) window.getParent()).removeView(window);
		}
		helper.mCityWindow = null;
		helper.mWindowWebView = null;
	}
}
