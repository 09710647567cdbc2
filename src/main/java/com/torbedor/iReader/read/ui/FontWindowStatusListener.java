package com.torbedor.iReader.read.ui;

/**
 * The font and style window: like the other setting windows auto scroll holds while it is open;
 * once it closes it is also forgotten as the page's setting window.
 */
class FontWindowStatusListener extends BrightWindowStatusListener {

    FontWindowStatusListener(BookBrowserFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClosed(int id) {
        fragment.backgroundWindow = null;
        super.onClosed(id);
    }
}
