package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

/**
 * A shelf cover has been loaded: it goes into its slot of the book image, fading in unless it came
 * from memory at once. A failed load keeps the default cover.
 */
class CoverLoadCallback implements ImageListener {
    final BookImageView view;
    final int coverIndex;

    CoverLoadCallback(BookImageView view, int coverIndex) {
        this.view = view;
        this.coverIndex = coverIndex;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (response != null && response.mBitmap != null) {
            view.applyCover(coverIndex, response.mBitmap, !isImmediate);
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
