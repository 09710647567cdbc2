package com.torbedor.iReader.ui.window;

/** Shows windows over a screen, at most one per id. */
public interface IWindowControl {
    void show(int id, AbsWindow window);

    void dissmiss(int id);

    boolean isShowing(int id);
}
