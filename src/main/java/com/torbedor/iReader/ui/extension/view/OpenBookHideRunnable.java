/*
 * Last step of hiding an OpenBookView: it marks the view as not showing, drops the cover bitmap
 * reference when one is held and not yet recycled, and removes the view from layout with GONE.
 */
package com.torbedor.iReader.ui.extension.view;

import android.view.View;

class OpenBookHideRunnable implements Runnable{
    final OpenBookView openBookView;

    OpenBookHideRunnable(OpenBookView openBookView) {
        this.openBookView = openBookView;
    }

    @Override
    public void run() {
        openBookView.showing = false;
        if (openBookView.coverBitmap != null && !openBookView.coverBitmap.isRecycled())
        {
            openBookView.coverBitmap = null;
        }
        openBookView.setVisibility(View.GONE);
    }
}
