package com.torbedor.iReader.cartoon.ui;

/** The menu's catalog item, once the menu has closed: opens the chapter list. */
class ClubAlbumManager implements Runnable {

    final MenuItemListener listener;

    ClubAlbumManager(MenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.openCatalog();
    }
}
