package com.torbedor.iReader.ui.view.bookCityWindow;

/** Told when a store window of a kind (type) opens or closes. */
public interface CityWindowListener {
    void onWindowShown(int type, CommonWindow window);

    void onWindowClosed(int type, CommonWindow window);
}
