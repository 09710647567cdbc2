package com.torbedor.iReader.online;

import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowStateListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;

/**
 * Forgets the helper's floating window when the window manager has none left open.
 */
class StateListenerImpl implements CityWindowStateListener {
	final OnlineHelper helper;

	StateListenerImpl(OnlineHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onWindowShown(int type, CommonWindow window) {
	}

	@Override
	public void onWindowClosed(int type, CommonWindow window) {
	}

	@Override
	public void onAllWindowsClosed() {
		helper.mCityWindow = null;
		helper.mWindowWebView = null;
	}
}
