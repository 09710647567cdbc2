package com.torbedor.iReader.ui.view.bookCityWindow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How a page asks for a store window: its content (a url or html), its title and buttons, and
 * whether it fills the screen. Read from the page's JSON; missing keys keep the defaults.
 */
public class CityWindowParams {
    public String url;
    public String html;
    public String title;
    public boolean showTitle = true;
    public boolean showBackButton = true;
    public boolean showCloseButton = true;
    public boolean fullScreen;
    public int windowType;

    public void parse(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            url = o.optString("url", url);
            html = o.optString("html", html);
            title = o.optString("title", title);
            showTitle = o.optBoolean("showTitle", showTitle);
            showBackButton = o.optBoolean("showBackButton", showBackButton);
            showCloseButton = o.optBoolean("showCloseButton", showCloseButton);
            fullScreen = o.optBoolean("fullScreen", fullScreen);
            windowType = o.optInt("windowType", windowType);
        } catch (JSONException e) {
            // a request that can't be read opens with the defaults
        }
    }
}
