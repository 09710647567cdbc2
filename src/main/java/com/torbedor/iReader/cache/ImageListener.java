package com.torbedor.iReader.cache;

import com.torbedor.iReader.cache.base.ErrorVolley;

/**
 * Hears how an image request of VolleyLoader ends, on the main thread. isImmediate is true when
 * the image came from memory during the call itself.
 */
public interface ImageListener {

    void onResponse(ImageContainer response, boolean isImmediate);

    void onErrorResponse(ErrorVolley error);
}
