package com.torbedor.iReader.ui.view.bookCityWindow;

/** How far the page of a store window has loaded, 0 to 100. */
public interface CityWindowLoadListener {
    void onLoadProgress(CommonWindow window, int progress);
}
