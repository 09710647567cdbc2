package com.torbedor.iReader.ui.window;

/** Changes made in the brightness window. */
public interface ListenerBright {
    /** The system-brightness switch was turned. */
    void onSwitchSys(boolean isSysBright);

    void onSwitchNight(boolean open);

    /** The slider moved; bright is a percentage. */
    void onChangeBright(float bright);
}
