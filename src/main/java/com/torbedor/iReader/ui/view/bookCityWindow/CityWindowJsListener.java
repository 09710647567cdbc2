package com.torbedor.iReader.ui.view.bookCityWindow;

/** The page of a store window called the app: json names the callback and its data. */
public interface CityWindowJsListener {
    void onJsCallback(String json);
}
