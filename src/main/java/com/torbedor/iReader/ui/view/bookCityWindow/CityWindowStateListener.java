package com.torbedor.iReader.ui.view.bookCityWindow;

/** A window listener that also hears when the last store window has closed. */
public interface CityWindowStateListener extends CityWindowListener {
    void onAllWindowsClosed();
}
