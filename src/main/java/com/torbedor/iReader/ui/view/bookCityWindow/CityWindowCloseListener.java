package com.torbedor.iReader.ui.view.bookCityWindow;

/** A store window was closed by its close or back button. */
public interface CityWindowCloseListener {
    void onClose(CommonWindow window);
}
