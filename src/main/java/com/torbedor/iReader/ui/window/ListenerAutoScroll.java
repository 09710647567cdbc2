package com.torbedor.iReader.ui.window;

/** The auto-scroll bar: its speed changed (direction +1 faster, -1 slower), or its state button was pressed. */
public interface ListenerAutoScroll {
    void changeSpeed(int speed, int direction);

    void changeScrollStatus(boolean stop);
}
