package com.torbedor.iReader.ui.view.bookCityWindow;

/** The page of a store window has started or finished loading. */
public interface CityWindowPageListener {
    void onPageStarted(CommonWindow window, String url);

    void onPageFinished(CommonWindow window, String url);
}
