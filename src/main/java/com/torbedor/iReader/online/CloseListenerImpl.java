package com.torbedor.iReader.online;

import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowCloseListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;

/**
 * The close button of the helper's floating window: the window manager closes it (type 2).
 */
class CloseListenerImpl implements CityWindowCloseListener {
	final OnlineHelper helper;

	CloseListenerImpl(OnlineHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClose(CommonWindow window) {
		CityWindowManager.getInstance().removeWindow(2, window);
	}
}
