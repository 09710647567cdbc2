package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowJsListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store window's page asked to close: its before_close script runs in the page first, then
 * the window is removed; a location opens in a new store window over the page.
 */
class BookWindowJsListener implements CityWindowJsListener {
    final BookBrowserFragment fragment;

    BookWindowJsListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsCallback(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            String data = jo.optString(BookBrowserFragment.JsCallbackKeys.KEY_DATA, "");
            String beforeClose = jo.optString(BookBrowserFragment.JsCallbackKeys.KEY_BEFORE_CLOSE, "");
            String location = jo.optString(BookBrowserFragment.JsCallbackKeys.KEY_LOCATION, "");
            if (!StringUtil.isEmpty(beforeClose) && fragment.webWindow != null) {
                fragment.webWindow.loadUrl("javascript:" + beforeClose + "(" + data + ")");
            }
            if (fragment.commonWindow != null) {
                CityWindowManager.getInstance().removeWindow(fragment.commonWindow.getWindowType(), fragment.commonWindow);
            }
            if (!StringUtil.isEmpty(location)) {
                fragment.showBookCityWindow(location);
            }
        } catch (JSONException e) {
            LOG.e(e);
        }
    }
}
