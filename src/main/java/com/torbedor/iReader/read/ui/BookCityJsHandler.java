package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowJsListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The book store window's page called the app: its callback script gets the data back, and a
 * location opens in a new store window (JsCallbackKeys names the fields).
 */
class BookCityJsHandler implements CityWindowJsListener {

    final BookBrowserFragment fragment;

    BookCityJsHandler(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsCallback(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            String callback = jo.optString(BookBrowserFragment.JsCallbackKeys.KEY_CALLBACK, "");
            String data = jo.optString(BookBrowserFragment.JsCallbackKeys.KEY_DATA, "");
            String location = jo.optString(BookBrowserFragment.JsCallbackKeys.KEY_LOCATION, "");
            if (!StringUtil.isEmpty(callback) && fragment.bookCityWebView != null) {
                fragment.bookCityWebView.loadUrl("javascript:" + callback + "(" + data + ")");
            }
            if (!StringUtil.isEmpty(location)) {
                if (fragment.bookCityWindow != null) {
                    CityWindowManager.getInstance().removeWindow(fragment.bookCityWindow.getWindowType(), fragment.bookCityWindow);
                }
                fragment.showBookCityWindow(location);
            }
        } catch (JSONException e) {
            LOG.e(e);
        }
    }
}
