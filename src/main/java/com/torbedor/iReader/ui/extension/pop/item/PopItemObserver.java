package com.torbedor.iReader.ui.extension.pop.item;

/** Told by PopItemNotifier when the pending pop-up items change; msg is their count. */
public interface PopItemObserver {
    void update(Object msg);
}
