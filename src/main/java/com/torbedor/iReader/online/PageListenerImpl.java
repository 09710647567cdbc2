package com.torbedor.iReader.online;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowPageListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;

/**
 * The floating window's page: the progress shown while it opened ends once it has loaded.
 */
class PageListenerImpl implements CityWindowPageListener {
	final OnlineHelper helper;

	PageListenerImpl(OnlineHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onPageStarted(CommonWindow window, String url) {
	}

	@Override
	public void onPageFinished(CommonWindow window, String url) {
		APP.hideProgressDialog();
	}
}
