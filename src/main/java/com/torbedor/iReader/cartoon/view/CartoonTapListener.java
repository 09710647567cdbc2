package com.torbedor.iReader.cartoon.view;

/** Told of a double tap at (x, y) in the view's coordinates (ui.TapZoneDetector). */
public interface CartoonTapListener {
    void onDoubleTap(int x, int y);
}
