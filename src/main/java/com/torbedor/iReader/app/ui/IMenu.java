package com.torbedor.iReader.app.ui;

/**
 * The heights the reader's menus keep clear at the top (status bar) and bottom (navigation bar);
 * the first screen that starts measures them.
 */
public class IMenu {

    public static int MENU_HEAD_HEI;
    public static int MENU_FOOT_HEI;
}
