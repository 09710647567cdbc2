package com.torbedor.iReader.ui.view.bookCityWindow;

/** Asked before the manager closes a window on back; true when the screen handled back itself. */
public interface CityWindowCallback {
    boolean onBackPressed(CommonWindow window);
}
