package com.torbedor.iReader.online;

import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowJsListener;

/**
 * Hands what the floating window's page sends back to the helper (close the window, then go on
 * in the page under it).
 */
class JsListenerImpl implements CityWindowJsListener {
	final OnlineHelper helper;

	JsListenerImpl(OnlineHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onJsCallback(String json) {
		helper.handleWindowJsCallback(json);
	}
}
