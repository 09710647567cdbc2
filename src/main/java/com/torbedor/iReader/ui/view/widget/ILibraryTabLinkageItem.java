package com.torbedor.iReader.ui.view.widget;

/**
 * A scrolling page of a store tab that the tab's pull-to-refresh and header follow: whether it can
 * still scroll up, and how far it has scrolled.
 */
public interface ILibraryTabLinkageItem {
    boolean canScrollUp();

    int getCustomScrollY();

    void setOnScrollChangedListener(OnScrollChangedListener listener);
}
