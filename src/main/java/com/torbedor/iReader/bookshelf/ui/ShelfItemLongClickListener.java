/*
 * Turns a long click on a shelf book into Eidt_Drag mode, notifies every plugin long-click
 * listener registered on the fragment with the item position, then records the edit event. A long
 * press only notifies those listeners, without changing mode or recording anything.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventRecorder;
import com.torbedor.iReader.plugin.PluginRely;

import java.util.Iterator;

import shelfcallback.ShelfLongClickCallback;

class ShelfItemLongClickListener implements ShelfLongClickCallback {
    final BookShelfFragment shelf;

    ShelfItemLongClickListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onItemLongClick(BookImageView bookView, int position) {
        if (bookView == null) {
            return;
        }

        // The event value is 2 for position 1 and 1 for any other position; position 0 or 5 sends
        // 1.
        int isTopNews = 2;

        if (position != 1) {
            isTopNews = 1;
        }


        BookShelfFragment.DisplayMode displayMode = BookShelfFragment.DisplayMode.Eidt_Drag;
        // The mode is switched, with the pressed view passed in, before any plugin listener runs.
        shelf.setDisplayMode(displayMode, bookView, null);

        if (!BookShelfFragment.sLongClickListeners.isEmpty()) {
            // The raw iterator's elements are cast to the plugin listener type; any other element
            // type would throw ClassCastException.
            Iterator iterator = BookShelfFragment.sLongClickListeners.iterator();
            while (iterator.hasNext()) {
                PluginRely.IPluginShelfLongClickListener listener =
                        (PluginRely.IPluginShelfLongClickListener) iterator.next();
                listener.onLongClick(position);
            }
        }

        EventRecorder.record("open", "", "", "", "", "edit");
        BEvent.event("mu02", isTopNews);
    }

    @Override
    public void onItemLongPressed(BookImageView bookView, int position) {
        if (bookView == null) {
            return;
        }

        if (!BookShelfFragment.sLongClickListeners.isEmpty()) {
            Iterator iterator = BookShelfFragment.sLongClickListeners.iterator();
            while (iterator.hasNext()) {
                PluginRely.IPluginShelfLongClickListener listener =
                        (PluginRely.IPluginShelfLongClickListener) iterator.next();
                listener.onLongClick(position);
            }
        }
    }
}
